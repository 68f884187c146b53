package com.quaberen.ui.contestdetails.stats.items;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.auction.Bid;
import com.quaberen.utils.PositionLabels;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.animation.ImagePreloader;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.spans.SpanStyle;
import com.quaberen.utils.widgets.text.spans.SpannableBuilder;

import j.a.b.i.h_2;

import java.text.MessageFormat;
import java.util.List;

import kotlin.b0.d.k_2;

/**
 * List row for one auction bid; equality rests on the bid id.
 */
public final class BidItem extends j.a.b.i.c {
  private final Bid bid;

  public BidItem(Bid bid) {
    k_2.e(bid, "bid");
    this.bid = bid;
  }

  @SuppressLint("SetTextI18n")
  @SuppressWarnings("ConstantConditions")
  public void bindViewHolder(j.a.b.b<h_2<?>> adapter, BidViewHolder holder, int position,
      List<? extends Object> payloads) {
    k_2.e(holder, "holder");
    k_2.e(payloads, "payloads");
    View view = holder.itemView;
    FPTextView textView;
    ((FPImageView) view.findViewById(ViewIds.imageViewTeam)).setImageUrl(bid.getPlayer() != null ? bid.getPlayer().getPhoto() : null);
    Boolean starPlayer = bid.getPlayer() != null ? bid.getPlayer().getStarPlayer() : null;
    String playerName = bid.getPlayer() != null ? bid.getPlayer().getName() : null;
    // The star decoration is added only when the flag is exactly true; a null flag falls through
    // to the plain name.
    if (starPlayer != null && starPlayer) {
      SpannableBuilder builder = new SpannableBuilder();
      if (playerName != null) builder.append(playerName);
      Drawable drawable = holder.getStarIcon();
      // If the star drawable failed to load, the name is still shown, just without the icon.
      if (drawable != null) {
        SpanStyle spanStyle = new SpanStyle();
        // static default-argument form: the flag takes its default value
        SpanStyle.setIcon(spanStyle, drawable, false, 2, null);
        builder.appendSpan(spanStyle);
      }
      textView = view.findViewById(ViewIds.textViewPlayerName);
      k_2.d(textView, "textViewPlayerName");
      textView.setText(builder.build());
    } else {
      textView = view.findViewById(ViewIds.textViewPlayerName);
      k_2.d(textView, "textViewPlayerName");
      textView.setText(playerName);
    }

    Integer style = bid.getPlayer() != null ? bid.getPlayer().getStyle() : null;
    String team = bid.getPlayer() != null && bid.getPlayer().getTeam() != null ? bid.getPlayer().getTeam().getNameAttr() : null;
    // Without a style the team line is hidden entirely; a null team with a style still prints,
    // since MessageFormat renders null as "null".
    if (style != null) {
      textView = view.findViewById(ViewIds.textViewTeamName);
      k_2.d(textView, "textViewTeamName");
      textView.setText(MessageFormat.format("{0} - {1}", team, PositionLabels.instance.positionLabel(style)));
    } else {
      textView = view.findViewById(ViewIds.textViewTeamName);
      k_2.d(textView, "textViewTeamName");
      ViewUtils.hide(textView);
    }

    Integer baseValue = bid.getPlayer() != null ? bid.getPlayer().getBaseValue() : null;
    // A null base value hides the field rather than showing zero.
    if (baseValue != null) {
      textView = view.findViewById(ViewIds.textViewBaseValue);
      k_2.d(textView, "textViewBaseValue");
      textView.setText(ResourceUtils.formatValue(baseValue));
    } else {
      textView = view.findViewById(ViewIds.textViewBaseValue);
      k_2.d(textView, "textViewBaseValue");
      ViewUtils.hide(textView);
    }

    textView = view.findViewById(ViewIds.textViewBidValue);
    k_2.d(textView, "textViewBidValue");
    textView.setText(ResourceUtils.formatValue(bid.getBidAmount()));

    textView = view.findViewById(ViewIds.textViewManagerName);
    k_2.d(textView, "textViewManagerName");
    String username = bid.getUser() != null ? bid.getUser().getUsername() : null;
    // The resource string is joined onto the pattern before formatting, so any braces or single
    // quotes in it would be read as MessageFormat syntax.
    textView.setText(MessageFormat.format(view.getContext().getString(R.string.manager) + " : {0}", username));

    // A released-at of zero is treated as "never released", so the assigned time is shown instead.
    if (bid.getReleasedAtInMillis() == 0) {
      textView = view.findViewById(ViewIds.textViewTime);
      k_2.d(textView, "textViewTime");
      textView.setText(view.getContext().getString(R.string.assigned_at) + ": " + DateFormatter.formatDate(bid.getAssignedAtInMillis(), DateFormatter.instance.getDayMonthYearTimeFormat()));
    } else {
      textView = view.findViewById(ViewIds.textViewTime);
      k_2.d(textView, "textViewTime");
      textView.setText(view.getContext().getString(R.string.released_at) + ": " + DateFormatter.formatDate(bid.getReleasedAtInMillis(), DateFormatter.instance.getDayMonthYearTimeFormat()));
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public void bindViewHolder(j.a.b.b adapter, RecyclerView.d0 holder, int position, List payloads) {
    this.bindViewHolder(adapter, (BidViewHolder) holder, position, (List<? extends Object>) payloads);
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object other) {
    // Ids are compared with ==, so two items with equal ids are equal even if other bid fields
    // differ.
    return other instanceof BidItem && this.bid.getId() == ((BidItem) other).bid.getId();
  }

  @Override
  public int hashCode() {
    // The hash comes from the whole bid, not just its id as in equals.
    return bid.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_activity_bid;
  }

  public BidViewHolder createViewHolder(View view, j.a.b.b<h_2<?>> adapter) {
    k_2.e(view, "view");
    return new BidViewHolder(view, adapter);
  }

  /**
   * Resets the recycled row: clears the image and hides every text view. The base-value and team
   * views are hidden again when binding, but the others are not re-shown there.
   */
  @SuppressWarnings({"NullableProblems", "unchecked"})
  public void unbindViewHolder(j.a.b.b<h_2<?>> adapter, BidViewHolder holder, int position) {
    k_2.e(holder, "holder");
    super.unbindViewHolder(adapter, holder, position);
    View view = holder.itemView;
    ImagePreloader.clear(view.findViewById(ViewIds.imageViewTeam));
    ViewUtils.hide(view.findViewById(ViewIds.textViewPlayerName));
    ViewUtils.hide(view.findViewById(ViewIds.textViewTeamName));
    ViewUtils.hide(view.findViewById(ViewIds.textViewBaseValue));
    ViewUtils.hide(view.findViewById(ViewIds.textViewBidValue));
    ViewUtils.hide(view.findViewById(ViewIds.textViewManagerName));
    ViewUtils.hide(view.findViewById(ViewIds.textViewTime));

  }

  @Override
  public void unbindViewHolder(j.a.b.b adapter, RecyclerView.d0 holder, int position) {
    this.unbindViewHolder(adapter, (BidViewHolder) holder, position);
  }

  /**
   * Holds a star drawable loaded once per holder, so binding does not reload it.
   */
  public final class BidViewHolder extends j.a.c.d {

    private Drawable starIcon;

    public BidViewHolder(View view, j.a.b.b<?> adapter) {
      super(view, adapter);
      starIcon = f.h.e.a.f(itemView.getContext(), R.drawable.ic_star);
      if (starIcon != null) {
        // tint the star shown beside star players
        Drawable drawable = androidx.core.graphics.drawable.a.r(starIcon).mutate();
        int color = f.h.e.a.d(itemView.getContext(), R.color.auction_text_bg);
        androidx.core.graphics.drawable.a.n(drawable, color);
      }
    }

    public Drawable getStarIcon() {
      return starIcon;
    }
  }
}

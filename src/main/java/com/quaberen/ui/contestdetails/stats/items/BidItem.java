/*
 * Shows one auction bid as a row in a FlexibleAdapter list, filling in the player photo, the name
 * with an optional star, team and position, base value, bid amount, manager name and a timestamp
 * from the wrapped Bid. The adapter calls raw-typed bind and unbind overrides, which cast the
 * holder to BidViewHolder and forward to the typed versions, so the holder must come from
 * createViewHolder. Binding makes views visible and unbinding hides them all again, so a recycled
 * row does not show data from an earlier bid.
 */
package com.quaberen.ui.contestdetails.stats.items;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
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
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BidItem extends AbstractFlexibleItem {
  private final Bid bid;

  public BidItem(Bid bid) {
    Intrinsics.checkNotNullParameter(bid, "bid");
    this.bid = bid;
  }

  @SuppressLint("SetTextI18n")
  @SuppressWarnings("ConstantConditions")
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, BidViewHolder holder, int position,
      List<Object> payloads) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(payloads, "payloads");
    View view = holder.itemView;
    FPTextView textView;
    ((FPImageView) view.findViewById(ViewIds.imageViewTeam)).setImageUrl(bid.getPlayer() != null ? bid.getPlayer().getPhoto() : null);
    Boolean starPlayer = bid.getPlayer() != null ? bid.getPlayer().getStarPlayer() : null;
    String playerName = bid.getPlayer() != null ? bid.getPlayer().getName() : null;
    // Only an explicit true marks a star player, and null or false takes the plain-name branch.
    // For a star player the name becomes spannable text with the tinted star icon appended after
    // it. If the name is null, the text holds just the icon.
    if (starPlayer != null && starPlayer) {
      SpannableBuilder builder = new SpannableBuilder();
      if (playerName != null) builder.append(playerName);
      Drawable drawable = holder.getStarIcon();
      if (drawable != null) {
        SpanStyle spanStyle = new SpanStyle();
        // static default-argument form: the flag takes its default value
        SpanStyle.setIcon(spanStyle, drawable, false, 2, null);
        builder.appendSpan(spanStyle);
      }
      textView = view.findViewById(ViewIds.textViewPlayerName);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewPlayerName");
      textView.setText(builder.build());
    } else {
      textView = view.findViewById(ViewIds.textViewPlayerName);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewPlayerName");
      textView.setText(playerName);
    }
    // Both branches leave textView pointing at the player-name view, so this shows it whichever
    // branch ran.
    textView.setVisibility(View.VISIBLE);

    Integer style = bid.getPlayer() != null ? bid.getPlayer().getStyle() : null;
    String team = bid.getPlayer() != null && bid.getPlayer().getTeam() != null ? bid.getPlayer().getTeam().getNameAttr() : null;
    // The team line appears only when the player has a style. MessageFormat writes a null argument
    // as the text null, so a styled player with no team shows "null - " followed by the position
    // label.
    if (style != null) {
      textView = view.findViewById(ViewIds.textViewTeamName);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewTeamName");
      textView.setText(MessageFormat.format("{0} - {1}", team, PositionLabels.instance.positionLabel(style)));
      textView.setVisibility(View.VISIBLE);
    } else {
      textView = view.findViewById(ViewIds.textViewTeamName);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewTeamName");
      ViewUtils.hide(textView);
    }

    // The view is hidden rather than left blank when there is no base value, while the bid amount
    // below is shown unconditionally.
    Integer baseValue = bid.getPlayer() != null ? bid.getPlayer().getBaseValue() : null;
    if (baseValue != null) {
      textView = view.findViewById(ViewIds.textViewBaseValue);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewBaseValue");
      textView.setText(ResourceUtils.formatValue(baseValue));
      textView.setVisibility(View.VISIBLE);
    } else {
      textView = view.findViewById(ViewIds.textViewBaseValue);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewBaseValue");
      ViewUtils.hide(textView);
    }

    textView = view.findViewById(ViewIds.textViewBidValue);
    Intrinsics.checkNotNullExpressionValue(textView, "textViewBidValue");
    textView.setText(ResourceUtils.formatValue(bid.getBidAmount()));
    textView.setVisibility(View.VISIBLE);

    textView = view.findViewById(ViewIds.textViewManagerName);
    Intrinsics.checkNotNullExpressionValue(textView, "textViewManagerName");
    String username = bid.getUser() != null ? bid.getUser().getUsername() : null;
    // The localized manager label is joined into the MessageFormat pattern and the username fills
    // {0}. For example, the label Manager and the username alpha give "Manager : alpha". An
    // apostrophe or brace in the label is read as pattern syntax.
    textView.setText(MessageFormat.format(view.getContext().getString(R.string.manager) + " : {0}", username));
    textView.setVisibility(View.VISIBLE);

    // A released-at value of 0 is taken as no release time, so the row shows when the bid was
    // assigned. Any other value shows the release time instead, and both use the
    // day-month-year-time format.
    if (bid.getReleasedAtInMillis() == 0) {
      textView = view.findViewById(ViewIds.textViewTime);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewTime");
      textView.setText(view.getContext().getString(R.string.assigned_at) + ": " + DateFormatter.formatDate(bid.getAssignedAtInMillis(), DateFormatter.instance.getDayMonthYearTimeFormat()));
    } else {
      textView = view.findViewById(ViewIds.textViewTime);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewTime");
      textView.setText(view.getContext().getString(R.string.released_at) + ": " + DateFormatter.formatDate(bid.getReleasedAtInMillis(), DateFormatter.instance.getDayMonthYearTimeFormat()));
    }
    textView.setVisibility(View.VISIBLE);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
    // The cast throws ClassCastException if the holder was not built by createViewHolder.
    this.bindViewHolder(adapter, (BidViewHolder) holder, position, (List<Object>) payloads);
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object other) {
    return other instanceof BidItem && this.bid.getId() == ((BidItem) other).bid.getId();
  }

  @Override
  public int hashCode() {
    // The hash comes from the bid id alone, as in equals.
    return Objects.hashCode(bid.getId());
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_activity_bid;
  }

  public BidViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    Intrinsics.checkNotNullParameter(view, "view");
    return new BidViewHolder(view, adapter);
  }

  /**
   * Resets the recycled row: clears the image and hides every text view. Binding shows each view
   * again, except the base-value and team views when their data is missing.
   */
  @SuppressWarnings({"NullableProblems", "unchecked"})
  public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, BidViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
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
  public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
    // This forwards the adapter's raw-typed call to the typed unbind above and has the same
    // holder-type requirement as bind.
    this.unbindViewHolder(adapter, (BidViewHolder) holder, position);
  }

  /**
   * As an inner class, each holder keeps a reference to the BidItem that created it. The star icon
   * is loaded once per holder and reused on every bind.
   */
  public final class BidViewHolder extends FlexibleViewHolder {

    private Drawable starIcon;

    public BidViewHolder(View view, FlexibleAdapter<?> adapter) {
      super(view, adapter);
      // getDrawable can return null, and in that case bind shows star players without an icon.
      starIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_star);
      if (starIcon != null) {
        // tint the star shown beside star players
        Drawable drawable = DrawableCompat.wrap(starIcon).mutate();
        // mutate() gives the wrapped drawable its own state, so tinting it does not recolor other
        // drawables loaded from the same resource.
        int color = ContextCompat.getColor(itemView.getContext(), R.color.auction_text_bg);
        DrawableCompat.setTint(drawable, color);
      }
    }

    public Drawable getStarIcon() {
      return starIcon;
    }
  }
}

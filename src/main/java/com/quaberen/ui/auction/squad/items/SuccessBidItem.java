/*
 * Renders one bid as a list row: the player's name, with a star image added for star players; the
 * team and position label; the base value and bid amount in thousands; a bid-amount colour chosen
 * from the bid status; an optional remove icon; and an optional sold-to row. The item holds the
 * Bid and a removable flag. Its holder loads and tints the star drawable once and forwards
 * remove-icon taps to the adapter's item click listener. bindViewHolder sets the row's fields on
 * each call, and unbindViewHolder clears the photo and the main text views.
 */
package com.quaberen.ui.auction.squad.items;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Player;
import com.quaberen.models.Team;
import com.quaberen.models.auction.Bid;
import com.quaberen.models.auction.SoldTo;
import com.quaberen.utils.PositionLabels;
import com.quaberen.utils.animation.ImagePreloader;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessBidItem extends AbstractFlexibleItem {
    private final Bid bid;
    /**
     * Decides whether the remove icon is visible; the tap itself is wired once in the holder, not
     * on each bind.
     */
    private final boolean removable;

    public SuccessBidItem(Bid bid, boolean removable) {
        Intrinsics.checkNotNullParameter(bid, "bid");
        this.bid = bid;
        this.removable = removable;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // Casts to the holder type that this item's createViewHolder builds; any other holder type
        // throws ClassCastException.
        bindViewHolder(adapter, (SuccessBidViewHolder) holder, position, payloads);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both use only the bid id.
        return (obj instanceof SuccessBidItem) && this.bid.getId() == ((SuccessBidItem) obj).bid.getId();
    }

    /**
     * SetTextI18n is suppressed because the sold-to line is built by concatenating resource text
     * with data.
     */
    @SuppressLint({"SetTextI18n"})
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SuccessBidViewHolder successBidViewHolder, int position, List<Object> payloads) {
        String teamName;
        Integer style;
        Intrinsics.checkNotNullParameter(successBidViewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Player player = this.bid.getPlayer();
        View view = successBidViewHolder.itemView;
        // A null player takes this branch, and the lines below skip the player's style, base value
        // and photo when it is null.
        if (player == null || !player.getStarPlayer()) {
            FPTextView playerNameView = (FPTextView) view.findViewById(ViewIds.textViewPlayerName);
            Intrinsics.checkNotNullExpressionValue(playerNameView, "textViewPlayerName");
            playerNameView.setText(player != null ? player.getName() : null);
        } else {
            FPTextView playerNameView = (FPTextView) view.findViewById(ViewIds.textViewPlayerName);
            Intrinsics.checkNotNullExpressionValue(playerNameView, "textViewPlayerName");
            SpannableBuilder builder = new SpannableBuilder();
            builder.appendText(String.valueOf(player.getName()));
            SpanStyle starStyle = new SpanStyle();
            // The holder's star icon is null when the drawable could not be loaded; checkNotNull
            // then throws NullPointerException, but only for star players.
            Drawable starIcon = successBidViewHolder.getStarIcon();
            Intrinsics.checkNotNull(starIcon);
            SpanStyle.image$default(starStyle, starIcon, false, 2, null);
            builder.appendSpan(starStyle);
            playerNameView.setText(builder.build());
        }
        FPTextView teamNameView = (FPTextView) view.findViewById(ViewIds.textViewTeamName);
        Intrinsics.checkNotNullExpressionValue(teamNameView, "textViewTeamName");
        // Team and position are joined as "{0} - {1}", so a team name A and a position label B
        // give "A - B".
        Object[] teamArgs = new Object[2];
        Team team;
        if (player != null && (team = player.getTeam()) != null) {
            teamName = team.getNameAttr();
        } else {
            teamName = null;
        }
        teamArgs[0] = teamName;
        PositionLabels positionLabels = PositionLabels.instance;
        if (player != null) {
            style = player.getStyle();
        } else {
            style = null;
        }
        // No position label when the player or the player's style is null.
        teamArgs[1] = style != null ? positionLabels.positionLabel(style) : null;
        teamNameView.setText(MessageFormat.format("{0} - {1}", teamArgs));
        FPTextView baseValueView = (FPTextView) view.findViewById(ViewIds.textViewBaseValue);
        Intrinsics.checkNotNullExpressionValue(baseValueView, "textViewBaseValue");
        // Base value is divided by 1,000 with truncation: 750,000 shows "750K", and 1,250,500
        // shows "1,250K" with default-locale grouping. A null player gives setText(null), which a
        // TextView shows as empty.
        baseValueView.setText(player != null ? MessageFormat.format("{0}K", Integer.valueOf(player.getBaseValue() / 1000)) : null);
        int bidValueId = ViewIds.textViewBidValue;
        FPTextView bidValueView = (FPTextView) view.findViewById(bidValueId);
        Intrinsics.checkNotNullExpressionValue(bidValueView, "textViewBidValue");
        // Bid amount uses the same thousands rule and is set whether or not there is a player.
        bidValueView.setText(MessageFormat.format("{0}K", Integer.valueOf(this.bid.getBidAmount() / 1000)));
        // For a null player no image is loaded, so the view keeps whatever unbindViewHolder's
        // ImagePreloader.clear left.
        if (player != null) {
            ((FPImageView) view.findViewById(ViewIds.imageViewTeam)).loadImage(player.getPhoto());
        }
        // Colour is set on every bind because unbind does not reset it. A null or empty status
        // gives primary_text, exactly "success" gives text_green, and any other non-empty status
        // gives text_red.
        CharSequence bidStatus = this.bid.getBidStatus();
        if (bidStatus != null && bidStatus.length() != 0) {
            if (!Intrinsics.areEqual(this.bid.getBidStatus(), "success")) {
                ((FPTextView) view.findViewById(bidValueId)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_red));
            } else {
                ((FPTextView) view.findViewById(bidValueId)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_green));
            }
        } else {
            ((FPTextView) view.findViewById(bidValueId)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.primary_text));
        }
        ImageView imageView = (FPImageView) view.findViewById(ViewIds.imageViewRemove);
        Intrinsics.checkNotNullExpressionValue(imageView, "imageViewRemove");
        // 0 and 8 are View.VISIBLE and View.GONE, so a non-removable row also gives up the icon's
        // space.
        imageView.setVisibility(this.removable ? 0 : 8);
        // A present SoldTo shows the wrapper and fills two lines. The first is the sold_to label,
        // " : " and the buyer; the second is the sold_price label, " : " and the amount in
        // thousands, e.g. 2,000,000 gives "2,000K".
        if (this.bid.getSoldTo() != null) {
            SoldTo soldTo = this.bid.getSoldTo();
            if (soldTo != null) {
                TableRow tableRow = (TableRow) view.findViewById(ViewIds.wrapperSoldTo);
                Intrinsics.checkNotNullExpressionValue(tableRow, "wrapperSoldTo");
                ViewUtils.show(tableRow);
                FPTextView soldToView = (FPTextView) view.findViewById(ViewIds.textViewSoldTo);
                Intrinsics.checkNotNullExpressionValue(soldToView, "textViewSoldTo");
                StringBuilder sb = new StringBuilder();
                sb.append(view.getContext().getString(R.string.sold_to));
                sb.append(" : ");
                SoldTo soldTo2 = this.bid.getSoldTo();
                sb.append(soldTo2 != null ? soldTo2.getSoldToUser() : null);
                soldToView.setText(sb.toString());
                FPTextView soldPrizeView = (FPTextView) view.findViewById(ViewIds.textViewSoldPrize);
                Intrinsics.checkNotNullExpressionValue(soldPrizeView, "textViewSoldPrize");
                // The sold_price text becomes part of the MessageFormat pattern, so braces or
                // single quotes in it are parsed as pattern syntax.
                soldPrizeView.setText(MessageFormat.format(view.getContext().getString(R.string.sold_price) + " : {0}K", Integer.valueOf(soldTo.getSoldAmount() / 1000)));
            }
        } else {
            // The row is hidden here because a recycled holder may still show the sold-to row from
            // an earlier bid.
            TableRow tableRow2 = (TableRow) view.findViewById(ViewIds.wrapperSoldTo);
            Intrinsics.checkNotNullExpressionValue(tableRow2, "wrapperSoldTo");
            ViewUtils.hide(tableRow2);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.bid.getId());
    }

    public SuccessBidViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new SuccessBidViewHolder(view, adapter);
    }

    /**
     * Read-only access to the bid this row shows.
     */
    public final Bid getBid() {
        return this.bid;
    }

    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, SuccessBidViewHolder successBidViewHolder, int position) {
        Intrinsics.checkNotNullParameter(successBidViewHolder, "holder");
        // Base unbinding runs first, then the photo is cleared with ImagePreloader and the four
        // main text views with ViewUtils.clear. Text colour, remove-icon visibility and the
        // sold-to row are left alone, since the next bind sets or hides each of them again.
        super.unbindViewHolder((FlexibleAdapter) adapter, successBidViewHolder, position);
        View view = successBidViewHolder.itemView;
        FPImageView teamImageView = (FPImageView) view.findViewById(ViewIds.imageViewTeam);
        Intrinsics.checkNotNullExpressionValue(teamImageView, "imageViewTeam");
        ImagePreloader.clear(teamImageView);
        FPTextView playerNameView = (FPTextView) view.findViewById(ViewIds.textViewPlayerName);
        Intrinsics.checkNotNullExpressionValue(playerNameView, "textViewPlayerName");
        ViewUtils.clear(playerNameView);
        FPTextView teamNameView = (FPTextView) view.findViewById(ViewIds.textViewTeamName);
        Intrinsics.checkNotNullExpressionValue(teamNameView, "textViewTeamName");
        ViewUtils.clear(teamNameView);
        FPTextView baseValueView = (FPTextView) view.findViewById(ViewIds.textViewBaseValue);
        Intrinsics.checkNotNullExpressionValue(baseValueView, "textViewBaseValue");
        ViewUtils.clear(baseValueView);
        FPTextView bidValueView = (FPTextView) view.findViewById(ViewIds.textViewBidValue);
        Intrinsics.checkNotNullExpressionValue(bidValueView, "textViewBidValue");
        ViewUtils.clear(bidValueView);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        // Casts to the holder type that this item's createViewHolder builds; any other holder type
        // throws ClassCastException.
        unbindViewHolder(adapter, (SuccessBidViewHolder) holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_success_bid;
    }

    /**
     * A static holder that owns the star drawable, so the drawable is loaded and tinted once per
     * holder rather than once per bind.
     */
    public static final class SuccessBidViewHolder extends FlexibleViewHolder {
        private Drawable starIcon;

        public SuccessBidViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // ContextCompat.getDrawable may return null; the star icon then stays null and the
            // tint step is skipped.
            this.starIcon = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_star);
            if (this.starIcon != null) {
                Drawable drawable = this.starIcon;
                Intrinsics.checkNotNull(drawable);
                Drawable wrapped = DrawableCompat.wrap(drawable);
                // mutate() is called before tinting so that the tint does not spread, through
                // shared drawable state, to other drawables loaded from ic_star.
                DrawableCompat.setTint(wrapped.mutate(), ContextCompat.getColor(view.getContext(), R.color.colorAccentDark));
            }
            ((FPImageView) view.findViewById(ViewIds.imageViewRemove)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    forwardClick(clicked);
                }
            });
        }

        // Passes the remove click on to the adapter's item click listener.
        private final void forwardClick(View view) {
            // NO_POSITION means the holder has no current adapter position, for example while its
            // row is being removed, and such taps are dropped instead of reporting a stale index.
            int flexibleAdapterPosition = getFlexibleAdapterPosition();
            if (flexibleAdapterPosition != RecyclerView.NO_POSITION) {
                // With no item click listener on the adapter the tap is ignored; when there is
                // one, it receives the remove icon view itself together with the position.
                FlexibleAdapter.OnItemClickListener listener = this.mAdapter.mItemClickListener;
                if (listener != null) {
                    listener.onItemClick(view, flexibleAdapterPosition);
                }
            }
        }

        /**
         * Returns null when the drawable could not be loaded.
         */
        public final Drawable getStarIcon() {
            return this.starIcon;
        }
    }
}

/*
 * Builds one player row for the flexible bid list from a Player: photo, name with an optional
 * tinted star, team and style label, the bid or base value in thousands, and the block and
 * action-icon states. The view holder prepares the star drawable once and forwards taps on the
 * action icon to the adapter's item click listener with the row position. Identity rests on the
 * player id, which keeps equals and hashCode in step so the adapter can match rows across updates.
 * filter supports case-insensitive name search.
 */
package com.quaberen.ui.auction.createbid.player;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Player;
import com.quaberen.utils.PositionLabels;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One player row in the bid list. It is also filterable by a String query through filter().
 */
public final class PlayerBidItem extends AbstractFlexibleItem implements IFilterable<String> {
    /**
     * Every bind reads its fields afresh instead of caching them in the item.
     */
    private final Player player;

    public PlayerBidItem(Player player) {
        Intrinsics.checkNotNullParameter(player, "player");
        this.player = player;
    }

    /**
     * Untyped entry point the adapter calls; it casts to PlayerBidViewHolder, so this item must
     * only be paired with holders made by createViewHolder.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (PlayerBidViewHolder) holder, position, payloads);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PlayerBidItem) {
            // Rows match when their players' ids compare equal with ==; other fields such as the
            // bid amount do not count.
            return this.player.getId() == ((PlayerBidItem) obj).player.getId();
        }
        return false;
    }

    /**
     * Writes every visible field on each call because holders are recycled; each branch below sets
     * both the text and the visibility it needs, so nothing from a previous player carries over.
     */
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PlayerBidViewHolder playerBidViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(playerBidViewHolder, "holder");
        View itemView = playerBidViewHolder.itemView;
        ((FPImageView) itemView.findViewById(ViewIds.imageViewPlayer)).loadImage(this.player.getPhoto());
        // Star players get the name plus a star image span; the span is only added when the holder
        // managed to load the icon, so a missing drawable leaves just the plain name.
        if (this.player.getStarPlayer()) {
            com.quaberen.utils.widgets.text.span.SpannableBuilder spannableBuilder = new com.quaberen.utils.widgets.text.span.SpannableBuilder();
            spannableBuilder.append(String.valueOf(this.player.getName()));
            if (playerBidViewHolder.getStarIcon() != null) {
                com.quaberen.utils.widgets.text.span.SpanStyle spanStyle = new com.quaberen.utils.widgets.text.span.SpanStyle();
                Drawable starIcon = playerBidViewHolder.getStarIcon();
                Intrinsics.checkNotNull(starIcon);
                com.quaberen.utils.widgets.text.span.SpanStyle.image$default(spanStyle, starIcon, false, 2, null);
                spannableBuilder.addSpan(spanStyle);
            }
            TextView textViewPlayerName = (FPTextView) itemView.findViewById(ViewIds.textViewPlayerName);
            Intrinsics.checkNotNullExpressionValue(textViewPlayerName, "textViewPlayerName");
            textViewPlayerName.setText(spannableBuilder.build());
        } else {
            TextView textViewPlayerName = (FPTextView) itemView.findViewById(ViewIds.textViewPlayerName);
            Intrinsics.checkNotNullExpressionValue(textViewPlayerName, "textViewPlayerName");
            textViewPlayerName.setText(this.player.getName());
        }
        TextView textViewTeamName = (FPTextView) itemView.findViewById(ViewIds.textViewTeamName);
        Intrinsics.checkNotNullExpressionValue(textViewTeamName, "textViewTeamName");
        // MessageFormat prints a null argument as the text null, so a player without a team reads
        // "null - " followed by the style label, and a missing style gives the team name followed
        // by " - null".
        String format = MessageFormat.format("{0} - {1}", this.player.getTeam() != null ? this.player.getTeam().getNameAttr() : null, this.player.getStyle() != null ? PositionLabels.INSTANCE.positionLabel(this.player.getStyle().intValue()) : null);
        textViewTeamName.setText(format);
        // A bid amount of 0 marks an unbid player: show the base value and the add icon; otherwise
        // show the bid and the edit icon. Values are integer-divided by 1000 and MessageFormat
        // groups digits by locale, so a base value of 1500000 shows as 1,500 followed by the k
        // string, and 12999 shows as 12.
        if (this.player.getBidAmount() == 0) {
            TextView textViewBidValue = (FPTextView) itemView.findViewById(ViewIds.textViewBidValue);
            Intrinsics.checkNotNullExpressionValue(textViewBidValue, "textViewBidValue");
            textViewBidValue.setText(MessageFormat.format("{0}" + itemView.getContext().getString(R.string.k), Integer.valueOf(this.player.getBaseValue() / 1000)));
            ((FPImageView) itemView.findViewById(ViewIds.imageViewRemove)).setImageResource(R.drawable.ic_add_circle);
        } else {
            ((FPImageView) itemView.findViewById(ViewIds.imageViewRemove)).setImageResource(R.drawable.ic_edit);
            TextView textViewBidValue = (FPTextView) itemView.findViewById(ViewIds.textViewBidValue);
            Intrinsics.checkNotNullExpressionValue(textViewBidValue, "textViewBidValue");
            textViewBidValue.setText(MessageFormat.format("{0}" + itemView.getContext().getString(R.string.k), Integer.valueOf(this.player.getBidAmount() / 1000)));
        }
        // A blocked bid hides the value and hides the remove icon while keeping its space
        // (INVISIBLE). It returns early so the visible state below is not applied.
        if (this.player.getBidBlock()) {
            TextView textViewBidBlock = (FPTextView) itemView.findViewById(ViewIds.textViewBidBlock);
            Intrinsics.checkNotNullExpressionValue(textViewBidBlock, "textViewBidBlock");
            textViewBidBlock.setVisibility(View.VISIBLE);
            TextView textViewBidValue = (FPTextView) itemView.findViewById(ViewIds.textViewBidValue);
            Intrinsics.checkNotNullExpressionValue(textViewBidValue, "textViewBidValue");
            textViewBidValue.setVisibility(View.GONE);
            ImageView imageViewRemove = (FPImageView) itemView.findViewById(ViewIds.imageViewRemove);
            Intrinsics.checkNotNullExpressionValue(imageViewRemove, "imageViewRemove");
            imageViewRemove.setVisibility(View.INVISIBLE);
            return;
        }
        // Not blocked: restore the value and the icon and hide the block label, undoing whatever a
        // blocked row left on this recycled holder.
        TextView textViewBidBlock = (FPTextView) itemView.findViewById(ViewIds.textViewBidBlock);
        Intrinsics.checkNotNullExpressionValue(textViewBidBlock, "textViewBidBlock");
        textViewBidBlock.setVisibility(View.GONE);
        TextView textViewBidValue = (FPTextView) itemView.findViewById(ViewIds.textViewBidValue);
        Intrinsics.checkNotNullExpressionValue(textViewBidValue, "textViewBidValue");
        textViewBidValue.setVisibility(View.VISIBLE);
        ImageView imageViewRemove = (FPImageView) itemView.findViewById(ViewIds.imageViewRemove);
        Intrinsics.checkNotNullExpressionValue(imageViewRemove, "imageViewRemove");
        imageViewRemove.setVisibility(View.VISIBLE);
    }

    @Override
    public int hashCode() {
        // The hash comes from the player id alone, as equals uses.
        return java.util.Objects.hashCode(this.player.getId());
    }

    /**
     * Each holder gets the adapter so its click handler can reach the adapter's item click
     * listener.
     */
    public PlayerBidViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new PlayerBidViewHolder(view, adapter);
    }

    /**
     * Case-insensitive substring match on the player name. A null query or a null name gives
     * false; an empty query matches every non-null name, since every string contains the empty
     * string.
     */
    public boolean filter(String str) {
        String name;
        if (!(str == null || (name = this.player.getName()) == null)) {
            Boolean contains = StringsKt.contains(name, str, true);
            if (contains != null) {
                return contains.booleanValue();
            }
        }
        return false;
    }

    /**
     * Returns the same Player instance the item was built with.
     */
    public final Player getPlayer() {
        return this.player;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_auction_bid_player;
    }

    /**
     * Holds the per-holder star drawable so it is loaded and tinted once when the holder is
     * created rather than on each bind.
     */
    public static final class PlayerBidViewHolder extends FlexibleViewHolder {
        private Drawable starIcon;

        public PlayerBidViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // ContextCompat.getDrawable may return null; in that case starIcon stays null and bind
            // falls back to the plain name.
            this.starIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_star);
            Drawable drawable = this.starIcon;
            if (drawable != null) {
                Intrinsics.checkNotNull(drawable);
                // The drawable is wrapped before tinting so that DrawableCompat.setTint also works
                // on older platform versions.
                this.starIcon = DrawableCompat.wrap(drawable);
                Drawable wrappedDrawable = this.starIcon;
                Intrinsics.checkNotNull(wrappedDrawable);
                View itemViewForTint = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemViewForTint, "itemView");
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(itemViewForTint.getContext(), R.color.colorAccentDark));
                Drawable tintedDrawable = this.starIcon;
                Intrinsics.checkNotNull(tintedDrawable);
                tintedDrawable.mutate();
            }
            View itemViewForClick = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemViewForClick, "itemView");
            ((FPImageView) itemViewForClick.findViewById(ViewIds.imageViewRemove)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int flexibleAdapterPosition = PlayerBidViewHolder.this.getFlexibleAdapterPosition();
                    // NO_POSITION means the holder no longer maps to an adapter item, for example
                    // while it is being removed, so the tap is dropped.
                    if (flexibleAdapterPosition != RecyclerView.NO_POSITION) {
                        FlexibleAdapter flexibleAdapter = PlayerBidViewHolder.this.mAdapter;
                        if (flexibleAdapter != null) {
                            FlexibleAdapter.OnItemClickListener itemClickListener = flexibleAdapter.mItemClickListener;
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(view, flexibleAdapterPosition);
                            }
                        }
                    }
                }
            });
        }

        /**
         * May return null when the star drawable could not be loaded; callers check before use.
         */
        public final Drawable getStarIcon() {
            return this.starIcon;
        }
    }
}

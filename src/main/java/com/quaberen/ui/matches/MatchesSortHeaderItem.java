/*
 * Header row above a contest list with four sortable columns, each marked by an arrow image. The
 * item keeps per-column expanded and rotating flags, so they outlive any one holder. Binding posts
 * a snap of each arrow to its stored angle and attaches a click listener to each column. Each
 * listener shows its own arrow and hides the rest, flips its flag and notifies the
 * SortHeaderListener. Unless the column's rotating flag is set, the listener also posts an
 * animated turn through rotateView.
 */
package com.quaberen.ui.matches;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPImageView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class MatchesSortHeaderItem extends AbstractHeaderItem<MatchesSortHeaderItem.MatchesSortHeaderViewHolder> {
    /**
     * An expanded flag set to true means the column's arrow rests at 180 degrees. The click
     * listeners toggle these flags, and bind reads them back.
     */
    private boolean entryExpanded;
    /**
     * When a rotating flag is true, the column's next tap clears it and skips the animation.
     */
    private boolean entryRotating;
    /**
     * Null until setListener is called. While it is null, column taps only switch which arrow is
     * visible and change no flags.
     */
    private SortHeaderListener listener;
    private boolean prizePoolExpanded;
    private boolean prizePoolRotating;
    private boolean spotsExpanded;
    private boolean spotsRotating;
    private boolean winnersExpanded;
    private boolean winnersRotating;

    public static final class MatchesSortHeaderViewHolder extends FlexibleViewHolder {
        public MatchesSortHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, true);
        }
    }

    // Static accessors used by the column click listeners of this package
    public static final boolean getEntryRotating(MatchesSortHeaderItem item) {
        return item.entryRotating;
    }

    public static final boolean getPrizePoolRotating(MatchesSortHeaderItem item) {
        return item.prizePoolRotating;
    }

    public static final boolean getSpotsRotating(MatchesSortHeaderItem item) {
        return item.spotsRotating;
    }

    public static final boolean getWinnersRotating(MatchesSortHeaderItem item) {
        return item.winnersRotating;
    }

    /**
     * Static entry point so the package's listeners can reach the private animateView.
     */
    public static final void rotateView(MatchesSortHeaderItem item, View view, boolean isExpanded) {
        item.animateView(view, isExpanded);
    }

    public static final void setEntryRotating(MatchesSortHeaderItem item, boolean entryRotating) {
        item.entryRotating = entryRotating;
    }

    public static final void setPrizePoolRotating(MatchesSortHeaderItem item, boolean prizePoolRotating) {
        item.prizePoolRotating = prizePoolRotating;
    }

    public static final void setSpotsRotating(MatchesSortHeaderItem item, boolean spotsRotating) {
        item.spotsRotating = spotsRotating;
    }

    public static final void setWinnersRotating(MatchesSortHeaderItem item, boolean winnersRotating) {
        item.winnersRotating = winnersRotating;
    }

    /**
     * A new Handler binds to the calling thread's Looper, so the caller needs one, such as the
     * main thread. The animation starts on a later turn of that loop, not inside the click.
     */
    private final void animateView(View view, boolean isExpanded) {
        new Handler().post(new ViewRotationRunnable(isExpanded, view));
    }

    /**
     * Posts in the same way as animateView, but the runnable sets the angle directly instead of
     * animating.
     */
    private final void rotateImage(boolean isExpanded, ImageView imageView) {
        new Handler().post(new ImageRotationRunnable(isExpanded, imageView));
    }

    public final void setListener(SortHeaderListener listener) {
        this.listener = listener;
    }

    public final void setPrizePoolExpanded(boolean prizePoolExpanded) {
        this.prizePoolExpanded = prizePoolExpanded;
    }

    public final void setSpotsExpanded(boolean spotsExpanded) {
        this.spotsExpanded = spotsExpanded;
    }

    public final void setWinnersExpanded(boolean winnersExpanded) {
        this.winnersExpanded = winnersExpanded;
    }

    public final void setEntryExpanded(boolean entryExpanded) {
        this.entryExpanded = entryExpanded;
    }

    /**
     * Every sort header equals every other, so the adapter treats any instance as the same single
     * row; all share one hash.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof com.quaberen.ui.matches.MatchesSortHeaderItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_sort_contests_header;
    }

    public final SortHeaderListener getListener() {
        return this.listener;
    }

    @Override
    public int hashCode() {
        return MatchesSortHeaderItem.class.hashCode();
    }

    public final boolean isEntryExpanded() {
        return this.entryExpanded;
    }

    public final boolean isPrizePoolExpanded() {
        return this.prizePoolExpanded;
    }

    public final boolean isSpotsExpanded() {
        return this.spotsExpanded;
    }

    public final boolean isWinnersExpanded() {
        return this.winnersExpanded;
    }

    @Override
    public MatchesSortHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MatchesSortHeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MatchesSortHeaderViewHolder holder, int position, List<Object> payloads) {
        // On bind each arrow is snapped, not animated, so a rebound or recycled row shows the
        // stored state without replaying turns. Every bind also attaches new column listeners that
        // hold this item and the row view, replacing those from earlier binds.
        View itemView = holder.itemView;
        boolean expanded = this.prizePoolExpanded;
        FPImageView imageView = (FPImageView) itemView.findViewById(ViewIds.imageViewPrizePool);
        rotateImage(expanded, imageView);
        expanded = this.spotsExpanded;
        imageView = (FPImageView) itemView.findViewById(ViewIds.imageViewSpots);
        rotateImage(expanded, imageView);
        expanded = this.winnersExpanded;
        imageView = (FPImageView) itemView.findViewById(ViewIds.imageViewWinners);
        rotateImage(expanded, imageView);
        expanded = this.entryExpanded;
        imageView = (FPImageView) itemView.findViewById(ViewIds.imageViewEntry);
        rotateImage(expanded, imageView);
        ((LinearLayout) itemView.findViewById(ViewIds.linearLayoutPrizePool)).setOnClickListener(new PrizePoolClickListener(itemView, this));
        ((LinearLayout) itemView.findViewById(ViewIds.linearLayoutSpots)).setOnClickListener(new SpotsClickListener(itemView, this));
        ((LinearLayout) itemView.findViewById(ViewIds.linearLayoutWinners)).setOnClickListener(new WinnersClickListener(itemView, this));
        ((LinearLayout) itemView.findViewById(ViewIds.linearLayoutEntry)).setOnClickListener(new EntryClickListener(itemView, this));
    }
}

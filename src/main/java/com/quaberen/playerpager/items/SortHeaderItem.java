/*
 * Models the single sort header row of a FlexibleAdapter list, holding an expanded flag and a
 * skip-animation flag for each of four columns: player, points, credits and selected-by.
 * bindViewHolder sets the player, credits and points arrow angles from the expanded flags and
 * attaches one click listener per column. Those listeners flip the flags, notify the
 * SortHeaderListener and, through the static accessors, either start a rotation or clear the skip
 * flag. Rotations are posted to a Handler and run as RotateRunnable.
 */
package com.quaberen.playerpager.items;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class SortHeaderItem extends AbstractHeaderItem<SortHeaderItem.SortHeaderViewHolder> {

    /**
     * Expanded flags: true matches an arrow at 180 degrees and false matches 0; all start true.
     */
    private boolean playerExpanded;
    private boolean pointsExpanded;
    private boolean creditsExpanded;
    private boolean selectedByExpanded;
    /**
     * May be null, since each click listener checks it before calling; setListener can replace it
     * after construction.
     */
    private SortHeaderListener listener;
    /**
     * Read in bindViewHolder to decide whether the selected-by column is shown; it is fixed at
     * construction.
     */
    private final boolean sortBySelected;
    // While set, the next click on the column skips the rotation animation and clears the flag.
    private boolean playerAnimating;
    private boolean pointsAnimating;
    private boolean creditsAnimating;
    private boolean selectedByAnimating;

    public final void setPlayerExpanded(boolean expanded) {
        this.playerExpanded = expanded;
    }

    public final void setPointsExpanded(boolean expanded) {
        this.pointsExpanded = expanded;
    }

    public final void setCreditsExpanded(boolean expanded) {
        this.creditsExpanded = expanded;
    }

    public final void setSelectedByExpanded(boolean expanded) {
        this.selectedByExpanded = expanded;
    }

    public final void setListener(SortHeaderListener listener) {
        this.listener = listener;
    }

    public final SortHeaderListener getListener() {
        return listener;
    }

    public final boolean isCreditsExpanded() {
        return creditsExpanded;
    }

    public final boolean isPlayerExpanded() {
        return playerExpanded;
    }

    public final boolean isPointsExpanded() {
        return pointsExpanded;
    }

    public final boolean isSelectedByExpanded() {
        return selectedByExpanded;
    }

    // The getters under the names the list screens set these flags by.

    public final boolean getPlayerExpanded() {
        return playerExpanded;
    }

    public final boolean getPointsExpanded() {
        return pointsExpanded;
    }

    public final boolean getCreditsExpanded() {
        return creditsExpanded;
    }

    public final boolean getSelectedByExpanded() {
        return selectedByExpanded;
    }

    /**
     * Every expanded flag starts true, so the first bind shows the player, credits and points
     * arrows at 180 degrees. Every animating flag also starts true, so each column's first click
     * changes state without rotating its arrow.
     */
    public SortHeaderItem(SortHeaderListener listener, boolean sortBySelected) {
        this.listener = listener;
        this.sortBySelected = sortBySelected;
        this.playerExpanded = true;
        this.pointsExpanded = true;
        this.creditsExpanded = true;
        this.selectedByExpanded = true;
        this.playerAnimating = true;
        this.pointsAnimating = true;
        this.creditsAnimating = true;
        this.selectedByAnimating = true;
    }

    /**
     * These static accessors let the column click listener classes reach the private animating
     * flags and the private rotate method; each takes the item explicitly.
     */
    public static final boolean isCreditsAnimating(SortHeaderItem item) {
        return item.creditsAnimating;
    }

    public static final boolean isPlayerAnimating(SortHeaderItem item) {
        return item.playerAnimating;
    }

    public static final boolean isPointsAnimating(SortHeaderItem item) {
        return item.pointsAnimating;
    }

    public static final boolean isSelectedByAnimating(SortHeaderItem item) {
        return item.selectedByAnimating;
    }

    public static final void rotateView(SortHeaderItem item, View view, boolean expanded) {
        item.rotate(view, expanded);
    }

    public static final void setCreditsAnimating(SortHeaderItem item, boolean animating) {
        item.creditsAnimating = animating;
    }

    public static final void setPlayerAnimating(SortHeaderItem item, boolean animating) {
        item.playerAnimating = animating;
    }

    public static final void setPointsAnimating(SortHeaderItem item, boolean animating) {
        item.pointsAnimating = animating;
    }

    public static final void setSelectedByAnimating(SortHeaderItem item, boolean animating) {
        item.selectedByAnimating = animating;
    }

    /**
     * new Handler() binds to the calling thread's Looper and throws if that thread has none, so
     * this must run on a thread with a Looper, such as the main thread that delivers clicks; the
     * rotation starts on a later pass of that Looper.
     */
    private final void rotate(View view, boolean expanded) {
        new Handler().post(new RotateRunnable(expanded, view));
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SortHeaderViewHolder holder, int position, List<Object> payloads) {
        // Runs on each bind: arrow angles are reset from the flags, and new click listeners
        // replace those set by any earlier bind of the same row view.
        View itemView = holder.itemView;
        // An expanded column shows 180 degrees, the end angle of an expanded RotateRunnable; the
        // rotation is written only when it differs, so a correct angle is left untouched.
        if (this.playerExpanded) {
            FPImageView imageViewPlayer = itemView.findViewById(ViewIds.imageViewPlayer);
            if (imageViewPlayer.getRotation() != 180.0f) imageViewPlayer.setRotation(180.0f);
        } else {
            FPImageView imageViewPlayer = itemView.findViewById(ViewIds.imageViewPlayer);
            if (imageViewPlayer.getRotation() != 0.0f) imageViewPlayer.setRotation(0.0f);
        }
        if (this.creditsExpanded) {
            FPImageView imageViewCredits = itemView.findViewById(ViewIds.imageViewCredits);
            if (imageViewCredits.getRotation() != 180.0f) imageViewCredits.setRotation(180.0f);
        } else {
            FPImageView imageViewCredits = itemView.findViewById(ViewIds.imageViewCredits);
            if (imageViewCredits.getRotation() != 0.0f) imageViewCredits.setRotation(0.0f);
        }
        if (this.pointsExpanded) {
            FPImageView imageViewPoints = itemView.findViewById(ViewIds.imageViewPoints);
            if (imageViewPoints.getRotation() != 180.0f) imageViewPoints.setRotation(180.0f);
        } else {
            FPImageView imageViewPoints = itemView.findViewById(ViewIds.imageViewPoints);
            if (imageViewPoints.getRotation() != 0.0f) imageViewPoints.setRotation(0.0f);
        }
        // Each listener captures this row view and this item, so clicks act on whichever item was
        // bound last.
        LinearLayout sortByPlayer = itemView.findViewById(ViewIds.sortByPlayer);
        sortByPlayer.setOnClickListener(new PlayerClickListener(itemView, this));
        LinearLayout sortByCredits = itemView.findViewById(ViewIds.sortByCredits);
        sortByCredits.setOnClickListener(new CreditsClickListener(itemView, this));
        LinearLayout sortByPoints = itemView.findViewById(ViewIds.sortByPoints);
        sortByPoints.setOnClickListener(new PointsClickListener(itemView, this));
        // Only visibility depends on sortBySelected; the selected-by click listener below is
        // attached whether the column is shown or hidden.
        if (this.sortBySelected) {
            LinearLayout sortBySelectedBy = itemView.findViewById(ViewIds.sortBySelectedBy);
            ViewUtils.show(sortBySelectedBy);
        } else {
            LinearLayout sortBySelectedBy = itemView.findViewById(ViewIds.sortBySelectedBy);
            ViewUtils.hide(sortBySelectedBy);
        }
        LinearLayout sortBySelectedBy = itemView.findViewById(ViewIds.sortBySelectedBy);
        sortBySelectedBy.setOnClickListener(new SelectedByClickListener(itemView, this));
    }

    @Override
    public boolean equals(Object obj) {
        // Any two SortHeaderItems are equal regardless of state, so the adapter treats them as the
        // same single header; hashCode is constant to match.
        return obj instanceof SortHeaderItem;
    }

    @Override
    public int hashCode() {
        return SortHeaderItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        // The inflated layout must contain every view ID looked up here and in the click
        // listeners, because the findViewById results are used without null checks.
        return R.layout.item_sort_header;
    }

    @Override
    public SortHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SortHeaderViewHolder(view, adapter);
    }

    /**
     * Each method receives a column's expanded state just after a click has flipped it, on the
     * thread that delivered the click.
     */
    public interface SortHeaderListener {
        void onPlayerToggled(boolean expanded);

        void onSelectedByToggled(boolean expanded);

        void onCreditsToggled(boolean expanded);

        void onPointsToggled(boolean expanded);
    }

    public static final class SortHeaderViewHolder extends FlexibleViewHolder {

        /**
         * Adds no state; the view and adapter go straight to FlexibleViewHolder.
         */
        public SortHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

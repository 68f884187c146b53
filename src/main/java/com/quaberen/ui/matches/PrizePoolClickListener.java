/*
 * Handles a tap on the prize pool column of the match sort header. It shows the prize pool arrow
 * and hides the spots, winners and entry arrows. If a listener is set, it also flips the prize
 * pool flag, reports the new value and rotates the arrow to match.
 */
package com.quaberen.ui.matches;

import android.view.View;

import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;

final class PrizePoolClickListener implements View.OnClickListener {
    final MatchesSortHeaderItem header;
    final View itemView;

    PrizePoolClickListener(View view, MatchesSortHeaderItem matchesSortHeaderItem) {
        this.itemView = view;
        this.header = matchesSortHeaderItem;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.itemView;
        int i = ViewIds.imageViewPrizePool;
        FPImageView imageView = (FPImageView) view2.findViewById(i);
        ViewUtils.show(imageView);
        imageView = (FPImageView) this.itemView.findViewById(ViewIds.imageViewSpots);
        ViewUtils.hide(imageView);
        imageView = (FPImageView) this.itemView.findViewById(ViewIds.imageViewWinners);
        ViewUtils.hide(imageView);
        imageView = (FPImageView) this.itemView.findViewById(ViewIds.imageViewEntry);
        ViewUtils.hide(imageView);
        // The visible arrow changes even with no listener, but the flag and the angle change only
        // when one is present.
        if (this.header.getListener() == null) {
            return;
        }
        this.header.setPrizePoolExpanded(!this.header.isPrizePoolExpanded());
        SortHeaderListener listener = this.header.getListener();
        if (listener != null) {
            listener.onPrizePoolToggled(this.header.isPrizePoolExpanded());
        }
        // If the rotating flag is set, it is cleared and the arrow keeps its current angle for
        // this tap.
        if (MatchesSortHeaderItem.getPrizePoolRotating(this.header)) {
            MatchesSortHeaderItem.setPrizePoolRotating(this.header, false);
            return;
        }
        MatchesSortHeaderItem matchesSortHeaderItem = this.header;
        FPImageView rotatedView = (FPImageView) this.itemView.findViewById(i);
        MatchesSortHeaderItem.rotateView(matchesSortHeaderItem, rotatedView, this.header.isPrizePoolExpanded());
    }
}

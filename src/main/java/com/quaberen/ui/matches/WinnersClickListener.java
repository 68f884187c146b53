/*
 * Handles a tap on the winners column of the match sort header. The winners arrow is shown and the
 * prize pool, spots and entry arrows are hidden. With a listener present, the winners flag is then
 * flipped, the new value sent to onWinnersToggled and the arrow turned to match.
 */
package com.quaberen.ui.matches;

import android.view.View;

import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;

final class WinnersClickListener implements View.OnClickListener {
    final MatchesSortHeaderItem header;
    final View itemView;

    WinnersClickListener(View view, MatchesSortHeaderItem matchesSortHeaderItem) {
        this.itemView = view;
        this.header = matchesSortHeaderItem;
    }

    @Override
    public final void onClick(View view) {
        FPImageView imageView = (FPImageView) this.itemView.findViewById(ViewIds.imageViewPrizePool);
        ViewUtils.hide(imageView);
        imageView = (FPImageView) this.itemView.findViewById(ViewIds.imageViewSpots);
        ViewUtils.hide(imageView);
        View view2 = this.itemView;
        int i = ViewIds.imageViewWinners;
        FPImageView imageView2 = (FPImageView) view2.findViewById(i);
        ViewUtils.show(imageView2);
        imageView2 = (FPImageView) this.itemView.findViewById(ViewIds.imageViewEntry);
        ViewUtils.hide(imageView2);
        // With no listener, only the visible arrow changes: the winners flag keeps its value and
        // no rotation is posted.
        if (this.header.getListener() == null) {
            return;
        }
        this.header.setWinnersExpanded(!this.header.isWinnersExpanded());
        SortHeaderListener listener = this.header.getListener();
        if (listener != null) {
            listener.onWinnersToggled(this.header.isWinnersExpanded());
        }
        // A set rotating flag is cleared here and the turn is skipped, even though the flag has
        // already been flipped and reported.
        if (MatchesSortHeaderItem.getWinnersRotating(this.header)) {
            MatchesSortHeaderItem.setWinnersRotating(this.header, false);
            return;
        }
        MatchesSortHeaderItem matchesSortHeaderItem = this.header;
        FPImageView rotatedView = (FPImageView) this.itemView.findViewById(i);
        // Expanded true turns the arrow from 0 to 180 degrees, and false turns it from 180 back to
        // 0.
        MatchesSortHeaderItem.rotateView(matchesSortHeaderItem, rotatedView, this.header.isWinnersExpanded());
    }
}

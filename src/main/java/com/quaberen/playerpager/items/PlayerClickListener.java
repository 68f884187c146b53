/*
 * Handles a click on the player sort column in the same steps as the other column listeners: show
 * the player arrow and hide the rest, flip the player flag, tell the listener the new value, then
 * rotate the arrow or clear the pending skip.
 */
package com.quaberen.playerpager.items;

import android.view.View;

import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;

final class PlayerClickListener implements View.OnClickListener {
    final View itemView;
    final SortHeaderItem item;

    PlayerClickListener(View itemView, SortHeaderItem item) {
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FPImageView imageViewPlayer = this.itemView.findViewById(ViewIds.imageViewPlayer);
        ViewUtils.show(imageViewPlayer);
        FPImageView imageViewCredits = this.itemView.findViewById(ViewIds.imageViewCredits);
        ViewUtils.hide(imageViewCredits);
        FPImageView imageViewPoints = this.itemView.findViewById(ViewIds.imageViewPoints);
        ViewUtils.hide(imageViewPoints);
        FPImageView imageViewSelectedBy = this.itemView.findViewById(ViewIds.imageViewSelectedBy);
        ViewUtils.hide(imageViewSelectedBy);
        // Example: the constructor starts both flags true, so the first click sets playerExpanded
        // to false, calls onPlayerToggled(false) and only clears playerAnimating; the second click
        // sets it true and turns the arrow from 0 to 180 degrees.
        this.item.setPlayerExpanded(!this.item.isPlayerExpanded());
        SortHeaderItem.SortHeaderListener listener = this.item.getListener();
        if (listener != null) {
            listener.onPlayerToggled(this.item.isPlayerExpanded());
        }
        if (!SortHeaderItem.isPlayerAnimating(this.item)) {
            FPImageView imageViewPlayer2 = this.itemView.findViewById(ViewIds.imageViewPlayer);
            SortHeaderItem.rotateView(this.item, imageViewPlayer2, this.item.isPlayerExpanded());
            return;
        }
        SortHeaderItem.setPlayerAnimating(this.item, false);
    }
}

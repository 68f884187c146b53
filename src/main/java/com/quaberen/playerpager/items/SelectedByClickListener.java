/*
 * Handles a click on the selected-by sort column: it shows that column's arrow, hides the player,
 * credits and points arrows, inverts the item's selected-by flag, and reports it through
 * onSelectedByToggled when a listener is set. It then rotates the arrow, unless the skip flag is
 * still set.
 */
package com.quaberen.playerpager.items;

import android.view.View;

import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;

final class SelectedByClickListener implements View.OnClickListener {
    final View itemView;
    final SortHeaderItem item;

    SelectedByClickListener(View itemView, SortHeaderItem item) {
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FPImageView imageViewSelectedBy = this.itemView.findViewById(ViewIds.imageViewSelectedBy);
        ViewUtils.show(imageViewSelectedBy);
        FPImageView imageViewPlayer = this.itemView.findViewById(ViewIds.imageViewPlayer);
        ViewUtils.hide(imageViewPlayer);
        FPImageView imageViewCredits = this.itemView.findViewById(ViewIds.imageViewCredits);
        ViewUtils.hide(imageViewCredits);
        FPImageView imageViewPoints = this.itemView.findViewById(ViewIds.imageViewPoints);
        ViewUtils.hide(imageViewPoints);
        this.item.setSelectedByExpanded(!this.item.isSelectedByExpanded());
        SortHeaderItem.SortHeaderListener listener = this.item.getListener();
        if (listener != null) {
            listener.onSelectedByToggled(this.item.isSelectedByExpanded());
        }
        // The first click after construction finds the flag true and only clears it; later clicks,
        // with the flag false, post a rotation from 0 to 180 degrees or from 180 to 0.
        if (!SortHeaderItem.isSelectedByAnimating(this.item)) {
            FPImageView imageViewSelectedBy2 = this.itemView.findViewById(ViewIds.imageViewSelectedBy);
            SortHeaderItem.rotateView(this.item, imageViewSelectedBy2, this.item.isSelectedByExpanded());
            return;
        }
        SortHeaderItem.setSelectedByAnimating(this.item, false);
    }
}

/*
 * Handles a click on the credits sort column: it shows the credits arrow, hides the other three
 * arrows, flips the item's credits flag, passes the new value to the item's listener if one is
 * set, then either animates the arrow or just clears the item's credits animating flag.
 */
package com.quaberen.playerpager.items;

import android.view.View;

import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;

final class CreditsClickListener implements View.OnClickListener {
    final View itemView;
    final SortHeaderItem item;

    CreditsClickListener(View itemView, SortHeaderItem item) {
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FPImageView imageViewCredits = this.itemView.findViewById(ViewIds.imageViewCredits);
        ViewUtils.show(imageViewCredits);
        FPImageView imageViewPlayer = this.itemView.findViewById(ViewIds.imageViewPlayer);
        ViewUtils.hide(imageViewPlayer);
        FPImageView imageViewPoints = this.itemView.findViewById(ViewIds.imageViewPoints);
        ViewUtils.hide(imageViewPoints);
        FPImageView imageViewSelectedBy = this.itemView.findViewById(ViewIds.imageViewSelectedBy);
        ViewUtils.hide(imageViewSelectedBy);
        this.item.setCreditsExpanded(!this.item.isCreditsExpanded());
        SortHeaderItem.SortHeaderListener listener = this.item.getListener();
        if (listener != null) {
            listener.onCreditsToggled(this.item.isCreditsExpanded());
        }
        // The arrow is fetched again and rotated to 180 degrees when now expanded and back to 0
        // when collapsed; the animation is posted, so it starts after this click handler returns.
        if (!SortHeaderItem.isCreditsAnimating(this.item)) {
            FPImageView imageViewCredits2 = this.itemView.findViewById(ViewIds.imageViewCredits);
            SortHeaderItem.rotateView(this.item, imageViewCredits2, this.item.isCreditsExpanded());
            return;
        }
        SortHeaderItem.setCreditsAnimating(this.item, false);
    }
}

/*
 * Responds to a click on the points sort column: the points arrow becomes the only visible arrow,
 * and the item's points flag is inverted and sent to the listener when one is set. The arrow then
 * rotates, unless the item's points animating flag is still set, in which case that flag is
 * cleared instead.
 */
package com.quaberen.playerpager.items;

import android.view.View;

import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;

final class PointsClickListener implements View.OnClickListener {
    final View itemView;
    final SortHeaderItem item;

    PointsClickListener(View itemView, SortHeaderItem item) {
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FPImageView imageViewPoints = this.itemView.findViewById(ViewIds.imageViewPoints);
        ViewUtils.show(imageViewPoints);
        FPImageView imageViewPlayer = this.itemView.findViewById(ViewIds.imageViewPlayer);
        ViewUtils.hide(imageViewPlayer);
        FPImageView imageViewCredits = this.itemView.findViewById(ViewIds.imageViewCredits);
        ViewUtils.hide(imageViewCredits);
        FPImageView imageViewSelectedBy = this.itemView.findViewById(ViewIds.imageViewSelectedBy);
        ViewUtils.hide(imageViewSelectedBy);
        // Flipped before the listener call, so onPointsToggled sees the state the header now
        // holds.
        this.item.setPointsExpanded(!this.item.isPointsExpanded());
        SortHeaderItem.SortHeaderListener listener = this.item.getListener();
        if (listener != null) {
            listener.onPointsToggled(this.item.isPointsExpanded());
        }
        if (!SortHeaderItem.isPointsAnimating(this.item)) {
            FPImageView imageViewPoints2 = this.itemView.findViewById(ViewIds.imageViewPoints);
            SortHeaderItem.rotateView(this.item, imageViewPoints2, this.item.isPointsExpanded());
            return;
        }
        SortHeaderItem.setPointsAnimating(this.item, false);
    }
}

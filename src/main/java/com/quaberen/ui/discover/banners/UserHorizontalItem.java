/*
 * Renders the same user data and behaviour as UserVerticalItem, only inflated from the horizontal
 * layout.
 */
package com.quaberen.ui.discover.banners;

import com.quaberen.R;
import com.quaberen.models.User;

public final class UserHorizontalItem extends UserVerticalItem {
    public UserHorizontalItem(User user) {
        super(user);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_horizontal;
    }
}

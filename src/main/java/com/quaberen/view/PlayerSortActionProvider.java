/*
 * Supplies an action-bar submenu of three player sort orders. Each time the submenu is prepared,
 * it is rebuilt with an asterisk in front of the current choice. A click turns the item id into an
 * SQL ORDER BY string for the listener. As in the filter provider, the choice is held in a static
 * field shared by all instances.
 */
package com.quaberen.view;

import android.content.Context;
import androidx.core.view.ActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Toast;

import com.quaberen.R;

public class PlayerSortActionProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener {

    private static final int SORT_ORDER_PRICE = 0;
    private static final int SORT_ORDER_NAME = 1;
    private static final int SORT_ORDER_TEAM = 2;
    private Context mContext;
    private OnSortOrderSelectedListener mOnSortOrderSelectedListener;

    /**
     * Starts at SORT_ORDER_PRICE, so sorting by value is marked until another order is chosen.
     */
    private static int sSelectedId = 0;

    public PlayerSortActionProvider(Context context, OnSortOrderSelectedListener listener) {
        super(context);
        mContext = context;
        mOnSortOrderSelectedListener = listener;
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Cleared first so the three items are not added again each time the submenu is prepared.
        subMenu.clear();
        String priceSortText = mContext.getString(R.string.value);
        String playerNameSortText = mContext.getString(R.string.player_name);
        String teamSortText = mContext.getString(R.string.team_name);
        switch (sSelectedId) {
            case SORT_ORDER_PRICE:
                priceSortText = "*" + priceSortText;
                break;
            case SORT_ORDER_NAME:
                playerNameSortText = "*" + playerNameSortText;
                break;
            case SORT_ORDER_TEAM:
                teamSortText = "*" + teamSortText;
                break;
            default:
                break;
        }
        subMenu.add(Menu.NONE, SORT_ORDER_PRICE, Menu.NONE, priceSortText).setOnMenuItemClickListener(this);
        subMenu.add(Menu.NONE, SORT_ORDER_NAME, Menu.NONE + 1, playerNameSortText).setOnMenuItemClickListener(this);
        subMenu.add(Menu.NONE, SORT_ORDER_TEAM, Menu.NONE + 2, teamSortText).setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Toast.makeText(mContext, item.getTitle(), Toast.LENGTH_SHORT).show();
        String order = "";
        // Saved before the switch so the next onPrepareSubMenu marks this item. An unknown id
        // sends an empty order string.
        sSelectedId = item.getItemId();
        switch (item.getItemId()) {
            case SORT_ORDER_PRICE:
                // Only price sorts descending; name and team_id use SQL's default ascending order.
                order = "value DESC";
                break;
            case SORT_ORDER_NAME:
                order = "name";
                break;
            case SORT_ORDER_TEAM:
                order = "team_id";
                break;
        }
        // Called on every click, even when the same order is picked again, so the listener must
        // not be null.
        mOnSortOrderSelectedListener.onSortOrderChanged(order);
        return true;
    }

    public interface OnSortOrderSelectedListener {
        void onSortOrderChanged(String sortOrder);
    }
}

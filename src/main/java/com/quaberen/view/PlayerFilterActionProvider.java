/*
 * Supplies an action-bar submenu of six player filters. Each time the submenu is prepared, it is
 * rebuilt with an asterisk in front of the current choice. Clicking an item maps its id to an SQL
 * selection and args, which go to the listener. The current choice lives in a static field, so
 * every instance in the process shares it and keeps it across re-creation. The item ids are the
 * FILTER constants themselves, which is what lets onMenuItemClick switch on getItemId.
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
import com.quaberen.util.QueryConstants;

public class PlayerFilterActionProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener {

    private static final int FILTER_All_ID = 0;
    private static final int FILTER_BATSMAN_ID = 1;
    private static final int FILTER_KEEPER_ID = 2;
    private static final int FILTER_ALLROUNDER_ID = 3;
    private static final int FILTER_BOWLER_ID = 4;
    private static final int FILTER_SELECTED_ID = 5;
    private Context mContext;
    private OnFilterSelectedListener mOnFilterSelectedListener;

    /**
     * Starts at FILTER_All_ID, so "All" is marked until the user picks something else.
     */
    private static int sSelectedId = 0;

    public PlayerFilterActionProvider(Context context, OnFilterSelectedListener listener) {
        super(context);
        mContext = context;
        mOnFilterSelectedListener = listener;
    }

    @Override
    public View onCreateActionView() {
        // With no action view and hasSubMenu returning true, the menu item opens the submenu built
        // in onPrepareSubMenu.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first keeps repeated preparations from adding the six items again.
        subMenu.clear();
        String allName = mContext.getString(R.string.all);
        String batsman = mContext.getString(R.string.batsman);
        String wicketKeeper = mContext.getString(R.string.wicket_keeper);
        String allrounder = mContext.getString(R.string.allrounder);
        String bowler = mContext.getString(R.string.bowler);
        String selected = mContext.getString(R.string.selected);
        // Prefixes only the title matching the last clicked filter; an unknown id leaves every
        // title unmarked.
        switch (sSelectedId) {
            case FILTER_All_ID:
                allName = "*" + allName;
                break;
            case FILTER_BATSMAN_ID:
                batsman = "*" + batsman;
                break;
            case FILTER_KEEPER_ID:
                wicketKeeper = "*" + wicketKeeper;
                break;
            case FILTER_ALLROUNDER_ID:
                allrounder = "*" + allrounder;
                break;
            case FILTER_BOWLER_ID:
                bowler = "*" + bowler;
                break;
            case FILTER_SELECTED_ID:
                selected = "*" + selected;
                break;
            default:
                break;
        }
        // Menu.NONE is 0, so the orders run 0 to 5 and the items appear in the same order as their
        // ids.
        subMenu.add(Menu.NONE, FILTER_All_ID, Menu.NONE, allName).setOnMenuItemClickListener(this);
        subMenu.add(Menu.NONE, FILTER_BATSMAN_ID, Menu.NONE + 1, batsman).setOnMenuItemClickListener(this);
        subMenu.add(Menu.NONE, FILTER_KEEPER_ID, Menu.NONE + 2, wicketKeeper).setOnMenuItemClickListener(this);
        subMenu.add(Menu.NONE, FILTER_ALLROUNDER_ID, Menu.NONE + 3, allrounder).setOnMenuItemClickListener(this);
        subMenu.add(Menu.NONE, FILTER_BOWLER_ID, Menu.NONE + 4, bowler).setOnMenuItemClickListener(this);
        subMenu.add(Menu.NONE, FILTER_SELECTED_ID, Menu.NONE + 5, selected).setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Toast.makeText(mContext, item.getTitle(), Toast.LENGTH_SHORT).show();
        String selection = "";
        String[] selection_args = null;
        // Stored before the switch so the next onPrepareSubMenu marks this item. An id outside the
        // six cases leaves the selection "" and the args null.
        sSelectedId = item.getItemId();
        switch (item.getItemId()) {
            case FILTER_All_ID:
                selection = QueryConstants.FILTER_SELECTION_ALL;
                selection_args = QueryConstants.FILTER_SELECTION_ARGS_ALL;
                break;
            case FILTER_BATSMAN_ID:
                // The number of ? placeholders must equal the length of the matching
                // QueryConstants args array, or binding the query fails.
                selection = "style IN (?,?,?)";
                selection_args = QueryConstants.FILTER_SELECTION_ARGS_BATSMAN;
                break;
            case FILTER_KEEPER_ID:
                selection = "style IN (?,?)";
                selection_args = QueryConstants.FILTER_SELECTION_ARGS_KEEPER;
                break;
            case FILTER_ALLROUNDER_ID:
                selection = "style IN (?,?,?)";
                selection_args = QueryConstants.FILTER_SELECTION_ARGS_ALLROUNDER;
                break;
            case FILTER_BOWLER_ID:
                selection = "style IN (?,?)";
                selection_args = QueryConstants.FILTER_SELECTION_ARGS_BOWLER;
                break;
            case FILTER_SELECTED_ID:
                // Shows only rows whose selected column exceeds the value in
                // FILTER_SELECTION_ARGS_SELECTED.
                selection = "selected > ?";
                selection_args = QueryConstants.FILTER_SELECTION_ARGS_SELECTED;
                break;
        }
        // The listener passed to the constructor must not be null; it is called on every click
        // without a check.
        mOnFilterSelectedListener.onFilterSelected(selection, selection_args);
        return true;
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(String selection, String[] selectionArgs);
    }
}

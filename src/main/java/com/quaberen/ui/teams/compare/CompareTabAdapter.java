/*
 * Drives a ViewPager2 from a mutable list of CompareTab objects, each supplying its fragment and a
 * numeric id. The adapter keeps tabIds, a list of those ids, in step with the tab list. getItemId
 * and containsItem read it so FragmentStateAdapter can match kept fragments to tabs after tabs are
 * added or removed.
 */
package com.quaberen.ui.teams.compare;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CompareTabAdapter extends FragmentStateAdapter {

    private final ArrayList<CompareTab> tabs;
    /**
     * Rebuilt after every add or remove and must hold exactly the ids in tabs, or containsItem
     * would keep or drop the wrong fragments.
     */
    private List<Long> tabIds;

    public CompareTabAdapter(FragmentActivity fragmentActivity, ArrayList<CompareTab> compareTabs) {
        super(fragmentActivity);
        // The caller's list is stored as is, not copied, so later changes to that list also change
        // the pages.
        this.tabs = compareTabs;
        tabIds = new ArrayList<Long>();
        for (CompareTab compareTab : compareTabs) {
            tabIds.add((long) compareTab.getId());
        }
    }

    @Override
    public Fragment createFragment(int i) {
        return tabs.get(i).getFragment();
    }

    @Override
    public boolean containsItem(long itemId) {
        return tabIds.contains(itemId);
    }

    @Override
    public long getItemId(int i) {
        return tabs.get(i).getId();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }


    public final void addTab(CompareTab compareTab) {
        tabs.add(compareTab);
        List<Long> arrayList = new ArrayList<Long>();
        for (CompareTab tab1 : tabs) {
            arrayList.add((long) tab1.getId());
        }
        tabIds = arrayList;
        // The new tab is always last, so adding to two tabs reports the insert at position 2.
        notifyItemInserted(getItemCount() - 1);
    }

    public final ArrayList<CompareTab> getTabs() {
        return tabs;
    }

    /**
     * For ids [7, 9, 12] and position 1 this leaves [7, 12], so containsItem(9) turns false and
     * the pager drops that fragment. NO_POSITION returns early; a bad index throws before anything
     * changes and is only printed.
     */
    public final void removeTab(int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        try {
            tabs.remove(adapterPosition);
            List<Long> arrayList = new ArrayList<Long>();
            for (CompareTab tab : tabs) {
                arrayList.add((long) tab.getId());
            }
            tabIds = arrayList;
            notifyItemRangeChanged(adapterPosition, tabs.size());
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Default-argument constructor: bit 2 of the mask selects an empty tab list.
    public CompareTabAdapter(FragmentActivity fragmentActivity, ArrayList arrayList, int mask, DefaultConstructorMarker marker) {
        this(fragmentActivity, (mask & 2) != 0 ? new ArrayList() : arrayList);
    }
}

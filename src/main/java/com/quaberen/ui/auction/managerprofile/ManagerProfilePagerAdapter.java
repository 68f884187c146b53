/*
 * Supplies three pager pages for one manager's auction profile, each built by
 * AuctionManagerProfileFragment.create from the page index and the manager id, with titles
 * players, bids and scores set by pageTitleRes.
 */
package com.quaberen.ui.auction.managerprofile;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quaberen.R;
import com.quaberen.utils.widgets.viewpager.adapter.ViewPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ManagerProfilePagerAdapter extends ViewPagerAdapter {
    /**
     * Not null-checked, so a null id is passed on unchanged to every page.
     */
    private final String managerId;

    public ManagerProfilePagerAdapter(AppCompatActivity activity, String managerId) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.managerId = managerId;
    }

    @Override
    public Fragment getItem(int position) {
        return AuctionManagerProfileFragment.Companion.create(position, managerId);
    }

    @Override
    public int getCount() {
        return 3;
    }


    @Override
    protected int pageTitleRes(int position) {
        switch (position) {
            case 0:
                return R.string.players;
            case 1:
                return R.string.bids;
            case 2:
                return R.string.scores;
        }
        // Any index outside 0 to 2 yields 0, which is never a valid resource id.
        return 0;
    }

}

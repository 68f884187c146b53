/*
 * Supplies five pager pages for the bid screen, each a BidPlayerListFragment built from the page
 * index and the bid type given at construction, with a title resource chosen per index by
 * pageTitleRes.
 */
package com.quaberen.ui.auction.createbid;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quaberen.R;
import com.quaberen.utils.widgets.viewpager.adapter.ViewPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class BidPagerAdapter extends ViewPagerAdapter {
    private final int bidType;

    public BidPagerAdapter(AppCompatActivity activity, int bidType) {
        super(activity);
        Intrinsics.checkNotNull(activity);
        this.bidType = bidType;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its own position plus the same stored bidType.
        return BidPlayerListFragment.Companion.newInstance(position, this.bidType);
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    protected int pageTitleRes(int position) {
        switch (position) {
            case 0:
                return R.string.all;
            case 1:
                return R.string.wk;
            case 2:
                return R.string.bat;
            case 3:
                return R.string.ar;
            case 4:
                return R.string.bowl;
        }
        // Positions outside 0 to 4 fall through to 0, which Android never uses as a resource id.
        return 0;
    }

}

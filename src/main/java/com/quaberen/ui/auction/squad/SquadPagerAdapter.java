/*
 * Supplies a two-page pager: page 0 is titled with current_squad and page 1 with active_bids, and
 * each page is an AuctionMemberTeamFragment built from its position and the squad type given at
 * construction.
 */
package com.quaberen.ui.auction.squad;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quaberen.R;
import com.quaberen.utils.widgets.viewpager.adapter.ViewPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SquadPagerAdapter extends ViewPagerAdapter {
    private final int squadType;

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    protected int pageTitleRes(int position) {
        // Any position other than 0 or 1 returns resource id 0; getCount keeps the pager to those
        // two pages.
        switch (position) {
            case 0:
                return R.string.current_squad;
            case 1:
                return R.string.active_bids;
            default:
                return 0;
        }
    }

    public SquadPagerAdapter(AppCompatActivity activity, int squadType) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.squadType = squadType;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, with the position passed straight through together
        // with the stored squad type.
        return AuctionMemberTeamFragment.Companion.create(position, this.squadType);
    }
}

/*
 * Gives BaseViewPagerFragment three pages for one user id, read from the arguments in onCreate,
 * and a TitlePagerAdapter whose titles pair with the pages by array position. goToTab moves the
 * inherited mViewPager to a page index, so the order in getFragments decides which page each of
 * UserProfileActivity's tab indexes opens.
 */
package com.quaberen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.quaberen.R;
import com.quaberen.adapter.TitlePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile pages: the user's info, their match history and their wins, in that order (the
 * order UserProfileActivity's tab indexes name).
 */
public class UserProfilePagerFragment extends BaseViewPagerFragment {
    private static final String ARG_USER_ID = "user_id";
    public static final String TAG = UserProfilePagerFragment.class.getSimpleName();

    private String mUserId;

    public static UserProfilePagerFragment newInstance(String userId) {
        UserProfilePagerFragment fragment = new UserProfilePagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mUserId stays null and every page receives null.
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile_pager, container, false);
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The order info, history, wins must match both the title array and the tab indexes;
        // reordering only one of these mislabels or misroutes pages.
        fragments.add(UserInfoFragment.newInstance(mUserId));
        fragments.add(RecentMatchesFragment.newInstance(mUserId));
        fragments.add(WinningsFragment.newInstance(mUserId));
        return fragments;
    }

    @Override
    protected PagerAdapter getPagerAdapter(List<Fragment> fragments) {
        return new TitlePagerAdapter(getChildFragmentManager(), fragments,
                new String[]{getString(R.string.profile_info), getString(R.string.profile_history), getString(R.string.profile_wins)});
    }

    public void goToTab(int tabIndex) {
        // Before the view pager exists the call is dropped, not queued.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(tabIndex);
        }
    }
}

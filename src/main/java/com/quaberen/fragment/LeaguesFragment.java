/*
 * Reads the series id from its arguments in onCreate and gives that same id to both pages and to
 * the join dialog. getFragments and getPagerAdapter supply the pages and titles to
 * BaseViewPagerFragment. Titles pair with pages by position, so both lists must keep the same
 * order. The join dialog is shown on the child fragment manager, making it this fragment's child,
 * and refreshMyLeagues reloads the page at index 0.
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
 * A series' leagues: the user's own and all of them, in two tabs, with a button to join one by
 * its code (JoinCreateLeagueDialogFragment, shown as this fragment's child).
 */
public class LeaguesFragment extends BaseViewPagerFragment {
    private static final String ARG_SERIES_ID = "series_id";
    public static final String TAG = LeaguesFragment.class.getSimpleName();

    private String mSeriesId;

    public static LeaguesFragment newInstance(String seriesId) {
        LeaguesFragment fragment = new LeaguesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mSeriesId stays null and is passed on as null to every page and to the
        // dialog.
        if (getArguments() != null) {
            mSeriesId = getArguments().getString(ARG_SERIES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leagues, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.joinLeagueButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinCreateLeagueDialogFragment.newInstance(mSeriesId)
                        .show(getChildFragmentManager(), JoinCreateLeagueDialogFragment.class.getSimpleName());
            }
        });
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Index 0 must stay MyLeaguesFragment, because refreshMyLeagues casts that entry to it.
        fragments.add(MyLeaguesFragment.newInstance(mSeriesId));
        fragments.add(AllLeaguesFragment.newInstance(mSeriesId));
        return fragments;
    }

    @Override
    protected PagerAdapter getPagerAdapter(List<Fragment> fragments) {
        // The first title labels the first page and the second title the second, so reordering the
        // pages without the titles mislabels the tabs.
        return new TitlePagerAdapter(getChildFragmentManager(), fragments,
                new String[]{getString(R.string.my_leagues), getString(R.string.all_leagues)});
    }

    /**
     * Reloads the user's leagues from the first page, after a league was joined.
     */
    public void refreshMyLeagues() {
        // mFragments is null until the pages are built, and isAdded skips a page that is not
        // attached, so an early call does nothing.
        if (mFragments != null && mFragments.get(0).isAdded()) {
            ((MyLeaguesFragment) mFragments.get(0)).refresh();
        }
    }
}

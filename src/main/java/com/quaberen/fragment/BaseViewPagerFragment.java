/*
 * Sets up a ViewPager of child fragments with either a TabLayout or a CirclePageIndicator.
 * onViewCreated calls setUpViewPager, which finds the pager and indicator, takes the fragments and
 * adapter from the subclass, attaches them, wires the indicator, then applies the page transformer
 * and offscreen limit. An indicator given through setTabIndicator before the view is built takes
 * priority over the one in the layout. onDestroyView forgets the indicator only when it belongs to
 * the view being destroyed.
 */
package com.quaberen.fragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.quaberen.R;
import com.quaberen.view.CirclePageIndicator;

import java.util.List;

public abstract class BaseViewPagerFragment extends Fragment {

    /**
     * Keeps two pages on each side of the current one alive.
     */
    private static final int DEFAULT_OFFSCREEEN_PAGE_LIMIT = 2;

    private PagerAdapter mPagerAdapter;
    protected List<Fragment> mFragments;
    private View mTabIndicator;
    protected ViewPager mViewPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViewPager(view);
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // The indicator is cleared only when it is the one inside this fragment's own layout; one
        // supplied through setTabIndicator is kept across view recreation.
        if (root != null && mTabIndicator != null && root.findViewById(R.id.tabs) == mTabIndicator)
            mTabIndicator = null;
        super.onDestroyView();
    }

    protected void setUpViewPager(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // An indicator set from outside takes priority; the layout's view with id tabs is used
        // only when none was supplied.
        if (mTabIndicator == null)
            mTabIndicator = view.findViewById(R.id.tabs);

        // Missing views are reported with a ClassCastException whose message states the layout
        // contract.
        if (mViewPager == null || mTabIndicator == null)
            throw new ClassCastException(
                    toString() + " must have a ViewPager with id "
                            + "viewPager and TabsIndicator[TabLayout, CirclePageIndicator] with id tabs");

        mFragments = getFragments();
        mPagerAdapter = getPagerAdapter(mFragments);

        // A null adapter from the subclass is rejected before it reaches the pager.
        if (mPagerAdapter == null)
            throw new ClassCastException(
                    toString() + " PagerAdapter cannot be null");

        mViewPager.setAdapter(mPagerAdapter);

        // TabLayout.setupWithViewPager builds its tabs from the pager's adapter, so the adapter
        // has to be set before the indicator is wired.
        setUpTabIndicator();

        mViewPager.setPageTransformer(false, getPagerTransform());

        mViewPager.setOffscreenPageLimit(getOffscreenPageLimit());

    }

    private void setUpTabIndicator() {
        // An indicator of any other type is left as it is.
        if (mTabIndicator instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) mTabIndicator;
            tabLayout.setTabTextColors(getTabNormalTextColor(),
                    getTabSelectedTextColor());
            tabLayout.setBackgroundColor(getTabBackgroundColor());
            tabLayout.setupWithViewPager(mViewPager);
        } else if (mTabIndicator instanceof CirclePageIndicator) {
            CirclePageIndicator circlePageIndicator = (CirclePageIndicator) mTabIndicator;
            circlePageIndicator.setViewPager(mViewPager);
        }
    }

    protected abstract List<Fragment> getFragments();

    protected abstract PagerAdapter getPagerAdapter(List<Fragment> fragments);

    protected ViewPager.PageTransformer getPagerTransform() {
        // The default of null leaves page transitions unchanged.
        return null;
    }

    public void setTabIndicator(View view) {
        mTabIndicator = view;
    }

    protected int getTabBackgroundColor() {
        return getResources().getColor(R.color.color_primary);
    }

    private int getTabSelectedTextColor() {
        return getResources().getColor(R.color.text_and_icons);
    }

    protected int getTabNormalTextColor() {
        return getResources().getColor(R.color.unselected_tab_text_color);
    }

    protected int getOffscreenPageLimit() {
        return DEFAULT_OFFSCREEEN_PAGE_LIMIT;
    }
}

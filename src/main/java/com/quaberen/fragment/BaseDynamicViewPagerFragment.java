/*
 * Extends the support base fragment with a ViewPager of child fragments. setUpViewPager finds the
 * pager and an indicator, asks the subclass for its fragments and an adapter, and links the
 * indicator to the pager if it is a TabLayout or a CirclePageIndicator. onViewCreated calls
 * setUpViewPager unless setDelayPagerSetup deferred it, in which case the subclass calls it
 * itself.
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

public abstract class BaseDynamicViewPagerFragment extends BaseDynamicSupportFragment {

  /**
   * Pages kept alive on each side of the current page unless getOffscreenPageLimit is overridden.
   */
  private static final int DEFAULT_OFFSCREEEN_PAGE_LIMIT = 3;
  protected List<Fragment> mFragments;
  protected ViewPager mViewPager;
  private PagerAdapter mPagerAdapter;
  private View mTabIndicator;
  /**
   * Must be set before onViewCreated to defer setup.
   */
  private boolean mDelayPagerSetup = false;

  public void setDelayPagerSetup(boolean delayPagerSetup) {
    this.mDelayPagerSetup = delayPagerSetup;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (!mDelayPagerSetup) setUpViewPager(view);
  }

  protected void setUpViewPager(View view) {
    mViewPager = view.findViewById(R.id.viewPager);
    // An indicator given through setTabIndicator takes precedence over the view with id tabs.
    if(mTabIndicator == null) mTabIndicator = view.findViewById(R.id.tabs);
    // A missing pager or indicator, or a null adapter, ends setup with a ClassCastException.
    if (mViewPager == null || mTabIndicator == null) {
      throw new ClassCastException(toString()
        + " must have a ViewPager with id viewPager and TabsIndicator[TabLayout, CirclePageIndicator] with id tabs");
    }
    mFragments = getFragments();
    mPagerAdapter = getPagerAdapter(mFragments);
    if (mPagerAdapter == null) throw new ClassCastException(toString()+" PagerAdapter cannot be null");
    // The adapter is set before the indicator is linked so the indicator sees the pages.
    mViewPager.setAdapter(mPagerAdapter);
    setUpTabIndicator();
    // The default null transformer leaves page transitions unchanged.
    mViewPager.setPageTransformer(false, getPagerTransform());
    mViewPager.setOffscreenPageLimit(getOffscreenPageLimit());
  }

  private void setUpTabIndicator() {
    // Indicators of any other type are kept but never linked to the pager.
    if(mTabIndicator instanceof TabLayout) {
      TabLayout tabLayout = (TabLayout) mTabIndicator;
      tabLayout.setTabTextColors(getTabNormalTextColor(), getTabSelectedTextColor());
      tabLayout.setBackgroundColor(getTabBackgroundColor());
      tabLayout.setupWithViewPager(mViewPager);
    }
    else if(mTabIndicator instanceof CirclePageIndicator){
      CirclePageIndicator circlePageIndicator = (CirclePageIndicator) mTabIndicator;
      circlePageIndicator.setViewPager(mViewPager);
    }
  }


  protected abstract List<Fragment> getFragments();

  protected ViewPager.PageTransformer getPagerTransform() {
    return null;
  }

  protected abstract PagerAdapter getPagerAdapter(List<Fragment> fragments);

  public void setTabIndicator(View tabIndicator) {
    mTabIndicator = tabIndicator;
  }

  public View getTabIndicator(){
    return mTabIndicator;
  }

  /**
   * Private, so unlike the normal tab text color and background, subclasses cannot change it.
   */
  private int getTabSelectedTextColor() {
    return getResources().getColor(R.color.text_and_icons);
  }

  protected int getTabNormalTextColor() {
    return getResources().getColor(R.color.unselected_tab_text_color);
  }

  protected int getOffscreenPageLimit() {
    return DEFAULT_OFFSCREEEN_PAGE_LIMIT;
  }

  protected int getTabBackgroundColor(){
    return getResources().getColor(R.color.color_primary);
  }
}

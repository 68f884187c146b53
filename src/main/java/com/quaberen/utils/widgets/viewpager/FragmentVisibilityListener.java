/*
 * Callbacks a pager page implements to learn when the user starts or stops seeing it.
 */
package com.quaberen.utils.widgets.viewpager;

/**
 * A page of a FragmentViewPager that wants to know when the user can see it.
 */
public interface FragmentVisibilityListener {
    void onFragmentVisible();

    void onFragmentInvisible();
}

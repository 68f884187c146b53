/*
 * Groups ViewPager2 page transformers as static nested classes; the outer class has a private
 * constructor and is never instantiated.
 */
package com.quaberen.utils.widgets.viewpager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformers for ViewPager2.
 */
public final class ViewPagerTransformers {

    private ViewPagerTransformers() {
    }

    /**
     * Pages fade out as they slide away and fade in as they come to the centre.
     */
    public static final class FadePageTransformer implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Cancels the normal slide so pages stay in place while they fade. At position 0.5 a
            // page is moved back half its width and drawn at alpha 0.5; from ±1 outward it is
            // fully transparent.
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
        }
    }
}

/*
 * Runs the onboarding tour in a ViewPager2 whose pages come from OnboardingAdapter, with this
 * activity passed in as both context and click listener. A Next button moves to the following
 * page. Get Started clears the first-launch flag and opens home or login, depending on whether the
 * user is logged in.
 */
package com.quaberen.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.home.HomeActivity
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.widgets.viewpager.ViewPagerTransformers
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener

/**
 * Implements OnItemClickListener so button clicks in the onboarding pages arrive through
 * onItemClick(view, position).
 */
class TourActivity : FPActivity(), OnItemClickListener {
    override fun getLayoutId(): Int = R.layout.activity_tour

    companion object Launcher {
        /**
         * Starts the tour without finishing the caller; SplashActivity finishes itself after
         * calling this.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    TourActivity::class.java
                )
            )
        }
    }


    override fun getScreenName(): String = "Tour Screen"
    override fun onItemClick(view: View, position: Int): Boolean {
        if (view.id == R.id.buttonGetStarted) {
            // Clearing this flag is what keeps SplashActivity from taking its first-launch path on
            // later starts.
            mPreferences.setFirstLaunch(false)
            if (mPreferences.isLoggedIn()) {
                HomeActivity.start(this)
            } else {
                LoginActivity.start(this)
            }
            finish()
        } else if (view.id == R.id.buttonNext) {
            findViewById<ViewPager2>(ViewIds.viewPager).setCurrentItem(position + 1, true)
        }
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ViewPager2>(ViewIds.viewPager).apply {
            // Keeps up to four pages on each side of the current one created while they are off
            // screen.
            offscreenPageLimit = 4
            adapter = OnboardingAdapter(this@TourActivity, this@TourActivity)
        }

        findViewById<ViewPager2>(ViewIds.viewPager).setPageTransformer(ViewPagerTransformers.FadePageTransformer())
    }
}

/*
 * Shows the launch screen by animating the logo and headings into view and setting an upgrade
 * flag. After a fixed delay it sends the user on to the tour, language selection or home screen.
 * onCreate starts a 1200 ms CountDownTimer, and its onFinish picks a path from the first-launch
 * flag. routeFromSplash and preloadAndContinue then choose the next activity from the signed-in
 * and first-launch preferences. preloadAndContinue loads the onboarding images on the disk
 * executor, then moves back to the main thread to start the next activity and finish this one.
 */
package com.quaberen.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.home.HomeActivity
import com.quaberen.ui.language.SelectLanguageActivity
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.ScreenNames
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SplashActivity : FPMvvmActivity() {

    /**
     * Must be set before the timer fires, because preloadAndContinue reads it; reading an unset
     * lateinit property throws.
     */
    lateinit var mAppExecutors: AppExecutors
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    @SuppressLint("CheckResult")
    private fun preloadImage(imageUrl: String) {
        try {
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun preloadAndContinue() {
        try {

            val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
            ViewUtils.show(progressBar)

            // Both URL lists are loaded one at a time on the disk executor, and navigation waits
            // until every load has finished or failed.
            mAppExecutors.diskIO().execute {

                OnboardingAdapter.backgroundUrls().forEach {
                    preloadImage(it)
                }

                OnboardingAdapter.portraitUrls().forEach {
                    preloadImage(it)
                }


                mAppExecutors.mainThread().execute {

                    // Back on the main thread, a first launch goes to the tour and any other
                    // launch goes to language selection.
                    if (mPreferences.isFirstLaunch()) {
                        TourActivity.start(this)
                    } else {
                        SelectLanguageActivity.start(this, true)
                    }
                    finish()
                }
            }
        } catch (ex: Exception) {
            // Only exceptions thrown on this thread during setup reach this catch. Anything thrown
            // inside the executor tasks does not come back here.
            Timber.d(ex)
            TourActivity.start(this)
            finish()
        }

    }


    private fun routeFromSplash() {
        // Signed-in users go through preloading; everyone else goes straight to HomeActivity with
        // no images preloaded.
        if (mPreferences.isSignedIn()) {
            preloadAndContinue()
        } else {
            HomeActivity.start(this)
            finish()
        }
    }

    override fun getScreenName(): String = ScreenNames.splash()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FPImageView>(ViewIds.ivBackground).loadDrawable(R.drawable.ic_splash_screen)

        val imageLogo = findViewById<FPImageView>(ViewIds.imageLogo)

        // The logo starts invisible, at a tenth of its size and 50 px above its place. All four
        // animations run from 300 ms to 800 ms and bring it to full size and opacity.
        imageLogo.setAlpha(0f)
        imageLogo.scaleX = 0.1f
        imageLogo.scaleY = 0.1f
        imageLogo.translationY = -50f
        imageLogo.animate().translationY(0f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay(300).setDuration(500)
            .start()
        imageLogo.animate().scaleX(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay(300).setDuration(500)
            .start()
        imageLogo.animate().scaleY(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay(300).setDuration(500)
            .start()
        imageLogo.animate().alpha(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay(300).setDuration(500)
            .start()
        imageLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)


        // Each heading and the version label starts 50 px low and transparent, then rises and
        // fades in from 400 ms to 1050 ms, so all of them finish before the 1200 ms timer ends.
        val fanstext = findViewById<FPTextView>(ViewIds.textViewHeadingOne)
        fanstext.setAlpha(0f)
        fanstext.translationY = 50f
        fanstext.visibility = View.VISIBLE
        fanstext.animate().translationY(0f)
            .setInterpolator(DrawableUtils.interpolator())
            .setStartDelay(400).setDuration(650)
            .start()

        fanstext.animate().alpha(1f)
            .setStartDelay(400).setDuration(650)
            .start()

        val ivPoleText = findViewById<FPTextView>(ViewIds.textViewHeadingTwo)
        ivPoleText.setAlpha(0f)
        ivPoleText.translationY = 50f
        ivPoleText.visibility = View.VISIBLE
        ivPoleText.animate().translationY(0f)
            .setInterpolator(DrawableUtils.interpolator())
            .setStartDelay(400).setDuration(650)
            .start()

        ivPoleText.animate().alpha(1f)
            .setStartDelay(400).setDuration(650)
            .start()


        val versionName = findViewById<FPTextView>(ViewIds.textViewVersionName)
        val versionText: String = "v 4.1.14"
        versionName.text = versionText
        versionName.setAlpha(0f)
        versionName.translationY = 50f
        versionName.visibility = View.VISIBLE
        versionName.animate().translationY(0f)
            .setInterpolator(DrawableUtils.interpolator())
            .setStartDelay(400).setDuration(650)
            .start()

        versionName.animate().alpha(1f)
            .setStartDelay(400).setDuration(650)
            .start()

        // Flag the upgrade when the saved version differs, there was a previous install and a push token is saved
        if ("4.1.14" != mPreferences.getSavedAppVersion()
            && mPreferences.hasPreviousInstall()
            && mPreferences.getSavedPushToken().isNotEmpty()
        ) {
            mPreferences.setUpgradeNotified(true)
        }

        // Fires once after 1200 ms, and the 300 ms ticks do nothing. Example: on a first launch
        // with a signed-in user, the path is routeFromSplash, then preloadAndContinue, then
        // TourActivity. On a later launch it goes straight to preloadAndContinue and then to
        // SelectLanguageActivity.
        object : CountDownTimer(1200, 300) {
            override fun onTick(p0: Long) {
            }

            override fun onFinish() {

                if (mPreferences.isFirstLaunch()) {
                    routeFromSplash()
                } else {
                    preloadAndContinue()
                }
            }
        }
            .start()

    }

    override fun onDestroy() {
        try {
            compositeDisposable.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        try {
            compositeDisposable.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        super.onStop()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }
}

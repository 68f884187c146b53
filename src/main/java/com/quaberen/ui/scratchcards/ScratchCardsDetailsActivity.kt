/*
 * Shows one scratch card passed in the launching intent: a shared-element transition brings in a
 * static card image, which is swapped for a scratchable overlay once the transition ends.
 * Scratching past the threshold calls back into onReset, which marks the card claimed, asks the
 * view model to load it by id and fades in the result text. The card field is shared by every
 * handler and is replaced whenever the view model publishes a card. Sharing tries a screenshot of
 * the card area first and falls back to the raw card image. Going back returns the claimed card as
 * the activity result.
 */
package com.quaberen.ui.scratchcards

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.quaberen.R
import com.quaberen.models.ScratchCard
import com.quaberen.utils.animation.ScrollDirections
import com.quaberen.utils.animation.ShareHelper
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.screenshot.ScreenshotHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.scratchcard.ScratchCardLayout
import com.quaberen.utils.widgets.scratchcard.ScratchCardListener
import kotlinx.android.synthetic.main.activity_scratch_card_details.*

@Suppress("CAST_NEVER_SUCCEEDS")
class ScratchCardsDetailsActivity : FPMvvmActivity(), ScratchCardListener {
    private var scratchCard: ScratchCard? = null
    private lateinit var mScratchCardViewModel: ScratchCardViewModel

    override fun getLayoutId(): Int = R.layout.activity_scratch_card_details

    override fun getScreenName(): String = "Scratch Cards Details"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mScratchCardViewModel = ViewModelProvider(this, mViewModelFactory).get(ScratchCardViewModel::class.java)
        // When the entering transition ends, the static image used for the animation is hidden and
        // cleared, and the scratch layout takes its place.
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition?) {
                ViewUtils.hide(imageView)
                imageView.setImageDrawable(null)
                ViewUtils.show(scratchCardLayout)
            }

            override fun onTransitionResume(transition: Transition?) {
            }

            override fun onTransitionPause(transition: Transition?) {
            }

            override fun onTransitionCancel(transition: Transition?) {
            }

            override fun onTransitionStart(transition: Transition?) {
            }
        })
        // Only "scratch_card" carries data; the two transition extras below are checked for
        // presence only.
        scratchCard = intent.extras?.getParcelable("scratch_card")
        if (intent.extras?.getString("image_transition") != null) {
            imageView.transitionName = "image_transition"
            // The scratch layout stays invisible until the transition listener above shows it, so
            // only the animating image is seen during entry.
            scratchCardLayout.visibility = View.INVISIBLE
        }
        if (intent.extras?.getString("card_transition") != null) {
            cardView.transitionName = "card_transition"
        }
        // A claimed card shows its prize at once; an unclaimed one gets a scratch overlay. If
        // claimed is null, neither runs.
        scratchCard?.claimed?.let {
            if (it) showClaimedCard() else loadCardImage()
        }
        // Results from loadScratchCard replace the local card, so later sharing and the back
        // result use the server copy.
        mScratchCardViewModel.scratchCardResult.observe(this, Observer<ScratchCard> {
            scratchCard = it
        })
        mScratchCardViewModel.messageResult.observe(this, Observer<String> {
            showSnackBar(it)
        })
        textViewDescription.text = scratchCard?.description

        sciv_back.setOnClickListener { onBackPressed() }
        cl_root.setOnClickListener { onBackPressed() }

        buttonShare.setOnClickListener {
            // A zero-value card has nothing to share, so the button just closes the screen.
            if (scratchCard?.value == 0) {
                onBackPressed()
                return@setOnClickListener
            }
            try {
                // The screenshot and file write run off the main thread; any failure there falls
                // back to sharing the downloaded card image.
                AsyncTask.execute {
                    try {
                        val screenshotFactory = ScreenshotHelper.ScreenshotFactory.create(this)
                        screenshotFactory.setView(frameLayout)
                        screenshotFactory.setQuality(ScrollDirections.ImageQuality.HIGH)
                        val file = screenshotFactory.createFile()
                        // The share intent must start on the UI thread, and it is skipped when the
                        // card has no sharing info.
                        runOnUiThread { scratchCard?.sharingInfoApp?.let { shareAppInfo -> ShareHelper.shareImage(this, shareAppInfo, file) } }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        shareScratchCard()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                shareScratchCard()
            }
        }
    }

    private fun showClaimedCard() {
        scratchCardLayout.revealScratch()
        updatePrizeDisplay()
        updateTextVisibility()
    }

    private fun updatePrizeDisplay() {
        // Only an exact 0 counts as no win; a null value takes the winning branch.
        if (scratchCard?.value == 0) {
            ViewUtils.hide(imageViewAssets)
            ViewUtils.hide(textViewPrize)
            ViewUtils.hide(textViewYouWon)
            ViewUtils.show(textViewBetterLuckNextTime)
        } else {
            ViewUtils.show(imageViewAssets)
            ViewUtils.show(textViewPrize)
            ViewUtils.show(textViewYouWon)
            ViewUtils.hide(textViewBetterLuckNextTime)

            // Loading Scratch Asset
            imageViewAssets.setImageRes(when (scratchCard?.cardType) {
                "quaberen_coin_card" -> R.drawable.ic_contest_coin_assets
                "quaberen_balance_card" -> R.drawable.ic_contest_rupees_assets
                else -> 0
            })

            // Loading Scratch Text
            textViewPrize.text = when {
                // Balance cards format the amount through ResourceUtils; other cards with a value
                // use the coins string, for example value 50 passed as the argument of coins_. A
                // non-balance card with a null value gets no prize text.
                scratchCard?.cardType == "quaberen_balance_card" -> {
                    ResourceUtils.getPrizeString(this, scratchCard?.value)
                }
                scratchCard?.value != null -> {
                    getString(R.string.coins_, scratchCard?.value)
                }
                else -> null
            }
        }
    }

    // The same URL feeds both the static transition image and, through Glide, the drawable painted
    // as the scratch surface.
    private fun loadCardImage() {
        imageView.loadImage(scratchCard?.cardImage)
        Glide.with(this)
                .asDrawable()
                .load(scratchCard?.cardImage)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                        scratchCardLayout
                                .apply {
                                    // Strokes are 80 dip wide, and scratching 20 percent of the
                                    // surface reveals the whole card.
                                    setScratchWidthDip(80f)
                                    setRevealFullAtPercent(20)
                                    scratchEnabled = true
                                    setScratchDrawable(resource)
                                    resetScratch()
                                    // Registering this activity routes scratch progress and
                                    // completion into onScratch and onScratchComplete.
                                    setScratchListener(this@ScratchCardsDetailsActivity)
                                }
                        // The prize views are filled only after the overlay drawable is set.
                        updatePrizeDisplay()
                    }
                })
    }

    private fun shareScratchCard() {
        AsyncTask.execute {
            // futureTarget.get blocks until the file is ready, so it must stay on this background
            // thread. Target.SIZE_ORIGINAL keeps the image at its source size.
            val futureTarget = Glide.with(this@ScratchCardsDetailsActivity)
                    .asFile()
                    .load(scratchCard?.cardImage)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            val file = try {
                futureTarget.get()
            } catch (e: Exception) {
                e.printStackTrace()
                // On a failed download the share silently does nothing.
                return@execute
            }
            runOnUiThread {
                scratchCard?.sharingInfoApp?.let { shareAppInfo ->
                    ShareHelper.shareImage(this, shareAppInfo, file)
                }
            }
        }
    }

    override fun onReset() {
        // Only a card whose claimed is exactly false is handled; setting it true first means
        // repeated calls do no more work.
        scratchCard?.let { scratchCard ->
            if (scratchCard.claimed == false) {
                scratchCard.claimed = true
                scratchCard.id?.let {
                    mScratchCardViewModel.loadScratchCard(it)
                }
                updateTextVisibility()
                // A null value counts as 0, so confetti plays only for a positive prize.
                if ((scratchCard.value ?: 0) > 0) {
                    av_confetti.playAnimation()
                }
            }
        }
    }

    override fun onScratch(scratchCardLayout: ScratchCardLayout?, atLeastScratchedPercent: Int) {
    }

    override fun onScratchComplete() {
        // A card scratched open is claimed, as onReset does once per card.
        onReset()
    }

    private fun updateTextVisibility() {
        // With a null value, the title and share button are left as they are.
        scratchCard?.value?.let {
            animateVisibility(it > 0, textViewTitle)
            if (it == 0) {
                buttonShare.text = getString(R.string.done)
            }
            animateVisibility(it > 0, buttonShare)
        }
        animateVisibility(true, textViewDescription)
        animateVisibility(false, textViewSubTitle)
    }

    // A false flag fades a visible view from alpha 1 to 0; true fades it in from 0 to 1. Both
    // start after 100 ms and last 1000 ms.
    private fun animateVisibility(flag: Boolean, view: View) {
        val duration = 1000L
        if (!flag) {
            // Views already invisible or gone are skipped, so no fade runs on them.
            if (view.visibility != View.INVISIBLE && view.visibility != View.GONE) {
                view.alpha = 1.0f
                ViewUtils.hide(view)
                ViewCompat.animate(view)
                        .alpha(0.0f)
                        .setInterpolator(DecelerateInterpolator())
                        .setStartDelay(100)
                        .setDuration(duration)
                        .setListener(HideAnimatorListener(view))
                        .start()
            }
        } else {
            // The show path always runs, so a view already on screen restarts its fade from alpha
            // 0.
            view.alpha = 0.0f
            ViewUtils.show(view)
            ViewCompat.animate(view)
                    .alpha(1.0f)
                    .setInterpolator(DecelerateInterpolator())
                    .setStartDelay(100)
                    .setDuration(duration)
                    .setListener(ShowAnimatorListener(view))
                    .start()
        }
    }

    override fun onBackPressed() {
        // An unclaimed card restores the static image for the return transition. A claimed one is
        // sent back as an OK result. When claimed is null, neither happens.
        scratchCard?.claimed?.let { claimed ->
            if (!claimed) {
                imageView.loadImage(scratchCard?.cardImage)
                ViewUtils.show(imageView)
            } else {
                val intent = Intent()
                intent.putExtra("scratch_card", scratchCard)
                setResult(Activity.RESULT_OK, intent)
            }
        }
        super.onBackPressed()
    }

    // Hides the view given to the constructor, not the callback parameter, once the fade ends.
    class HideAnimatorListener(private val view: View) : ViewPropertyAnimatorListener {
        override fun onAnimationEnd(view: View?) {
            ViewUtils.hide(this.view)
        }

        override fun onAnimationStart(view: View?) {
        }

        override fun onAnimationCancel(view: View?) {
        }
    }

    // Shows the view given to the constructor when the fade-in ends.
    class ShowAnimatorListener(private val view: View) : ViewPropertyAnimatorListener {

        override fun onAnimationEnd(view: View?) {
            ViewUtils.show(this.view)
        }

        override fun onAnimationStart(view: View?) {
        }

        override fun onAnimationCancel(view: View?) {
        }
    }
}

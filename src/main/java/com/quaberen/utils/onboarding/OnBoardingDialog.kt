/*
 * Shows a full-screen, paged onboarding dialog for three contest types, at most once per type, as
 * recorded in preferences. showOnBoardingIfNeeded posts a check to the calling thread's looper,
 * shows a dialog built by newInstance and sets that type's flag, with the type carried in the
 * fragment arguments. setupView reads the type back, picks a background, accent colour and page
 * list, and dismisses the dialog for a missing or unsupported type. The inner pager adapter
 * inflates one page per entry of the shared page list, and the click listeners close the dialog,
 * open a help page or start contest creation.
 */
package com.quaberen.utils.onboarding

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.contests.create.CreateContestActivity
import com.quaberen.utils.commons.FPDialogFragment
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.preferences.FantasyPreferences
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.ui.setVisible
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.viewpager.indicator.DotsIndicator
import com.google.android.material.button.MaterialButton

class OnBoardingDialog : FPDialogFragment() {

    /**
     * Kept in the arguments by newInstance, so a fragment recreated by the system still has it.
     */
    private val contestType: ContestType?
        get() = arguments?.getSerializable("contest_type") as? ContestType

    /**
     * One pager page: a title, content held as a CharSequence so it can carry spans such as links,
     * a main image URL and an optional GIF drawn above it.
     */
    data class OnBoardingData(val imageUrl: String? = null, val imageGif: String? = null, val title: String, val content: CharSequence)

    override fun getLayoutId(): Int = R.layout.dialog_onboarding

    companion object {
        fun newInstance(contestType: ContestType?): OnBoardingDialog? {
            val fragment = OnBoardingDialog()
            // Stored under the same key that the contestType getter reads back.
            fragment.arguments = Bundle().apply { putSerializable("contest_type", contestType) }
            return fragment
        }

        fun showOnBoardingIfNeeded(
            activity: AppCompatActivity,
            preferences: FantasyPreferences,
            contestType: ContestType?
        ) {
            // A null type shows nothing and leaves the preferences untouched.
            contestType ?: return

            // The show runs on a later turn of the calling thread's message queue, and the flag is
            // set right after show is requested, so the dialog counts as seen even if the user
            // closes it at once.
            Handler().post {
                // Only these three types have a seen flag; any other type reaches the empty branch
                // and shows nothing.
                when (contestType) {
                    ContestType.DAILY_CONTEST -> {
                        if (!preferences.isCricketDailyFantasyOnboarding()) {
                            val instance = newInstance(contestType)
                            instance?.show(activity.supportFragmentManager, "OnBoardingFragment")
                            preferences.setCricketDailyFantasyOnboarding(true)
                        }
                    }
                    ContestType.DAILY_PUBG_CONTEST -> {
                        if (preferences.isPubgFantasyOnboarding().not()) {
                            val instance = newInstance(contestType)
                            instance?.show(activity.supportFragmentManager, "OnBoardingFragment")
                            preferences.setPubgFantasyOnboarding(true)
                        }
                    }
                    ContestType.DAILY_FOOTBALL_CONTEST -> {
                        if (!preferences.isFootballDailyFantasyOnboarding()) {
                            val instance = newInstance(contestType)
                            instance?.show(activity.supportFragmentManager, "OnBoardingFragment")
                            preferences.setFootballDailyFantasyOnboarding(true)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * setupView fills this list before the adapter is attached, and the adapter reads its size and
     * its items by position.
     */
    private val mListOfOnBoardingData: ArrayList<OnBoardingData> = ArrayList()

    private fun setupClickListeners() {
        requireView().findViewById<FPImageView>(ViewIds.imageViewClose).setOnClickListener { dismiss() }
        requireView().findViewById<FPTextView>(ViewIds.textViewHelp).setOnClickListener {
            context?.let {
                // Types without a help page give null, so the click does nothing.
                val url = when (contestType) {
                    ContestType.DAILY_CONTEST -> "https://www.league.example/help/single-match-team-creation"
                    ContestType.DAILY_FOOTBALL_CONTEST -> "https://www.league.example/help/single-match-football-team-creation"
                    ContestType.DAILY_PUBG_CONTEST -> "https://www.league.example/help/single-match-fantasy-pubg-team-creation"
                    else -> null
                }
                if (url != null) {
                    DeepLinkDispatchActivity.launch(it, url)
                }
            }
        }
        // When the fragment's context is already a CreateContestActivity, no new one is started;
        // the dialog closes in both cases.
        val onClickListener = View.OnClickListener {
            if (context !is CreateContestActivity) CreateContestActivity.start(context)
            dismiss()
        }
        requireView().findViewById<MaterialButton>(ViewIds.buttonCreateContest).setOnClickListener(onClickListener)
        requireView().findViewById<MaterialButton>(ViewIds.buttonClose).setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so this is where it is stretched to fill the
        // screen in both directions.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun setupView(view: View) {
        // A missing or unreadable argument closes the dialog before any pages are built.
        if (this.contestType == null) {
            dismiss()
            return
        }

        context?.let {
            // A 16dp gap, converted to pixels, separates neighbouring pager pages.
            val margin = ResourceUtils.dpToPx(it, 16)
            requireView().findViewById<ViewPager>(ViewIds.viewPager).pageMargin = margin
        }

        // Each supported type sets the same three things, a background image, the create button's
        // tint and the selected-dot colour, and then appends its own pages to the list.
        when (contestType) {
            ContestType.DAILY_FOOTBALL_CONTEST -> {
                requireView().findViewById<FPImageView>(ViewIds.imageViewBackground).loadUrl("https://images.league.example/onboarding-images/2x/football-bg_2x.png")
                context?.let {
                    val color = ResourceUtils.getColorCompat(it, R.color.onboarding_football_button_bg)
                    requireView().findViewById<MaterialButton>(ViewIds.buttonCreateContest).backgroundTintList = ColorStateList.valueOf(color)
                    requireView().findViewById<DotsIndicator>(ViewIds.dotsIndicator).setSelectedDotColor(color)
                }
                context?.let { FootballOnboarding.populateOnboardingData(it, mListOfOnBoardingData) }
            }
            ContestType.DAILY_PUBG_CONTEST -> {
                requireView().findViewById<FPImageView>(ViewIds.imageViewBackground).loadUrl("https://images.league.example/onboarding-images/2x/pub-g-bg_2x.png")
                context?.let {
                    val color = ResourceUtils.getColorCompat(it, R.color.onboarding_pubg_button_bg)
                    requireView().findViewById<MaterialButton>(ViewIds.buttonCreateContest).backgroundTintList = ColorStateList.valueOf(color)
                    requireView().findViewById<DotsIndicator>(ViewIds.dotsIndicator).setSelectedDotColor(color)
                }
                context?.let { PubgOnboarding.buildOnboardingData(it, mListOfOnBoardingData) }
            }
            ContestType.DAILY_CONTEST -> {
                requireView().findViewById<FPImageView>(ViewIds.imageViewBackground).loadUrl("https://images.league.example/onboarding-images/2x/cricket-bg_2x.png")
                context?.let {
                    val color = ResourceUtils.getColorCompat(it, R.color.onboarding_cricket_button_bg)
                    requireView().findViewById<MaterialButton>(ViewIds.buttonCreateContest).backgroundTintList = ColorStateList.valueOf(color)
                    requireView().findViewById<DotsIndicator>(ViewIds.dotsIndicator).setSelectedDotColor(color)
                }
                context?.let { CricketOnboarding.populateOnboardingData(it, mListOfOnBoardingData) }
            }
            else -> {
                // No onboarding pages for the other contest types
                dismiss()
                return
            }
        }
        // The adapter is attached before the indicator is bound to the pager. Any exception while
        // binding is printed and ignored, so the click listeners are still set up afterwards.
        requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter = OnBoardingPagerAdapter()
        try {
            requireView().findViewById<DotsIndicator>(ViewIds.dotsIndicator).setViewPager(requireView().findViewById<ViewPager>(ViewIds.viewPager))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pages are not recycled: destroyItem removes a page's view, and instantiateItem inflates a
     * new one. The view itself serves as the page key, so isViewFromObject compares by identity.
     */
    private inner class OnBoardingPagerAdapter : PagerAdapter() {

        override fun getCount() = mListOfOnBoardingData.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = (view === `object`)

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            val rootView: View = inflater.inflate(R.layout.onboarding_details_layout, container, false)
            val imageView: FPImageView = rootView.findViewById(R.id.imageView)
            val imageViewTop: ImageView = rootView.findViewById<FPImageView>(R.id.imageViewTop)
            val textViewHeader: TextView = rootView.findViewById<FPTextView>(R.id.textViewHeader)
            val textViewContent: TextView = rootView.findViewById<FPTextView>(R.id.textViewContent)
            val data = mListOfOnBoardingData[position]
            // A page with a GIF shows it in the top image view. The page at position 1 gets a 20dp
            // margin on every side and is centred; other pages get only top and right margins and
            // align to the start.
            if (data.imageGif != null) {
                val pixels = ResourceUtils.dpToPx(container.context, 20)
                val param = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                if (position == 1) {
                    param.setMargins(pixels, pixels, pixels, pixels)
                    imageViewTop.layoutParams = param
                    imageViewTop.scaleType = ImageView.ScaleType.FIT_CENTER
                } else {
                    param.setMargins(0, pixels, pixels, 0)
                    imageViewTop.layoutParams = param
                    imageViewTop.scaleType = ImageView.ScaleType.FIT_START
                }
                imageViewTop.loadImage(data.imageGif)
                imageView.loadUrl(data.imageUrl)
            } else if (data.imageUrl != null) {
                imageView.loadUrl(data.imageUrl)
            } else {
                imageView.loadUrl(data.imageUrl)
            }
            imageViewTop.setVisible(data.imageGif != null)
            textViewHeader.text = data.title
            // LinkMovementMethod lets clickable spans inside the content react to taps.
            textViewContent.movementMethod = LinkMovementMethod.getInstance()
            textViewContent.text = data.content
            // The adapter has to add the page to the container itself; the returned view only
            // serves as the key for that page.
            container.addView(rootView)
            return rootView
        }
    }
}

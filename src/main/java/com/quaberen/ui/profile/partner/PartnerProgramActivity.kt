/*
 * Shows a partner program page built from the user's profile, where the user accepts terms and
 * asks to join, or follows the program's link once they have access. loadData asks
 * ProfileViewModel for the profile, and the profileLiveData observer turns its partner program
 * into a list of header or score, task text, benefit, video and terms items, while also storing
 * the program and setting the toolbar title and button text. The bottom button calls
 * becomePartner, which depends on that stored program and on termsChecked, kept in step by
 * onTermsChecked from both the terms item and the observer. A successful purchase reported through
 * purchaseLiveData reloads the profile.
 */
package com.quaberen.ui.profile.partner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.LoginState
import com.quaberen.models.PartnerProgram
import com.quaberen.ui.profile.ProfileViewModel
import com.quaberen.ui.profile.partner.items.PartnerBenefitItem
import com.quaberen.ui.profile.partner.items.PartnerHeaderItem
import com.quaberen.ui.profile.partner.items.PartnerScoreItem
import com.quaberen.ui.profile.partner.items.PartnerTermsItem
import com.quaberen.ui.profile.partner.items.VideoItem
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.HtmlUtils
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs.ProgressDialogHelper
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.ui.getColorStateListCompat
import com.quaberen.utils.ui.show
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.FlexibleAdapter

class PartnerProgramActivity : FPMvvmActivity()
        , FPAdapter.PartnerProgramTermsListener, FlexibleAdapter.OnItemClickListener {

    /**
     * Set only by the profile observer on success; while it is null, becomePartner does nothing.
     */
    private var program: PartnerProgram? = null

    private lateinit var mUserViewModel: ProfileViewModel

    /**
     * Written only through onTermsChecked, so the flag and the button tint always change together.
     */
    private var termsChecked: Boolean = false

    private val adapter: FPAdapter = FPAdapter(null, this)

    /**
     * Takes one of three paths: a user who already has access goes to the action button's link;
     * otherwise, with terms accepted, purchase details are requested for the program's purchase
     * type; otherwise a snackbar asks for acceptance and the list scrolls to its end, where the
     * terms item sits. For example, access false with termsChecked false gives the snackbar and
     * the scroll.
     */
    private fun becomePartner() {
        val program = program ?: return
        val currentUserAccess = program.currentUserAccess ?: return

        if (currentUserAccess.access) {
            DeepLinkDispatchActivity.launch(this, program.actionBtn?.link)
        } else if (termsChecked) {
            val purchaseType = program.purchaseType ?: return
            mUserViewModel.loadPurchaseDetails(purchaseType)
        } else {
            showSnackBar(getString(R.string.kindly_accept_terms_and_conditions))
            // Posted to the view's message queue rather than run directly, so the scroll happens
            // on a later pass of the main thread.
            findViewById<FPRecyclerView>(ViewIds.recyclerView).post(ScrollToBottomTask(program, this))
        }
    }

    /**
     * Also called after a login change and after a successful purchase, so the page is rebuilt
     * from a fresh profile each time.
     */
    private fun loadData() {
        if (mPreferences.isLoggedIn) {
            mUserViewModel.loadProfile()
        } else {
            adapter.updateDataSet(listOf(LoginPromptItem(66)))
        }
    }

    /**
     * Only video rows react to taps, by playing their video id; returning false keeps
     * FlexibleAdapter from activating the row.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)

        if (item is VideoItem) {
            DrawableUtils.playVideo(this, item.videoId)
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar: Toolbar = findViewById(ViewIds.toolbar)
        setToolbar(toolbar, getString(R.string.quaberen_partner))

        mUserViewModel = ViewModelProvider(this, mViewModelFactory)[ProfileViewModel::class.java]

        val manager = GridLayoutManager(this, 2)
        // Benefit items sit two per row; every other item takes the full width
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With a span count of 2, a benefit takes span 1 and anything else span 2; three
                // benefits in a row lay out as two side by side, then one alone.
                return if (adapter.getItemViewType(position) == R.layout.item_partner_program_benefit)
                    1 else 2
            }
        })

        findViewById<FPRecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = manager
            itemAnimator = FadeItemAnimator()
            adapter = this@PartnerProgramActivity.adapter
        }

        // Lets the terms item report checkbox changes back through onTermsChecked.
        adapter.setMPartnerProgramTermsListener(this)

        mUserViewModel.profileLiveData.observe(this, Observer {
            // Loading shows a single progress item, success rebuilds the list, and every other
            // state shows an empty state carrying the state's message.
            it ?: return@Observer

            when {
                it.isLoading() -> {
                    adapter.updateDataSet(listOf(ProgressItem()))
                }
                it.isSuccess() -> {
                    // Without a partner program the observer returns before touching the list, so
                    // the previous content, such as the progress item, stays on screen.
                    val partnerProgram = it.data?.partnerProgram ?: return@Observer

                    program = partnerProgram

                    findViewById<FrameLayout>(ViewIds.bottomLayout).show()

                    findViewById<Toolbar>(ViewIds.toolbar).apply {
                        title = partnerProgram.pageTitle
                    }

                    findViewById<MaterialButton>(ViewIds.buttonBecomePartner).apply {
                        text = partnerProgram.actionBtn?.text
                    }

                    val list = arrayListOf<AbstractFlexibleItem<*>>()
                    // A user with access counts as having accepted the terms, so the button gets
                    // the accent tint; such a user sees earnings, if present, in place of the
                    // header.
                    partnerProgram.currentUserAccess?.also { userAccess ->
                        onTermsChecked(userAccess.access)
                        if (userAccess.access) {
                            userAccess.earnings?.also { earnings ->
                                list.add(PartnerScoreItem(earnings))
                            }
                        } else {
                            list.add(PartnerHeaderItem(partnerProgram))
                        }
                    }

                    // The tasks title and description arrive as HTML and are flattened to plain
                    // text, with the title bold at 1.2 times size on its own line above the
                    // description.
                    val tasksDescription = SpannableBuilder()
                            .appendStyled(HtmlUtils.fromHtml(partnerProgram.tasksTitleHtml).toString(), SpanStyle().apply {
                                fontStyle = SpanStyle.FontStyle.BOLD
                                relativeSize = 1.2f
                            })
                            .appendLine()
                            .append(HtmlUtils.fromHtml(partnerProgram.tasksDescriptionHtml).toString())

                    list.add(SimpleTextItem(tasksDescription.build()))

                    partnerProgram.partnerBenefits?.forEach { benefit ->
                        list.add(PartnerBenefitItem(benefit))
                    }

                    partnerProgram.videoId?.also { videoId ->
                        list.add(VideoItem(videoId))
                    }


                    // The terms item is added only when the list is non-empty and
                    // currentUserAccess is present; each entry becomes a bullet under the terms
                    // heading with a medium leading margin. It is the last item added, which the
                    // scroll in becomePartner relies on.
                    partnerProgram.tnc?.let { tncList ->
                        if (tncList.isEmpty()) return@let

                        val tncString = SpannableBuilder().apply {
                            append(getString(R.string.terms_of_use))
                            appendLine()
                            appendLine()
                            tncList.forEach { tnc ->
                                appendBullet(tnc, SpanStyle().apply {
                                    setLeadingMargin(0, resources.getDimensionPixelOffset(R.dimen.space_medium))
                                })
                            }
                        }.build()
                        partnerProgram.currentUserAccess?.also { userAccess ->
                            list.add(PartnerTermsItem(tncString, userAccess.access))
                        }
                    }

                    adapter.updateDataSet(list.toList<eu.davidea.flexibleadapter.items.IFlexible<*>>())
                }
                else -> {
                    adapter.updateDataSet(listOf(EmptyStateItem(it.message)))

                }
            }
        })

        // Every branch except loading hides the progress dialog; a successful response whose
        // success flag is not true shows nothing more.
        mUserViewModel.purchaseLiveData.observe(this, Observer {
            it ?: return@Observer
            when {
                it.isLoading() -> {
                    ProgressDialogHelper.setLoading(this, true)
                }
                it.isSuccess() -> {
                    ProgressDialogHelper.setLoading(this, false)
                    val model = it.data
                    if (model?.success == true) {
                        model.message?.also { msg ->
                            showSnackBar(msg)
                        }
                        // Reloads the profile so the list and button are rebuilt after the
                        // purchase.
                        loadData()
                    }
                }
                else -> {
                    ProgressDialogHelper.setLoading(this, false)
                    val s = it.message
                    if (s != null) {
                        showSnackBar(s)
                    }
                }
            }
        })

        findViewById<MaterialButton>(ViewIds.buttonBecomePartner).setOnClickListener {
            becomePartner()
        }

        loadData()
        // Starts with terms unaccepted and the grey tint; the profile observer may change both
        // once data arrives.
        onTermsChecked(false)

    }

    /**
     * Reloads so the page switches between the login prompt and the program content.
     */
    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        loadData()
    }

    override fun onTermsChecked(isChecked: Boolean) {
        termsChecked = isChecked
        findViewById<MaterialButton>(ViewIds.buttonBecomePartner).backgroundTintList = if (isChecked)
            getColorStateListCompat(R.color.colorAccentDark) else getColorStateListCompat(R.color.gray)
    }

    /**
     * Scrolls to the last adapter position; any exception from the lookup or the scroll is printed
     * rather than thrown.
     */
    private class ScrollToBottomTask(partnerProgram: PartnerProgram,
                                     private val activity: PartnerProgramActivity) : Runnable {
        override fun run() {
            try {
                activity.findViewById<FPRecyclerView>(ViewIds.recyclerView).smoothScrollToPosition(activity.adapter.itemCount - 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_partner_program
    }

    override fun getScreenName(): String {
        return "Quaberen Partner Program"
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, PartnerProgramActivity::class.java)
            context.startActivity(intent)
        }

        fun start(context: Context) = launch(context)
    }
}

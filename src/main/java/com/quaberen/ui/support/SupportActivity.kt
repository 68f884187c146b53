/*
 * Shows a contest's help-and-support screen as a list and routes taps on it to support actions.
 * The contest id comes from the "id" extra that `start` writes; without it the screen closes at
 * once. `onRefresh` asks `SupportViewModel` to load the contest. The `contestLiveData` observer
 * registered in `buildItems` turns each finished result into header and section rows. Tapping a
 * section does one of four things: it requests the organiser's group (which the `groupLiveData`
 * observer turns into opening group messages), reports the contest, opens the refund claim screen,
 * or follows a link. Otherwise it replaces the list with that section's FAQs, and `faqOpen` then
 * makes back restore the section list instead of closing.
 */
package com.quaberen.ui.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.models.Contest
import com.quaberen.models.LoginState
import com.quaberen.ui.groups.messages.GroupMessagesActivity
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.deeplink.DeepLinkHandler
import com.quaberen.utils.ui.ResourceUtils
import com.google.android.gms.common.util.CollectionUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class SupportActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener {
    private lateinit var supportViewModel: SupportViewModel
    /**
     * True while the list shows one section's FAQs; `onBackPressed` reads it to decide between
     * rebuilding the sections and leaving.
     */
    private var faqOpen = false
    private val adapter = FPAdapter()
    /**
     * Kept as the string from the extra; `onCreate` finishes the activity when it is null.
     */
    private var contestId: String? = null
    /**
     * Last successfully loaded contest; until a load succeeds it is null, so the contact, report
     * and answer-button actions do nothing.
     */
    private var contest: Contest? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportViewModel = ViewModelProvider(this, mViewModelFactory).get(SupportViewModel::class.java)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.help_and_support), true)
        // `start` stores the numeric id as a string under this same key.
        contestId = intent.extras?.getString("id", null)
        if (contestId == null) {
            finish()
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
            findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = LinearLayoutManager(this@SupportActivity)
                itemAnimator = FadeItemAnimator()
            }.addItemDecoration(VerticalDividerItemDecoration(this))
            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            // The progress row stays until the first finished contest result replaces the whole
            // data set.
            adapter.addItem(ProgressItem())
            adapter.addListener(this@SupportActivity)
            // The observer is registered before the first load is triggered; later loads come from
            // swipe-to-refresh and login changes.
            buildItems()
            onRefresh()
            // A null group is ignored; a non-null one is passed as "group_uuid" to
            // `performAction`, whose block opens that group's messages.
            supportViewModel.groupLiveData.observe(this, {
                it?.let {
                    ResourceUtils.performAction(
                        this,
                        55,
                        Bundle().apply { putString("group_uuid", it.groupUuidId) }) {
                        GroupMessagesActivity.launch(this@SupportActivity, it)
                    }
                }
            })
            supportViewModel.errorLiveData.observe(this, Observer {
                showSnackBar(it)
            })
        }
    }

    private fun buildItems() {
        supportActionBar?.title = getString(R.string.help_and_support)
        // Null and loading results leave both the list and the refresh spinner untouched.
        supportViewModel.contestLiveData.observe(this, Observer {
            when {
                it == null -> {
                    return@Observer
                }
                it.isLoading() -> {
                    return@Observer
                }
                else -> {
                    val items = ArrayList<AbstractFlexibleItem<*>>()
                    // For a contest with 2 sections and refunds shown, the list becomes 7 rows:
                    // the title header, the 2 sections, the quick-help header, then refund,
                    // contact and report. If `helpAndSupport` is null, the list is emptied.
                    if (it.isSuccess()) {
                        contest = it.data
                        it.data?.helpAndSupport?.let { helpAndSupport ->
                            items.add(SupportHeaderItem(helpAndSupport.title))
                            helpAndSupport.sections?.forEach { items.add(SupportSectionItem(it)) }
                            // Quick help actions use the fixed section ids 1001-1003
                            items.add(SupportHeaderItem(getString(R.string.quick_help_action)))
                            if (helpAndSupport.claimRefunds?.show == true) {
                                items.add(SupportSectionItem(Contest.Sections(1003, getString(R.string.i_want_to_claim_refund))))
                            }
                            items.add(SupportSectionItem(Contest.Sections(1001, getString(R.string.contact_organiser))))
                            items.add(SupportSectionItem(Contest.Sections(1002, getString(R.string.report_contest_to_quaberen))))
                        }
                    } else {
                        // A failed load shows a single empty-state row carrying the error message.
                        items.add(EmptyStateItem(it.message))
                    }
                    adapter.updateDataSet(items)
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }
            }
        })
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        // The contest is reloaded after any login change.
        onRefresh()
    }

    override fun onRefresh() {
        contestId?.let { supportViewModel.loadContest(it) }
    }

    override fun getScreenName(): String {
        return "Help & Support"
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        // The cast is nullable because the position may have no item.
        val item = adapter.getItem(position) as AbstractFlexibleItem<*>?
        when (item) {
            is SupportQuestionItem -> {
                // Question rows only redraw their own row; they skip `performAction` entirely.
                adapter.notifyItemChanged(position)
            }
            else -> {
                ResourceUtils.performAction(this, 56, null) {
                    when (item) {
                        is SupportSectionItem -> {
                            val id = item.section.id
                            // The fixed ids are checked before the FAQ test, so a section with one
                            // of these ids runs its quick action even if it has FAQs. For 1001,
                            // the group arrives later through the `groupLiveData` observer.
                            when {
                                id == 1001 -> contest?.user?.let {
                                    supportViewModel.loadGroup(it.slug)
                                }
                                id == 1002 -> contest?.let {
                                    DrawableUtils.reportContest(this, it)
                                    mAnalyticsHelper.logEvent("contest_report_menu_click")
                                }
                                id == 1003 -> contestId?.let {
                                    // The stored string id is converted back to an Int for the
                                    // refund screen.
                                    ClaimRefundActivity.launch(this@SupportActivity, it.toInt())
                                }
                                // Sections without FAQs link out instead of expanding
                                CollectionUtils.isEmpty(item.section.faqs) -> {
                                    DeepLinkHandler.openDeepLink(this@SupportActivity, Uri.parse(item.section.absoluteLink))
                                }
                                else -> {
                                    // This branch runs only for sections with FAQs, so `showFaqs`
                                    // does not return early here and `faqOpen` matches what is
                                    // shown.
                                    faqOpen = true
                                    showFaqs(item.section.name, item.section.faqs)
                                }
                            }
                        }
                        is SupportAnswerItem -> {
                            // Answer rows react only to their contact-creator button, which does
                            // the same as the 1001 action.
                            if (view.id == R.id.buttonContactCreator) {
                                contest?.user?.let { supportViewModel.loadGroup(it.slug) }
                            }
                        }
                    }
                }
            }
        }
        // Every click returns false to FlexibleAdapter, so no row becomes activated.
        return false
    }

    /**
     * Replaces the whole list with one collapsed question per FAQ, each holding a single answer
     * sub-item, and puts the section name in the toolbar.
     */
    private fun showFaqs(title: String?, faqs: List<Contest.Faqs>?) {
        if (faqs.isNullOrEmpty()) {
            return
        }
        supportActionBar?.title = title
        val items = mutableListOf<AbstractFlexibleItem<*>>()
        faqs.forEach {
            SupportQuestionItem(it.question).apply {
                setExpanded(false)
                // Only the exact tags are stripped, so "<div>Hi</div>" becomes "Hi", while a tag
                // with attributes stays.
                addSubItem(
                    SupportAnswerItem(
                        it.answerAndroidHtml.replace("<div>".toRegex(), "").replace("</div>".toRegex(), ""),
                        it.contactCreatorBtn,
                        this
                    )
                )
            }.let { items.add(it) }
        }
        adapter.updateDataSet(items)
    }

    override fun onBackPressed() {
        // `buildItems` registers a new observer, and LiveData hands it the last contest result, so
        // the section list is rebuilt without a new request.
        if (faqOpen){
            buildItems()
            faqOpen = false
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * The Int id is written as a string because `onCreate` reads it with `getString`.
         */
        fun start(context: Activity, contestId: Int) {
            context.startActivity(Intent(context, SupportActivity::class.java).apply {
                putExtra("id", contestId.toString())
            })
        }
    }
}

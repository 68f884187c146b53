/*
 * Builds a pager of team comparisons for one contest. onCreate reads the contest id, shows the
 * member list in the container, and asks CompareViewModel for the user's own members. The first of
 * those becomes myMember, the team every page compares against. Picks from the list arrive in
 * onMemberSelected and picks from the sheet in showMemberDetails; while myMember is empty, the
 * first pick fills it instead of opening a page. The first page hides the list and hint and shows
 * the pager, and tabAdapter keeps one page per member id.
 */
package com.quaberen.ui.teams.compare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberen.R
import com.quaberen.contestdetails.members.ContestMembersTabsFragment
import com.quaberen.models.ContestMember
import com.quaberen.utils.commons.FPFragment
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.helpers.contest.SectionType
import com.quaberen.utils.widgets.FPTextView

/**
 * Compares the teams of a contest's members with the user's own team. The contest's other members
 * are listed first, and each one picked opens a page comparing the two teams; more can be added
 * from the member sheet, each on a page of its own. A user with no team in the contest first picks
 * the team to compare against.
 */
class CompareTeamsActivity : FPMvvmActivity() {

    /**
     * -1 means no usable id; onCreate then finishes before any view is set up.
     */
    private var contestId = -1
    /**
     * Set only while null, from the user's own members or from the first pick, so once set it is
     * never replaced.
     */
    private var myMember: ContestMember? = null
    private lateinit var tabAdapter: CompareTabAdapter
    // kept: the member list's own pager has the same id
    private lateinit var viewPager: ViewPager2

    override fun getLayoutId(): Int = R.layout.activity_compare_teams

    override fun getScreenName(): String = "Compare Teams"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.compare_teams), true)
        // A deep link brings the contest id as text.
        contestId = intent.extras?.get("contest_id")?.toString()?.toIntOrNull() ?: -1
        if (contestId == -1) {
            finish()
            return
        }
        tabAdapter = CompareTabAdapter(this, ArrayList())
        viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = tabAdapter
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager) { tab, position ->
            tab.text = tabAdapter.tabs[position].title
        }.attach()
        findViewById<FPTextView>(R.id.buttonAddCompare).setOnClickListener {
            CompareTeamsDialog.newInstance(contestId).show(supportFragmentManager, "CompareTeamsActivity")
        }
        findViewById<FPTextView>(R.id.textViewCompareHint).setText(R.string.compare_pick_first)
        // The member list and each comparison page start their work when they come to the front.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                (f as? FPFragment)?.onFragmentVisible()
            }
        }, false)
        replaceFragment(ContestMembersTabsFragment.newInstance(contestId, SectionType.MEMBERS, true), "members", false)
        // The user's own team is the one others are compared against; without one, the first
        // member picked takes its place.
        val viewModel = ViewModelProvider(this, mViewModelFactory)[CompareViewModel::class.java]
        viewModel.myMembersLiveData.observe(this, Observer { members ->
            val mine = members?.firstOrNull() ?: return@Observer
            if (myMember == null) {
                myMember = mine
                findViewById<FPTextView>(R.id.textViewCompareHint).setText(R.string.compare_pick_second)
            }
        })
        viewModel.loadMyMembers(contestId)
    }

    /**
     * A member picked in the contest's member list.
     */
    fun onMemberSelected(member: ContestMember) {
        val first = myMember
        if (first == null) {
            myMember = member
            findViewById<FPTextView>(R.id.textViewCompareHint).setText(R.string.compare_pick_second)
            return
        }
        // Picking the base member itself opens nothing.
        if (first.id == member.id) return
        showMemberDetails(member)
    }

    /**
     * Opens, or shows again, the page comparing the first member's team with this member's.
     */
    fun showMemberDetails(member: ContestMember) {
        // A member without an id opens no page.
        val memberId = member.id ?: return
        val myMemberId = myMember?.id
        if (myMemberId == null) {
            // Picked from the sheet before a team of one's own: it becomes the team compared
            // against.
            onMemberSelected(member)
            return
        }
        // E.g. member 8 already on page 2 shows that page again; a new member is appended and
        // takes the last index.
        var index = tabAdapter.tabs.indexOfFirst { it.id == memberId }
        if (index == -1) {
            // E.g. "sam Team 2"; a missing username or team number becomes empty, and trim drops
            // the spare space at the ends.
            val title = "${member.user?.username ?: ""} ${getString(R.string.team)} ${member.teamNo ?: ""}".trim()
            tabAdapter.addTab(CompareTab(memberId, title, CompareTeamsFragment.newInstance(memberId, myMemberId, null)))
            index = tabAdapter.itemCount - 1
        }
        findViewById<View>(R.id.container).visibility = View.GONE
        findViewById<View>(R.id.textViewCompareHint).visibility = View.GONE
        findViewById<View>(R.id.layoutCompare).visibility = View.VISIBLE
        // Jumps to the page without a scroll animation.
        viewPager.setCurrentItem(index, false)
    }

    /**
     * The member sheet closed; with no comparison open yet the member list stays in view.
     */
    fun onCompareDismissed() {
        // Once a page exists, the list stays hidden after the sheet closes.
        if (tabAdapter.itemCount == 0) {
            findViewById<View>(R.id.container).visibility = View.VISIBLE
        }
    }

    companion object {
        fun start(context: Context, contestId: Int) {
            val intent = Intent(context, CompareTeamsActivity::class.java)
            intent.putExtra("contest_id", contestId)
            context.startActivity(intent)
        }
    }
}

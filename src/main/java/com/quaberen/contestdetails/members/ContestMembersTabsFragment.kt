/*
 * Hosts two member lists, all members and followers, in a view pager that the user switches with a
 * radio group. The contest id, section type and compare mode are read from the arguments bundle on
 * each access and handed to both list fragments. Checking a radio button selects its page, and
 * onPageSelected checks the matching button. Visibility changes of this fragment are passed on to
 * the pager.
 */
package com.quaberen.contestdetails.members

import android.os.Bundle
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quaberen.R
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.helpers.contest.SectionType
import kotlinx.android.synthetic.main.fragment_members.*
import timber.log.Timber

class ContestMembersTabsFragment : FPMvvmFragment(), RadioGroup.OnCheckedChangeListener,
    ViewPager.OnPageChangeListener {

    // The values are kept in the arguments bundle, so a fragment the system recreates reads the
    // same ones; the defaults below apply only to a fragment built without newInstance.
    companion object Factory {
        fun newInstance(
            contestId: Int,
            sectionType: SectionType,
            compareMode: Boolean = false
        ): ContestMembersTabsFragment {
            return ContestMembersTabsFragment().apply {
                arguments = Bundle().apply {
                    putInt("contest_id", contestId)
                    putSerializable("section_type", sectionType)
                    putBoolean("compare_mode", compareMode)
                }
            }
        }
    }

    /**
     * Each getter reads the bundle anew; a missing value falls back to MEMBERS, false or 0.
     */
    private val sectionType: SectionType
        get() = arguments?.getSerializable("section_type") as? SectionType ?: SectionType.MEMBERS
    private val compareMode: Boolean
        get() = arguments?.getBoolean("compare_mode") ?: false
    private val contestId: Int
        get() = arguments?.getInt("contest_id") ?: 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_members
    }

    override fun onViewCreated() {
        val fragments = ArrayList<Fragment>()
        // The third argument is membersTab, 0 for all members and 1 for followers, and it must
        // match the page positions used in onCheckedChanged and onPageSelected.
        fragments.add(ContestMembersListFragment.newInstance(contestId, sectionType, 0, compareMode))
        fragments.add(ContestMembersListFragment.newInstance(contestId, sectionType, 1, compareMode))
        viewPager.apply {
            // A limit of 2 keeps both pages in memory once created, so switching tabs does not
            // rebuild a list.
            offscreenPageLimit = 2
            adapter = ContestPagerAdapter(this@ContestMembersTabsFragment, fragments)
        }
        // Pages are switched only through the radio buttons
        viewPager.setPagingEnabled(false)
        radioGroupFilter.setOnCheckedChangeListener(this)
    }

    /**
     * Radio ids map to page positions; any other id leaves the page unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.radioButtonAll) {
            viewPager.setItem(0)
        } else if (checkedId == R.id.radioButtonFollowers) {
            viewPager.setItem(1)
        }
    }

    override fun initViewModel() {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        viewPager.notifyPagerVisible()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        viewPager.notifyPagerInvisible()
    }

    /**
     * Setting isChecked fires onCheckedChanged, which selects the same page again. Positions other
     * than 0 and 1 change nothing.
     */
    override fun onPageSelected(position: Int) {
        Timber.e("-> $position")
        if (position == 0) {
            radioButtonAll.isChecked = true
        } else if (1 == position) {
            radioButtonFollowers.isChecked = true
        }
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

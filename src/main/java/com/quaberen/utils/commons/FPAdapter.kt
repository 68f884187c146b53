/*
 * Extends FlexibleAdapter with a set of nullable click-listener fields that item code can read
 * from the adapter, plus helpers that add or update an item depending on whether the adapter
 * already holds it. Screens fill the listeners through the properties or the assign-named setter
 * methods. removeListener clears every field whose interface the passed object implements, then
 * hands it to the library. All constructors lead into the three-argument one, which copies the
 * given list into a new mutable list.
 */
package com.quaberen.utils.commons

import android.view.View
import com.quaberen.contestdetails.ui.pager.header.MemberItem
import com.quaberen.models.Banner
import com.quaberen.models.User
import com.quaberen.models.section.Section
import com.quaberen.ui.contests.home.FilterSelectionListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

open class FPAdapter : FlexibleAdapter<IFlexible<*>>{


    /**
     * Each field stays null until a screen assigns it, so code reading one must handle null; one
     * object may fill several fields when it implements several of these interfaces.
     */
    var mContestActionsListener: ContestOverflowListener? = null
    var mShareWinnerContestListener: ShareWinnerContestListener? = null
    var mOnFilterChipClickedListener: FilterSelectionListener? = null
    var mMembersClickListener: MembersClickListener? = null
    var mPartnerProgramTermsListener: PartnerProgramTermsListener? = null
    var mGameAccountListener: GameAccountListener? = null
    var mBannerClickListener: BannerClickListener? = null
    var mFollowUserFromHomeClickedListener: FollowUserFromHomeClickedListener? = null
    var mScratchCardClickListener: ScratchCardClickListener? = null
    /**
     * toMutableList builds a new list, so later changes the adapter makes to its data do not touch
     * the caller's list; a null list is passed on as null.
     */
    constructor(items: List<IFlexible<*>>?, listener: Any?, stableIds: Boolean) : super(items?.toMutableList(), listener, stableIds)
    /**
     * Chains through the two-argument constructor to the main one, with no items, no listener and
     * stableIds false.
     */
    constructor() : this(null, null)
    constructor(updatableList: List<IFlexible<*>>?) : this(updatableList, null)
    constructor(updatableList: List<IFlexible<*>>?, listener: Any?) : this(updatableList, listener, false)

    interface ScratchCardClickListener {
        fun onCardClicked(imageView: View, cardView: View, position: Int)
    }

    interface FollowUserFromHomeClickedListener {
        fun followUser(view: View, user: User)
    }

    interface BannerClickListener {
        fun onBannerClicked(banner: Banner)
    }

    interface MembersClickListener {
        fun onMemberClicked(memberItem: MemberItem)
    }

    interface PartnerProgramTermsListener {
        fun onTermsChecked(isChecked: Boolean)
    }

    interface GameAccountListener {
        fun onGameAccountEditClicked(gameAccount: User.GameAccount)
        fun onGameAccountMoreOptionClicked(gameAccount: User.GameAccount, view: View)
    }

    interface ShareWinnerContestListener {
        fun onWinnerShared(view: View, winner: Section.Winner, viewId: Int)
    }

    /**
     * position defaults to itemCount as read at call time, which appends at the end.
     * getGlobalPositionOf returns -1 for an item not in the adapter, so with 5 items present a new
     * item goes in at index 5, while one already present is refreshed in place and position is
     * ignored. Any exception from the library, such as one for an out-of-range position, is
     * printed and swallowed.
     */
    fun addOrUpdateItem(item: IFlexible<*>, position: Int = itemCount) {
        try {
            if (getGlobalPositionOf(item) == -1) {
                addItem(position, item)
            } else {
                updateItem(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes a list of any item type, so a screen can pass the list of its own rows.
     */
    override fun updateDataSet(items: List<IFlexible<*>>?) = super.updateDataSet(items)

    /**
     * Passes the list and the animate flag straight to the library, like the one-argument override
     * above.
     */
    override fun updateDataSet(items: List<IFlexible<*>>?, animate: Boolean) = super.updateDataSet(items, animate)

    /**
     * Unlike addOrUpdateItem, an item already present is left untouched, and an exception from
     * addItem is not caught here.
     */
    fun addItemIfNotPresent(item: IFlexible<*>) {
        if (getGlobalPositionOf(item) == -1) {
            addItem(item)
        }
    }

    /**
     * Each interface is checked separately rather than with else-if, so an object implementing
     * both BannerClickListener and MembersClickListener clears both fields; super then also drops
     * it from the library's own listeners and its result is returned.
     */
    override fun removeListener(listener: Any?): FlexibleAdapter<IFlexible<*>> {
        if (listener is ContestOverflowListener) {
            mContestActionsListener = null
        }
        if (listener is ShareWinnerContestListener) {
            mShareWinnerContestListener = null
        }
        if (listener is FilterSelectionListener) {
            mOnFilterChipClickedListener = null
        }
        if (listener is MembersClickListener) {
            mMembersClickListener = null
        }
        if (listener is PartnerProgramTermsListener) {
            mPartnerProgramTermsListener = null
        }
        if (listener is GameAccountListener) {
            mGameAccountListener = null
        }
        if (listener is BannerClickListener) {
            mBannerClickListener = null
        }
        if (listener is FollowUserFromHomeClickedListener) {
            mFollowUserFromHomeClickedListener = null
        }
        if (listener is ScratchCardClickListener) {
            mScratchCardClickListener = null
        }
        return super.removeListener(listener)
    }

    // Setter calls written as methods, for screens that call setMXListener(listener)

    @JvmName("assignContestActionsListener")
    fun setMContestActionsListener(listener: ContestOverflowListener?) { mContestActionsListener = listener }

    /**
     * The JVM name is changed because a method named setMOnFilterChipClickedListener would clash
     * with the setter generated for the property; Kotlin callers use the set name, Java callers
     * the assign name.
     */
    @JvmName("assignOnFilterChipClickedListener")
    fun setMOnFilterChipClickedListener(listener: FilterSelectionListener?) { mOnFilterChipClickedListener = listener }

    @JvmName("assignMembersClickListener")
    fun setMMembersClickListener(listener: MembersClickListener?) { mMembersClickListener = listener }

    @JvmName("assignPartnerProgramTermsListener")
    fun setMPartnerProgramTermsListener(listener: PartnerProgramTermsListener?) { mPartnerProgramTermsListener = listener }

    @JvmName("assignBannerClickListener")
    fun setMBannerClickListener(listener: BannerClickListener?) { mBannerClickListener = listener }

    @JvmName("assignFollowUserFromHomeClickedListener")
    fun setMFollowUserFromHomeClickedListener(listener: FollowUserFromHomeClickedListener?) { mFollowUserFromHomeClickedListener = listener }
}

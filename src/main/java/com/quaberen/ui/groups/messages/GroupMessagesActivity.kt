/*
 * Runs a group chat screen. It reads the group id from the launching intent and asks
 * GroupViewModel for stored messages and group details. It also listens to a Firebase node for
 * that group: each added or changed child is stored through GroupDao, turned into a list item when
 * GroupViewModel.createItem returns one, and added to or updated in a ContestAdapter. Outgoing
 * text is shown at once as a pending SentMessageItem and handed to the view model, whose result
 * observer clears the input and marks the matching item as sending. The header shows the group
 * image, name and member count, and a Lottie icon toggles mute by playing only part of its
 * animation. On back, listeners and observers are detached, the newest message is passed to the
 * view model as the group's last message, and the group id is returned as the result.
 */
package com.quaberen.ui.groups.messages

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.data.local.dao.GroupDao
import com.quaberen.data.repository.ConfigRepository
import com.quaberen.groups.viewmodel.GroupViewModel
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.models.Group
import com.quaberen.models.GroupMessage
import com.quaberen.models.LoginState
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.groups.details.GroupDetailsActivity
import com.quaberen.ui.groups.messages.items.ContestFeedItem
import com.quaberen.ui.groups.messages.items.ContestItem
import com.quaberen.ui.groups.messages.items.DateHeaderItem
import com.quaberen.ui.groups.messages.items.InfoMessageItem
import com.quaberen.ui.groups.messages.items.ReceivedMessageItem
import com.quaberen.ui.groups.messages.items.SentMessageItem
import com.quaberen.ui.groups.messages.items.TeamMessageItem
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.ui.teams.preview.TeamPreviewActivity
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.lottie.LottieView
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import javax.inject.Inject
import androidx.appcompat.app.AppCompatActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * Acts as its own click, Firebase child and adapter item listener. The same instance is therefore
 * registered with the header views, the message reference and mAdapter, and onBackPressed and
 * onDestroy remove it from the reference and the adapter.
 */
class GroupMessagesActivity : FPMvvmActivity(), View.OnClickListener, ChildEventListener,
        ContestAdapter.ContestItemClickListener, FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemLongClickListener {
    /**
     * Built at construction, before onCreate, holding only a ProgressItem until messagesObserver
     * replaces the whole data set.
     */
    private val mAdapter: ContestAdapter = ContestAdapter(mutableListOf<AbstractFlexibleItem<*>>(ProgressItem()), this, false)
    private lateinit var mGroupsViewModel: GroupViewModel
    /**
     * Filled by bindGroup or replaced by groupResourceObserver after a mute change. The mute icon
     * click is ignored while it is null.
     */
    private var currentGroup: Group? = null
    private var groupUuid: String? = null
    /**
     * Becomes true once the selected group has groupType "multiple". It is passed into each
     * SentMessageItem created afterwards; items from addIncomingMessage take the type read from
     * GroupDao instead.
     */
    private var multipleGroup: Boolean = false
    /**
     * Assigned only on the main thread once the network-thread lookup in onCreate finishes, which
     * is why onDestroy checks isInitialized first.
     */
    private lateinit var mMessagesRef: DatabaseReference
    /**
     * Used to post work back to the main thread, while appExecutors below runs the Firebase
     * reference lookup on the network thread.
     */
    @Inject
    lateinit var mAppExecutors: AppExecutors

    /**
     * Read and written on the disk thread in addIncomingMessage, both to store each incoming
     * message and to look up the group's type.
     */
    @Inject
    lateinit var mGroupsDao: GroupDao

    @Inject
    lateinit var appExecutors: AppExecutors

    // Stops the mute animation once it reaches its midpoint.
    private val halfwayAnimatorListener = ValueAnimator.AnimatorUpdateListener {
        val progress = it.animatedValue as Float
        // The value is scaled to a percent, so a value of 0.5 gives 50 and pauses the icon.
        // muteGroup installs this listener after resetting progress to 0.
        if ((progress * 100).toInt() >= 50) {
            findViewById<LottieView>(R.id.lottieViewMuteGroup).pauseAnimation()
        }
    }
    // Holds the muted frame during the first half, then stops the unmute animation near its end.
    private val muteAnimatorListener = ValueAnimator.AnimatorUpdateListener {
        val progress = it.animatedValue as Float
        val percentage = (progress * 100).toInt()
        if (percentage <= 50) {
            findViewById<LottieView>(R.id.lottieViewMuteGroup).progress = 0.6f
        }
        // For example, a value of 0.97 gives 97, so the animation pauses just before its last
        // frame.
        if (percentage >= 95) {
            findViewById<LottieView>(R.id.lottieViewMuteGroup).pauseAnimation()
        }
    }


    override fun getScreenName(): String =
        "Group Messages"

    /**
     * Ignores null. bindGroup only fills the header the first time it is called, but the
     * "multiple" check runs on every emission and sets isReceived on every shown text message,
     * rebinding each row by its own index.
     */
    private val groupObserver = Observer<Group?> {
        if (it == null) return@Observer
        bindGroup(it)
        // A null groupType fails this check, so multipleGroup keeps its previous value.
        if (null != it.groupType && "multiple" == it.groupType) {
            multipleGroup = true
            mAdapter.currentItems.forEachIndexed { index, abstractFlexibleItem ->
                if (abstractFlexibleItem is ReceivedMessageItem) {
                    abstractFlexibleItem.isReceived = true
                    mAdapter.notifyItemChanged(index)
                } else if (abstractFlexibleItem is SentMessageItem) {
                    abstractFlexibleItem.isReceived = true
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
    }


    /**
     * Replaces the whole list, including the initial ProgressItem, then scrolls so the last row is
     * visible.
     */
    private val messagesObserver = Observer<List<AbstractFlexibleItem<*>>> {
        if (it == null) return@Observer
        mAdapter.updateDataSet(it, true)
        ViewUtils.scrollToEnd(findViewById<FPRecyclerView>(R.id.recyclerView))
    }

    private val snackBarObserver = Observer<String> { showSnackBar(it) }
    /**
     * Loading states are skipped. A failure shows its message, but any group data it carries, even
     * on failure, still replaces currentGroup. The mute icon reads isMuted from that object the
     * next time it is clicked.
     */
    private val groupResourceObserver = Observer<Resource<Group>> {
        if (it == null) return@Observer
        if (it.isLoading) {
            return@Observer
        }
        if (!it.isSuccess) {
            val message = it.message
            if (message != null) {
                showSnackBar(message)
            }
        }
        val group = it.data
        if (group != null) {
            currentGroup = group
        }
    }
    /**
     * On success the input is cleared and a probe SentMessageItem is built from the returned
     * message. getGlobalPositionOf finds an already shown item equal to that probe, and that
     * item's displayTime is set to the sending text before the row is rebound. On failure only the
     * message is shown and the pending item keeps its text.
     */
    private val sendMessageObserver = Observer<Resource<FPModel>> {
        if (it == null) return@Observer
        if (it.isSuccess) {
            findViewById<AppCompatEditText>(R.id.editTextInput).setText(null)
            val groupMessage = it.data?.groupMessage
            if (groupMessage != null) {
                groupMessage.displayTime = getString(R.string.group_message_sending)
                val item = SentMessageItem(this, groupMessage, multipleGroup, DateHeaderItem(System.currentTimeMillis()))
                val globalPositionOf = mAdapter.getGlobalPositionOf(item)
                // NO_POSITION means no shown item equals the probe, so the list is left unchanged.
                if (globalPositionOf != RecyclerView.NO_POSITION) {
                    val item2 = mAdapter.getItem(globalPositionOf)
                    if (item2 != null) {
                        if (item2 is SentMessageItem) {
                            item2.message.displayTime = getString(R.string.group_message_sending)
                        }
                    }
                    mAdapter.notifyItemChanged(globalPositionOf)
                }
            }
        } else {
            val message = it.message
            if (message != null) {
                showSnackBar(message)
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_group_messages

    /**
     * Runs once login is done in onCreate and again on every login state change.
     */
    private fun fetchMessages() {
        mGroupsViewModel.loadGroupMessages(groupUuid)
    }

    /**
     * Plays from frame 0 until halfwayAnimatorListener pauses it at the midpoint, then asks the
     * view model to mute. The outcome comes back through groupResourceObserver.
     */
    private fun muteGroup() {
        // Clearing the listeners first stops a muteAnimatorListener left from an earlier unmute
        // from also acting on this run.
        findViewById<LottieView>(R.id.lottieViewMuteGroup).removeAllUpdateListeners()
        findViewById<LottieView>(R.id.lottieViewMuteGroup).addAnimatorUpdateListener(halfwayAnimatorListener)
        findViewById<LottieView>(R.id.lottieViewMuteGroup).progress = 0f
        findViewById<LottieView>(R.id.lottieViewMuteGroup).playAnimation()
        if (currentGroup != null) {
            mGroupsViewModel.muteGroup(currentGroup!!)
        }
    }

    private fun bindGroup(group: Group?) {
        // Returns at once once currentGroup is set, whether by this method or by
        // groupResourceObserver, so the header is filled only once.
        if (currentGroup != null) return
        if (null != group) {
            currentGroup = group
            findViewById<FPImageView>(R.id.imageViewGroup).setImage(group.image)
            findViewById<FPTextView>(R.id.textViewGroupName).text = group.name
            // The member count text is filled whenever the count is known, but it is shown only
            // for "multiple" groups.
            if (group.membersCount != null) {
                findViewById<FPTextView>(R.id.textViewMembers).text = getString(R.string.members_count, group.membersCount)
                ViewUtils.setVisible(findViewById<FPTextView>(R.id.textViewMembers), "multiple" == group.groupType)
            } else {
                ViewUtils.hide(findViewById<FPTextView>(R.id.textViewMembers))
            }
            // 0.6 is the frame unmuteGroup starts from and 0 is the frame muteGroup starts from,
            // so the icon matches the stored state before any click.
            if (group.isMuted) {
                findViewById<LottieView>(R.id.lottieViewMuteGroup).progress = 0.6f
            } else {
                findViewById<LottieView>(R.id.lottieViewMuteGroup).progress = 0f
            }
            ViewUtils.show(findViewById<LottieView>(R.id.lottieViewMuteGroup))
            // Header clicks are wired only after a group is known. onClick then opens either a
            // member profile or the group details.
            findViewById<FPImageView>(R.id.imageViewGroup).setOnClickListener(this)
            findViewById<FPTextView>(R.id.textViewMembers).setOnClickListener(this)
            findViewById<FPTextView>(R.id.textViewGroupName).setOnClickListener(this)
        }
    }

    private fun setupRecyclerView() {
        val headerDecoration = FlexibleItemDecoration(this)
        // Offsets are set per item layout, and the single-value forms apply one offset to all
        // sides. Text bubbles get smaller vertical gaps than the other rows.
        headerDecoration.addItemViewType(R.layout.item_date_header, 0, 8, 0, 4)
        headerDecoration.addItemViewType(R.layout.item_info_message, 8)
        headerDecoration.addItemViewType(R.layout.item_text_message_sent, 8, 2, 8, 2)
        headerDecoration.addItemViewType(R.layout.item_text_message_received, 8, 2, 8, 2)
        headerDecoration.addItemViewType(R.layout.item_group_contests, 8)
        headerDecoration.addItemViewType(R.layout.item_group_team, 8)
        headerDecoration.withEdge(true)

        val layoutManager = LinearLayoutManager(this)
        // stackFromEnd keeps short lists anchored to the bottom, so the newest message sits just
        // above the input.
        layoutManager.stackFromEnd = true
        val animator = FadeItemAnimator()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(headerDecoration)
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = animator
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Sticky headers keep the DateHeaderItem passed to each message row pinned while that
        // day's rows scroll past.
        mAdapter.setStickyHeaderElevation(5)
                .setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .setNotifyMoveOfFilteredItems(true)
                .setAnimationOnForwardScrolling(true)

        // Registers this activity for the contest callbacks (joinTeam, onLikeClicked) and for the
        // item click and long-click events it implements.
        mAdapter.setMContestItemClickListener(this)
        mAdapter.addListener(this)
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        fetchMessages()
    }


    /**
     * Starts at 0.6, the muted frame. muteAnimatorListener holds that frame through the first half
     * and stops near the end, then the view model is asked to unmute.
     */
    private fun unmuteGroup() {
        findViewById<LottieView>(R.id.lottieViewMuteGroup).removeAllUpdateListeners()
        findViewById<LottieView>(R.id.lottieViewMuteGroup).addAnimatorUpdateListener(muteAnimatorListener)
        findViewById<LottieView>(R.id.lottieViewMuteGroup).progress = 0.6f
        findViewById<LottieView>(R.id.lottieViewMuteGroup).playAnimation()
        if (currentGroup != null) {
            mGroupsViewModel.unmuteGroup(currentGroup!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mGroupsViewModel = ViewModelProvider(this, mViewModelFactory).get(GroupViewModel::class.java)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), "", true)
        // Pull-to-refresh is turned off; the list is filled only by the view model and the
        // Firebase listener.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        // The id extra is required. Without it the screen closes before the list, observers or
        // Firebase listener are set up.
        groupUuid = intent.extras?.getString("id", null)
        if (groupUuid == null) {
            finish()
            return
        }
        loadImage(findViewById<FPImageView>(R.id.imageViewBg), R.drawable.chat_bg)
        setupRecyclerView()
        mGroupsViewModel.groupSelected.observe(this, groupObserver)
        mGroupsViewModel.messageItems.observe(this, messagesObserver)
        mGroupsViewModel.error.observe(this, snackBarObserver)
        mGroupsViewModel.groupMuteState.observe(this, groupResourceObserver)
        mGroupsViewModel.messageSendResult.observe(this, sendMessageObserver)
        // The initial fetch is deferred through ResourceUtils.runAfterLogin rather than run
        // directly.
        ResourceUtils.runAfterLogin(this, 37, null) {
            fetchMessages()
        }
        findViewById<FPImageView>(R.id.imageViewSend).setOnClickListener(this)
        // The toggle is chosen from currentGroup.isMuted, so a click before any group is known
        // does nothing.
        findViewById<LottieView>(R.id.lottieViewMuteGroup).setOnClickListener {
            if (null != currentGroup) {
                if (currentGroup!!.isMuted) {
                    unmuteGroup()
                } else {
                    muteGroup()
                }
            }
        }
        // The reference is built on the network thread and mMessagesRef is assigned later on the
        // main thread, so it may still be unassigned when the main thread reads it.
        appExecutors.networkIO().execute {
            val firebase = FirebaseDatabase.getInstance().reference
                    .child("/quaberen/groups/$groupUuid")
            mAppExecutors.mainThread().execute {
                // Drops the reference if the screen closed during the lookup, so no child listener
                // is attached to a finished activity.
                if (!isFinishing && !isDestroyed) {
                    mMessagesRef = firebase
                    mMessagesRef.addChildEventListener(this)
                }
            }
        }
    }

    override fun onDestroy() {
        // The reference may never have been assigned if the screen closes before the lookup
        // finishes, so removal happens only when it exists.
        if (::mMessagesRef.isInitialized) {
            mMessagesRef.removeEventListener(this)
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Each clean-up step sits in its own try, so an exception in one is printed and the later
        // steps, including setting the result, still run.
        try {
            mMessagesRef.removeEventListener(this)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        try {
            mGroupsViewModel.groupSelected.removeObserver(groupObserver)
            mGroupsViewModel.messageItems.removeObserver(messagesObserver)
            mGroupsViewModel.groupMuteState.removeObserver(groupResourceObserver)
            mGroupsViewModel.messageSendResult.removeObserver(sendMessageObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mAdapter.removeListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            findViewById<LottieView>(R.id.lottieViewMuteGroup).cancelAnimation()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The caller gets the group id back under the same "id" key used to start this screen,
        // together with RESULT_OK.
        val data = Intent()
        data.putExtra("id", groupUuid)
        // Runs while mAdapter still holds the shown items, before super.onBackPressed leaves the
        // screen.
        sendLastMessage()
        setResult(Activity.RESULT_OK, data)
        super.onBackPressed()
    }

    // Reports the newest shown message as the group's last message.
    private fun sendLastMessage() {
        // Walks from the last item backwards and stops at the first one that yields text. Text
        // items with null text, date headers and progress rows are passed over. For contest and
        // team items the text is a fixed string, and the third argument is groupName or groupKey
        // rather than a display time.
        mAdapter.currentItems.reversed().forEach { item ->
            if (item is ReceivedMessageItem) {
                val message = item.message.message
                if (message != null) {
                    mGroupsViewModel.updateLastMessage(groupUuid, message, item.message.displayTime)
                    return
                }
            } else if (item is SentMessageItem) {
                val message = item.message.message
                if (message != null) {
                    mGroupsViewModel.updateLastMessage(groupUuid, message, item.message.displayTime)
                    return
                }
            } else if (item is ContestItem) {
                val string = getString(R.string.sharing_contest)
                mGroupsViewModel.updateLastMessage(groupUuid, string, item.groupName)
                return
            } else if (item is TeamMessageItem) {
                val string = getString(R.string.sharing_team)
                mGroupsViewModel.updateLastMessage(groupUuid, string, item.groupKey)
                return
            } else if (item is InfoMessageItem) {
                val message = item.message.message
                if (message != null) {
                    mGroupsViewModel.updateLastMessage(groupUuid, message, item.message.displayTime)
                    return
                }
            }
        }
    }

    override fun onClick(view: View?) {
        val currentUserSlug = mPreferences.getUserSlug()
        // Without a stored user slug, every click on this screen is ignored.
        if (currentUserSlug == null) return
        if (view?.id == R.id.imageViewSend) {
            val message = findViewById<AppCompatEditText>(R.id.editTextInput).text.toString().trim()
            // Input that is blank after trimming sends nothing and leaves the field as it was.
            if (message.isEmpty()) return
            // The same random 20-character slug is put into the local GroupMessage and passed to
            // sendMessage.
            val slug = ConfigRepository.randomString(20)
            val groupMessage = GroupMessage(System.currentTimeMillis(), getString(R.string.group_message_pending), -1, slug, message,
                    "text_message", null, currentUserSlug, groupUuid, null)
            val item = SentMessageItem(this, groupMessage, multipleGroup, DateHeaderItem(System.currentTimeMillis()))
            findViewById<AppCompatEditText>(R.id.editTextInput).setText("")
            // Shown before the send completes, with the pending text as its display time, until
            // sendMessageObserver updates it.
            mAdapter.addItem(item)
            ViewUtils.scrollToEnd(findViewById<FPRecyclerView>(R.id.recyclerView))
            if (groupUuid != null) {
                mGroupsViewModel.sendMessage(groupUuid!!, message, slug)
            }
        } else if (R.id.textViewGroupName == view?.id || R.id.textViewMembers == view?.id || R.id.imageViewGroup == view?.id) {
            // For any group that is not "multiple", including when currentGroup is null, a header
            // click opens the profile of the first received message's sender who is not the
            // current user. If no such sender exists, nothing happens.
            if ("multiple" != currentGroup?.groupType) {
                mAdapter.currentItems.forEach { item ->
                    if (item is ReceivedMessageItem) {
                        val user = item.message.user
                        if (null != user && currentUserSlug != user.slug) {
                            UserProfileActivity.start(this, user.slug)
                            return
                        }
                    }
                }
            } else if (currentGroup != null) {
                GroupDetailsActivity.start(this, currentGroup!!)
            }
        }
    }

    /**
     * On the disk thread the message is tagged with this group's id, stored, and given the current
     * user slug if it lacks one. The group's type is then read so createItem can pick the item
     * kind. The resulting item is added on the main thread, or, if an equal item is already shown,
     * updated in place with a CHANGE payload instead of added twice.
     */
    private fun addIncomingMessage(message: GroupMessage?) {
        if (message == null) return
        mGroupsViewModel.appExecutors.diskIO().execute {
            message.groupUuidId = groupUuid
            mGroupsDao.insertGroupMessage(message)
            if (message.currentUserSlug == null) {
                message.currentUserSlug = mPreferences.getUserSlug()
            }
            val uuid = groupUuid
            val type = if (uuid == null) {
                null
            } else {
                mGroupsDao.getGroup(uuid)?.groupType
            }
            val item = GroupViewModel.createItem(message, this, type)
            if (item != null) {
                mAppExecutors.mainThread().execute {
                    val globalPositionOf = mAdapter.getGlobalPositionOf(item)
                    if (globalPositionOf == RecyclerView.NO_POSITION) {
                        mAdapter.addItem(item)
                    } else {
                        mAdapter.updateItem(item, Payload.CHANGE)
                    }
                    val view = findViewById<FPRecyclerView>(R.id.recyclerView)
                    ViewUtils.scrollToEnd(view)
                }
            }
        }

    }

    companion object {

        /**
         * The start overloads and launch all end in startWithGroupUuid.
         */
        fun start(context: Context, group: Group) {
            startWithGroupUuid(context, group.groupUuidId)
        }

        fun launch(context: Context, group: Group) = start(context, group)

        fun start(context: Context, groupUuidId: String) = startWithGroupUuid(context, groupUuidId)

        fun startWithGroupUuid(context: Context, groupUuidId: String) {
            val intent = Intent(context, GroupMessagesActivity::class.java)
            intent.putExtra("id", groupUuidId)
            // From an AppCompatActivity the screen is started for a result with request code 421,
            // so that caller receives the id set in onBackPressed. Other contexts start it without
            // a result.
            if (context is AppCompatActivity) {
                context.startActivityForResult(intent, 421)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
        try {
            // Children that do not map to a GroupMessage return early. Mapping exceptions are
            // printed and ignored, so one bad child does not stop the listener.
            val chatMessage = dataSnapshot.getValue(GroupMessage::class.java) ?: return
            addIncomingMessage(chatMessage)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
        try {
            // A changed child takes the same path as a new one. addIncomingMessage updates the
            // shown row when an equal item already exists.
            onChildAdded(dataSnapshot, s)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Moves and removals leave the shown list unchanged.
     */
    override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {

    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {

    }

    /**
     * Cancellation of the listener is not surfaced to the user.
     */
    override fun onCancelled(databaseError: DatabaseError) {

    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        // Contest items open contest details using their id converted with toInt, and a null id
        // skips the launch. Team items open the preview only when the team id, the match and the
        // match id are all present. The method returns false in every case.
        val item = mAdapter.getItem(position)
        if (item is ContestItem) {
            item.contest.id?.toInt()?.let { ContestDetailsOverviewActivity.LAUNCHER.launch(this, it) }
            return false
        } else if (item is ContestFeedItem) {
            item.contest.id?.toInt()?.let { ContestDetailsOverviewActivity.LAUNCHER.launch(this, it) }
            return false
        } else if (item is TeamMessageItem) {
            val team = item.userTeam
            if (team != null) {
                val teamId = team.id
                if (teamId != null) {
                    val match = team.match
                    if (match != null) {
                        val id = match.id
                        if (id != null) {
                            TeamPreviewActivity.launch(this, id, teamId, team.match?.sportSlug, false)
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Ignores position and the contest argument and joins the contest held by the clicked contest
     * item.
     */
    override fun joinTeam(position: Int, contestItem: com.quaberen.contest.item.ContestItem, contest: Contest) {
        ContestHelper.joinContest(contestItem.contest, this)
    }

    override fun onItemLongClick(position: Int) {
        // Long-pressing a sent or received text message copies its text to the clipboard. Any
        // other item type, or a null text, does nothing.
        val item = mAdapter.getItem(position)
        if (item is ReceivedMessageItem) {
            val message = item.message.message
            if (message != null) {
                ResourceUtils.copyToClipboard(this, message)
            }
        } else if (item is SentMessageItem) {
            val message = item.message.message
            if (message != null) {
                ResourceUtils.copyToClipboard(this, message)
            }
        }
    }

    /**
     * Like clicks from contest items have no effect on this screen.
     */
    override fun onLikeClicked(position: Int, contest: Contest) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the base class first. The group is reloaded only for RESULT_OK with
        // request code 432.
        if (Activity.RESULT_OK == resultCode && requestCode == 432) {
            mGroupsViewModel.loadGroup(groupUuid)
        }
    }
}

/*
 * Keeps the state of the group list, chat, membership and user-search screens, exposing each
 * outcome through its own LiveData field. Most methods subscribe to a repository Rx stream, add
 * the subscription to the inherited compositeDisposable, and deliver results with postValue, so
 * observers always receive them on the main thread. Cached Group rows go through the DAO: the chat
 * preview is updated in place, while loaded or muted groups are deleted from the cache. User
 * search needs observeSearch to create its relay before search can feed it. Chat messages are
 * mapped to list items by the companion's createMessageItem.
 */
package com.quaberen.groups.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.Resource
import com.quaberen.data.local.dao.GroupDao
import com.quaberen.data.repository.ConfigRepository
import com.quaberen.data.repository.UserRepository
import com.quaberen.groups.list.GroupItem
import com.quaberen.models.FPModel
import com.quaberen.models.Group
import com.quaberen.models.GroupMessage
import com.quaberen.models.LastMessage
import com.quaberen.ui.contests.share.GroupShareItem
import com.quaberen.ui.groups.create.CreateGroupSearchUserItem
import com.quaberen.ui.groups.messages.items.ContestFeedItem
import com.quaberen.ui.groups.messages.items.ContestItem
import com.quaberen.ui.groups.messages.items.DateHeaderItem
import com.quaberen.ui.groups.messages.items.InfoMessageItem
import com.quaberen.ui.groups.messages.items.ReceivedMessageItem
import com.quaberen.ui.groups.messages.items.SentMessageItem
import com.quaberen.ui.groups.messages.items.TeamMessageItem
import com.quaberen.ui.groups.search.GroupUserItem
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.CommonItems
import com.quaberen.utils.helpers.contest.ContestHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import timber.log.Timber
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay2.PublishRelay

/**
 * The config repository serves every group request here, the user repository serves only user
 * search, and the DAO holds the locally cached Group rows.
 */
class GroupViewModel(
        private val mGroupsRepository: ConfigRepository,
        private val mUserRepository: UserRepository,
        private val mGroupsDao: GroupDao,
        private val mContext: Context,
        val mAppExecutors: AppExecutors) : BaseViewModel() {
    val appExecutors: AppExecutors get() = mAppExecutors
    /** The group loaded by slug (loadGroupBySlug), which the search screen opens. */
    val group: MutableLiveData<Group?> get() = groupDetail
    /**
     * Shared by user search, the group list, the sharing list and the no-data case of
     * loadGroupMessages, so whichever of these posts last decides what an observer sees.
     */
    val items: MutableLiveData<List<AbstractFlexibleItem<*>>> = MutableLiveData()
    /**
     * Filled only by loadGroupMessages, either with chat items, with an empty list, or with a
     * single empty-state item when loading fails.
     */
    val messageItems: MutableLiveData<List<AbstractFlexibleItem<*>>> = MutableLiveData()
    /**
     * Posted by both loadGroup and loadGroupMessages with the group from the response.
     */
    val groupSelected: MutableLiveData<Group?> = MutableLiveData()
    /**
     * Common error text for the join, member, update, create, slug and loadGroup calls; the
     * message, contest and mute calls report failures through their Resource fields instead.
     */
    val error: MutableLiveData<String> = MutableLiveData()
    /**
     * Backing field for group; it receives null when a slug response carries no group.
     */
    val groupDetail: MutableLiveData<Group?> = MutableLiveData()
    val uploadResult: MutableLiveData<FPModel> = MutableLiveData()
    /**
     * Receives null on failure, with no error text.
     */
    val groupDetailResult: MutableLiveData<FPModel?> = MutableLiveData()
    val addMemberResult: MutableLiveData<FPModel?> = MutableLiveData()
    val removeMemberResult: MutableLiveData<FPModel?> = MutableLiveData()
    val updateResult: MutableLiveData<FPModel?> = MutableLiveData()
    val addMembersResult: MutableLiveData<FPModel> = MutableLiveData()
    val joinGroupResult: MutableLiveData<FPModel> = MutableLiveData()
    /**
     * Wraps both outcomes; on a network failure the Resource carries no model.
     */
    val messageSendResult: MutableLiveData<Resource<FPModel>> = MutableLiveData()
    /**
     * Written by both loadContestInfo and loadUserTeam, so an observer cannot tell which of the
     * two calls produced a value.
     */
    val contestInfoResult: MutableLiveData<Resource<FPModel>> = MutableLiveData()
    /**
     * Shared by muteGroup and unmuteGroup; only unmuteGroup posts a loading state first.
     */
    val groupMuteState: MutableLiveData<Resource<Group>> = MutableLiveData()
    /**
     * Created lazily by observeSearch and set back to null in onCleared; while it is null, search
     * drops every query.
     */
    private var searchSubject: PublishRelay<String>? = null
    /**
     * Holds the current search subscription so a later observeSearch call can remove it before
     * subscribing again.
     */
    private var searchDisposable: Disposable? = null
    fun search(searchQuery: String) {
        // The length is checked before trimming. "ab " passes with length 3 and is emitted as
        // "ab", which the switchMap in observeSearch then turns into an empty stream.
        if (searchQuery.length >= 3) this.searchSubject?.accept(searchQuery.trim())
    }

    @SuppressLint("CheckResult")
    fun joinGroup(code: String) {
        // A null model posts nothing; a failure turns the throwable into readable text for error.
        mGroupsRepository.joinGroupByCode(code)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModel ->
                    if (fpModel == null) return@subscribe
                    joinGroupResult.postValue(fpModel)
                }) { error.postValue(NetworkBoundResource.getErrorMessage(it)) }
    }

    @SuppressLint("CheckResult")
    fun muteGroup(group: Group) {
        mGroupsRepository.muteGroup(group.groupUuidId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // The caller's own Group instance is flagged, its cached row is deleted rather
                    // than updated, and that same instance is posted as the success value.
                    group.isMuted = true
                    mGroupsDao.deleteGroup(group)
                    groupMuteState.postValue(Resource.success(group))
                }, Consumer { throwable: Throwable ->
                    throwable.printStackTrace()
                    val message = NetworkBoundResource.getErrorMessage(throwable)
                    // On failure the Resource still carries the group, which keeps its previous
                    // isMuted value.
                    groupMuteState.postValue(Resource.error(message, group))
                })
    }

    @SuppressLint("CheckResult")
    fun addMember(groupUuid: String?, memberId: String) {
        // A null or empty uuid returns at once, with no request and no LiveData change;
        // removeMember, updateGroup and addMembers do the same.
        if (groupUuid == null || groupUuid.isEmpty()) return
        mGroupsRepository.addMember(groupUuid, memberId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModel ->
                    if (fpModel == null) return@subscribe
                    addMemberResult.postValue(fpModel)
                }) { error.postValue(NetworkBoundResource.getErrorMessage(it)) }
    }

    @SuppressLint("CheckResult")
    fun removeMember(groupUuid: String?, memberId: String) {
        if (groupUuid == null || groupUuid.isEmpty()) return
        mGroupsRepository.removeMember(groupUuid, memberId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModel ->
                    if (fpModel == null) return@subscribe
                    removeMemberResult.postValue(fpModel)
                }) { error.postValue(NetworkBoundResource.getErrorMessage(it)) }
    }

    @SuppressLint("CheckResult")
    fun sendMessage(groupUuid: String, message: String, uniqueIdentifierKey: String) {
        mGroupsRepository.sendMessage(groupUuid, message, uniqueIdentifierKey)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModel: FPModel? ->
                    if (fpModel == null) return@subscribe
                    // A reply counts as a success only when it contains the created message. The
                    // caller's key is copied onto that message so observers can pair it with the
                    // text they sent. Otherwise the server's own message text becomes the error.
                    if (fpModel.groupMessage != null) {
                        fpModel.groupMessage?.identifierKey = uniqueIdentifierKey
                        messageSendResult.postValue(Resource.success(fpModel))
                        return@subscribe
                    }
                    messageSendResult.postValue(Resource.error(fpModel.message, fpModel))
                }, { throwable: Throwable ->
                    messageSendResult.postValue(Resource.error(throwable.message, null))
                })
    }

    @SuppressLint("CheckResult")
    fun loadContestInfo(groupIds: String, contestId: Int) {
        // Safe calls are used because this repository method can return null; in that case no
        // request is made and nothing is posted.
        mGroupsRepository.loadContestInfo(groupIds, contestId)
                ?.doOnSubscribe { compositeDisposable.add(it) }
                ?.subscribe({ baseModel ->
                    if (baseModel != null) {
                        contestInfoResult.postValue(Resource.success(baseModel))
                    }
                }, { t ->
                    contestInfoResult.postValue(Resource.error(t.message, null))
                })
    }

    @SuppressLint("CheckResult")
    fun loadUserTeam(groupIds: String, userTeamId: Int) {
        mGroupsRepository.loadUserTeam(groupIds, userTeamId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ baseModel ->
                    if (baseModel == null) return@subscribe
                    contestInfoResult.postValue(Resource.success(baseModel))
                }, { t ->
                    contestInfoResult.postValue(Resource.error(t.message, null))
                })
    }

    @SuppressLint("CheckResult")
    fun unmuteGroup(group: Group) {
        // The loading state is posted before the request starts, so observers can show progress
        // until success or error replaces it.
        groupMuteState.postValue(Resource.loading(null))
        mGroupsRepository.unmuteGroup(group.groupUuidId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    group.isMuted = false
                    // Same pattern as muteGroup, with isMuted cleared instead of set.
                    mGroupsDao.deleteGroup(group)
                    groupMuteState.postValue(Resource.success(group))
                }, Consumer { throwable: Throwable ->
                    throwable.printStackTrace()
                    val message = NetworkBoundResource.getErrorMessage(throwable)
                    groupMuteState.postValue(Resource.error(message, group))
                })
    }

    @SuppressLint("CheckResult")
    fun updateGroup(groupUuid: String?, map: MultipartBodyMap) {
        if (groupUuid == null || groupUuid.isEmpty()) return
        mGroupsRepository.updateGroup(groupUuid, map)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModel ->
                    if (fpModel == null) return@subscribe
                    updateResult.postValue(fpModel)
                }) { error.postValue(NetworkBoundResource.getErrorMessage(it)) }
    }

    /**
     * Runs synchronously on the calling thread with no Rx stream. A null uuid or a group missing
     * from the cache leaves everything unchanged. insertedAt is stamped with the current time
     * whenever the preview text changes.
     */
    fun updateLastMessage(groupUuid: String?, lastMessage: String, displayTime: String?) {
        if (groupUuid == null) return
        val group = mGroupsDao.getGroup(groupUuid)
        if (group != null) {
            val message = LastMessage(lastMessage)
            group.lastMessage = message
            group.insertedAt = System.currentTimeMillis()
            group.lastMessageTimeDisplay = displayTime
            mGroupsDao.updateGroup(group)
        }
    }

    @SuppressLint("CheckResult")
    fun addMembers(groupUuid: String?, users: ArrayList<String>) {
        if (groupUuid == null || groupUuid.isEmpty()) return
        mGroupsRepository.addMembers(groupUuid, users)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModel ->
                    if (fpModel == null) return@subscribe
                    addMembersResult.postValue(fpModel)
                }) { error.postValue(NetworkBoundResource.getErrorMessage(it)) }
    }

    @SuppressLint("CheckResult")
    fun observeSearch(isCreate: Boolean) {
        // The relay is reused on later calls, so a screen can call observeSearch again without
        // losing the relay that search feeds.
        if (searchSubject == null) {
            searchSubject = PublishRelay.create()
        }
        // CompositeDisposable.remove also disposes the old subscription, so calling this again
        // switches the isCreate mode without leaving two searches running.
        searchDisposable?.let { compositeDisposable.remove(it) }
        searchDisposable = searchSubject!!
                .debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap { query: String ->
                    if (query.length >= 3) {
                        // A second length check after trimming; shorter queries yield no emission,
                        // so items keeps its previous content.
                        mUserRepository.searchUsers(query).toObservable()
                    } else Observable.empty<FPModel>()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({ fpModel: FPModel ->
                    val vms: MutableList<AbstractFlexibleItem<*>> = ArrayList()
                    val users = fpModel.users
                    if (users != null) {
                        // isCreate picks the item type: the create-group picker or the group user
                        // list.
                        for (u in users) {
                            if (isCreate) vms.add(CreateGroupSearchUserItem(u)) else vms.add(
                                    GroupUserItem(u))
                        }
                    }
                    // Both a null user list and an empty one end as a single "no user found" item.
                    if (vms.isEmpty()) {
                        vms.add(CommonItems.EmptyStateItem(mContext.getString(R.string.no_user_found)))
                    }
                    items.postValue(vms)
                }, Consumer { throwable: Throwable ->
                    val vm: AbstractFlexibleItem<*> = CommonItems.EmptyStateItem(NetworkBoundResource.getErrorMessage(
                            throwable))
                    items.postValue(listOf(vm))
                })
        searchDisposable?.let { compositeDisposable.add(it) }
    }

    @SuppressLint("CheckResult")
    fun createGroup(groupName: String, users: ArrayList<String>, imageUri: Uri?) {
        mGroupsRepository.createGroup(groupName, users, imageUri)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModel ->
                    if (fpModel == null) return@subscribe
                    uploadResult.postValue(fpModel)
                }) { error.postValue(NetworkBoundResource.getErrorMessage(it)) }
    }

    @SuppressLint("CheckResult")
    fun loadGroupBySlug(slug: String?) {
        // A null slug is ignored and makes no request.
        if (slug != null) {
            mGroupsRepository.getGroupBySlug(slug)
                    .doOnSubscribe { compositeDisposable.add(it) }
                    .subscribe({ fpModel: FPModel? -> groupDetail.postValue(fpModel?.group) },

                            { error.postValue(NetworkBoundResource.getErrorMessage(it)) })
        }
    }

    @SuppressLint("CheckResult")
    fun loadGroup(groupUuid: String?) {
        // isNullOrEmpty lets the compiler treat groupUuid as non-null for the rest of the method.
        if (groupUuid.isNullOrEmpty()) return
        mGroupsRepository.getGroup(groupUuid)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModel ->
                    if (fpModel?.group != null) {
                        // The group is posted first; the request uuid is then written onto that
                        // same instance before its cached row is deleted.
                        fpModel.group?.let {
                            groupSelected.postValue(it)
                            it.groupUuidId = groupUuid
                            mGroupsDao.deleteGroup(it)
                        }
                    }
                }) { throwable ->
                    Timber.d(throwable)
                    error.postValue(NetworkBoundResource.getErrorMessage(throwable))
                }
    }

    @SuppressLint("CheckResult")
    fun loadGroupDetail(groupUuid: String?) {
        if (groupUuid == null || groupUuid.isEmpty()) return
        mGroupsRepository.getGroupDetail(groupUuid)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModel ->
                    if (fpModel == null) return@subscribe
                    groupDetailResult.postValue(fpModel)
                }) { groupDetailResult.postValue(null) }
    }

    @SuppressLint("CheckResult")
    fun loadGroupMessages(groupUuid: String?) {
        // Same guard as loadGroup: a null or empty uuid makes no request.
        if (groupUuid.isNullOrEmpty()) return
        mGroupsRepository.getGroupMessages(groupUuid)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ fpModelResource ->
                    val fpModel = fpModelResource.data
                    // A resource without data clears items and leaves messageItems unchanged.
                    if (fpModel == null) {
                        items.postValue(emptyList())
                        return@subscribe
                    }
                    val group = fpModel.group
                    val groupType = group?.groupType
                    val messages = fpModel.groupMessages
                    // A failure while publishing the group or deleting its cached row is only
                    // printed, so the messages are still turned into items.
                    try {
                        groupSelected.postValue(group)
                        group?.groupUuidId = groupUuid
                        if (group != null) {
                            mGroupsDao.deleteGroup(group)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A null or empty message list posts an empty list and skips item building.
                    if (messages.isNullOrEmpty()) {
                        messageItems.postValue(emptyList())
                        return@subscribe
                    }
                    val vms: MutableList<AbstractFlexibleItem<*>> = ArrayList()
                    // Messages that createMessageItem cannot map return null and are skipped, and
                    // an exception from one message only drops that message.
                    for (message in messages!!) {
                        try {
                            createMessageItem(message,
                                    mContext,
                                    groupType)?.let {
                                // Inserting each item at index 0 reverses the response order:
                                // messages m1, m2, m3 become items m3, m2, m1.
                                vms.add(0, it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    messageItems.postValue(vms)
                }
                ) { throwable ->
                    val message = NetworkBoundResource.getErrorMessage(throwable)
                    // A load failure shows one empty-state item with the readable error text.
                    messageItems.postValue(listOf(CommonItems.EmptyStateItem(message)))
                }
    }

    @SuppressLint("CheckResult")
    fun loadGroups() {
        mGroupsRepository.getGroups()
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ data ->
                    when {
                        // A successful but empty list posts nothing, so whatever items already
                        // showed stays on screen.
                        data.isSuccess -> {
                            val vms = arrayListOf<AbstractFlexibleItem<*>>()
                            data.data?.forEach { group -> vms.add(GroupItem(group)) }
                            if (vms.isNotEmpty()) {
                                items.postValue(vms)
                            }
                        }
                        // An error that still carries cached groups shows them; with no data it
                        // shows the empty-groups screen.
                        data.isError -> {
                            val vms = arrayListOf<AbstractFlexibleItem<*>>()
                            data.data?.forEach { group -> vms.add(GroupItem(group)) }
                            if (vms.isEmpty()) {
                                vms.add(CommonItems.EmptyScreenItem(
                                        mContext.getString(R.string.connect_with_other_fans),
                                        null,
                                        mContext.getString(R.string.group_empty_description),
                                        R.drawable.ic_groups_empty
                                ))
                            }
                            items.postValue(vms)
                        }
                        else -> items.postValue(mutableListOf(
                                CommonItems.EmptyScreenItem(mContext.getString(R.string.connect_with_other_fans),
                                        null,
                                        mContext.getString(R.string.group_empty_description),
                                        R.drawable.ic_groups_empty
                                )
                        ))
                    }
                }) { e ->
                    val message = NetworkBoundResource.getErrorMessage(e)
                    items.postValue(listOf(CommonItems.EmptyStateItem(message)))
                }
    }

    /**
     * A direct synchronous read from the local cache; it returns null when the group is not
     * stored.
     */
    fun getGroupById(groupUuid: String): Group? {
        return mGroupsDao.getGroup(groupUuid)
    }

    @SuppressLint("CheckResult")
    fun loadGroupsForSharing() {
        mGroupsRepository.getGroups()
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe {
                    // Each emission replaces items; a null or empty group list posts an empty
                    // list.
                    val groups = it.data
                    val vms = mutableListOf<AbstractFlexibleItem<*>>()
                    if (!groups.isNullOrEmpty()) {
                        groups.forEach {
                            vms.add(GroupShareItem(it))
                        }
                    }
                    items.postValue(vms)
                }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the relay makes any later search call a no-op until observeSearch creates a new
        // relay.
        searchSubject = null
    }

    companion object {
        /**
         * Thin public alias that passes its arguments to createMessageItem unchanged.
         */
        fun createItem(groupMessage: GroupMessage, context: Context, groupType: String?): AbstractFlexibleItem<*>? =
                createMessageItem(groupMessage, context, groupType)

        /**
         * Returns null for messages without a creation time and for unknown message types, and
         * callers skip those. Every item gets its own date header built from the creation time.
         */
        fun createMessageItem(groupMessage: GroupMessage, context: Context, groupType: String?): AbstractFlexibleItem<*>? {
            val createdAt = groupMessage.createdAtInMillis ?: return null
            val dateItemVM = DateHeaderItem(createdAt)
            // A message counts as sent by the current user when the two slugs match. If the
            // message has no user and currentUserSlug is null, null == null, so it still counts as
            // sent.
            val isSent = groupMessage.currentUserSlug == groupMessage.user?.slug
            // Only the group type "multiple" marks a chat as a group; a null or any other type is
            // treated as one-to-one.
            val isGroup = "multiple" == groupType
            // The message type selects the item class; the contest and team items take
            // isSent.not(), which is true for received messages.
            return when (groupMessage.messageType) {
                "text_message" -> {
                    if (isSent) SentMessageItem(context, groupMessage, isGroup, dateItemVM)
                    else ReceivedMessageItem(context, groupMessage, isGroup, dateItemVM)
                }
                "contest_message" -> {
                    // Contest messages need both an identifier key and a contest; if either is
                    // missing, the message is dropped.
                    val identifierKey = groupMessage.identifierKey ?: return null
                    val contest = groupMessage.messageable?.contest ?: return null
                    // Feed contests are shown with their own item type
                    if (ContestHelper.isFeedContest(contest)) ContestFeedItem(contest,
                            identifierKey,
                            isSent.not(), dateItemVM)
                    else ContestItem(context,
                            contest,
                            groupMessage.displayTime,
                            identifierKey, isSent.not(), dateItemVM)
                }
                "user_team_message" -> {
                    // The user team is only checked for presence and is not passed on;
                    // TeamMessageItem receives the whole message instead.
                    groupMessage.messageable?.userTeam ?: return null
                    val identifierKey = groupMessage.identifierKey ?: return null
                    return TeamMessageItem(
                            context,
                            identifierKey,
                            groupMessage,
                            isSent.not(),
                            groupMessage.displayTime, dateItemVM
                    )
                }
                "info_message" -> InfoMessageItem(context, groupMessage, dateItemVM)
                else -> null
            }
        }
    }
}

/*
 * Runs user searches, game-account searches and follow toggles through UserRepository, and posts
 * the results to LiveData for the screen to observe. Each call subscribes to a repository
 * observable and adds its disposable to compositeDisposable when subscribed. Success and failure
 * are both posted to the same LiveData, so observers get a list or a Resource either way. Searches
 * ignore short queries, and a failed search becomes a single empty-state row.
 */
package com.quaberen.ui.groups.search

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.Resource
import com.quaberen.data.repository.UserRepository
import com.quaberen.models.User
import com.quaberen.ui.contests.join.player.EmptyPlayerItem
import com.quaberen.ui.contests.join.player.GameAccountItem
import com.quaberen.ui.discover.banners.UserVerticalItem
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.fromHtml
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.CommonItems

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class GroupSearchViewModel(private val mUserRepository: UserRepository, mAppExecutors: AppExecutors,
                           private val mContext: Context) : BaseViewModel() {

    /**
     * Each post replaces the whole list; when no users are found or the request fails, the list
     * holds one empty-state item.
     */
    val userResults = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * On success this carries the same User object that was passed in, with its flag updated; on
     * error its data is null.
     */
    val followResult = MutableLiveData<Resource<User>>()
    val gameAccountResults = MutableLiveData<List<AbstractFlexibleItem<*>>>()

    // Unfollows the user when already followed, follows otherwise
    @SuppressLint("CheckResult")
    fun followUser(user: User) {
        // The choice uses the flag as it stands at call time; for example, true calls unFollow.
        val observable =

                if (user.isCurrentUserFollowing)
                    mUserRepository.unFollow(user.slug)
                else
                    mUserRepository.follow(user.slug)

        observable
                .doOnSubscribe {
                    compositeDisposable.add(it) }
                .subscribe({
                    // This changes the caller's User in place, so anything holding that object
                    // sees the new flag. A response with no user leaves the flag unchanged and
                    // posts a generic error.
                    it.user?.let { updated -> user.isCurrentUserFollowing = updated.isCurrentUserFollowing }
                    if (it?.user == null)
                        followResult.postValue(Resource.ResourceFactory.error(mContext.getString(R.string.something_went_wrong), null))
                    else
                        followResult.postValue(Resource.ResourceFactory.success(user))
                }, {
                    followResult.postValue(Resource.ResourceFactory.error(NetworkBoundResource.getErrorMessage(it), null))
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    fun searchGameAccounts(slug: String, query: String) {
        // Queries of two characters or fewer return without posting anything, so the previous list
        // stays shown; "ab" is skipped and "abc" is searched.
        if (query.length <= 2)
            return
        mUserRepository
                .searchGameAccounts(slug, query)
                .doOnSubscribe {
                    compositeDisposable.add(it)
                }
                .subscribe({ fpModel ->
                    val data = mutableListOf<AbstractFlexibleItem<*>>()
                    fpModel.gameAccounts?.forEach {
                        data.add(GameAccountItem(it)) }
                    if (data.isEmpty()) {
                        // The server's HTML message is used when present, and the built-in text
                        // only when it is null.
                        data.add(EmptyPlayerItem(fpModel.messageHtml?.fromHtml()
                                ?: "No Verified Quaberen user found.\n Ask your friend to verify their Game Account"))
                    }
                    gameAccountResults.postValue(data)
                }, {
                    // A failed request shows its message as a single empty-state row rather than
                    // an empty list.
                    val message = NetworkBoundResource.getErrorMessage(it)
                    val singletonList = listOf(CommonItems.EmptyStateItem(message))
                    gameAccountResults.postValue(singletonList)
                })
    }

    @SuppressLint("CheckResult")
    fun searchUsers(searchQuery: String) {
        // This uses the same cutoff as the game-account search, written as fewer than three
        // characters.
        if (searchQuery.length < 3) {
            return
        }
        mUserRepository.searchUsers(searchQuery)
                .doOnSubscribe {
                    compositeDisposable.add(it)
                }
                .subscribe({ fpModel ->
                    val data = mutableListOf<AbstractFlexibleItem<*>>()
                    fpModel.users?.forEach { data.add(UserVerticalItem(it)) }
                    if (data.isEmpty()) {
                        // An empty or null user list still posts one row, so the screen never
                        // receives an empty list on success.
                        data.add(CommonItems.EmptyStateItem(mContext.getString(R.string.no_user_found)))
                    }
                    userResults.postValue(data)
                }, {
                    val message = NetworkBoundResource.getErrorMessage(it)
                    val singletonList = listOf(CommonItems.EmptyStateItem(message))
                    userResults.postValue(singletonList)
                })
    }


}

/*
 * Backs the profile screens. Each public load or action method starts an Rx call on a repository,
 * the contests API or a DAO, registers the subscription in compositeDisposable from BaseViewModel,
 * and posts the outcome to one of the MutableLiveData fields, which the screen reads directly or
 * through the getters. List screens receive ready-built AbstractFlexibleItem lists in which
 * progress, empty and error states are items themselves rather than separate flags. Most
 * Resource-typed fields get a loading value first, then success or error. Contest likes and
 * contest pages are also written to ContestDao, contact relations to ContactRelationDao, and
 * logout clears preferences and the database before opening LoginActivity.
 */
package com.quaberen.ui.profile

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.contest.item.ContestItem
import com.quaberen.data.NetworkBoundResource.ErrorMapperInstance
import com.quaberen.data.Resource
import com.quaberen.data.local.AppDatabase
import com.quaberen.data.local.dao.ContactRelationDao
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.api.ContestsApi
import com.quaberen.data.repository.ConfigRepository
import com.quaberen.data.repository.ContactsRepository
import com.quaberen.data.repository.ContestRepository
import com.quaberen.data.repository.UserRepository
import com.quaberen.models.Contact
import com.quaberen.models.ContactsParam
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.models.Group
import com.quaberen.models.Reference
import com.quaberen.models.User
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem
import com.quaberen.ui.discover.banners.UserFollowersItem
import com.quaberen.ui.profile.notifications.NotificationItem
import com.quaberen.ui.profile.referandearn.items.ContactItem
import com.quaberen.ui.profile.referandearn.items.ContactPermissionItem
import com.quaberen.ui.profile.referandearn.items.ReferAndEarnHeaderItem
import com.quaberen.ui.profile.reviews.ReviewItem
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.AnalyticsTracker
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyScreenItem
import com.quaberen.utils.commons.adapter2.HeaderTextItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.ui.isHasPermission
import com.quaberen.utils.preferences.FantasyPreferences
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import timber.log.Timber

/**
 * Takes every collaborator through the constructor: context supplies string resources, the
 * contacts permission check and item building, appDatabase is used only to clear all tables on
 * logout, and the two DAOs give direct local reads and writes next to the network calls.
 */
class ProfileViewModel(
  private val userRepository: UserRepository,
  private val contestsApi: ContestsApi,
  private val appExecutors: AppExecutors,
  private val context: Context,
  private val preferences: FantasyPreferences,
  private val contestsRepository: ContestRepository,
  private val appDatabase: AppDatabase,
  private val groupsRepository: ConfigRepository,
  private val contestsDao: ContestDao,
  private val webEngageHelper: AnalyticsTracker,
  private val contactRepository: ContactsRepository,
  private val contactsDao: ContactRelationDao
) : BaseViewModel() {

  /**
   * Shared by loadUser, loadCurrentUser and, through loadUser, fetchUpdatedAppUserDetails, so
   * whichever of these requests posts last decides what observers see.
   */
  private val userLiveData = MutableLiveData<Resource<User>>()
  /**
   * loadGroup posts the group here, which is null when the response has no group, while mapped
   * error messages go to groupErrorLiveData.
   */
  val groupLiveData = MutableLiveData<Group>()
  private val groupErrorLiveData = MutableLiveData<String>()
  /**
   * Only loadContests posts here, and it wraps failures in Resource.success as a single
   * HeaderTextItem, so observers never receive a loading or error status from this field.
   */
  val contestsLiveData = MutableLiveData<Resource<List<AbstractFlexibleItem<*>>>>()
  val profileLiveData = MutableLiveData<Resource<FPModel>>()
  val purchaseLiveData = MutableLiveData<Resource<FPModel>>()
  /**
   * loadReferAndEarn posts a lone ProgressItem here first, then the complete list of reference
   * header, contact sections or permission item.
   */
  val feedItemsLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()

  val contactsSyncLiveData = MutableLiveData<Resource<FPModel>>()
  val referenceLiveData = MutableLiveData<Reference>()
  /**
   * Private and written only by verifyDevice, so it is reachable only through
   * getFollowLiveDataProperty.
   */
  private val followLiveData = MutableLiveData<Resource<FPModel>>()
  /**
   * loadNotifications posts a lone ProgressItem here, then the notification items or a single text
   * item.
   */
  val itemsLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()

  /**
   * Receives the rebuilt item for a contest after a successful like toggle, but only when the
   * builder returns a ContestItem or a ContestFeedItem.
   */
  val likedContestLiveData = MutableLiveData<AbstractFlexibleItem<*>>()

  /**
   * Failure text from toggleContestLike: the server message when the response reports no success,
   * or the throwable message when the call fails.
   */
  val errorMessageLiveData = MutableLiveData<String>()
  /**
   * toggleFollow posts the user from the response, or null when the response has no user or the
   * call fails, so observers must treat null as a failure.
   */
  val userDataLiveData = MutableLiveData<User>()
  /**
   * loadFollowers and loadFollowings put user pages here but send empty and error text to
   * emptyStateLiveData, so an empty or failed page leaves the last user list untouched.
   */
  val usersLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()
  val emptyStateLiveData = MutableLiveData<AbstractFlexibleItem<*>>()
  /**
   * addMobileNumber and verifyOtp post no loading value, so the first value observers see is
   * already the result.
   */
  private val mobileNumberLiveData = MutableLiveData<Resource<FPModel>>()
  private val otpLiveData = MutableLiveData<Resource<FPModel>>()
  /**
   * Fed by updateSettings; the Boolean carries the outcome: false while loading and on error, true
   * only on success.
   */
  private val verifiedLiveData = MutableLiveData<Resource<Boolean>>()
  /**
   * loadReviews posts a lone ProgressItem here, then one item per review or a single text item.
   */
  val relationsLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()
  val updateLiveData = MutableLiveData<Resource<FPModel>>()
  val contestLiveData = MutableLiveData<Resource<FPModel>>()

  /**
   * Every getter below returns the field itself, so callers can both observe and post to it;
   * getUserLiveData and getUserLiveDataProperty hand out the same object.
   */
  fun getContestsLiveDataProperty() = contestsLiveData

  fun getUserLiveData(): MutableLiveData<Resource<User>> = userLiveData

  fun getUserLiveDataProperty(): MutableLiveData<Resource<User>> {
    return userLiveData
  }

  fun getUserDataLiveDataProperty(): MutableLiveData<User> {
    return userDataLiveData
  }

  fun getReferenceLiveDataProperty(): MutableLiveData<Reference> {
    return referenceLiveData
  }

  fun getRelationsLiveDataProperty(): MutableLiveData<List<AbstractFlexibleItem<*>>> {
    return relationsLiveData
  }

  fun getVerifiedLiveDataProperty(): MutableLiveData<Resource<Boolean>> {
    return verifiedLiveData
  }

  fun getEmptyStateLiveDataProperty(): MutableLiveData<AbstractFlexibleItem<*>> {
    return emptyStateLiveData
  }

  fun getUsersLiveDataProperty(): MutableLiveData<List<AbstractFlexibleItem<*>>> {
    return usersLiveData
  }

  fun getPurchaseLiveDataProperty(): MutableLiveData<Resource<FPModel>> {
    return purchaseLiveData
  }

  fun getFeedItemsLiveDataProperty(): MutableLiveData<List<AbstractFlexibleItem<*>>> {
    return feedItemsLiveData
  }

  fun getContestLiveDataProperty(): MutableLiveData<Resource<FPModel>> {
    return contestLiveData
  }

  fun getProfileLiveDataProperty(): MutableLiveData<Resource<FPModel>> {
    return profileLiveData
  }

  fun getGroupErrorLiveDataProperty(): MutableLiveData<String> {
    return groupErrorLiveData
  }

  fun getGroupLiveDataProperty(): MutableLiveData<Group> {
    return groupLiveData
  }

  fun getFollowLiveDataProperty(): MutableLiveData<Resource<FPModel>> {
    return followLiveData
  }

  fun getItemsLiveDataProperty(): MutableLiveData<List<AbstractFlexibleItem<*>>> {
    return itemsLiveData
  }

  fun getUpdateLiveDataProperty(): MutableLiveData<Resource<FPModel>> {
    return updateLiveData
  }

  fun getContactsSyncLiveDataProperty(): MutableLiveData<Resource<FPModel>> {
    return contactsSyncLiveData
  }

  fun getErrorMessageLiveDataProperty(): MutableLiveData<String> {
    return errorMessageLiveData
  }

  fun getLikedContestLiveDataProperty(): MutableLiveData<AbstractFlexibleItem<*>> {
    return likedContestLiveData
  }

  /**
   * These two getters are the only outside access to the private mobile-number and OTP fields.
   */
  fun getMMobileNumberLiveData(): MutableLiveData<Resource<FPModel>> {
    return mobileNumberLiveData
  }

  fun getMOtpLiveData(): MutableLiveData<Resource<FPModel>> {
    return otpLiveData
  }

  /**
   * The list always ends with at least one item: a null response becomes a "something went wrong"
   * text, a response without notifications becomes a "no data" text, and a failure becomes a text
   * item with the mapped message, each replacing the progress item.
   */
  @SuppressLint("CheckResult")
  fun loadNotifications() {
    itemsLiveData.postValue(listOf(ProgressItem()))
    userRepository.getNotifications()
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { notificationFPModel ->
          if (notificationFPModel == null) {
            itemsLiveData.postValue(listOf(SimpleTextItem(context.getString(R.string.something_went_wrong))))
            return@subscribe
          }
          val items = ArrayList<AbstractFlexibleItem<*>>()
          val notifications = notificationFPModel.notifications
          if (notifications != null)
            for (notification in notifications) {
              items.add(NotificationItem(notification))
            }
          // Also covers a null notification list, since that adds no items.
          if (items.isEmpty()) {
            items.add(SimpleTextItem(context.getString(R.string.no_data_to_display)))
          }
          itemsLiveData.postValue(items)
        },
        { e ->
          val errorMessage = ErrorMapperInstance.getErrorMessage(e)
          itemsLiveData.postValue(listOf(SimpleTextItem(errorMessage)))
        }
      )
  }

  /**
   * Wraps the getPartnerProgramme result as-is in success; a failure carries the mapped message
   * and no data.
   */
  @SuppressLint("CheckResult")
  fun loadProfile() {
    profileLiveData.postValue(Resource.loading(null))
    userRepository.getPartnerProgramme()
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { resource -> profileLiveData.postValue(Resource.success(resource)) },
        { throwable ->
          val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
          profileLiveData.postValue(Resource.error(errorMessage, null))
        }
      )
  }

  /**
   * A null model or a model without a user becomes an error with the generic "something went
   * wrong" text; on a failed call the raw throwable message is used without ErrorMapperInstance,
   * so the error text can be null.
   */
  @SuppressLint("CheckResult")
  fun loadUser(userSlug: String) {
    userLiveData.postValue(Resource.loading(null))
    // The stored slug picks the endpoint: with "abc" stored, loadUser("abc") calls
    // getMyProfileDefault and loadUser("xyz") calls getUserProfile("xyz"); with no stored slug the
    // comparison is false and the other-user path is taken.
    val observable =
      (if (preferences.userSlug == userSlug) userRepository.getMyProfileDefault() else userRepository.getUserProfile(
        userSlug
      ))
    observable.doOnSubscribe { compositeDisposable.add(it) }
      .subscribe({ fpModel ->
        if (fpModel == null || fpModel.user == null) {
          userLiveData.postValue(
            Resource.error(
              context.getString(R.string.something_went_wrong),
              null
            )
          )
          return@subscribe
        }
        userLiveData.postValue(Resource.success(fpModel.user))
      }) { throwable ->
        userLiveData.postValue(
          Resource.error(
            throwable.message,
            null
          )
        )
      }
  }

  /**
   * After a purchase the signed-in user's details are fetched again, so the profile shows the new
   * balance and status.
   */
  fun fetchUpdatedAppUserDetails(activity: FragmentActivity?) {
    // The activity only serves as a guard; nothing loads when it is null or when no slug is
    // stored.
    if (activity == null) return
    preferences.userSlug?.let { loadUser(it) }
  }

  /**
   * Same list pattern as loadNotifications, but into relationsLiveData: a null response, a null
   * review list or an empty list all end as a single "no data" text item.
   */
  @SuppressLint("CheckResult")
  fun loadReviews(userSlug: String) {
    relationsLiveData.postValue(listOf(ProgressItem()))
    userRepository.getUserReviews(userSlug)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { resource ->
          val reviews = resource?.reviews
          if (reviews == null) {
            relationsLiveData.postValue(listOf(SimpleTextItem(context.getString(R.string.no_data_to_display))))
            return@subscribe
          }
          val items = ArrayList<AbstractFlexibleItem<*>>()
          for (review in reviews) {
            items.add(ReviewItem(review))
          }
          if (items.isEmpty()) {
            items.add(SimpleTextItem(context.getString(R.string.no_data_to_display)))
          }
          relationsLiveData.postValue(items)
        },
        { throwable ->
          val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
          relationsLiveData.postValue(listOf(SimpleTextItem(errorMessage)))
        }
      )
  }

  /**
   * Passes the id to contactRepository.inviteContact and drops the returned model; failures are
   * only logged through LogErrorConsumer, so the screen gets no signal either way.
   */
  @SuppressLint("CheckResult")
  fun removeContact(userId: Int) {
    contactRepository.inviteContact(userId)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(IgnoreModelConsumer, LogErrorConsumer)
  }

  /**
   * Runs on the diskIO executor because the success path writes the contest through contestsDao; a
   * contest without an id is skipped without any posted value.
   */
  @SuppressLint("CheckResult")
  fun toggleContestLike(contest: Contest) {
    appExecutors.diskIO().execute(Runnable {
      val isLiked = contest.isLikedByCurrentUser
      val id = contest.id ?: return@Runnable
      val contestIdOrNull = id

      // The flag read before the call picks both the request and the count change: with a count of
      // 10, the branch where isLiked is false sends unlikeContest and gives 9, the other sends
      // likeContest and gives 11; a missing topic or count stays null.
      val observable = (
        if (!isLiked)
          contestsRepository.unlikeContest(contestIdOrNull)
        else contestsRepository.likeContest(contestIdOrNull)
        )
      observable.doOnSubscribe { compositeDisposable.add(it) }
        .subscribe(
          { fpModel ->
            if (fpModel.success) {
              // Any exception from rebuilding the item or from the DAO is printed and swallowed,
              // so it neither posts an error nor reaches the Rx error handler.
              try {
                val likesCount: Int? = if (!isLiked) {
                  if (contest.topic?.likesCount == null) null else contest.topic?.likesCount!!.minus(1)
                } else {
                  if (contest.topic?.likesCount == null) null else contest.topic?.likesCount!!.plus(1)
                }
                // The new count is written into the passed contest object itself, which is then
                // rebuilt into an item and stored through updateContest.
                contest.topic?.likesCount = likesCount
                val any = ContestDetailsBuilder.buildContestDetailItems(context, contest)
                if (any != null && (any is ContestItem || any is ContestFeedItem)) {
                  likedContestLiveData.postValue(any)
                }
                contestsDao.updateContest(contest)
              } catch (e: Exception) {
                e.printStackTrace()
              }
              return@subscribe
            }
            // A response without success only posts its message; the contest and its count stay
            // unchanged.
            errorMessageLiveData.postValue(fpModel.message)
          }
        ) { throwable -> errorMessageLiveData.postValue(throwable.message) }
    })
  }

  /**
   * Sends the number through userRepository.logout and reports the result on followLiveData;
   * preferences and the database are left as they are, unlike in logout below.
   */
  @SuppressLint("CheckResult")
  fun verifyDevice(deviceNumber: String) {
    followLiveData.postValue(Resource.loading(null))
    userRepository.logout(deviceNumber)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { commonApiModel -> followLiveData.postValue(Resource.success(commonApiModel)) },
        { throwable ->
          val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
          followLiveData.postValue(Resource.error(errorMessage, null))
        }
      )
  }

  /**
   * With a null activity nothing happens. Otherwise preferences and all appDatabase tables are
   * cleared before LoginActivity starts, then the analytics helper logs out and the current
   * activity finishes.
   */
  fun logout(activity: FragmentActivity?) {
    if (activity != null) {
      preferences.resetPreferences()
      appDatabase.clearAllTables()
      LoginActivity.start(activity)
      webEngageHelper.logout()
      activity.finish()
    }
  }

  /**
   * Passes the map unchanged to reportGameAccount and reports the response on updateLiveData with
   * the usual loading, success, error sequence.
   */
  @SuppressLint("CheckResult")
  fun updateProfile(map: HashMap<String, String>) {
    updateLiveData.postValue(Resource.loading(null))
    userRepository.reportGameAccount(map)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel -> updateLiveData.postValue(Resource.success(fpModel)) },
        { throwable ->
          val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
          updateLiveData.postValue(Resource.error(errorMessage, null))
        }
      )
  }

  /**
   * Wraps the list in ContactsParam for syncContacts; the response is posted as-is without being
   * inspected.
   */
  @SuppressLint("CheckResult")
  fun uploadContacts(contacts: ArrayList<Contact>) {
    contactsSyncLiveData.postValue(Resource.loading(null))
    val param = ContactsParam(contacts)
    contactRepository.syncContacts(param)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel -> contactsSyncLiveData.postValue(Resource.success(fpModel)) },
        { throwable ->
          val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
          contactsSyncLiveData.postValue(Resource.error(errorMessage, null))
        }
      )
  }

  /**
   * The response body is ignored; only whether the call completed decides between success(true)
   * and error with false.
   */
  @SuppressLint("CheckResult")
  fun updateSettings(partsMap: MultipartBodyMap) {
    verifiedLiveData.postValue(Resource.loading(false))
    userRepository.updateDetails(partsMap)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { verifiedLiveData.postValue(Resource.success(true)) }
      ) { throwable ->
        val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
        verifiedLiveData.postValue(Resource.error(errorMessage, false))
      }
  }

  /**
   * A null model becomes an error with the generic "something went wrong" text, and a failed call
   * an error with the mapped message.
   */
  @SuppressLint("CheckResult")
  fun addMobileNumber(mobileNumber: String) {
    userRepository.addMobileNumber(mobileNumber)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel ->
          if (fpModel == null) {
            mobileNumberLiveData.postValue(
              Resource.error(
                context.getString(R.string.something_went_wrong),
                null
              )
            )
            return@subscribe
          }
          mobileNumberLiveData.postValue(Resource.success(fpModel))
        }
      ) { throwable ->
        val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
        mobileNumberLiveData.postValue(Resource.error(errorMessage, null))
      }
  }

  /**
   * Sends purchaseType to becomePartner and posts the response or the mapped error on
   * purchaseLiveData.
   */
  @SuppressLint("CheckResult")
  fun loadPurchaseDetails(purchaseType: String) {
    purchaseLiveData.postValue(Resource.loading(null))
    userRepository.becomePartner(purchaseType)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe({ fpModel -> purchaseLiveData.postValue(Resource.success(fpModel)) }) { throwable ->
        val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
        purchaseLiveData.postValue(Resource.error(errorMessage, null))
      }

  }

  /**
   * A null slug returns before any request or post, so observers keep their previous group.
   */
  @SuppressLint("CheckResult")
  fun loadGroup(slug: String?) {
    if (slug == null) return
    groupsRepository.getGroup(slug)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel -> groupLiveData.postValue(fpModel?.group) }
      ) { throwable -> groupErrorLiveData.postValue(ErrorMapperInstance.getErrorMessage(throwable)) }

  }

  /**
   * A contest without an id returns before the loading value is posted. The id goes to
   * deleteContest, and on success the passed contest is attached to the returned model so
   * observers get both together.
   */
  @SuppressLint("CheckResult")
  fun loadContestDetails(contest: Contest) {
    val id = contest.id ?: return
    val contestIdOrNull = id
    contestLiveData.postValue(Resource.loading(null))
    contestsRepository.deleteContest(contestIdOrNull)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel ->
          fpModel.contest = contest
          contestLiveData.postValue((Resource.success(fpModel)))
        }
      ) { throwable ->
        val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
        contestLiveData.postValue((Resource.error(errorMessage, null)))
      }

  }

  /**
   * The current following flag picks unFollow or follow; the passed user is not modified, and
   * observers get the updated user from the response.
   */
  @SuppressLint("CheckResult")
  fun toggleFollow(user: User) {
    val observable = (
      if (user.isCurrentUserFollowing) userRepository.unFollow(user.slug) else userRepository.follow(
        user.slug
      )
      )
    observable.doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel ->
          val userData = if (fpModel == null) null else fpModel.user
          if (userData == null) {
            userDataLiveData.postValue(null)
            return@subscribe
          }
          userDataLiveData.postValue(userData)
        }
      ) { userDataLiveData.postValue(null) }
  }

  /**
   * Stored relations are read before the request and decide both the request type and which
   * contact section is built. Example: with nothing stored the call asks for "all", shows the
   * server's other contacts and stores them; the next call finds them, asks for "suggested", and
   * lists the stored rows under the all_contacts header.
   */
  @SuppressLint("CheckResult")
  fun loadReferAndEarn() {
    val local = contactsDao.getContactRelations()
    feedItemsLiveData.postValue(listOf(ProgressItem()))
    // without locally stored contacts all contacts are requested, otherwise only suggestions
    val type = if (local.isNullOrEmpty()) "all" else "suggested"
    contactRepository.getContacts(type)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel ->
          if (fpModel == null) {
            val errorMessage = context.getString(R.string.something_went_wrong)
            feedItemsLiveData.postValue(listOf(SimpleTextItem(errorMessage)))
          }
          // A reference on the user is both posted to referenceLiveData and placed first in the
          // list as a ReferAndEarnHeaderItem.
          val items = ArrayList<AbstractFlexibleItem<*>>()
          val user = fpModel.user
          if (user != null) {
            val reference = user.reference
            if (reference != null) {
              referenceLiveData.postValue(reference)
              items.add(ReferAndEarnHeaderItem(reference))
            }
          }
          // Without READ_CONTACTS the list holds at most the reference header and the server's
          // emptyState item, and nothing is written to contactsDao.
          if (context.isHasPermission(Manifest.permission.READ_CONTACTS)) {
            val newContacts = fpModel.friendsContacts
            val relations = newContacts?.contactRelations
            // The friends section is added only for a non-empty relation list, headed by the title
            // from the response.
            if (newContacts != null && relations != null && relations.isNotEmpty()) {
              val titleBuilder = SpannableBuilder()
              titleBuilder.append(newContacts.title.toString())
              val title = titleBuilder.build()
              items.add(HeaderTextItem(title))
              for (relation in relations) {
                items.add(ContactItem(relation))
              }
            }
            // Only on the first-load path are the server's other contacts shown and stored; an
            // otherContacts object that is null adds nothing, while an empty or missing relation
            // list falls back to the emptyState item.
            if (local.isNullOrEmpty()) {
              val fpModelContacts = fpModel.otherContacts
              if (fpModelContacts != null) {
                val modelContacts = fpModelContacts.contactRelations
                if (modelContacts != null && modelContacts.isNotEmpty()) {
                  val headerBuilder = SpannableBuilder()
                  headerBuilder.append(fpModelContacts.title.toString())
                  val headerTitle = headerBuilder.build()
                  items.add(HeaderTextItem(headerTitle))
                  for (contact in modelContacts) {
                    items.add(ContactItem(contact))
                  }
                  contactsDao.insertContactRelations(modelContacts)
                } else {
                  val emptyState = fpModel.emptyState
                  if (emptyState != null) {
                    items.add(ContactPermissionItem(emptyState))
                  }
                }
              }

            } else {
              // When relations are stored, the server's other contacts are not shown; the stored
              // rows are listed instead under a fixed all_contacts header.
              val headerBuilder = SpannableBuilder()
              headerBuilder.append(context.getString(R.string.all_contacts))
              val headerTitle = headerBuilder.build()
              items.add(HeaderTextItem(headerTitle))
              for (contact in local!!) {
                items.add(ContactItem(contact))
              }
            }
          } else {
            val emptyState = fpModel.emptyState
            if (emptyState != null) {
              items.add(ContactPermissionItem(emptyState))
            }
          }
          // A single post with the full list replaces the progress item.
          feedItemsLiveData.postValue(items)
        }
      ) { throwable ->
        val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
        feedItemsLiveData.postValue(listOf(SimpleTextItem(errorMessage)))
      }

  }

  /**
   * Query options: type and filter come from the enums, per_page is fixed at 20, and page is the
   * given number, so page 2 sends "page"="2" and "per_page"="20".
   */
  @SuppressLint("CheckResult")
  fun loadContests(userId: String, contestType: ContestStatus, contestFilter: ProfileFilter, pageNo: Int) {
    val options = HashMap<String, String>()
    options["type"] = contestType.type
    options["filter"] = contestFilter.filter
    options["page"] = pageNo.toString()
    options["per_page"] = 20.toString()
    // Names the fields the response should include, with braces selecting sub-fields of user and
    // topic.
    options["fields"] =
      "maxEntriesAllowed,start_time_str,title,contest_icon,members_left_text,prize_amount_text,status,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_type,contest_tags,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag"
    val fpModelSingle = contestsApi.getUserContests(userId, options)
    // The request runs on the io scheduler and the result is handled on the diskIO executor, so
    // building items and insertContests both run off the main thread.
    fpModelSingle.doOnSubscribe { compositeDisposable.add(it) }
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.from(appExecutors.diskIO()))
      .subscribe(
        { fpModel ->
          val contests = fpModel.contests
          // An empty first page shows a full EmptyScreenItem with status-specific text, for
          // example FINISHED gives no_finished_contests; an empty later page adds only a "no more
          // contests" text item, so paging ends with a footer instead of clearing the screen.
          if (contests == null || contests.isEmpty()) {
            val emptyMessage: String
            emptyMessage = when (contestType) {
              ContestStatus.UPCOMING -> context.getString(R.string.no_upcoming_contests)
              ContestStatus.LIVE -> context.getString(R.string.no_live_contests)
              ContestStatus.FINISHED -> context.getString(R.string.no_finished_contests)
              ContestStatus.FEEDS -> context.getString(R.string.no_posts)
            }
            val item: AbstractFlexibleItem<*>
            item = if (pageNo == 1) EmptyScreenItem(
              null,
              null,
              emptyMessage,
              R.drawable.ic_no_internet,
              null
            ) else SimpleTextItem(context.getString(R.string.no_more_contests))
            contestsLiveData.postValue(Resource.success(listOf(item)))
            return@subscribe
          }
          val contestItems = ArrayList<AbstractFlexibleItem<*>>()
          // Contests the builder returns null for are dropped, so a page of 20 contests can
          // produce fewer items.
          for (c in contests) {
            val item = ContestDetailsBuilder.buildContestDetailItems(context, c)
            if (item != null) {
              contestItems.add(item)
            }
          }
          contestsLiveData.postValue(Resource.success(contestItems))
          // The items are posted before the database write, so a failed insert is printed and
          // ignored without affecting what is shown.
          try {
            contestsDao.insertContests(contests)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      ) { throwable ->
        val message = throwable?.message ?: return@subscribe
        contestsLiveData.postValue(Resource.success(listOf(HeaderTextItem(message))))
      }

  }

  /**
   * Requests only the listed fields of the signed-in user; null handling and error text follow
   * loadUser, into the same userLiveData.
   */
  @SuppressLint("CheckResult")
  fun loadCurrentUser() {
    userLiveData.postValue(Resource.loading(null))
    userRepository.getMyProfile("username,email,full_name,profile_status,about_me,dob,image")
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel ->
          if (fpModel == null || fpModel.user == null) {
            userLiveData.postValue(
              Resource.error(
                context.getString(R.string.something_went_wrong),
                null
              )
            )
            return@subscribe
          }
          userLiveData.postValue(Resource.success(fpModel.user))
        },
        { throwable ->
          userLiveData.postValue(
            Resource.error(
              throwable.message,
              null
            )
          )
        }
      )
  }

  /**
   * Pages of 20 users, each turned into a UserFollowersItem on usersLiveData. An empty page on any
   * page number, as well as a failure, posts a single text item to emptyStateLiveData instead.
   */
  @SuppressLint("CheckResult")
  fun loadFollowers(slug: String, pageNo: Int) {
    val options = HashMap<String, String>()
    options["fields"] =
      "slug,image,username,fullname,cricket_level,profile_status,contests_count,follower_count,is_current_user_following"
    options["page"] = pageNo.toString()
    options["per_page"] = 20.toString()
    userRepository.getFollowers(slug, options)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel ->
          val users = fpModel.users
          if (users == null || users.isEmpty()) {
            val text = context.getString(R.string.no_followers)
            emptyStateLiveData.postValue(SimpleTextItem(text))
            return@subscribe
          }
          val items = ArrayList<AbstractFlexibleItem<*>>()
          for (user in users) {
            items.add(UserFollowersItem(user))
          }
          usersLiveData.postValue(items)
        }
      ) { throwable ->
        val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
        emptyStateLiveData.postValue(SimpleTextItem(errorMessage))
      }

  }

  /**
   * Same paging and posting as loadFollowers, but through getFollowings and with the no_followings
   * text.
   */
  @SuppressLint("CheckResult")
  fun loadFollowings(slug: String, pageNo: Int) {
    val options = HashMap<String, String>()
    options["fields"] =
      "slug,image,username,fullname,cricket_level,profile_status,contests_count,follower_count,is_current_user_following"
    options["page"] = pageNo.toString()
    options["per_page"] = 20.toString()
    userRepository.getFollowings(slug, options)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel ->
          val users = fpModel.users
          if (users == null || users.isEmpty()) {
            val text = context.getString(R.string.no_followings)
            emptyStateLiveData.postValue(SimpleTextItem(text))
            return@subscribe
          }
          val items = ArrayList<AbstractFlexibleItem<*>>()
          for (user in users) {
            items.add(UserFollowersItem(user))
          }
          usersLiveData.postValue(items)
        }
      ) { throwable ->
        val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
        emptyStateLiveData.postValue(SimpleTextItem(errorMessage))
      }

  }

  /**
   * A null model becomes an error with the generic "something went wrong" text, a failed call an
   * error with the mapped message; success posts the model as-is.
   */
  @SuppressLint("CheckResult")
  fun verifyOtp(mobileNumber: String, otp: String) {
    userRepository.verifyOtp(mobileNumber, otp)
      .doOnSubscribe { compositeDisposable.add(it) }
      .subscribe(
        { fpModel ->
          if (fpModel == null) {
            otpLiveData.postValue(
              Resource.error(
                context.getString(R.string.something_went_wrong),
                null
              )
            )
            return@subscribe
          }
          otpLiveData.postValue(Resource.success(fpModel))
        }
      ) { throwable ->
        val errorMessage = ErrorMapperInstance.getErrorMessage(throwable)
        otpLiveData.postValue(Resource.error(errorMessage, null))
      }

  }

  /**
   * Success handler for removeContact that drops the returned model.
   */
  private object IgnoreModelConsumer : Consumer<FPModel> {
    override fun accept(model: FPModel) {}
  }

  /**
   * Error handler for removeContact; it only logs the mapped message through Timber.
   */
  private object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
      Timber.e(ErrorMapperInstance.getErrorMessage(throwable))
    }
  }
}

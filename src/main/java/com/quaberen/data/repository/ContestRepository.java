/*
 * Wraps the contest and series endpoints of ContestsApi in RxJava streams with fixed thread
 * choices, adding default field lists and query maps where needed. Most methods return the API
 * stream directly; getContest and getCachedSeries instead feed NetworkBoundResource subclasses
 * that read from and write to the Room DAO, so a cached contest or series list can be served
 * alongside the network result. Every network call is subscribed on Schedulers.io or a new thread,
 * and results are delivered on an RxJava scheduler built from appExecutors.networkIO(), on
 * Schedulers.io, or on a new thread. The nested ForceUpdateChecker compares server update settings
 * against the constant 138 and opens AppUpdateActivity when they call for it.
 */
package com.quaberen.data.repository;

import android.content.Context;
import android.text.TextUtils;

import com.quaberen.data.NetworkBoundResource;
import com.quaberen.data.Resource;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.models.Contest;
import com.quaberen.models.FPModel;
import com.quaberen.models.ForceUpdateConfig;
import com.quaberen.models.JoinContestJson;
import com.quaberen.models.MildVersion;
import com.quaberen.models.MinVersion;
import com.quaberen.models.Series;
import com.quaberen.ui.appupdate.AppUpdateActivity;
import com.quaberen.utils.MultipartBodyMap;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.preferences.FantasyPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no mutable state of its own beyond the four injected collaborators, so one instance can be
 * shared by all callers.
 */
public final class ContestRepository {

  /**
   * Only its networkIO() executor is used, turned into an RxJava scheduler with Schedulers.from
   * for the observeOn step of several calls.
   */
  private final AppExecutors appExecutors;
  private final ContestDao contestsDao;
  private final ContestsApi contestsApi;
  /**
   * Used only by the series cache, to run its delete and insert in one transaction.
   */
  private final AppDatabase database;

  public ContestRepository(ContestDao mContestsDao, ContestsApi mContestsApi, AppExecutors mAppExecutors, AppDatabase mDatabase) {
    contestsDao = mContestsDao;
    contestsApi = mContestsApi;
    appExecutors = mAppExecutors;
    database = mDatabase;
  }

  /**
   * The request is made on the io pool and its result is delivered on the networkIO executor, so
   * subscribers must not touch UI views directly from onNext.
   */
  public final Observable<FPModel> likeContest(int id) {
    Observable<FPModel> observable = contestsApi.likeContest(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> reportContest(HashMap<String, String> map) {
    // Unlike likeContest, results here are delivered on a fresh thread from Schedulers.newThread
    // rather than the networkIO executor.
    Observable<FPModel> observable = contestsApi.reportContest(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
    return observable;
  }

  public final Observable<FPModel> unlikeContest(int id) {
    Observable<FPModel> observable = contestsApi.unlikeContest(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> updateContest(int id, HashMap<String, String> map) {
    Observable<FPModel> observable = contestsApi.updateContest(id, map).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> verifyContest(int id, String code) {
    Observable<FPModel> observable = contestsApi.verifyContest(id, code).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
    return observable;
  }

  public final Observable<FPModel> claimRefund(HashMap<String, String> map) {
    Observable<FPModel> observable = contestsApi.claimRefund(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> deleteContest(int id) {
    Observable<FPModel> observable = contestsApi.deleteContest(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
    return observable;
  }

  public final Observable<FPModel> getAccountFields(int id) {
    // The second argument is a field selector, with nested user fields requested inside braces.
    Observable<FPModel> observable = contestsApi.getAccountFields(id, "id,icon,slug,game_name,in_game_name,character_id,game_level,status,is_allowed_edit,bg_color,user{slug,image,username,cricket_level}").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  /**
   * Builds the query map and then delegates to getAllContests. For example, filters [3, 7] and
   * page 2 give filter_ids "3,7", per_page "20" and page "2", along with the long fields list.
   */
  public final Observable<FPModel> getContestsByGame(String gameId, int page, ArrayList<Integer> selectedFilters) {
    HashMap<String, String> map = new HashMap();
    // An empty filter list leaves filter_ids out of the map entirely rather than sending an empty
    // value.
    if (!selectedFilters.isEmpty()) {
      String filterIds = TextUtils.join(",", selectedFilters);
      map.put("filter_ids", filterIds);
    }
    map.put("fields", "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag");
    // Page size is fixed at 20; callers control only the page number.
    String perPage = String.valueOf(20);
    map.put("per_page", perPage);
    String s = String.valueOf(page);
    map.put("page", s);
    return getAllContests(gameId, map);
  }

  public final Observable<FPModel> getAllContests(String gameId, HashMap<String, String> map) {
    // Here observeOn comes before subscribeOn, so the request is made on a new thread and results
    // reach subscribers on the io pool.
    Observable<FPModel> observable = contestsApi.getAllContests(gameId, map).observeOn(Schedulers.io()).subscribeOn(Schedulers.newThread());
    return observable;
  }

  /**
   * Wraps one contest in a NetworkBoundResource, whose getResultObservable stream is returned. The
   * four overrides supply the network call, the DAO read, the fetch decision and the write of a
   * fresh result.
   */
  public final Observable<Resource<Contest>> getContest(int id) {
    return new NetworkBoundResource<Contest, FPModel>() {
      @Override
      protected Observable<Resource<FPModel>> createCall() {
        // Each FPModel is wrapped in a success Resource; an error from the API is not wrapped here
        // and reaches the stream as an onError signal.
        Observable<Resource<FPModel>> observable = contestsApi.getContest(id, "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag").flatMap(model -> Observable.just(Resource.ResourceFactory.success(model)));
        return observable;
      }

      @Override
      protected Flowable<Contest> loadFromDb() {
        // The DAO is queried synchronously; when no row exists for this id an empty Flowable is
        // returned, which completes without emitting.
        Contest contest = contestsDao.getContest(id);
        if (contest != null) {
          Flowable flowable = Flowable.just(contest);
          return flowable;
        }
        Flowable<Contest> flowable = Flowable.empty();
        return flowable;
      }

      @Override
      protected boolean shouldFetch() {
        // Reports true only when no contest with this id is stored, so a cached contest is not
        // refreshed by this check.
        return contestsDao.getContest(id) == null;
      }

      @Override
      protected void saveCallResult(FPModel item) {
        // A response with no contest in it writes nothing and leaves any cached row untouched.
        Contest contest = item.getContest();
        if (contest != null) {
          contestsDao.insertContest(contest);
        }
      }
    }.getResultObservable();
  }

  public final Observable<FPModel> getContests(HashMap<String, String> map) {
    Observable<FPModel> observable = contestsApi.getContests(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> getContestDetails(int id) {
    // Requests the same field list as getContest but skips the cache and returns the raw FPModel.
    Observable<FPModel> observable = contestsApi.getContest(id, "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag").observeOn(Schedulers.io()).subscribeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> getContestInfo(String contestId) {
    // Requests only id and contest_info, so other contest fields in the response are not filled.
    Observable<FPModel> observable = contestsApi.getContestInfo(contestId, "id,contest_info").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> getContestOdds(int id) {
    Observable<FPModel> observable = contestsApi.getContestOdds(id).observeOn(Schedulers.io()).subscribeOn(Schedulers.newThread());
    return observable;
  }

  public final Observable<FPModel> getContestSummary(int id) {
    // Reuses the single-contest endpoint with a short field list, giving only the type, help text
    // and owner slug.
    Observable<FPModel> observable = contestsApi.getContest(id, "id,contest_type,help_and_support,user{slug}").observeOn(Schedulers.io()).subscribeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> getCricketContests() {
    Observable<FPModel> observable = contestsApi.getCricketContests("max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  /**
   * The caller's type value is sent as is alongside the standard contest field list.
   */
  public final Observable<FPModel> getDiscoverContests(String type) {
    HashMap<String, String> map = new HashMap();
    map.put("fields", "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag");
    map.put("type", type);
    Observable<FPModel> observable = contestsApi.getDiscoverContests(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> getHomeContests() {
    Observable<FPModel> observable = contestsApi.getHomeContests().observeOn(Schedulers.io()).subscribeOn(Schedulers.newThread());
    return observable;
  }

  /**
   * Builds the same filter_ids and fields entries as getContestsByGame but sends no page or
   * per_page values.
   */
  public final Observable<FPModel> getMatchContests(String matchId, ArrayList<Integer> selectedFilters) {
    HashMap<String, String> map = new HashMap();
    if (!selectedFilters.isEmpty()) {
      String filterIds = TextUtils.join(",", selectedFilters);
      map.put("filter_ids", filterIds);
    }
    map.put("fields", "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag");
    // Results are delivered on a new thread rather than the networkIO executor.
    return contestsApi.getMatchContests(matchId, map).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
  }

  public final Observable<FPModel> getPubgContests() {
    Observable<FPModel> observable = contestsApi.getPubgContests("max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  /**
   * Asks only for the refund status fields the response should carry, keyed by the contest id
   * string.
   */
  public final Observable<FPModel> getRefundStatus(String contestId) {
    Observable<FPModel> observable = contestsApi.getRefundStatus(contestId, "id,status,claim_id_html,status_text,reason_text,time_text").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  /**
   * Caches the live series list. Each subscription asks the network, and a non-empty result
   * replaces the whole stored list.
   */
  public final Observable<Resource<List<Series>>> getCachedSeries(ContestType contestType) {
    return new NetworkBoundResource<List<Series>, FPModel>() {
      @Override
      protected Observable<Resource<FPModel>> createCall() {
        HashMap<String, String> map = new HashMap<>();
        map.put("fields", "slug,id,name,matches_count,teams{id,name_attr,flag_photo_url},image");
        map.put("series_status", "live");
        // every other contest type sends an empty type
        String seriesType = "";
        // For example, CHAMPIONSHIP_CONTEST sends type "championship" and AUCTION_CONTEST sends
        // "auction".
        switch (contestType) {
            case CHAMPIONSHIP_CONTEST:
                seriesType = "championship";
                break;
            case AUCTION_CONTEST:
                seriesType = "auction";
                break;
        }

        map.put("type", seriesType);
        // Same success wrapping as in getContest; errors pass through as onError.
        Observable<Resource<FPModel>> observable = contestsApi.getSeries(map).flatMap(model -> Observable.just(Resource.ResourceFactory.success(model)));
        return observable;
      }

      @Override
      protected Flowable<List<Series>> loadFromDb() {
        List<Series> cachedSeries = contestsDao.getSeries();
        // A null or empty stored list gives an empty Flowable, so no cached value is emitted
        // before the network result.
        if (!(cachedSeries == null || cachedSeries.isEmpty())) {
          if (cachedSeries.isEmpty()) {
            Flowable<List<Series>> flowable = Flowable.empty();
            return flowable;
          }
          Flowable<List<Series>> flowable = Flowable.just(cachedSeries);
          return flowable;
        }
        Flowable<List<Series>> flowable = Flowable.empty();
        return flowable;
      }

      @Override
      protected boolean shouldFetch() {
        // Always true, so the series list is requested on every subscription even when a cached
        // list exists.
        return true;
      }

      @Override
      protected void saveCallResult(FPModel item) {
        Collection series = item.getSeries();
        // A null or empty response leaves the cached list as it was, so a temporary empty answer
        // does not wipe stored series.
        if (!(series == null || series.isEmpty())) {
          // Room's runInTransaction commits the delete and insert together; if the insert throws,
          // the delete is rolled back and the old list survives.
          database.runInTransaction(new Runnable() {

            @Override
            public final void run() {
              contestsDao.deleteAllSeries();
              contestsDao.insertSeries(item.getSeries());
            }
          });
        }
      }
    }.getResultObservable();
  }

  public final Observable<FPModel> getSeriesContests(String seriesId, String status) {
    return contestsApi.getSeriesContests(seriesId, "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag", status).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
  }

  /**
   * Builds the same query map as getCachedSeries but returns the API stream directly with no
   * caching.
   */
  public final Observable<FPModel> getSeries(ContestType contestType) {
    HashMap<String, String> map = new HashMap();
    map.put("fields", "slug,id,name,matches_count,teams{id,name_attr,flag_photo_url},image");
    map.put("series_status", "live");
    // every other contest type sends an empty type
    String seriesType = "";
    switch (contestType) {
        case CHAMPIONSHIP_CONTEST:
            seriesType = "championship";
            break;
        case AUCTION_CONTEST:
            seriesType = "auction";
            break;
    }

    map.put("type", seriesType);
    // The request is made on the io pool and results arrive on a new thread.
    Observable<FPModel> observable = contestsApi.getSeries(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
    return observable;
  }

  public final Observable<FPModel> giveReview(HashMap<String, String> map) {
    Observable<FPModel> observable = contestsApi.giveReview(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    return observable;
  }

  public final Observable<FPModel> joinContest(int id, JoinContestJson joinContestJson) {
    // Sends the join request body as is; results arrive on a new thread.
    return contestsApi.joinContest(id, joinContestJson).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
  }

  public final Single<FPModel> joinContestWithParams(int id, MultipartBodyMap params) {
    // This is the only call here that returns Single instead of Observable. Its subscribeOn and observeOn
    // are the Single ones rather than the Observable ones.
    Single<FPModel> single = contestsApi.joinContestWithParams(id, params).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
    return single;
  }

  /**
   * The only instance, since the constructor is private.
   */
  public static final ForceUpdateChecker forceUpdateChecker = new ForceUpdateChecker();

  /**
   * Stateless, so one instance can be shared; all inputs come in as arguments to checkForceUpdate.
   */
  public static final class ForceUpdateChecker {

    private ForceUpdateChecker() {
    }

    // 138 is the version code of this build
    public final void checkForceUpdate(ForceUpdateConfig forceUpdateConfig, FantasyPreferences preferences, Context context) {
      // Set once the minimum version check applies, and used later to skip the mild prompt.
      boolean forceUpdate = false;
      MinVersion minVersion = forceUpdateConfig.getMinVersion();
      if (minVersion != null) {
        // Buggy versions are checked first and take priority over both other checks.
        List<String> bVersions = minVersion.getBuggyVersions();
        if (bVersions != null) {
          for (String bVersion : bVersions) {
            // Compared as strings, so the server list must hold the version exactly as "138".
            if (String.valueOf(138).equals(bVersion)) {
              try {
                String url = forceUpdateConfig.getAppDownloadLink();
                if (url != null) {
                  String message = minVersion.getMessageHtml();
                  if (message == null) {
                    message = minVersion.getMessage();
                  }
                  // The true flag is passed in both forced paths and false in the mild one. The
                  // HTML message is preferred and the plain message is used only when HTML is
                  // null.
                  AppUpdateActivity.launcher.start(context, url, true, message, forceUpdateConfig.getFallback());
                }
              } catch (Exception e) {
                // A failure to open the update screen is printed and not rethrown.
                e.printStackTrace();
              }
              // Returns as soon as a buggy version matches, even when the download link is null,
              // so neither later check runs.
              return;
            }
          }

        }
      }
      // Both minVersion and its required version must be non-null before the unboxed comparison,
      // which would otherwise throw.
      if (minVersion != null ? minVersion.getMinVersionRequired() != null : false) {
        // For example, a required version of 140 gives 138 < 140, so the forced screen opens; 138
        // or lower does nothing here.
        if (138 < minVersion.getMinVersionRequired()) {
          // Set before the launch attempt, so a null link or a failed launch still suppresses the
          // mild prompt below.
          forceUpdate = true;
          try {
            String url = forceUpdateConfig.getAppDownloadLink();
            if (url != null) {
              String message = minVersion.getMessageHtml();
              if (message == null) {
                message = minVersion.getMessage();
              }
              AppUpdateActivity.launcher.start(context, url, true, message, forceUpdateConfig.getFallback());
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      MildVersion mildVersion = forceUpdateConfig.getMildVersion();
      // The mild prompt applies only when no forced update was triggered and the server version is
      // above 138, for example 139.
      if (!forceUpdate && mildVersion != null && mildVersion.getVersion() != null && 138 < mildVersion.getVersion()) {
        try {
          // Opens the prompt only when DateFormatter.isOlderThanOneDay returns true for the stored
          // preferences.
          if (DateFormatter.isOlderThanOneDay(preferences)) {
            String url = forceUpdateConfig.getAppDownloadLink();
            if (url != null) {
              String message = mildVersion.getMessageHtml();
              if (message == null) {
                message = mildVersion.getMessage();
              }
              AppUpdateActivity.launcher.start(context, url, false, message, forceUpdateConfig.getFallback());
              // Recorded only after the screen is started, so a null download link leaves the
              // stored time unchanged and the check can pass again next time.
              preferences.setAppUpdateTime();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }


}

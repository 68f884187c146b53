/*
 * Reports user identity and contest activity to WebEngage. Contest methods read the fields of a
 * Contest, plus the stored user slug from preferences, into a HashMap and skip null fields. They
 * then pass the map to trackEvent, which queues a TrackEventTask on the background executor so the
 * SDK call runs off the caller's thread. Profile, phone number and logout updates are also queued
 * as tasks, but the two identify methods call the SDK directly on the caller's thread.
 * trackContestCreated and trackContestCreateBilling have no try block, so their exceptions reach
 * the caller; the other contest methods catch and print failures and drop the event.
 */
package com.quaberen.utils.animation;

import com.quaberen.models.Contest;
import com.quaberen.models.ContestDetails;
import com.quaberen.models.EventDetails;
import com.quaberen.models.User;
import com.quaberen.models.section.Section;
import com.quaberen.utils.preferences.FantasyPreferences;
import com.webengage.sdk.android.WebEngage;

import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

public final class AnalyticsTracker {
   /**
    * Supplies the background executor for every asynchronous call here: logout, phone number,
    * profile, sign-up and every event sent through trackEvent.
    */
   private final AppExecutors appExecutors;
   /**
    * Read only for the current user's slug, which each contest event adds under "user" when it is
    * non-null.
    */
   private final FantasyPreferences preferences;

   public AnalyticsTracker(AppExecutors appExecutors, FantasyPreferences fantasyPreferences) {
      this.appExecutors = appExecutors;
      this.preferences = fantasyPreferences;
   }

   /**
    * Runs on the caller's thread, unlike the queued methods below, so the login happens before
    * this returns; any exception from the SDK is logged and swallowed.
    */
   public final void identifyUser(String userSlug) {
      try {
         WebEngage.get().user().login(userSlug);
      } catch (Exception e) {
         Timber.e(e);
      }
   }

   /**
    * Logs in exactly as identifyUser does, then sets a "login_method" attribute on the same user
    * object; if login throws, the attribute is never set.
    */
   public final void identifyUserWithMethod(String userSlug, String method) {
      try {
         com.webengage.sdk.android.User user = WebEngage.get().user();
         user.login(userSlug);
         user.setAttribute("login_method", method);
      } catch (Exception e) {
         Timber.e(e);
      }
   }

   public final void logoutUser() {
      // Hands the shared, stateless LogoutTask instance to the executor, so this returns before
      // the SDK logout runs and calls made before it in queue order still see the logged-in user.
      this.appExecutors.backgroundExecutor().execute(LogoutTask.INSTANCE);
   }

   public final void setPhoneNumber(String phoneNumber) {
      // A new task carries the number so the SDK call runs off the caller's thread; a null number
      // is passed through unchanged.
      this.appExecutors.backgroundExecutor().execute(new PhoneNumberTask(phoneNumber));
   }

   public final void setUserProfile(User user) {
      // The User is held by reference until the task runs, so its fields are read at run time, not
      // at this call.
      this.appExecutors.backgroundExecutor().execute(new UserProfileTask(user));
   }

   /**
    * Copies entries into a new raw map because a HashMap<String, String> cannot be passed where
    * HashMap<String, Object> is required; values stay strings. There is no try block, so a null
    * map throws NullPointerException to the caller.
    */
   public final void trackContestCreateBilling(HashMap<String, String> map) {
      HashMap result = new HashMap();
      for (Map.Entry<String, String> entry : map.entrySet()) {
         result.put(entry.getKey(), entry.getValue());
      }
      trackEvent("contest_create_billing", result);
   }

   /**
    * Each contest field is added only when non-null, so a missing key means missing data.
    * number_of_people and method are always put, and method is put even when null, which HashMap
    * accepts. Any exception, including the one from a null contest, is printed and the event is
    * dropped.
    */
   public final void trackContestCreateShare(int numberOfPeople, String method, Contest contest) {
      try {
         HashMap<String, Object> map = new HashMap<>();
         Integer id = contest.getId();
         if (id != null) {
            // Unboxes and reboxes the id, so the map holds a plain Integer such as 42.
            map.put("contest_id", Integer.valueOf(id.intValue()));
         }
         User user = contest.getUser();
         if (user != null) {
            // Nested map under "contest_user": the contest user's slug is always put, even if
            // null, and the username only when it is non-null.
            Map map2 = new HashMap();
            map2.put("contest_user_id", user.getSlug());
            String username = user.getUsername();
            if (username != null) {
               map2.put("contest_user_username", username);
            }
            map.put("contest_user", map2);
         }
         // Taken from preferences, not from the contest, so it names whoever is signed in on this
         // device.
         String userSlug = this.preferences.getUserSlug();
         if (userSlug != null) {
            map.put("user", userSlug);
         }
         Integer membersCount = contest.getMembersCount();
         if (membersCount != null) {
            map.put("members_count", Integer.valueOf(membersCount.intValue()));
         }
         Integer membersLimit = contest.getMembersLimit();
         if (membersLimit != null) {
            map.put("members_limit", Integer.valueOf(membersLimit.intValue()));
         }
         String membersLeftText = contest.getMembersLeftText();
         if (membersLeftText != null) {
            map.put("members_limit", membersLeftText);
         }
         String contestType = contest.getContestType();
         if (contestType != null) {
            map.put("contest_type", contestType);
         }
         // Put unconditionally; a caller passing 0 still produces the key with value 0.
         map.put("number_of_people", Integer.valueOf(numberOfPeople));
         map.put("method", method);
         trackEvent("contest_create_share", map);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Carries the widest property set of the contest events: the share fields plus entry_fee, the
    * start time as millis and as a string, game_map_name and the nested "match" map. There is no
    * try block, so an exception from a getter or from toMap reaches the caller and no event is
    * queued.
    */
   public final void trackContestCreated(Contest contest) {
      HashMap<String, Object> map = new HashMap<>();
      Integer id = contest.getId();
      if (id != null) {
         map.put("contest_id", Integer.valueOf(id.intValue()));
      }
      User user = contest.getUser();
      if (user != null) {
         Map map2 = new HashMap();
         map2.put("contest_user_id", user.getSlug());
         String username = user.getUsername();
         if (username != null) {
            map2.put("contest_user_username", username);
         }
         map.put("contest_user", map2);
      }
      String userSlug = this.preferences.getUserSlug();
      if (userSlug != null) {
         map.put("user", userSlug);
      }
      String contestType = contest.getContestType();
      if (contestType != null) {
         map.put("contest_type", contestType);
      }
      Double entryFee = contest.getEntryFee();
      if (entryFee != null) {
         map.put("entry_fee", Double.valueOf(entryFee.doubleValue()));
      }
      // Both forms of the start time are sent when present, as the long under start_time_in_millis
      // and the string under start_time.
      Long startTimeInMillis = contest.getStartTimeInMillis();
      if (startTimeInMillis != null) {
         map.put("start_time_in_millis", Long.valueOf(startTimeInMillis.longValue()));
      }
      String startTimeStr = contest.getStartTimeStr();
      if (startTimeStr != null) {
         map.put("start_time", startTimeStr);
      }
      Integer membersCount = contest.getMembersCount();
      if (membersCount != null) {
         map.put("members_count", Integer.valueOf(membersCount.intValue()));
      }
      Integer membersLimit = contest.getMembersLimit();
      if (membersLimit != null) {
         map.put("members_limit", Integer.valueOf(membersLimit.intValue()));
      }
      String membersLeftText = contest.getMembersLeftText();
      if (membersLeftText != null) {
         map.put("members_limit", membersLeftText);
      }
      ContestDetails contestDetails = contest.getContestDetails();
      if (contestDetails != null) {
         // game_map_name is added only when both the contest details and their game map are
         // non-null.
         String gameMap = contestDetails.getGameMap();
         if (gameMap != null) {
            map.put("game_map_name", gameMap);
         }
      }
      EventDetails eventDetails = contest.getEventDetails();
      if (eventDetails != null) {
         // The event details are converted by IntentHelpersKt.toMap and nested as a map under
         // "match".
         map.put("match", com.quaberen.utils.ui.IntentHelpersKt.toMap(eventDetails));
      }
      trackEvent("contest_created", map);
   }

   /**
    * Sends the same properties as trackContestCreated except game_map_name and match, wrapped in
    * try/catch so a failure is printed instead of thrown.
    */
   public final void trackContestJoinClick(Contest contest) {
      try {
         HashMap<String, Object> map = new HashMap<>();
         Integer id = contest.getId();
         if (id != null) {
            map.put("contest_id", Integer.valueOf(id.intValue()));
         }
         User user = contest.getUser();
         if (user != null) {
            Map map2 = new HashMap();
            map2.put("contest_user_id", user.getSlug());
            String username = user.getUsername();
            if (username != null) {
               map2.put("contest_user_username", username);
            }
            map.put("contest_user", map2);
         }
         String userSlug = this.preferences.getUserSlug();
         if (userSlug != null) {
            map.put("user", userSlug);
         }
         String contestType = contest.getContestType();
         if (contestType != null) {
            map.put("contest_type", contestType);
         }
         Double entryFee = contest.getEntryFee();
         if (entryFee != null) {
            map.put("entry_fee", Double.valueOf(entryFee.doubleValue()));
         }
         Long startTimeInMillis = contest.getStartTimeInMillis();
         if (startTimeInMillis != null) {
            map.put("start_time_in_millis", Long.valueOf(startTimeInMillis.longValue()));
         }
         String startTimeStr = contest.getStartTimeStr();
         if (startTimeStr != null) {
            map.put("start_time", startTimeStr);
         }
         Integer membersCount = contest.getMembersCount();
         if (membersCount != null) {
            map.put("members_count", Integer.valueOf(membersCount.intValue()));
         }
         Integer membersLimit = contest.getMembersLimit();
         if (membersLimit != null) {
            map.put("members_limit", Integer.valueOf(membersLimit.intValue()));
         }
         String membersLeftText = contest.getMembersLeftText();
         if (membersLeftText != null) {
            map.put("members_limit", membersLeftText);
         }
         trackEvent("contest_join_click", map);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Builds exactly the property set of trackContestJoinClick and differs only in the event name,
    * so keep the two in step when adding a field.
    */
   public final void trackContestJoined(Contest contest) {
      try {
         HashMap<String, Object> map = new HashMap<>();
         Integer id = contest.getId();
         if (id != null) {
            map.put("contest_id", Integer.valueOf(id.intValue()));
         }
         User user = contest.getUser();
         if (user != null) {
            Map map2 = new HashMap();
            map2.put("contest_user_id", user.getSlug());
            String username = user.getUsername();
            if (username != null) {
               map2.put("contest_user_username", username);
            }
            map.put("contest_user", map2);
         }
         String userSlug = this.preferences.getUserSlug();
         if (userSlug != null) {
            map.put("user", userSlug);
         }
         String contestType = contest.getContestType();
         if (contestType != null) {
            map.put("contest_type", contestType);
         }
         Double entryFee = contest.getEntryFee();
         if (entryFee != null) {
            map.put("entry_fee", Double.valueOf(entryFee.doubleValue()));
         }
         Long startTimeInMillis = contest.getStartTimeInMillis();
         if (startTimeInMillis != null) {
            map.put("start_time_in_millis", Long.valueOf(startTimeInMillis.longValue()));
         }
         String startTimeStr = contest.getStartTimeStr();
         if (startTimeStr != null) {
            map.put("start_time", startTimeStr);
         }
         Integer membersCount = contest.getMembersCount();
         if (membersCount != null) {
            map.put("members_count", Integer.valueOf(membersCount.intValue()));
         }
         Integer membersLimit = contest.getMembersLimit();
         if (membersLimit != null) {
            map.put("members_limit", Integer.valueOf(membersLimit.intValue()));
         }
         String membersLeftText = contest.getMembersLeftText();
         if (membersLeftText != null) {
            map.put("members_limit", membersLeftText);
         }
         trackEvent("contest_joined", map);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Unlike trackContestShareClick, screen is put even when null. The four-argument form is the
    * one that sends "contest_share"; the two-argument overload further down sends
    * "contest_share_click".
    */
   public final void trackContestShare(String screenName, int numberOfPeople, String method, Contest contest) {
      try {
         HashMap<String, Object> map = new HashMap<>();
         Integer id = contest.getId();
         if (id != null) {
            map.put("contest_id", Integer.valueOf(id.intValue()));
         }
         User user = contest.getUser();
         if (user != null) {
            Map map2 = new HashMap();
            map2.put("contest_user_id", user.getSlug());
            String username = user.getUsername();
            if (username != null) {
               map2.put("contest_user_username", username);
            }
            map.put("contest_user", map2);
         }
         String userSlug = this.preferences.getUserSlug();
         if (userSlug != null) {
            map.put("user", userSlug);
         }
         Integer membersCount = contest.getMembersCount();
         if (membersCount != null) {
            map.put("members_count", Integer.valueOf(membersCount.intValue()));
         }
         Integer membersLimit = contest.getMembersLimit();
         if (membersLimit != null) {
            map.put("members_limit", Integer.valueOf(membersLimit.intValue()));
         }
         String membersLeftText = contest.getMembersLeftText();
         if (membersLeftText != null) {
            map.put("members_limit", membersLeftText);
         }
         String contestType = contest.getContestType();
         if (contestType != null) {
            map.put("contest_type", contestType);
         }
         map.put("screen", screenName);
         map.put("number_of_people", Integer.valueOf(numberOfPeople));
         map.put("method", method);
         trackEvent("contest_share", map);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Sends the smallest contest property set: id, contest user, current user slug, screen only
    * when non-null, and contest type.
    */
   public final void trackContestShareClick(String screen, Contest contest) {
      try {
         HashMap<String, Object> map = new HashMap<>();
         Integer id = contest.getId();
         if (id != null) {
            map.put("contest_id", Integer.valueOf(id.intValue()));
         }
         User user = contest.getUser();
         if (user != null) {
            Map map2 = new HashMap();
            map2.put("contest_user_id", user.getSlug());
            String username = user.getUsername();
            if (username != null) {
               map2.put("contest_user_username", username);
            }
            map.put("contest_user", map2);
         }
         String userSlug = this.preferences.getUserSlug();
         if (userSlug != null) {
            map.put("user", userSlug);
         }
         if (screen != null) {
            map.put("screen", screen);
         }
         String contestType = contest.getContestType();
         if (contestType != null) {
            map.put("contest_type", contestType);
         }
         trackEvent("contest_share_click", map);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Sends nothing when either contestId or winner is null; otherwise contestId goes in as the
    * given string.
    */
   public final void trackContestWinnerShare(String contestId, Section.Winner winner, String method) {
      if (contestId != null && winner != null) {
         try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("method", method);
            String userSlug = this.preferences.getUserSlug();
            if (userSlug != null) {
               map.put("user", userSlug);
            }
            map.put("contest_id", contestId);
            trackEvent("contest_winner_share", map);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Every event path ends here. The map is handed to the task by reference, not copied, so a
    * caller that changes it before the background task runs changes what is sent.
    */
   public final void trackEvent(String eventName, HashMap<String, Object> map) {
      this.appExecutors.backgroundExecutor().execute(new TrackEventTask(eventName, map));
   }

   /**
    * The map is built on the background thread; trackEvent then queues a second task, so the SDK
    * call happens one executor hop later. signup_method is always put, and email and slug only
    * when non-null.
    */
   public final void trackSignUp(final String email, final String slug, final String method) {
      this.appExecutors.backgroundExecutor().execute(new Runnable() {
         @Override
         public final void run() {
            try {
               HashMap<String, Object> map = new HashMap<>();
               map.put("signup_method", method);
               if (email != null) {
                  map.put("signup_email", email);
               }
               if (slug != null) {
                  map.put("signup_slug", slug);
               }
               // Qualified with AnalyticsTracker.this to reach the outer instance from the
               // anonymous Runnable; the event is sent by the task this queues, not by this
               // Runnable.
               AnalyticsTracker.this.trackEvent("sign_up", map);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
   }

   // --- the same events under the names the screens use

   /**
    * The user tapped join on a contest.
    */
   public final void trackContestJoin(Contest contest) {
      // Sends "contest_join_click", not "contest_joined"; a completed join needs
      // trackContestJoined.
      this.trackContestJoinClick(contest);
   }

   /**
    * The user tapped share on a contest of the given screen.
    */
   public final void trackContestShare(String screenName, Contest contest) {
      // Overloads are chosen by arity. This two-argument form sends "contest_share_click", while
      // the four-argument trackContestShare sends "contest_share".
      this.trackContestShareClick(screenName, contest);
   }

   public final void trackContest(String screenName, Contest contest) {
      // Identical to the two-argument trackContestShare and also sends "contest_share_click".
      this.trackContestShareClick(screenName, contest);
   }

   /**
    * A contest the user just created was shared with numberOfPeople people.
    */
   public final void trackContestShared(int numberOfPeople, String method, Contest contest) {
      // Sends "contest_create_share" with the same arguments in the same order.
      this.trackContestCreateShare(numberOfPeople, method, contest);
   }

   public final void trackWinnerShare(Object contestId, Section.Winner winner, String method) {
      // Any object is turned into its string form, so an Integer 42 becomes "42"; a null id stays
      // null, and trackContestWinnerShare then sends nothing.
      this.trackContestWinnerShare(contestId == null ? null : String.valueOf(contestId), winner, method);
   }

   public final void logout() {
      // Queued like logoutUser, so it returns before the SDK logout runs.
      this.logoutUser();
   }
}

/*
 * Runs after a login and resumes the action that started it. It reads the login source (a class
 * simple name) and a nested bundle from the LoginState. It acts only if the current activity's
 * simple name matches that source. The request mode then picks a target: payments with an amount,
 * contest creation, group search, support for a contest, joining a stored contest, or a group's
 * messages. The work is posted to a Handler, so it runs after the current message finishes.
 */
package com.quaberen.utils.animation;

import android.os.Bundle;
import android.os.Handler;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.models.Contest;
import com.quaberen.models.LoginState;
import com.quaberen.ui.contests.create.CreateContestActivity;
import com.quaberen.ui.groups.messages.GroupMessagesActivity;
import com.quaberen.ui.groups.search.SearchGroupActivity;
import com.quaberen.ui.payments.payment.PaymentsActivity;
import com.quaberen.ui.support.SupportActivity;
import com.quaberen.utils.commons.FPActivity;
import com.quaberen.utils.helpers.contest.ContestHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PostLoginRedirector implements LoginRedirector {
   private final ContestDao contestsDao;

   public PostLoginRedirector(ContestDao mContestsDao) {
      this.contestsDao = mContestsDao;
   }

   /**
    * Looks the contest up in the local DAO. If the id is unknown, nothing happens and no error is
    * raised.
    */
   private final void redirectContest(FPActivity activity, int contestID) {
      Contest contest = this.contestsDao.getContest(contestID);
      if (contest != null) {
         ContestHelper.joinContest(contest, activity);
      }

   }

   @Override
   public final void redirectAfterLogin(final FPActivity activity, final LoginState loginState) {
      // A null state skips redirection. The no-arg Handler binds to the calling thread's Looper,
      // so this must be called on a thread that has one.
      if (loginState != null) {
         (new Handler()).post(new Runnable() {
            public final void run() {
               Bundle bundle = loginState.getBundle();
               String className = bundle != null ? bundle.getString("login_source", null) : null;
               Bundle loginBundle = bundle != null ? bundle.getBundle("login_bundle") : null;
               // A request mode with no matching case, or a source class that doesn't match the
               // activity, leaves the activity as it is.
               switch(loginState.getRequestMode()) {
               case 42:
                  // Example: if the source is "MainActivity" and the activity is MainActivity, the
                  // payment screen opens, but only when an amount string is present.
                  if (Intrinsics.areEqual(activity.getClass().getSimpleName(), className)) {
                     String amount = loginBundle != null ? loginBundle.getString("amount", null) : null;
                     if (amount != null) {
                        PaymentsActivity.Companion.start(activity, amount);
                     }
                  }
                  break;
               case 34:
                  if (Intrinsics.areEqual(activity.getClass().getSimpleName(), className)) {
                     CreateContestActivity.Companion.start(activity);
                  }
                  break;
               case 36:
                  if (Intrinsics.areEqual(activity.getClass().getSimpleName(), className)) {
                     SearchGroupActivity.Companion.start(activity);
                  }
                  break;
               case 54:
                  if (Intrinsics.areEqual(activity.getClass().getSimpleName(), className)) {
                     // The -1 default marks a missing id; then no support screen opens.
                     int contestID = loginBundle != null ? loginBundle.getInt("contest_id", -1) : -1;
                     if (contestID != -1) {
                        SupportActivity.Companion.start(activity, contestID);
                     }
                  }
                  break;
               case 32:
                  if (Intrinsics.areEqual(activity.getClass().getSimpleName(), className)) {
                     // The value is null only when the nested bundle is absent, and then the run
                     // returns early. A missing key gives -1 and is skipped. An id of 7 ends in
                     // redirectContest(activity, 7).
                     Integer contestID = loginBundle != null ? loginBundle.getInt("contest_id", -1) : null;
                     if (contestID == null || contestID != -1) {
                        if (contestID == null) {
                           return;
                        }

                        int contestIdValue = contestID;
                        PostLoginRedirector.this.redirectContest(activity, contestIdValue);
                     }
                  }
                  break;
               case 55:
                  if (Intrinsics.areEqual(activity.getClass().getSimpleName(), className)) {
                     String groupUUID = loginBundle != null ? loginBundle.getString("group_uuid", null) : null;
                     // Without a group UUID the run ends and no screen opens.
                     if (groupUUID == null) {
                        return;
                     }

                     GroupMessagesActivity.Companion.start(activity, groupUUID);
                  }
               }

            }
         });
      }

   }
}

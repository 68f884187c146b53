package com.quaberen.ui.teams.create.cricket;

import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;

public final class CreateCricketTeamActivityInjector implements MembersInjector<CreateCricketTeamActivity> {

  public static void injectHelper(CreateCricketTeamActivity instance, AppExecutors helper) {
    // Stores the given executors into the activity's analyticsTracker field; the activity must
    // exist before this runs.
    instance.analyticsTracker = helper;
  }
}

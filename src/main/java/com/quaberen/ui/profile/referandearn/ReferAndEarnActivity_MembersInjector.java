package com.quaberen.ui.profile.referandearn;

import com.quaberen.utils.animation.AppExecutors;

import dagger.MembersInjector;

public final class ReferAndEarnActivity_MembersInjector implements MembersInjector<ReferAndEarnActivity> {
  @Override
  public void injectMembers(ReferAndEarnActivity instance) {
    // Every injection builds a fresh AppExecutors here; nothing is shared across activities.
    injectAppExecutors(instance, new AppExecutors());
  }

  public static void injectAppExecutors(ReferAndEarnActivity instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}

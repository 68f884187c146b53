package com.quaberen.ui.groups.messages;

import com.quaberen.data.local.dao.GroupDao;
import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;

public final class GroupMessagesActivity_MembersInjector implements MembersInjector<GroupMessagesActivity> {
  /**
   * The parameter names do not match the fields they set: this one assigns executors and the next
   * assigns appExecutors.
   */
  public static void injectPrimaryPreferences(GroupMessagesActivity instance,
      AppExecutors primaryPreferences) {
    instance.executors = primaryPreferences;
  }

  public static void injectSecondaryPreferences(GroupMessagesActivity instance,
      AppExecutors secondaryPreferences) {
    instance.appExecutors = secondaryPreferences;
  }

  public static void injectLocalDatabase(GroupMessagesActivity instance, GroupDao localDatabase) {
    instance.groupsDao = localDatabase;
  }
}

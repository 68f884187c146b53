/*
 * Dagger factory that builds a ProfileViewModel from twelve injected dependencies. It holds one
 * Provider per dependency. get resolves all of them and passes the values to newInstance, which
 * calls the view-model constructor. create only wraps providers for later resolution, while
 * newInstance takes already-resolved values and skips the providers entirely.
 */
package com.quaberen.ui.profile;

import android.content.Context;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.ContactRelationDao;
import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.repository.ConfigRepository;
import com.quaberen.data.repository.ContactsRepository;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.data.repository.UserRepository;
import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.preferences.FantasyPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
   /**
    * Field names do not describe the providers they hold, so go by each field's type when editing.
    * For example, userDao holds the ContestDao provider, contestDao holds the ContactRelationDao
    * provider and userRepository holds the ContestRepository provider.
    */
   private final Provider<Context> context;
   private final Provider<UserRepository> dataRepository;
   private final Provider<AppDatabase> database;
   private final Provider<ContestDao> userDao;
   private final Provider<ContactRelationDao> contestDao;
   private final Provider<ContestsApi> contestRepository;
   private final Provider<FantasyPreferences> analyticsHelper;
   private final Provider<AppExecutors> preferenceHelper;
   private final Provider<ConfigRepository> configRepository;
   private final Provider<ContactsRepository> profileRepository;
   private final Provider<AnalyticsTracker> resourceHelper;
   private final Provider<ContestRepository> userRepository;

   /**
    * Parameters arrive in the view-model constructor's order, not the field declaration order;
    * each one is stored in the field of the same provider type.
    */
   public ProfileViewModel_Factory(Provider<UserRepository> userRepositoryProvider, Provider<ContestsApi> contestsApiProvider, Provider<AppExecutors> appExecutorsProvider, Provider<Context> contextProvider, Provider<FantasyPreferences> fantasyPreferencesProvider, Provider<ContestRepository> contestRepositoryProvider, Provider<AppDatabase> databaseProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<ContestDao> contestDaoProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ContactsRepository> contactsRepositoryProvider, Provider<ContactRelationDao> contactRelationDaoProvider) {
      this.dataRepository = userRepositoryProvider;
      this.contestRepository = contestsApiProvider;
      this.preferenceHelper = appExecutorsProvider;
      this.context = contextProvider;
      this.analyticsHelper = fantasyPreferencesProvider;
      this.userRepository = contestRepositoryProvider;
      this.database = databaseProvider;
      this.configRepository = configRepositoryProvider;
      this.userDao = contestDaoProvider;
      this.resourceHelper = analyticsTrackerProvider;
      this.profileRepository = contactsRepositoryProvider;
      this.contestDao = contactRelationDaoProvider;
   }

   /**
    * Only stores the providers; nothing is resolved until get is called.
    */
   public static ProfileViewModel_Factory create(Provider<UserRepository> userRepositoryProvider, Provider<ContestsApi> contestsApiProvider, Provider<AppExecutors> appExecutorsProvider, Provider<Context> contextProvider, Provider<FantasyPreferences> fantasyPreferencesProvider, Provider<ContestRepository> contestRepositoryProvider, Provider<AppDatabase> databaseProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<ContestDao> contestDaoProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ContactsRepository> contactsRepositoryProvider, Provider<ContactRelationDao> contactRelationDaoProvider) {
      return new ProfileViewModel_Factory(userRepositoryProvider, contestsApiProvider, appExecutorsProvider, contextProvider, fantasyPreferencesProvider, contestRepositoryProvider, databaseProvider, configRepositoryProvider, contestDaoProvider, analyticsTrackerProvider, contactsRepositoryProvider, contactRelationDaoProvider);
   }

   /**
    * Takes resolved values in the exact order the ProfileViewModel constructor expects, so any
    * change to that constructor's parameter list must be mirrored here, in create and in get.
    */
   public static ProfileViewModel newInstance(UserRepository userRepository, ContestsApi contestsApi, AppExecutors appExecutors, Context context, FantasyPreferences fantasyPreferences, ContestRepository contestRepository, AppDatabase database, ConfigRepository configRepository, ContestDao contestDao, AnalyticsTracker analyticsTracker, ContactsRepository contactsRepository, ContactRelationDao contactRelationDao) {
      return new ProfileViewModel(userRepository, contestsApi, appExecutors, context, fantasyPreferences, contestRepository, database, configRepository, contestDao, analyticsTracker, contactsRepository, contactRelationDao);
   }

   /**
    * Calls get on all twelve providers on every invocation and returns a new ProfileViewModel each
    * time. Arguments are listed in newInstance's order; for example, the third value comes from
    * preferenceHelper, which holds the AppExecutors provider.
    */
   public ProfileViewModel get() {
      return newInstance(this.dataRepository.get(), this.contestRepository.get(), this.preferenceHelper.get(), this.context.get(), this.analyticsHelper.get(), this.userRepository.get(), this.database.get(), this.configRepository.get(), this.userDao.get(), this.resourceHelper.get(), this.profileRepository.get(), this.contestDao.get());
   }
}

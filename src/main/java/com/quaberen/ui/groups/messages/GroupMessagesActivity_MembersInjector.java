/*
 * Fills the injectable fields of a GroupMessagesActivity from ten providers. The constructor and
 * the static create factory only store the providers, and nothing is fetched until injectMembers
 * runs. Each injectMembers call asks every provider for a value once, in a fixed order. The values
 * go first to the FPActivity setters, then to the FPMvvmActivity view-model factory setter, and
 * last to the three static setters in this class.
 */
package com.quaberen.ui.groups.messages;

import com.quaberen.data.local.dao.GroupDao;
import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.LoginStateManager;
import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.LoginRedirector;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.commons.FPActivity_MembersInjector;
import com.quaberen.utils.commons.FPMvvmActivity_MembersInjector;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class GroupMessagesActivity_MembersInjector implements MembersInjector<GroupMessagesActivity> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks for its objects at that
   * moment; whether the same instance comes back each time depends on how each provider is bound.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  private final Provider<FantasyPreferences> mPreferencesProvider;
  private final Provider<UiEventLogger> mAnalyticsHelperProvider;
  private final Provider<LoginStateManager> mLoginStateManagerProvider;
  private final Provider<LoginRedirector> mLoginHelperProvider;
  private final Provider<AnalyticsTracker> mWebEngageHelperProvider;
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
  /**
   * This and the next provider both yield AppExecutors, so the type system cannot catch them being
   * swapped; only argument order decides which one lands in mAppExecutors and which in
   * appExecutors.
   */
  private final Provider<AppExecutors> primaryPreferencesProvider;
  private final Provider<AppExecutors> secondaryPreferencesProvider;
  private final Provider<GroupDao> localDatabaseProvider;

  /**
   * Argument order must match create and the field list exactly; swapping the two AppExecutors
   * providers would still compile but would fill the wrong fields.
   */
  public GroupMessagesActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> primaryPreferencesProvider, Provider<AppExecutors> secondaryPreferencesProvider, Provider<GroupDao> localDatabaseProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
    this.mLoginStateManagerProvider = mLoginStateManagerProvider;
    this.mLoginHelperProvider = mLoginHelperProvider;
    this.mWebEngageHelperProvider = mWebEngageHelperProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.primaryPreferencesProvider = primaryPreferencesProvider;
    this.secondaryPreferencesProvider = secondaryPreferencesProvider;
    this.localDatabaseProvider = localDatabaseProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor and returns the injector under the
   * MembersInjector interface.
   */
  public static MembersInjector<GroupMessagesActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> primaryPreferencesProvider, Provider<AppExecutors> secondaryPreferencesProvider, Provider<GroupDao> localDatabaseProvider) {
    return new GroupMessagesActivity_MembersInjector(androidInjectorProvider, mPreferencesProvider, mAnalyticsHelperProvider, mLoginStateManagerProvider, mLoginHelperProvider, mWebEngageHelperProvider, mViewModelFactoryProvider, primaryPreferencesProvider, secondaryPreferencesProvider, localDatabaseProvider);
  }

  @Override
  public void injectMembers(GroupMessagesActivity instance) {
    // Values are fetched and assigned one by one in this order; if a provider's get() throws, the
    // fields after it stay unset on the instance.
    FPActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    FPActivity_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
    FPActivity_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
    FPActivity_MembersInjector.injectMLoginStateManager(instance, mLoginStateManagerProvider.get());
    FPActivity_MembersInjector.injectMLoginHelper(instance, mLoginHelperProvider.get());
    FPActivity_MembersInjector.injectMWebEngageHelper(instance, mWebEngageHelperProvider.get());
    // The view-model factory is set through the FPMvvmActivity helper, not a setter of this class,
    // so that field belongs to the MVVM base layer.
    FPMvvmActivity_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectPrimaryPreferences(instance, primaryPreferencesProvider.get());
    injectSecondaryPreferences(instance, secondaryPreferencesProvider.get());
    injectLocalDatabase(instance, localDatabaseProvider.get());
  }

  /**
   * The parameter names do not match the fields they set: this one assigns mAppExecutors and the next
   * assigns appExecutors.
   */
  public static void injectPrimaryPreferences(GroupMessagesActivity instance,
      AppExecutors primaryPreferences) {
    instance.mAppExecutors = primaryPreferences;
  }

  /**
   * Stores the value as given in appExecutors, with no null check.
   */
  public static void injectSecondaryPreferences(GroupMessagesActivity instance,
      AppExecutors secondaryPreferences) {
    instance.appExecutors = secondaryPreferences;
  }

  /**
   * Stores the GroupDao in mGroupsDao as given; a null from the provider would be stored
   * unchanged.
   */
  public static void injectLocalDatabase(GroupMessagesActivity instance, GroupDao localDatabase) {
    instance.mGroupsDao = localDatabase;
  }
}

/*
 * Fills the dependency fields of a CompareTeamsFragment for Dagger. It holds one Provider per
 * dependency and, on each injectMembers call, takes a value from each and hands it to a setter.
 * The four base fragment fields go through FPFragment_MembersInjector, the view model factory goes
 * through FPMvvmFragment_MembersInjector, and the DAO goes through injectLocalStore in this class.
 * Instances come from create or the constructor, which take the same six providers in the same
 * order.
 */
package com.quaberen.ui.teams.compare;

import com.quaberen.data.local.dao.CompareMemberDao;
import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.commons.FPFragment_MembersInjector;
import com.quaberen.utils.commons.FPMvvmFragment_MembersInjector;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class CompareMembersInjector implements MembersInjector<CompareTeamsFragment> {

    /**
     * Providers are kept rather than values, so each injectMembers call asks them afresh. Whether
     * that gives a shared or a new object depends on how each provider is bound.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<AppExecutors> mAppExecutorsProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<CompareMemberDao> compareMemberDaoProvider;

    public CompareMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<CompareMemberDao> compareMemberDaoProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAppExecutorsProvider = mAppExecutorsProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.compareMemberDaoProvider = compareMemberDaoProvider;
    }

    /**
     * Static entry point that only wraps the constructor, taking the same six providers in the
     * same order.
     */
    public static MembersInjector<CompareTeamsFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<CompareMemberDao> compareMemberDaoProvider) {
        return new CompareMembersInjector(androidInjectorProvider, mPreferencesProvider, mAppExecutorsProvider, mAnalyticsHelperProvider, mViewModelFactoryProvider, compareMemberDaoProvider);
    }

    @Override
    public void injectMembers(CompareTeamsFragment instance) {
        // Base-class fields are set first, then the MVVM view model factory, then this fragment's
        // own DAO. Each provider's get is called once per injection.
        FPFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPFragment_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
        FPFragment_MembersInjector.injectMAppExecutors(instance, mAppExecutorsProvider.get());
        FPFragment_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
        FPMvvmFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectLocalStore(instance, compareMemberDaoProvider.get());
    }

    /**
     * Writes the DAO straight into the fragment's mCompareTeamsDao field, so it must run before the
     * fragment reads that field.
     */
    public static void injectLocalStore(CompareTeamsFragment instance, CompareMemberDao compareMemberDao) {
        instance.mCompareTeamsDao = compareMemberDao;
    }
}

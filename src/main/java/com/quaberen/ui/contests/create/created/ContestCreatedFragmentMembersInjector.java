/*
 * Dagger members injector for ContestCreatedFragment: it holds one Provider per dependency and, in
 * injectMembers, takes a value from each and writes it into the fragment. The base-class fields
 * are filled through the FPFragment and FPMvvmFragment injectors. The fragment's own two fields
 * are then set through the static helpers at the bottom. Callers build it with create or the
 * constructor, passing the providers in field order.
 */
package com.quaberen.ui.contests.create.created;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.commons.FPFragment_MembersInjector;
import com.quaberen.utils.commons.FPMvvmFragment_MembersInjector;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ContestCreatedFragmentMembersInjector implements MembersInjector<ContestCreatedFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<AppExecutors> mAppExecutorsProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<AppExecutors> imageHelperProvider;
    private final Provider<ContestDao> contestsDaoProvider;

    public ContestCreatedFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> imageHelperProvider, Provider<ContestDao> contestsDaoProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAppExecutorsProvider = mAppExecutorsProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.imageHelperProvider = imageHelperProvider;
        this.contestsDaoProvider = contestsDaoProvider;
    }

    /**
     * Static factory that does what the constructor does. Argument order matters because two
     * providers share the AppExecutors type, so swapping mAppExecutorsProvider and
     * imageHelperProvider would still compile but would fill the wrong fields.
     */
    public static MembersInjector<ContestCreatedFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> imageHelperProvider, Provider<ContestDao> contestsDaoProvider) {
        return new ContestCreatedFragmentMembersInjector(androidInjectorProvider, mPreferencesProvider, mAppExecutorsProvider, mAnalyticsHelperProvider, mViewModelFactoryProvider, imageHelperProvider, contestsDaoProvider);
    }

    @Override
    public void injectMembers(ContestCreatedFragment instance) {
        // get() is called once per injection on each provider, so whether instances are shared
        // depends on how each provider is scoped. Fields are set base class first, then
        // FPMvvmFragment's factory, then this fragment's own.
        FPFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPFragment_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
        FPFragment_MembersInjector.injectMAppExecutors(instance, mAppExecutorsProvider.get());
        FPFragment_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
        FPMvvmFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectImageHelper(instance, imageHelperProvider.get());
        injectContestsDao(instance, contestsDaoProvider.get());
    }

    /**
     * Assigns the fragment field directly, so imageHelper and mContestsDao must stay visible to
     * this package; being static, it can also set just this one field on its own.
     */
    public static void injectImageHelper(ContestCreatedFragment instance, AppExecutors imageHelper) {
        instance.imageHelper = imageHelper;
    }

    public static void injectContestsDao(ContestCreatedFragment instance, ContestDao contestsDao) {
        instance.mContestsDao = contestsDao;
    }
}

/*
 * Fills a ContestDetailsOverviewFragment's fields from Dagger providers. The six providers are
 * stored at construction. injectMembers calls get on each one in a fixed order, fills the
 * inherited fragment fields through the base-class injectors, and finally sets the fragment's own
 * viewModelFactory field. Whether an injected instance is shared depends on the scope each
 * provider applies.
 */
package com.quaberen.ui.contests.create.overview;

import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.commons.FPFragment_MembersInjector;
import com.quaberen.utils.commons.FPMvvmFragment_MembersInjector;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ContestDetailsOverviewFragment_MembersInjector implements MembersInjector<ContestDetailsOverviewFragment> {

    /**
     * Each provider is held unresolved; get runs only when injectMembers is called, not when this
     * injector is built.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<AppExecutors> mAppExecutorsProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    /**
     * Supplies an AppExecutors value that injectFragmentDependency stores in the fragment's
     * viewModelFactory field.
     */
    private final Provider<AppExecutors> viewModelFactoryProvider;

    public ContestDetailsOverviewFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> viewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAppExecutorsProvider = mAppExecutorsProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * A static factory that takes the providers in the same order as the constructor. Swapping two
     * providers of the same type, such as the two AppExecutors providers, would still compile.
     */
    public static MembersInjector<ContestDetailsOverviewFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> viewModelFactoryProvider) {
        return new ContestDetailsOverviewFragment_MembersInjector(androidInjectorProvider, mPreferencesProvider, mAppExecutorsProvider, mAnalyticsHelperProvider, mViewModelFactoryProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ContestDetailsOverviewFragment instance) {
        // Inherited fields are filled first through the base fragment injectors, then the MVVM
        // base's view model factory, then this fragment's own field.
        FPFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPFragment_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
        FPFragment_MembersInjector.injectMAppExecutors(instance, mAppExecutorsProvider.get());
        FPFragment_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
        FPMvvmFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectFragmentDependency(instance, viewModelFactoryProvider.get());
    }

    /**
     * Assigns the field directly, so viewModelFactory must be visible to this package and cannot
     * be private.
     */
    public static void injectFragmentDependency(ContestDetailsOverviewFragment instance, AppExecutors viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

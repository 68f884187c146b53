/*
 * Dagger MembersInjector that fills an AddPrizeStructureFragment's fields from six providers.
 * injectMembers resolves each provider when it is called, hands the inherited fields to the
 * FPFragment and FPMvvmFragment injector helpers, and then sets the fragment's own appExecutors
 * field. Two providers both supply AppExecutors: one goes to the inherited mAppExecutors field,
 * the other to appExecutors.
 */
package com.quaberen.ui.contests.create;

import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.commons.FPFragment_MembersInjector;
import com.quaberen.utils.commons.FPMvvmFragment_MembersInjector;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class AddPrizeStructureFragmentMembersInjector implements MembersInjector<AddPrizeStructureFragment> {
    /**
     * Supplies the DispatchingAndroidInjector that FPFragment's helper stores in the fragment.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<AppExecutors> mAppExecutorsProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    /**
     * Supplies the ViewModelProvider.Factory passed to the FPMvvmFragment helper.
     */
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    /**
     * Supplies the AppExecutors stored in the fragment's own appExecutors field, separate from
     * mAppExecutorsProvider.
     */
    private final Provider<AppExecutors> fragmentHelperProvider;

    public AddPrizeStructureFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> fragmentHelperProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAppExecutorsProvider = mAppExecutorsProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.fragmentHelperProvider = fragmentHelperProvider;
    }

    /**
     * Static entry point that builds the injector with the same six providers.
     */
    public static MembersInjector<AddPrizeStructureFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> fragmentHelperProvider) {
        return new AddPrizeStructureFragmentMembersInjector(androidInjectorProvider, mPreferencesProvider, mAppExecutorsProvider, mAnalyticsHelperProvider, mViewModelFactoryProvider, fragmentHelperProvider);
    }

    @Override
    public void injectMembers(AddPrizeStructureFragment instance) {
        // Each get() runs per injection, so whether fragments share an instance depends on how
        // each provider is scoped.
        FPFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPFragment_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
        FPFragment_MembersInjector.injectMAppExecutors(instance, mAppExecutorsProvider.get());
        FPFragment_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
        // The view-model factory is set through FPMvvmFragment's helper, not FPFragment's.
        FPMvvmFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        // The fragment's own field is filled last, after every inherited field.
        injectFragmentHelper(instance, fragmentHelperProvider.get());
    }

    /**
     * Assigns the field directly, so appExecutors must stay accessible from this package; being
     * static, it can be called without an injector instance.
     */
    public static void injectFragmentHelper(AddPrizeStructureFragment instance, AppExecutors fragmentHelper) {
        instance.appExecutors = fragmentHelper;
    }
}

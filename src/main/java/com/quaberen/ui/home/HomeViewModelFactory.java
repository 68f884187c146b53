/*
 * Dagger factory that builds a HomeViewModel from an AppExecutors provider and a
 * FantasyPreferences provider. Each get call resolves both providers and constructs a new view
 * model.
 */
package com.quaberen.ui.home;

import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory<HomeViewModel> {
    /**
     * Supplies the FantasyPreferences, despite its name.
     */
    private final Provider<FantasyPreferences> analyticsProvider;
    /**
     * Supplies the AppExecutors.
     */
    private final Provider<AppExecutors> preferencesProvider;

    /**
     * The order here, executors then preferences, is the order that newInstance and the view model
     * constructor also take.
     */
    public HomeViewModelFactory(Provider<AppExecutors> preferencesProvider, Provider<FantasyPreferences> analyticsProvider) {
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static HomeViewModelFactory create(Provider<AppExecutors> preferencesProvider, Provider<FantasyPreferences> analyticsProvider) {
        return new HomeViewModelFactory(preferencesProvider, analyticsProvider);
    }

    public static HomeViewModel newInstance(AppExecutors appExecutors, FantasyPreferences fantasyPreferences) {
        return new HomeViewModel(appExecutors, fantasyPreferences);
    }

    @Override
    public HomeViewModel get() {
        return newInstance(this.preferencesProvider.get(), this.analyticsProvider.get());
    }
}

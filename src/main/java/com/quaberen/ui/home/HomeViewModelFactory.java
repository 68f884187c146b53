package com.quaberen.ui.home;

import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.preferences.FantasyPreferences;

/**
 * Builds HomeViewModel from an executors provider and a preferences provider, resolved on each
 * get().
 */
public final class HomeViewModelFactory implements h.b.c<HomeViewModel> {
    /**
     * Despite its name, this provider supplies FantasyPreferences.
     */
    private final m.a.a<FantasyPreferences> analyticsProvider;
    private final m.a.a<AppExecutors> preferencesProvider;

    public HomeViewModelFactory(m.a.a<AppExecutors> preferencesProvider, m.a.a<FantasyPreferences> analyticsProvider) {
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static HomeViewModelFactory create(m.a.a<AppExecutors> preferencesProvider, m.a.a<FantasyPreferences> analyticsProvider) {
        return new HomeViewModelFactory(preferencesProvider, analyticsProvider);
    }

    /**
     * Argument order must match the HomeViewModel constructor: executors first, preferences
     * second.
     */
    public static HomeViewModel newInstance(AppExecutors appExecutors, FantasyPreferences fantasyPreferences) {
        return new HomeViewModel(appExecutors, fantasyPreferences);
    }

    @Override
    public HomeViewModel get() {
        return newInstance(this.preferencesProvider.get(), this.analyticsProvider.get());
    }
}

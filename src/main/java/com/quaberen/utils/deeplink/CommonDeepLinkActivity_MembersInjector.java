/*
 * Dagger uses this class to fill the six injected fields of a CommonDeepLinkActivity. The
 * constructor, or create, keeps one Provider per field. injectMembers asks each provider for a
 * value and writes it through a matching static setter. The setters are plain assignments, so the
 * activity's fields must be visible from this package, and each setter can be called on its own
 * with any instance. Providers are asked only during injectMembers, once per call each. Whether a
 * value is fresh or shared is up to its provider.
 */
package com.quaberen.utils.deeplink;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.data.repository.MatchesRepository;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Fills the Dagger-injected fields of CommonDeepLinkActivity.
 */
public final class CommonDeepLinkActivity_MembersInjector implements MembersInjector<CommonDeepLinkActivity> {
    /**
     * These are kept as providers rather than values, so nothing is fetched until an activity is
     * injected.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<MatchesRepository> mMatchesRepositoryProvider;
    private final Provider<MatchDao> mMatchesDaoProvider;
    private final Provider<ContestRepository> mContestsRepositoryProvider;
    private final Provider<ContestDao> mContestsDaoProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;

    public CommonDeepLinkActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<MatchesRepository> mMatchesRepositoryProvider, Provider<MatchDao> mMatchesDaoProvider, Provider<ContestRepository> mContestsRepositoryProvider, Provider<ContestDao> mContestsDaoProvider, Provider<FantasyPreferences> mPreferencesProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mMatchesRepositoryProvider = mMatchesRepositoryProvider;
        this.mMatchesDaoProvider = mMatchesDaoProvider;
        this.mContestsRepositoryProvider = mContestsRepositoryProvider;
        this.mContestsDaoProvider = mContestsDaoProvider;
        this.mPreferencesProvider = mPreferencesProvider;
    }

    /**
     * This only wraps the constructor and takes the providers in the same order.
     */
    public static MembersInjector<CommonDeepLinkActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<MatchesRepository> mMatchesRepositoryProvider, Provider<MatchDao> mMatchesDaoProvider, Provider<ContestRepository> mContestsRepositoryProvider, Provider<ContestDao> mContestsDaoProvider, Provider<FantasyPreferences> mPreferencesProvider) {
        return new CommonDeepLinkActivity_MembersInjector(androidInjectorProvider, mMatchesRepositoryProvider, mMatchesDaoProvider, mContestsRepositoryProvider, mContestsDaoProvider, mPreferencesProvider);
    }

    @Override
    public void injectMembers(CommonDeepLinkActivity instance) {
        // The setters are independent field writes, so the order of these calls makes no
        // difference to the activity. If a provider throws, injection stops, and the fields
        // written before it stay set.
        injectAndroidInjector(instance, androidInjectorProvider.get());
        injectMMatchesRepository(instance, mMatchesRepositoryProvider.get());
        injectMMatchesDao(instance, mMatchesDaoProvider.get());
        injectMContestsRepository(instance, mContestsRepositoryProvider.get());
        injectMContestsDao(instance, mContestsDaoProvider.get());
        injectMPreferences(instance, mPreferencesProvider.get());
    }

    /**
     * This setter is public and static, like the FPActivity setters used by FPMvvmActivity's
     * injector, so code that holds only the activity and a value can set the field.
     */
    public static void injectAndroidInjector(CommonDeepLinkActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static void injectMMatchesRepository(CommonDeepLinkActivity instance, MatchesRepository mMatchesRepository) {
        instance.mMatchesRepository = mMatchesRepository;
    }

    public static void injectMMatchesDao(CommonDeepLinkActivity instance, MatchDao mMatchesDao) {
        instance.mMatchesDao = mMatchesDao;
    }

    public static void injectMContestsRepository(CommonDeepLinkActivity instance, ContestRepository mContestsRepository) {
        instance.mContestsRepository = mContestsRepository;
    }

    public static void injectMContestsDao(CommonDeepLinkActivity instance, ContestDao mContestsDao) {
        instance.mContestsDao = mContestsDao;
    }

    public static void injectMPreferences(CommonDeepLinkActivity instance, FantasyPreferences mPreferences) {
        instance.mPreferences = mPreferences;
    }
}

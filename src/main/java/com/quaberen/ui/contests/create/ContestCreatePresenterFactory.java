/*
 * Dagger Factory that builds a new CreateContestViewModel on each get() from eleven providers. get
 * resolves every provider and passes the values to newInstance in a fixed order that must match
 * CreateContestViewModel's constructor. The field names do not describe their types:
 * preferencesProvider supplies AppExecutors, schedulerProvider supplies AnalyticsTracker and
 * resourcesProvider supplies PlayerRepository, so where each value lands depends on its position
 * in the argument lists, not its name. create wraps the providers, while newInstance takes values
 * that are already resolved.
 */
package com.quaberen.ui.contests.create;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.api.PrizeStructureApi;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.data.repository.MatchesRepository;
import com.quaberen.data.repository.PlayerRepository;
import com.quaberen.data.repository.UserRepository;
import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.AppExecutors;
import javax.inject.Provider;

public final class ContestCreatePresenterFactory implements dagger.internal.Factory<CreateContestViewModel> {
    private final Provider<MatchesRepository> repositoryProvider;
    private final Provider<ContestRepository> contestDataProvider;
    /**
     * Supplies a MatchDao, the third constructor argument.
     */
    private final Provider<MatchDao> localDataProvider;
    private final Provider<PrizeStructureApi> apiProvider;
    /**
     * Supplies a ContestsApi, passed fifth.
     */
    private final Provider<ContestsApi> dataSourceProvider;
    /**
     * Supplies AppExecutors, passed sixth.
     */
    private final Provider<AppExecutors> preferencesProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ContestDao> localDbProvider;
    private final Provider<UserRepository> userDataProvider;
    /**
     * Supplies AnalyticsTracker, passed tenth.
     */
    private final Provider<AnalyticsTracker> schedulerProvider;
    /**
     * Supplies PlayerRepository, passed eleventh and last.
     */
    private final Provider<PlayerRepository> resourcesProvider;
    public ContestCreatePresenterFactory(Provider<MatchesRepository> repositoryProvider,
                                         Provider<ContestRepository> contestDataProvider, Provider<MatchDao> localDataProvider,
                                         Provider<PrizeStructureApi> apiProvider, Provider<ContestsApi> dataSourceProvider,
                                         Provider<AppExecutors> preferencesProvider, Provider<Context> contextProvider,
                                         Provider<ContestDao> localDbProvider, Provider<UserRepository> userDataProvider,
                                         Provider<AnalyticsTracker> schedulerProvider, Provider<PlayerRepository> resourcesProvider) {
        super();
        this.repositoryProvider = repositoryProvider;
        this.contestDataProvider = contestDataProvider;
        this.localDataProvider = localDataProvider;
        this.apiProvider = apiProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.localDbProvider = localDbProvider;
        this.userDataProvider = userDataProvider;
        this.schedulerProvider = schedulerProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public CreateContestViewModel get() {
        // Each call resolves all eleven providers again and returns a new view model, so reusing
        // one instance is up to the caller, such as a ViewModelProvider.
        return newInstance(repositoryProvider.get(), contestDataProvider.get(), localDataProvider.get(), apiProvider.get(), dataSourceProvider.get(), preferencesProvider.get(), contextProvider.get(), localDbProvider.get(), userDataProvider.get(), schedulerProvider.get(), resourcesProvider.get());
    }

    public static ContestCreatePresenterFactory create(Provider<MatchesRepository> repositoryProvider,
                                                       Provider<ContestRepository> contestDataProvider,
                                                       Provider<MatchDao> localDataProvider, Provider<PrizeStructureApi> apiProvider,
                                                       Provider<ContestsApi> dataSourceProvider,
                                                       Provider<AppExecutors> preferencesProvider,
                                                       Provider<Context> contextProvider, Provider<ContestDao> localDbProvider,
                                                       Provider<UserRepository> userDataProvider,
                                                       Provider<AnalyticsTracker> schedulerProvider,
                                                       Provider<PlayerRepository> resourcesProvider) {
        // Same argument order as the constructor; swapping two providers of different types does
        // not compile.
        return new ContestCreatePresenterFactory(repositoryProvider, contestDataProvider, localDataProvider, apiProvider, dataSourceProvider, preferencesProvider, contextProvider, localDbProvider, userDataProvider, schedulerProvider, resourcesProvider);
    }

    public static CreateContestViewModel newInstance(MatchesRepository repository,
                                                     ContestRepository contestData, MatchDao localData,
                                                     PrizeStructureApi api, ContestsApi dataSource, AppExecutors preferences,
                                                     Context context, ContestDao localDb,
                                                     UserRepository userData, AnalyticsTracker scheduler,
                                                     PlayerRepository resources) {
        // Changing CreateContestViewModel's constructor parameters means updating this call, get
        // and both parameter lists together.
        return new CreateContestViewModel(repository, contestData, localData, api, dataSource, preferences, context, localDb, userData, scheduler, resources);
    }
}

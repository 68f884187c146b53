/*
 * Builds ContestDetailsViewModel instances for dependency injection. The eight providers are
 * stored at construction and are not called until get. Every get resolves all eight providers and
 * builds a new view model. newInstance builds one from values that are already resolved. Each
 * field holds the provider of the constructor argument with the same name, except preferences,
 * which holds usersRepository.
 */
package com.quaberen.ui.contestdetailsoverview;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.PostDao;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.data.repository.PostRepository;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContestDetailsOverviewPresenter_Factory implements Factory<ContestDetailsViewModel> {
    /**
     * Fields are declared in a different order from the constructor arguments. get reads them in
     * constructor order, which is also the order newInstance and the view model constructor take.
     */
    private final Provider<AppExecutors> analyticsHelper;
    private final Provider<Context> context;
    private final Provider<ContestRepository> repository;
    private final Provider<ContestDao> contestDao;
    private final Provider<ContestsApi> contestCache;
    private final Provider<PostDao> userDao;
    private final Provider<FantasyPreferences> contestAnalytics;
    private final Provider<PostRepository> preferences;

    /**
     * The providers are only stored here; none of them is called yet.
     */
    public ContestDetailsOverviewPresenter_Factory(Provider<Context> context, Provider<ContestRepository> repository,
                                                   Provider<PostRepository> usersRepository, Provider<AppExecutors> analyticsHelper,
                                                   Provider<ContestsApi> contestCache, Provider<ContestDao> contestDao,
                                                   Provider<PostDao> userDao, Provider<FantasyPreferences> contestAnalytics) {
        this.context = context;
        this.repository = repository;
        // usersRepository goes into the field named preferences, and get passes it back as the
        // third view-model argument.
        this.preferences = usersRepository;
        this.analyticsHelper = analyticsHelper;
        this.contestCache = contestCache;
        this.contestDao = contestDao;
        this.userDao = userDao;
        this.contestAnalytics = contestAnalytics;
    }

    public static ContestDetailsOverviewPresenter_Factory create(Provider<Context> context, Provider<ContestRepository> repository,
                                                                 Provider<PostRepository> usersRepository, Provider<AppExecutors> analyticsHelper,
                                                                 Provider<ContestsApi> contestCache, Provider<ContestDao> contestDao,
                                                                 Provider<PostDao> userDao, Provider<FantasyPreferences> contestAnalytics) {
        return new ContestDetailsOverviewPresenter_Factory(context, repository, usersRepository, analyticsHelper, contestCache, contestDao, userDao, contestAnalytics);
    }

    /**
     * The arguments pass straight through in the view model's constructor order, with no provider
     * involved.
     */
    public static ContestDetailsViewModel newInstance(Context context, ContestRepository repository, PostRepository usersRepository, AppExecutors analyticsHelper, ContestsApi contestCache, ContestDao contestDao, PostDao userDao, FantasyPreferences contestAnalytics) {
        return new ContestDetailsViewModel(context, repository, usersRepository, analyticsHelper, contestCache, contestDao, userDao, contestAnalytics);
    }

    @Override
    public ContestDetailsViewModel get() {
        // Each provider's get runs on every call, so each call returns a new view model built from
        // whatever those providers hand back at that moment.
        return newInstance(this.context.get(), this.repository.get(), this.preferences.get(), this.analyticsHelper.get(), this.contestCache.get(), this.contestDao.get(), this.userDao.get(), this.contestAnalytics.get());
    }
}

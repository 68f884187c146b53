/*
 * Builds ConfigRepository instances for dependency injection from five providers. get takes one
 * value from each provider and passes them, in declaration order, to newInstance, which calls the
 * ConfigRepository constructor. create only wraps the providers.
 */
package com.quaberen.data.repository;

import android.content.Context;

import com.quaberen.data.local.dao.GroupDao;
import com.quaberen.data.api.PaymentApi;
import com.quaberen.data.api.UserApi2;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextRepositoryFactory implements Factory<ConfigRepository> {
    /**
     * Field names do not match their types: this one supplies a PaymentApi, the next a UserApi2
     * and the one after a GroupDao.
     */
    private final Provider<PaymentApi> contestFieldsLoader;

    private final Provider<UserApi2> repository;

    private final Provider<GroupDao> contestDao;

    private final Provider<AppExecutors> appExecutors;

    private final Provider<Context> context;

    public ContextRepositoryFactory(Provider<PaymentApi> contestFieldsLoader, Provider<UserApi2> repository,
                                    Provider<GroupDao> contestDao, Provider<AppExecutors> appExecutors, Provider<Context> context) {
        this.contestFieldsLoader = contestFieldsLoader;
        this.repository = repository;
        this.contestDao = contestDao;
        this.appExecutors = appExecutors;
        this.context = context;
    }

    public static ContextRepositoryFactory create(Provider<PaymentApi> contestFieldsLoader, Provider<UserApi2> repository,
                                                  Provider<GroupDao> contestDao, Provider<AppExecutors> appExecutors, Provider<Context> context) {
        return new ContextRepositoryFactory(contestFieldsLoader, repository, contestDao, appExecutors, context);
    }

    /**
     * The five values are passed by position, so the order here must match the ConfigRepository
     * constructor's parameter order.
     */
    public static ConfigRepository newInstance(PaymentApi contestFieldsLoader, UserApi2 repository, GroupDao contestDao, AppExecutors appExecutors, Context context) {
        return new ConfigRepository(contestFieldsLoader, repository, contestDao, appExecutors, context);
    }

    @Override
    public ConfigRepository get() {
        // Each call builds a new ConfigRepository. Whether its dependencies are shared depends on
        // what the providers return.
        return newInstance(contestFieldsLoader.get(), repository.get(), contestDao.get(), appExecutors.get(), context.get());
    }
}

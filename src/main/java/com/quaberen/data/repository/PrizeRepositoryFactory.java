/*
 * Builds PrizeRepository instances for Dagger from three Providers, read on each get(). Unlike the
 * other repository factories, the api comes before the DAO, matching PrizeRepository's
 * constructor. Each get() returns a new repository, and newInstance builds one from objects
 * already in hand. The parameter types differ, so passing them in the wrong order fails to
 * compile.
 */
package com.quaberen.data.repository;

import com.quaberen.data.local.dao.PrizeDao;
import com.quaberen.data.api.PrizeStructureApi;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrizeRepositoryFactory implements Factory<PrizeRepository> {

    private final Provider<PrizeStructureApi> prizesApiProvider;
    private final Provider<PrizeDao> prizesDaoProvider;
    private final Provider<AppExecutors> appExecutorsProvider;

    public PrizeRepositoryFactory(Provider<PrizeStructureApi> prizesApiProvider, Provider<PrizeDao> prizesDaoProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.prizesApiProvider = prizesApiProvider;
        this.prizesDaoProvider = prizesDaoProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    public static PrizeRepositoryFactory create(Provider<PrizeStructureApi> prizesApiProvider, Provider<PrizeDao> prizesDaoProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new PrizeRepositoryFactory(prizesApiProvider, prizesDaoProvider, appExecutorsProvider);
    }

    public static PrizeRepository newInstance(PrizeStructureApi prizesApi, PrizeDao prizesDao, AppExecutors appExecutors) {
        return new PrizeRepository(prizesApi, prizesDao, appExecutors);
    }

    /**
     * Each provider is read at this point, so each call gets whatever instances the providers
     * supply then.
     */
    @Override
    public PrizeRepository get() {
        return newInstance(prizesApiProvider.get(), prizesDaoProvider.get(), appExecutorsProvider.get());
    }
}

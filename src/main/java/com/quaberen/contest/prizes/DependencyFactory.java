/*
 * Builds PrizesViewModel instances for Dagger. The constructor or create stores three providers.
 * Each get call pulls a fresh value from every provider and hands them to newInstance, which calls
 * the view model constructor in the order repository, DAO, context.
 */
package com.quaberen.contest.prizes;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.repository.PrizeRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DependencyFactory implements Factory<PrizesViewModel> {
    private final Provider<PrizeRepository> userProvider;
    private final Provider<ContestDao> localDbProvider;
    private final Provider<Context> contextProvider;

    public DependencyFactory(Provider<PrizeRepository> userProvider, Provider<ContestDao> localDbProvider, Provider<Context> contextProvider) {
        this.userProvider = userProvider;
        this.localDbProvider = localDbProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public PrizesViewModel get() {
        // Providers are read on every call, so whether the repository, DAO and context are shared
        // between view models depends on the providers and not on this factory.
        return newInstance(userProvider.get(), localDbProvider.get(), contextProvider.get());
    }

    public static DependencyFactory create(Provider<PrizeRepository> userProvider, Provider<ContestDao> localDbProvider, Provider<Context> contextProvider) {
        return new DependencyFactory(userProvider, localDbProvider, contextProvider);
    }

    /**
     * Static path that skips the providers, for use when the three dependencies are already in
     * hand.
     */
    public static PrizesViewModel newInstance(PrizeRepository prizeRepository, ContestDao contestDao, Context context) {
        return new PrizesViewModel(prizeRepository, contestDao, context);
    }
}

/*
 * Builds PubgRepository instances for Dagger from two Providers, read on each get() and passed to
 * newInstance in constructor order (api, executors). Each get() returns a new repository. create
 * is the static way to build the factory, and newInstance builds a repository from objects already
 * in hand.
 */
package com.quaberen.data.repository;

import com.quaberen.data.remote.api.PubgApi;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PubgRepositoryFactory implements Factory<PubgRepository> {

    private final Provider<PubgApi> pubgApiProvider;
    private final Provider<AppExecutors> appExecutorsProvider;

    public PubgRepositoryFactory(Provider<PubgApi> pubgApiProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.pubgApiProvider = pubgApiProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    public static PubgRepositoryFactory create(Provider<PubgApi> pubgApiProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new PubgRepositoryFactory(pubgApiProvider, appExecutorsProvider);
    }

    public static PubgRepository newInstance(PubgApi pubgApi, AppExecutors appExecutors) {
        return new PubgRepository(pubgApi, appExecutors);
    }

    @Override
    public PubgRepository get() {
        return newInstance(pubgApiProvider.get(), appExecutorsProvider.get());
    }
}

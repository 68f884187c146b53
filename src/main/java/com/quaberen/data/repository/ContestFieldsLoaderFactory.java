/*
 * Builds ContestFieldsLoader instances for dependency injection from two providers. create only
 * wraps the providers. get pulls one value from each and passes them to newInstance, which calls
 * the constructor directly.
 */
package com.quaberen.data.repository;

import com.quaberen.data.api.ContestApi;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContestFieldsLoaderFactory implements Factory<ContestFieldsLoader> {
    private final Provider<AppExecutors> appExecutors;

    private final Provider<ContestApi> discoverApi;

    public ContestFieldsLoaderFactory(Provider<AppExecutors> appExecutors, Provider<ContestApi> discoverApi) {
        this.appExecutors = appExecutors;
        this.discoverApi = discoverApi;
    }

    public static ContestFieldsLoaderFactory create(Provider<AppExecutors> appExecutors, Provider<ContestApi> discoverApi) {
        return new ContestFieldsLoaderFactory(appExecutors, discoverApi);
    }

    public static ContestFieldsLoader newInstance(AppExecutors appExecutors, ContestApi discoverApi) {
        return new ContestFieldsLoader(appExecutors, discoverApi);
    }

    @Override
    public ContestFieldsLoader get() {
        // Both providers are queried on every get call, so whether callers share dependencies
        // depends on how those providers are scoped. A null from either fails in the loader's
        // constructor checks.
        return newInstance(appExecutors.get(), discoverApi.get());
    }
}

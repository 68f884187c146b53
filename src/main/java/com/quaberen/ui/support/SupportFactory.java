/*
 * Dagger factory that builds a SupportViewModel from a Context, a ContestRepository and a
 * ConfigRepository. get pulls a value from each provider on every call and passes them to
 * newInstance, which holds the only constructor call. create and newInstance let callers build the
 * factory or the view model directly without going through get.
 */
package com.quaberen.ui.support;

import android.content.Context;

import com.quaberen.data.repository.ConfigRepository;
import com.quaberen.data.repository.ContestRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SupportFactory implements Factory<SupportViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<ContestRepository> repositoryProvider;
    private final Provider<ConfigRepository> sessionProvider;

    public SupportFactory(Provider<Context> contextProvider, Provider<ContestRepository> repositoryProvider, Provider<ConfigRepository> sessionProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionProvider = sessionProvider;
    }

    public static SupportFactory create(Provider<Context> contextProvider, Provider<ContestRepository> repositoryProvider, Provider<ConfigRepository> sessionProvider) {
        return new SupportFactory(contextProvider, repositoryProvider, sessionProvider);
    }

    public static SupportViewModel newInstance(Context context, ContestRepository repository, ConfigRepository session) {
        return new SupportViewModel(context, repository, session);
    }

    @Override
    public SupportViewModel get() {
        // Each call constructs a new view model. Whether the three arguments are shared between
        // calls depends on what each provider returns.
        return newInstance(this.contextProvider.get(), this.repositoryProvider.get(), this.sessionProvider.get());
    }
}

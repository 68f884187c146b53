/*
 * Supplies WalletViewModel instances from five Providers: ApiService2, AppExecutors, UserApi3,
 * Context and UserRepository. Creating the factory resolves nothing. get fetches one value from
 * each provider in that order and passes them to newInstance, which calls the WalletViewModel
 * constructor. Names such as repositoryProvider and preferencesProvider do not describe their
 * types, so keep the parameter order aligned by type.
 */
package com.quaberen.payment;

import android.content.Context;

import com.quaberen.data.api.ApiService2;
import com.quaberen.data.api.UserApi3;
import com.quaberen.data.repository.UserRepository;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassbookPresenterFactory implements Factory<WalletViewModel> {
    private final Provider<ApiService2> repositoryProvider;

    private final Provider<AppExecutors> preferencesProvider;

    private final Provider<UserApi3> clientProvider;

    private final Provider<Context> contextProvider;

    private final Provider<UserRepository> sessionProvider;

    public PassbookPresenterFactory(Provider<ApiService2> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<UserApi3> clientProvider, Provider<Context> contextProvider, Provider<UserRepository> sessionProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.clientProvider = clientProvider;
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Static entry point equivalent to the constructor; it stores the providers as given.
     */
    public static PassbookPresenterFactory create(Provider<ApiService2> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<UserApi3> clientProvider, Provider<Context> contextProvider, Provider<UserRepository> sessionProvider) {
        return new PassbookPresenterFactory(repositoryProvider, preferencesProvider, clientProvider, contextProvider, sessionProvider);
    }

    /**
     * Bypasses the providers entirely; the five arguments reach WalletViewModel in exactly this
     * order.
     */
    public static WalletViewModel newInstance(ApiService2 repository, AppExecutors preferences, UserApi3 client, Context context, UserRepository session) {
        return new WalletViewModel(repository, preferences, client, context, session);
    }

    @Override
    public WalletViewModel get() {
        // Each call asks every provider anew, so whether view models share instances depends on
        // how the providers are bound.
        return newInstance(this.repositoryProvider.get(), this.preferencesProvider.get(), this.clientProvider.get(), this.contextProvider.get(), this.sessionProvider.get());
    }
}

/*
 * Dagger factory that builds a GroupSearchViewModel from three providers: a UserRepository, an
 * AppExecutors and a Context. get resolves each provider at call time and passes the results to
 * newInstance, so every get call constructs a new view model.
 */
package com.quaberen.ui.groups.search;

import android.content.Context;

import com.quaberen.data.repository.UserRepository;

import com.quaberen.utils.animation.AppExecutors;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchItemFactory implements Factory<GroupSearchViewModel> {
    private final Provider<Context> contextProvider;
    /**
     * Supplies the AppExecutors, despite its name.
     */
    private final Provider<AppExecutors> preferencesProvider;
    private final Provider<UserRepository> repositoryProvider;

    public SearchItemFactory(Provider<UserRepository> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
    }

    public static SearchItemFactory create(Provider<UserRepository> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<Context> contextProvider) {
        return new SearchItemFactory(repositoryProvider, preferencesProvider, contextProvider);
    }

    /**
     * The argument order matches the GroupSearchViewModel constructor: repository, executors,
     * context.
     */
    public static GroupSearchViewModel newInstance(UserRepository userRepository, AppExecutors appExecutors, Context context) {
        return new GroupSearchViewModel(userRepository, appExecutors, context);
    }

    /**
     * The providers are read again on every call and nothing is cached in this class.
     */
    @Override
    public GroupSearchViewModel get() {
        return newInstance(this.repositoryProvider.get(), this.preferencesProvider.get(), this.contextProvider.get());
    }
}

/*
 * Builds ContestMembersViewModel instances for dependency injection. Six Providers are stored at
 * construction, and each get() call resolves all of them and hands the results, in constructor
 * order, to newInstance, which invokes the ContestMembersViewModel constructor directly. create is
 * a static shortcut for the constructor, and newInstance can also be called on its own when the
 * dependencies are already at hand.
 */
package com.quaberen.contestdetails.members;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.data.repository.PubgRepository;
import com.quaberen.data.repository.TeamsRepository;
import com.quaberen.utils.preferences.FantasyPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContestPresenterFactory implements Factory<ContestMembersViewModel> {
    /**
     * Each field wraps one constructor argument; the Provider is kept unresolved so every get()
     * obtains its values at that moment.
     */
    private final Provider<TeamsRepository> repository;
    private final Provider<ContestRepository> remoteSource;
    private final Provider<PubgRepository> configSource;
    private final Provider<ContestDao> localSource;
    private final Provider<FantasyPreferences> analytics;
    private final Provider<Context> context;

    public ContestPresenterFactory(Provider<TeamsRepository> repository, Provider<ContestRepository> remoteSource, Provider<PubgRepository> configSource, Provider<ContestDao> localSource, Provider<FantasyPreferences> analytics, Provider<Context> context) {
        this.repository = repository;
        this.remoteSource = remoteSource;
        this.configSource = configSource;
        this.localSource = localSource;
        this.analytics = analytics;
        this.context = context;
    }

    public static ContestPresenterFactory create(Provider<TeamsRepository> repository, Provider<ContestRepository> remoteSource, Provider<PubgRepository> configSource, Provider<ContestDao> localSource, Provider<FantasyPreferences> analytics, Provider<Context> context) {
        return new ContestPresenterFactory(repository, remoteSource, configSource, localSource, analytics, context);
    }

    public static ContestMembersViewModel newInstance(TeamsRepository repository, ContestRepository remoteSource, PubgRepository configSource, ContestDao localSource, FantasyPreferences analytics, Context context) {
        return new ContestMembersViewModel(repository, remoteSource, configSource, localSource, analytics, context);
    }

    @Override
    public ContestMembersViewModel get() {
        // A fresh view model is constructed on every call; nothing is cached, so any reuse of
        // instances depends only on what the Providers return.
        return newInstance(repository.get(), remoteSource.get(), configSource.get(), localSource.get(), analytics.get(), context.get());
    }
}

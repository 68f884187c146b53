/*
 * Builds AuctionViewModel instances for dependency injection. It holds one Provider for each
 * constructor argument, and get() pulls a value from every Provider and passes them in a fixed
 * order to newInstance, which calls the constructor directly. create is a static wrapper around
 * the constructor.
 */
package com.quaberen.auction;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.repository.AuctionRepository;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<AuctionViewModel> {
    /**
     * Each field wraps one AuctionViewModel constructor parameter, and none is resolved until
     * get() runs.
     */
    private final Provider<AuctionRepository> repository;
    private final Provider<AppExecutors> preferences;
    private final Provider<ContestDao> database;
    private final Provider<ContestsApi> feedCache;
    private final Provider<Context> context;

    public PresenterFactory(Provider<AuctionRepository> repository, Provider<AppExecutors> preferences, Provider<ContestDao> database, Provider<ContestsApi> feedCache, Provider<Context> context) {
        this.repository = repository;
        this.preferences = preferences;
        this.database = database;
        this.feedCache = feedCache;
        this.context = context;
    }

    public static PresenterFactory create(Provider<AuctionRepository> repository, Provider<AppExecutors> preferences, Provider<ContestDao> database, Provider<ContestsApi> feedCache, Provider<Context> context) {
        return new PresenterFactory(repository, preferences, database, feedCache, context);
    }

    public static AuctionViewModel newInstance(AuctionRepository repository, AppExecutors preferences, ContestDao database, ContestsApi feedCache, Context context) {
        return new AuctionViewModel(repository, preferences, database, feedCache, context);
    }

    @Override
    public AuctionViewModel get() {
        // Each call asks every Provider again and constructs a new view model, so no instance is
        // cached here; argument order must match the constructor.
        return newInstance(repository.get(), preferences.get(), database.get(), feedCache.get(), context.get());
    }
}

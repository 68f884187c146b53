/*
 * Builds PlayerStatsViewModel instances for Dagger injection from four providers: a player
 * repository, a contest DAO, the contests API and an Android Context. The providers are stored
 * once at construction. Each get() call asks every provider for a value and passes the four
 * values, in constructor order, to newInstance. newInstance calls the view model constructor
 * directly, so it can also be used without any providers.
 */
package com.quaberen.ui.contestdetails.stats;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.repository.PlayerRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerItemFactory implements Factory<PlayerStatsViewModel> {
  private final Provider<PlayerRepository> repositoryProvider;

  private final Provider<ContestDao> localDataSourceProvider;

  private final Provider<ContestsApi> apiServiceProvider;

  private final Provider<Context> contextProvider;

  public PlayerItemFactory(Provider<PlayerRepository> repositoryProvider,
      Provider<ContestDao> localDataSourceProvider, Provider<ContestsApi> apiServiceProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerStatsViewModel get() {
    // Each call builds a new view model, but whether the four dependencies are shared between
    // calls depends on how each provider is scoped.
    return newInstance(repositoryProvider.get(), localDataSourceProvider.get(), apiServiceProvider.get(), contextProvider.get());
  }

  public static PlayerItemFactory create(Provider<PlayerRepository> repositoryProvider,
      Provider<ContestDao> localDataSourceProvider, Provider<ContestsApi> apiServiceProvider,
      Provider<Context> contextProvider) {
    return new PlayerItemFactory(repositoryProvider, localDataSourceProvider, apiServiceProvider, contextProvider);
  }

  public static PlayerStatsViewModel newInstance(PlayerRepository repository,
      ContestDao localDataSource, ContestsApi apiService, Context context) {
    return new PlayerStatsViewModel(repository, localDataSource, apiService, context);
  }
}

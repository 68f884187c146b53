package com.quaberen.ui.contestdetails.stats;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.repository.PlayerRepository;

/**
 * Builds a PlayerStatsViewModel from four providers; each get() call resolves every provider
 * again, so a fresh view model is made per call.
 */
public final class PlayerItemFactory implements h.b.c<PlayerStatsViewModel> {
  private final m.a.a<PlayerRepository> repositoryProvider;

  private final m.a.a<ContestDao> localDataSourceProvider;

  private final m.a.a<ContestsApi> apiServiceProvider;

  private final m.a.a<Context> contextProvider;

  public PlayerItemFactory(m.a.a<PlayerRepository> repositoryProvider,
      m.a.a<ContestDao> localDataSourceProvider, m.a.a<ContestsApi> apiServiceProvider,
      m.a.a<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerStatsViewModel get() {
    // Argument order must match the PlayerStatsViewModel constructor: repository, local data
    // source, api service, context.
    return newInstance(repositoryProvider.get(), localDataSourceProvider.get(), apiServiceProvider.get(), contextProvider.get());
  }

  public static PlayerItemFactory create(m.a.a<PlayerRepository> repositoryProvider,
      m.a.a<ContestDao> localDataSourceProvider, m.a.a<ContestsApi> apiServiceProvider,
      m.a.a<Context> contextProvider) {
    return new PlayerItemFactory(repositoryProvider, localDataSourceProvider, apiServiceProvider, contextProvider);
  }

  /**
   * Builds a view model straight from resolved dependencies, without going through providers.
   */
  public static PlayerStatsViewModel newInstance(PlayerRepository repository,
      ContestDao localDataSource, ContestsApi apiService, Context context) {
    return new PlayerStatsViewModel(repository, localDataSource, apiService, context);
  }
}

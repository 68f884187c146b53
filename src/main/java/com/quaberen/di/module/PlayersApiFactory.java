/*
 * Supplies PlayersApi to Dagger by passing a Retrofit instance from its provider into
 * NetworkModule.providePlayersApi. Every get() call fetches Retrofit anew and calls the module
 * again, with no caching here; create() is the static way to build the factory.
 */
package com.quaberen.di.module;

import com.quaberen.data.remote.api.PlayersApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PlayersApiFactory implements Factory<PlayersApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PlayersApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlayersApi get() {
    return providePlayersApi(module, retrofitProvider.get());
  }

  public static PlayersApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new PlayersApiFactory(module, retrofitProvider);
  }

  /**
   * Shared by get() and direct callers holding a module and Retrofit, so a null from the module
   * fails the same way on both paths.
   */
  public static PlayersApi providePlayersApi(NetworkModule instance, Retrofit retrofit) {
    PlayersApi api = instance.providePlayersApi(retrofit);
    // A null result throws NullPointerException with this message rather than reaching the caller.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}

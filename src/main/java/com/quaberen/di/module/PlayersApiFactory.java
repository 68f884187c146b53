package com.quaberen.di.module;

import com.quaberen.data.remote.api.PlayersApi;
import h.b.c;
import h.b.f_2;
import m.a.a;
import retrofit2.Retrofit;

/**
 * Provides PlayersApi from NetworkModule, built on the Retrofit instance that the provider
 * returns.
 */
public final class PlayersApiFactory implements c<PlayersApi> {
  private final NetworkModule module;

  private final a<Retrofit> retrofitProvider;

  public PlayersApiFactory(NetworkModule module, a<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlayersApi get() {
    // Retrofit is taken from its provider on every call, so sharing one API instance depends on
    // that provider.
    return providePlayersApi(module, retrofitProvider.get());
  }

  public static PlayersApiFactory create(NetworkModule module, a<Retrofit> retrofitProvider) {
    return new PlayersApiFactory(module, retrofitProvider);
  }

  /**
   * Can be called directly with a Retrofit instance, without any providers.
   */
  public static PlayersApi providePlayersApi(NetworkModule instance, Retrofit retrofit) {
    PlayersApi api = instance.providePlayersApi(retrofit);
    // The module result is checked against null before it is returned.
    f_2.c(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}

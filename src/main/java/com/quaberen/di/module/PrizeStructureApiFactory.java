package com.quaberen.di.module;

import com.quaberen.data.api.PrizeStructureApi;
import h.b.c;
import h.b.f_2;
import m.a.a;
import retrofit2.Retrofit;

/**
 * Provides PrizeStructureApi from NetworkModule, built on the Retrofit instance that the provider
 * returns.
 */
public final class PrizeStructureApiFactory implements c<PrizeStructureApi> {
  private final NetworkModule module;

  private final a<Retrofit> retrofitProvider;

  public PrizeStructureApiFactory(NetworkModule module, a<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PrizeStructureApi get() {
    // The module method is named providePrizesApi, not after the type, so a search for the type
    // name will not find it.
    return providePrizesApi(module, retrofitProvider.get());
  }

  public static PrizeStructureApiFactory create(NetworkModule module, a<Retrofit> retrofitProvider) {
    return new PrizeStructureApiFactory(module, retrofitProvider);
  }

  /**
   * Can be called directly with a Retrofit instance, without any providers.
   */
  public static PrizeStructureApi providePrizesApi(NetworkModule instance, Retrofit retrofit) {
    PrizeStructureApi api = instance.providePrizesApi(retrofit);
    // The module result is checked against null before it is returned.
    f_2.c(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}

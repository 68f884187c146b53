/*
 * Supplies PrizeStructureApi to Dagger by passing a Retrofit from its provider into
 * NetworkModule.providePrizesApi. Each get() call fetches Retrofit and calls the module again,
 * holding no result between calls; create() builds the factory from the module and provider.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.PrizeStructureApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PrizeStructureApiFactory implements Factory<PrizeStructureApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PrizeStructureApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PrizeStructureApi get() {
    return providePrizesApi(module, retrofitProvider.get());
  }

  public static PrizeStructureApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new PrizeStructureApiFactory(module, retrofitProvider);
  }

  /**
   * Named providePrizesApi after the module method it calls, not after the returned type; get()
   * and direct callers both reach it, so the null check covers both paths.
   */
  public static PrizeStructureApi providePrizesApi(NetworkModule instance, Retrofit retrofit) {
    PrizeStructureApi api = instance.providePrizesApi(retrofit);
    // Throws NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}

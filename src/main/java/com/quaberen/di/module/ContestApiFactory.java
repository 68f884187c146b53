/*
 * Supplies ContestApi by passing a Retrofit instance from the provider into
 * NetworkModule.provideDiscoverApi and rejecting a null result. The create method wires the module
 * and the provider. provideContestApi makes the same module call for callers that already have a
 * Retrofit.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.ContestApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ContestApiFactory implements Factory<ContestApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ContestApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContestApi get() {
    return Preconditions.checkNotNull(
        module.provideDiscoverApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContestApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ContestApiFactory(module, retrofitProvider);
  }

  public static ContestApi provideContestApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideDiscoverApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.quaberen.di.module;

import com.quaberen.data.remote.api.PubgApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Builds the PubgApi binding from the Retrofit provider. A new Retrofit is fetched on every get()
 * unless the provider itself caches.
 */
public final class ServiceFactory implements Factory<PubgApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofit;

  public ServiceFactory(ApiModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  public static ServiceFactory create(ApiModule module, Provider<Retrofit> retrofit) {
    return new ServiceFactory(module, retrofit);
  }

  public static PubgApi provideService(ApiModule instance, Retrofit retrofit) {
    // A null from providePubgApi fails here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.providePubgApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PubgApi get() {
    return provideService(module, retrofit.get());
  }
}

package com.quaberen.di.module;

import com.quaberen.data.api.GameApi2;
import com.quaberen.di.module.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Builds the GameApi2 binding from the Retrofit provider. A new Retrofit is fetched on every get()
 * unless the provider itself caches.
 */
public final class ServiceFactory implements Factory<GameApi2> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofit;

  public ServiceFactory(ApiModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  public static ServiceFactory create(ApiModule module, Provider<Retrofit> retrofit) {
    return new ServiceFactory(module, retrofit);
  }

  public static GameApi2 provideService(ApiModule instance, Retrofit retrofit) {
    // A null from providePubgApi fails here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.providePubgApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GameApi2 get() {
    return provideService(module, retrofit.get());
  }
}

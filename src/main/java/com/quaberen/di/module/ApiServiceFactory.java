/*
 * Supplies ScratchCardApi to Dagger by passing a Retrofit from the injected provider into
 * ApiModule.provideScratchCardApi. Each get() fetches the Retrofit again and calls the module
 * again, and nothing is kept in this factory.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.ScratchCardApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ScratchCardApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofit;

  public ApiServiceFactory(ApiModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  public static ApiServiceFactory create(ApiModule module, Provider<Retrofit> retrofit) {
    return new ApiServiceFactory(module, retrofit);
  }

  /**
   * Static so callers that already hold a Retrofit can skip the provider; a null from the module
   * throws NullPointerException with this message.
   */
  public static ScratchCardApi provideService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideScratchCardApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Not cached here, so whether callers share one instance depends on the module and the provider.
   */
  @Override
  public ScratchCardApi get() {
    return provideService(module, retrofit.get());
  }
}

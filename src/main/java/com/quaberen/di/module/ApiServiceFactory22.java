/*
 * Supplies ClassicTeamApi to Dagger by passing a Retrofit from the injected provider into
 * ApiModule.provideTeamsApi. Each get() fetches the Retrofit again and calls the module again, and
 * nothing is kept in this factory.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.ClassicTeamApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ApiServiceFactory22 implements Factory<ClassicTeamApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofit;

  public ApiServiceFactory22(ApiModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  public static ApiServiceFactory22 create(ApiModule module, Provider<Retrofit> retrofit) {
    return new ApiServiceFactory22(module, retrofit);
  }

  /**
   * Static so callers that already hold a Retrofit can skip the provider; a null from the module
   * throws NullPointerException with this message.
   */
  public static ClassicTeamApi provideService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideTeamsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Not cached here, so whether callers share one instance depends on the module and the provider.
   */
  @Override
  public ClassicTeamApi get() {
    return provideService(module, retrofit.get());
  }
}

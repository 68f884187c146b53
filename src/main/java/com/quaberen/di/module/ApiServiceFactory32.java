/*
 * Supplies UserApi3 to Dagger by passing a Retrofit from the injected provider into
 * ApiModule.provideUserApi. Each get() fetches the Retrofit again and calls the module again, and
 * nothing is kept in this factory.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.UserApi3;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ApiServiceFactory32 implements Factory<UserApi3> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofit;

  public ApiServiceFactory32(ApiModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  public static ApiServiceFactory32 create(ApiModule module, Provider<Retrofit> retrofit) {
    return new ApiServiceFactory32(module, retrofit);
  }

  /**
   * Static so callers that already hold a Retrofit can skip the provider; a null from the module
   * throws NullPointerException with this message.
   */
  public static UserApi3 provideService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideUserApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Not cached here, so whether callers share one instance depends on the module and the provider.
   */
  @Override
  public UserApi3 get() {
    return provideService(module, retrofit.get());
  }
}

/*
 * Supplies ApiService1 to Dagger by passing a Retrofit instance from its provider into
 * NetworkModule.provideMatchesApi. get() pulls a Retrofit from the provider and calls the module
 * on every request, keeping nothing between calls; create() builds the factory from the module and
 * provider.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.ApiService1;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MatchesApiFactory implements Factory<ApiService1> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MatchesApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService1 get() {
    return provideMatchesApi(module, retrofitProvider.get());
  }

  public static MatchesApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new MatchesApiFactory(module, retrofitProvider);
  }

  /**
   * Both get() and direct callers route through here, so a null from the module is rejected the
   * same way on either path.
   */
  public static ApiService1 provideMatchesApi(NetworkModule instance, Retrofit retrofit) {
    ApiService1 api = instance.provideMatchesApi(retrofit);
    // Throws NullPointerException with this message when the module returns null, so callers never
    // receive a null API.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}

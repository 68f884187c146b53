/*
 * Supplies GamesApi by passing a Retrofit instance from the provider into
 * NetworkModule.provideGamesApi and rejecting a null result. The create method stores the module
 * and the provider. provideUserApi makes the same call for callers that already hold a Retrofit.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.GamesApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class UserApiFactory implements Factory<GamesApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GamesApi get() {
    return Preconditions.checkNotNull(
        module.provideGamesApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserApiFactory(module, retrofitProvider);
  }

  public static GamesApi provideUserApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideGamesApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

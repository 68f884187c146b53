/*
 * Supplies GameApi by passing a Retrofit instance from the provider into
 * NetworkModule.provideLeaderBoardApi and rejecting a null result. The create method stores the
 * module and the provider. provideGameApi makes the same call for callers that already hold a
 * Retrofit.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.GameApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class GameApiFactory implements Factory<GameApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GameApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GameApi get() {
    return Preconditions.checkNotNull(
        module.provideLeaderBoardApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GameApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new GameApiFactory(module, retrofitProvider);
  }

  public static GameApi provideGameApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideLeaderBoardApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

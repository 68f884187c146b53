/*
 * Supplies UserApi2 by passing a Retrofit instance from the provider into
 * NetworkModule.provideGroupMessagesApi and rejecting a null result. The create method stores the
 * module and the provider. provideWalletApi makes the same call for callers that already hold a
 * Retrofit.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.UserApi2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class WalletApiFactory implements Factory<UserApi2> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WalletApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi2 get() {
    return Preconditions.checkNotNull(
        module.provideGroupMessagesApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WalletApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new WalletApiFactory(module, retrofitProvider);
  }

  public static UserApi2 provideWalletApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideGroupMessagesApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies PaymentApi by passing a Retrofit instance from the provider into
 * NetworkModule.provideGroupsApi and rejecting a null result. The create method stores the module
 * and the provider. provideRewardApi makes the same module call for callers that already hold a
 * Retrofit.
 */
package com.quaberen.di.module;

import com.quaberen.data.api.PaymentApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PaymentApiFactory implements Factory<PaymentApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PaymentApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentApi get() {
    return Preconditions.checkNotNull(
        module.provideGroupsApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PaymentApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PaymentApiFactory(module, retrofitProvider);
  }

  public static PaymentApi provideRewardApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideGroupsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.quaberen.di.module;

import com.quaberen.data.remote.api.PaymentApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Provides PaymentApi from NetworkModule, built on the Retrofit instance that the provider
 * returns.
 */
public final class PaymentApiFactory implements Factory<PaymentApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PaymentApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentApi get() {
    // Retrofit is taken from its provider on every call, so reuse of one API instance depends on
    // that provider.
    return providePaymentApi(module, retrofitProvider.get());
  }

  public static PaymentApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new PaymentApiFactory(module, retrofitProvider);
  }

  /**
   * Can be called directly with a Retrofit instance, without any providers.
   */
  public static PaymentApi providePaymentApi(NetworkModule instance, Retrofit retrofit) {
    PaymentApi api = instance.providePaymentApi(retrofit);
    // The module result is checked against null before it is returned.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}

/*
 * Supplies a Retrofit to Dagger through ApiModule.provideGroupMessagesRetrofit, which is given
 * only an OkHttpClient and no Gson. Each get() fetches the client again and calls the module
 * again, and nothing is kept in this factory.
 */
package com.quaberen.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory22 implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClient;

  public RetrofitFactory22(ApiModule module, Provider<OkHttpClient> okHttpClient) {
    this.module = module;
    this.okHttpClient = okHttpClient;
  }

  public static RetrofitFactory22 create(ApiModule module, Provider<OkHttpClient> okHttpClient) {
    return new RetrofitFactory22(module, okHttpClient);
  }

  /**
   * Usable without providers; a null from the module fails the non-null check with a
   * NullPointerException.
   */
  public static Retrofit provideRetrofit(ApiModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideGroupMessagesRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClient.get());
  }
}

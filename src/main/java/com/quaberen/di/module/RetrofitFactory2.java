/*
 * Supplies a Retrofit to Dagger through ApiModule.provideRetrofitFallback, fed by a Gson and an
 * OkHttpClient taken from their providers. Every get() asks both providers again, Gson first and
 * then OkHttpClient, because Java evaluates arguments left to right.
 */
package com.quaberen.di.module;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory2 implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Gson> gson;

  private final Provider<OkHttpClient> okHttpClient;

  public RetrofitFactory2(ApiModule module, Provider<Gson> gson,
      Provider<OkHttpClient> okHttpClient) {
    this.module = module;
    this.gson = gson;
    this.okHttpClient = okHttpClient;
  }

  public static RetrofitFactory2 create(ApiModule module, Provider<Gson> gson,
      Provider<OkHttpClient> okHttpClient) {
    return new RetrofitFactory2(module, gson, okHttpClient);
  }

  /**
   * Static entry for callers that already hold both objects; a null Retrofit from the module
   * throws NullPointerException with the message below.
   */
  public static Retrofit provideRetrofit(ApiModule instance, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRetrofitFallback(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, gson.get(), okHttpClient.get());
  }
}

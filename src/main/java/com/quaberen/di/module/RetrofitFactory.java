/*
 * Supplies Retrofit to Dagger by taking a Gson and an OkHttpClient from their providers and
 * passing both to NetworkModule.provideRetrofit. Each get() call fetches both dependencies and
 * calls the module again, keeping no Retrofit here; create() builds the factory from the module
 * and the two providers.
 */
package com.quaberen.di.module;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the Gson provider is queried before the
    // OkHttpClient provider on each call.
    return provideRetrofit(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Both get() and direct callers holding ready Gson and OkHttpClient instances route through
   * here, so the null check applies on either path.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, Gson gson, OkHttpClient okHttpClient) {
    Retrofit retrofit = instance.provideRetrofit(gson, okHttpClient);
    // A null Retrofit from the module throws NullPointerException with this message rather than
    // being returned to the API factories.
    Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }
}

package com.quaberen.di.module;

import com.google.gson.Gson;
import h.b.c;
import h.b.f_2;
import m.a.a;
import n.d0;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit instance from NetworkModule, using the Gson and HTTP client that the
 * injected providers return.
 */
public final class RetrofitFactory implements c<Retrofit> {
  private final NetworkModule module;

  private final a<Gson> gsonProvider;

  private final a<d0> okHttpClientProvider;

  public RetrofitFactory(NetworkModule module, a<Gson> gsonProvider,
      a<d0> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The Gson and client are fetched from their providers on every call, so this factory does not
    // cache its own result.
    return provideRetrofit(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Static creation point, kept apart from the constructor so callers can wire the providers
   * without creating a Retrofit.
   */
  public static RetrofitFactory create(NetworkModule module, a<Gson> gsonProvider,
      a<d0> okHttpClientProvider) {
    return new RetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Can be called directly with ready-made arguments, without any providers.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, Gson gson, d0 okHttpClient) {
    Retrofit retrofit = instance.provideRetrofit(gson, okHttpClient);
    // The module method is treated as non-nullable, and this result is checked before it is handed
    // on.
    f_2.c(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }
}

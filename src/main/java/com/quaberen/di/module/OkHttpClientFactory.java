package com.quaberen.di.module;

import android.content.Context;
import com.chuckerteam.chucker.api.ChuckerCollector;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Dagger factory producing the OkHttpClient binding through NetworkModule.provideBasicHttpClient, which
 * takes three dependencies.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * All three dependencies are Providers, so none is resolved until get() runs.
   */
  private final Provider<FantasyPreferences> preferenceStoreProvider;

  private final Provider<ChuckerCollector> interceptorProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<FantasyPreferences> preferenceStoreProvider,
      Provider<ChuckerCollector> interceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are resolved in order context, preferences, then the ChuckerCollector instance, and the
    // module is called fresh each time; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBasicHttpClient(contextProvider.get(), preferenceStoreProvider.get(), interceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the three providers; argument order must match the constructor's
   * context, preferences, ChuckerCollector order.
   */
  public static OkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<FantasyPreferences> preferenceStoreProvider,
      Provider<ChuckerCollector> interceptorProvider) {
    return new OkHttpClientFactory(module, contextProvider, preferenceStoreProvider, interceptorProvider);
  }

  /**
   * Static form for callers that already hold all three arguments, applying the same non-null
   * rule.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Context context,
      FantasyPreferences preferenceStore, ChuckerCollector interceptor) {
    return Preconditions.checkNotNull(
        instance.provideBasicHttpClient(context, preferenceStore, interceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

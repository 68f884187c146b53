package com.quaberen.di.module;

import android.content.Context;
import com.quaberen.utils.preferences.FantasyPreferences;
import com.chuckerteam.chucker.api.ChuckerCollector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds the HTTP client from NetworkModule, using the context, FantasyPreferences and a
 * preferences object from the injected providers.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FantasyPreferences> utilsProvider;

  /**
   * The provider name says preferences but the field holding FantasyPreferences is named utils;
   * the order of arguments to provideHttpClient follows the field types, not the names.
   */
  private final Provider<ChuckerCollector> preferencesProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<FantasyPreferences> utilsProvider, Provider<ChuckerCollector> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three inputs are fetched on every call, so the client is rebuilt unless the caller
    // caches it.
    return provideOkHttpClient(module, contextProvider.get(), utilsProvider.get(), preferencesProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module, Provider<Context> contextProvider,
      Provider<FantasyPreferences> utilsProvider, Provider<ChuckerCollector> preferencesProvider) {
    return new OkHttpClientFactory(module, contextProvider, utilsProvider, preferencesProvider);
  }

  /**
   * Can be called directly with ready-made arguments, without any providers.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Context context, FantasyPreferences utils, ChuckerCollector preferences) {
    OkHttpClient client = instance.provideHttpClient(context, utils, preferences);
    // The module result is checked against null before it is returned.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}

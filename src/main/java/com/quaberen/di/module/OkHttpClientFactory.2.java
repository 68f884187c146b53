package com.quaberen.di.module;

import android.content.Context;
import com.quaberen.utils.preferences.FantasyPreferences;
import h.b.c;
import h.b.f_2;
import m.a.a;
import n.d0;

/**
 * Builds the HTTP client from NetworkModule, using the context, FantasyPreferences and a
 * preferences object from the injected providers.
 */
public final class OkHttpClientFactory implements c<d0> {
  private final NetworkModule module;

  private final a<Context> contextProvider;

  private final a<FantasyPreferences> utilsProvider;

  /**
   * The provider name says preferences but the field holding FantasyPreferences is named utils;
   * the order of arguments to provideHttpClient follows the field types, not the names.
   */
  private final a<g.c.a.a.a> preferencesProvider;

  public OkHttpClientFactory(NetworkModule module, a<Context> contextProvider,
      a<FantasyPreferences> utilsProvider, a<g.c.a.a.a> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public d0 get() {
    // All three inputs are fetched on every call, so the client is rebuilt unless the caller
    // caches it.
    return provideOkHttpClient(module, contextProvider.get(), utilsProvider.get(), preferencesProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module, a<Context> contextProvider,
      a<FantasyPreferences> utilsProvider, a<g.c.a.a.a> preferencesProvider) {
    return new OkHttpClientFactory(module, contextProvider, utilsProvider, preferencesProvider);
  }

  /**
   * Can be called directly with ready-made arguments, without any providers.
   */
  public static d0 provideOkHttpClient(NetworkModule instance, Context context, FantasyPreferences utils, g.c.a.a.a preferences) {
    d0 client = instance.provideHttpClient(context, utils, preferences);
    // The module result is checked against null before it is returned.
    f_2.c(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}

package com.quaberen.di.module;

import android.content.Context;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory producing the n.d0 binding through NetworkModule.provideBasicHttpClient, which
 * takes three dependencies.
 */
public final class OkHttpClientFactory implements Factory<n.d0> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * All three dependencies are Providers, so none is resolved until get() runs.
   */
  private final Provider<FantasyPreferences> preferenceStoreProvider;

  private final Provider<g.c.a.a.a> interceptorProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<FantasyPreferences> preferenceStoreProvider,
      Provider<g.c.a.a.a> interceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public n.d0 get() {
    // Arguments are resolved in order context, preferences, then the g.c.a.a.a instance, and the
    // module is called fresh each time; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBasicHttpClient(contextProvider.get(), preferenceStoreProvider.get(), interceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the three providers; argument order must match the constructor's
   * context, preferences, g.c.a.a.a order.
   */
  public static OkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<FantasyPreferences> preferenceStoreProvider,
      Provider<g.c.a.a.a> interceptorProvider) {
    return new OkHttpClientFactory(module, contextProvider, preferenceStoreProvider, interceptorProvider);
  }

  /**
   * Static form for callers that already hold all three arguments, applying the same non-null
   * rule.
   */
  public static n.d0 provideOkHttpClient(NetworkModule instance, Context context,
      FantasyPreferences preferenceStore, g.c.a.a.a interceptor) {
    return Preconditions.checkNotNull(
        instance.provideBasicHttpClient(context, preferenceStore, interceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

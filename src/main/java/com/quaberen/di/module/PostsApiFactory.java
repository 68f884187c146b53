/*
 * Supplies PostsApi to Dagger by passing a Retrofit from its provider into
 * NetworkModule.providePostsApi. Every get() call fetches Retrofit and calls the module again,
 * keeping no result between calls; create() builds the factory from module and provider.
 */
package com.quaberen.di.module;

import com.quaberen.data.remote.api.PostsApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PostsApiFactory implements Factory<PostsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PostsApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostsApi get() {
    return providePostsApi(module, retrofitProvider.get());
  }

  public static PostsApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new PostsApiFactory(module, retrofitProvider);
  }

  /**
   * Used by get() and by direct callers, so a null from the module is rejected on both paths.
   */
  public static PostsApi providePostsApi(NetworkModule instance, Retrofit retrofit) {
    PostsApi api = instance.providePostsApi(retrofit);
    // Throws NullPointerException with this message when the module returns null instead of an
    // API.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}

/*
 * Builds PostRepository instances for Dagger. The three stored Providers are read on each get()
 * and passed in constructor order (DAO, api, executors) to newInstance, so each get() yields a new
 * repository. create is the static way to build the factory, and newInstance builds a repository
 * from objects already in hand.
 */
package com.quaberen.data.repository;

import com.quaberen.data.local.dao.PostDao;
import com.quaberen.data.remote.api.PostsApi;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostRepositoryFactory implements Factory<PostRepository> {

    private final Provider<PostDao> postsDaoProvider;
    private final Provider<PostsApi> postsApiProvider;
    private final Provider<AppExecutors> appExecutorsProvider;

    public PostRepositoryFactory(Provider<PostDao> postsDaoProvider, Provider<PostsApi> postsApiProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.postsDaoProvider = postsDaoProvider;
        this.postsApiProvider = postsApiProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    public static PostRepositoryFactory create(Provider<PostDao> postsDaoProvider, Provider<PostsApi> postsApiProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new PostRepositoryFactory(postsDaoProvider, postsApiProvider, appExecutorsProvider);
    }

    public static PostRepository newInstance(PostDao postsDao, PostsApi postsApi, AppExecutors appExecutors) {
        return new PostRepository(postsDao, postsApi, appExecutors);
    }

    /**
     * Dependencies are resolved at call time, not when the factory is built.
     */
    @Override
    public PostRepository get() {
        return newInstance(postsDaoProvider.get(), postsApiProvider.get(), appExecutorsProvider.get());
    }
}

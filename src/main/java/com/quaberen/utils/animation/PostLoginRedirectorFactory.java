/*
 * Dagger factory for PostLoginRedirector. Each get call pulls a ContestDao from the provider and
 * hands it to newInstance, so every call yields a new redirector. newInstance also lets callers
 * build one directly from a DAO they already have.
 */
package com.quaberen.utils.animation;

import com.quaberen.data.local.dao.ContestDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostLoginRedirectorFactory implements Factory<PostLoginRedirector> {
   private final Provider<ContestDao> contestsDaoProvider;

   public PostLoginRedirectorFactory(Provider<ContestDao> contestsDaoProvider) {
      this.contestsDaoProvider = contestsDaoProvider;
   }

   public static PostLoginRedirectorFactory create(Provider<ContestDao> contestsDaoProvider) {
      return new PostLoginRedirectorFactory(contestsDaoProvider);
   }

   public static PostLoginRedirector newInstance(ContestDao mContestsDao) {
      return new PostLoginRedirector(mContestsDao);
   }

   @Override
   public PostLoginRedirector get() {
      // The DAO is fetched from the provider at call time, not when the factory is made.
      return newInstance(this.contestsDaoProvider.get());
   }
}

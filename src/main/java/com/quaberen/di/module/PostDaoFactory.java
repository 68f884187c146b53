/*
 * Supplies PostDao to Dagger by handing a database from the AppDatabase provider to
 * DataModule.providePostDao. get() requests the database and calls the module on every call,
 * storing no DAO itself; create() wraps the constructor for wiring code.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.PostDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PostDaoFactory implements Factory<PostDao> {
  private final DataModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public PostDaoFactory(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PostDao get() {
    return providePostDao(module, appDatabaseProvider.get());
  }

  public static PostDaoFactory create(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new PostDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Both get() and direct callers go through here, so the null check covers either path.
   */
  public static PostDao providePostDao(DataModule instance, AppDatabase database) {
    PostDao dao = instance.providePostDao(database);
    // A null DAO from the module throws NullPointerException with this message, so get() never
    // yields null.
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}

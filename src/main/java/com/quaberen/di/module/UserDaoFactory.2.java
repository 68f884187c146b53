package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.UserDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides UserDao from DataModule, using the AppDatabase that the provider supplies.
 */
public final class UserDaoFactory implements Factory<UserDao> {
  private final DataModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public UserDaoFactory(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserDao get() {
    // The database is fetched from its provider on every call, so this factory does not cache the
    // DAO.
    return provideUserDao(module, appDatabaseProvider.get());
  }

  public static UserDaoFactory create(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new UserDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Can be called directly with a database instance, without any providers.
   */
  public static UserDao provideUserDao(DataModule instance, AppDatabase database) {
    UserDao dao = instance.provideUserDao(database);
    // The module result is checked against null before it is returned.
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}

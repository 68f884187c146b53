/*
 * Supplies ContestDao by taking an AppDatabase from the provider and passing it to
 * DatabaseModule.provideContestDao, rejecting a null result. The create method stores the module
 * and the provider. Two static provideUserDao overloads, told apart by their first parameter's
 * type, serve callers that already hold the arguments.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.UserDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserDaoFactory implements Factory<ContestDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public UserDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database provider is consulted on each call before the module is asked for the DAO. A null
   * DAO throws NullPointerException.
   */
  @Override
  public ContestDao get() {
    return Preconditions.checkNotNull(
        module.provideContestDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new UserDaoFactory(module, databaseProvider);
  }

  /**
   * This overload takes a DatabaseModule and returns a ContestDao from provideContestDao.
   */
  public static ContestDao provideUserDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideContestDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This overload takes a DataModule instead and returns a UserDao. It checks the result held in a
   * local before returning it, so a null still throws NullPointerException.
   */
  public static UserDao provideUserDao(DataModule instance, AppDatabase database) {
    UserDao dao = instance.provideUserDao(database);
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}

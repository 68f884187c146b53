/*
 * Supplies UserTeamDao to Dagger by handing a database from the AppDatabase provider to
 * DataModule.provideUserTeamDao. get() asks the provider for a database and calls the module on
 * every call, storing no DAO itself; create() wraps the constructor for wiring code.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.UserTeamDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserTeamDaoFactory implements Factory<UserTeamDao> {
  private final DataModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public UserTeamDaoFactory(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserTeamDao get() {
    return provideUserTeamDao(module, appDatabaseProvider.get());
  }

  public static UserTeamDaoFactory create(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new UserTeamDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Both get() and direct callers holding a module and database go through here, so a null from
   * the module fails the same way on either path.
   */
  public static UserTeamDao provideUserTeamDao(DataModule instance, AppDatabase database) {
    UserTeamDao dao = instance.provideUserTeamDao(database);
    // Throws NullPointerException with this message when the module returns null, so get() never
    // yields a null DAO.
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}

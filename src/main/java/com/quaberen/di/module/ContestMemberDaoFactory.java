/*
 * Supplies ContestMemberDaoContract to Dagger by handing a database from the AppDatabase provider
 * to DataModule.provideContestMemberDao. get() asks the provider for a database on every call and
 * keeps no cached DAO; create() is the static way to build the factory.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.ContestMemberDaoContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContestMemberDaoFactory implements Factory<ContestMemberDaoContract> {
  private final DataModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public ContestMemberDaoFactory(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ContestMemberDaoContract get() {
    return provideContestMemberDao(module, appDatabaseProvider.get());
  }

  public static ContestMemberDaoFactory create(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new ContestMemberDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Shared by get() and any caller holding a module and database directly, so the null check
   * applies on both paths.
   */
  public static ContestMemberDaoContract provideContestMemberDao(DataModule instance, AppDatabase database) {
    ContestMemberDaoContract dao = instance.provideContestMemberDao(database);
    // Throws NullPointerException with this message if the module returned null, so get() never
    // hands out null.
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}

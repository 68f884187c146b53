/*
 * Supplies CompareMemberDao by taking an AppDatabase from the provider and passing it to
 * DatabaseModule.provideCompareMemberDao, rejecting a null result. The create method wires the
 * module and the database provider. provideContestDao repeats the module call for callers that
 * already hold a database.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.CompareMemberDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContestDaoFactory implements Factory<CompareMemberDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ContestDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database through the provider on each call before asking the module for the DAO.
   * A null DAO throws NullPointerException.
   */
  @Override
  public CompareMemberDao get() {
    return Preconditions.checkNotNull(
        module.provideCompareMemberDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContestDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ContestDaoFactory(module, databaseProvider);
  }

  /**
   * Skips the provider entirely. The caller's AppDatabase goes straight to the module, and the
   * result gets the same null check.
   */
  public static CompareMemberDao provideContestDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideCompareMemberDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

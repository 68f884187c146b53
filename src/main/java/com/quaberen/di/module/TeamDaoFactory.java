/*
 * Supplies ContactRelationDao by taking an AppDatabase from the provider and passing it to
 * DatabaseModule.provideContactRelationDao, rejecting a null result. The create method stores the
 * module and the database provider. provideTeamDao makes the same module call for callers that
 * already hold a database.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.ContactRelationDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TeamDaoFactory implements Factory<ContactRelationDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public TeamDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database through the provider on each call, then asks the module for the DAO. A
   * null DAO throws NullPointerException.
   */
  @Override
  public ContactRelationDao get() {
    return Preconditions.checkNotNull(
        module.provideContactRelationDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TeamDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new TeamDaoFactory(module, databaseProvider);
  }

  /**
   * Passes the caller's database straight to the module, with the same null check as get.
   */
  public static ContactRelationDao provideTeamDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideContactRelationDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

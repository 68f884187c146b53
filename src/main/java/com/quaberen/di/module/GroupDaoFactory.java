/*
 * Supplies ContestFilterDao by taking an AppDatabase from the provider and handing it to
 * DatabaseModule.provideContestFilterDao, rejecting a null result. The create method stores the
 * module and the provider. provideGroupDao makes the same call with a database the caller already
 * has.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.ContestFilterDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GroupDaoFactory implements Factory<ContestFilterDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public GroupDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database provider is consulted on each call and the module is called anew. A null DAO
   * throws NullPointerException.
   */
  @Override
  public ContestFilterDao get() {
    return Preconditions.checkNotNull(
        module.provideContestFilterDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GroupDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new GroupDaoFactory(module, databaseProvider);
  }

  /**
   * Uses the supplied database directly instead of the provider, with the same null check as get.
   */
  public static ContestFilterDao provideGroupDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideContestFilterDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

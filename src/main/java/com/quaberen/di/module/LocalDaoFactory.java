/*
 * Supplies LocalDao to Dagger by passing a database taken from the AppDatabase provider into
 * DataModule.provideLocalDao. Each get() call fetches the database again and calls the module
 * again, with no caching in this class; create() is the static constructor used for wiring.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.LocalDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalDaoFactory implements Factory<LocalDao> {
  private final DataModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public LocalDaoFactory(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LocalDao get() {
    return provideLocalDao(module, appDatabaseProvider.get());
  }

  public static LocalDaoFactory create(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new LocalDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Both get() and direct callers go through here, so a null from the module fails the same way on
   * either path.
   */
  public static LocalDao provideLocalDao(DataModule instance, AppDatabase database) {
    LocalDao dao = instance.provideLocalDao(database);
    // A null DAO raises NullPointerException carrying this message instead of being returned.
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}

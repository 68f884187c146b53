/*
 * Supplies PrizeDao to Dagger by handing a database from the AppDatabase provider to
 * DataModule.providePrizeDao. Each get() call asks the provider for a database and calls the
 * module anew, with no caching in this class; create() is the static constructor for wiring.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.PrizeDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrizeDaoFactory implements Factory<PrizeDao> {
  private final DataModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public PrizeDaoFactory(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PrizeDao get() {
    return providePrizeDao(module, appDatabaseProvider.get());
  }

  public static PrizeDaoFactory create(DataModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new PrizeDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Both get() and direct callers pass through here, so a null from the module fails the same way
   * on either path.
   */
  public static PrizeDao providePrizeDao(DataModule instance, AppDatabase database) {
    PrizeDao dao = instance.providePrizeDao(database);
    // A null DAO raises NullPointerException with this message instead of being returned.
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}

/*
 * Supplies MatchDao by taking an AppDatabase from the provider and passing it to
 * DatabaseModule.provideMatchDao, rejecting a null result. The create method stores the module and
 * the database provider. provideNotificationDao performs the same call for callers that already
 * hold a database.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.MatchDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationDaoFactory implements Factory<MatchDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public NotificationDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database on each call before the module is asked for the DAO. A null DAO throws
   * NullPointerException.
   */
  @Override
  public MatchDao get() {
    return Preconditions.checkNotNull(
        module.provideMatchDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new NotificationDaoFactory(module, databaseProvider);
  }

  /**
   * Takes the database directly rather than through a provider, and applies the same null check.
   */
  public static MatchDao provideNotificationDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideMatchDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies GroupDao by taking an AppDatabase from the provider and passing it to
 * DatabaseModule.provideGroupDao, rejecting a null result. The create method stores the module and
 * the provider. provideWalletDao makes the same call with a database the caller already holds.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.GroupDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WalletDaoFactory implements Factory<GroupDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public WalletDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database on each call, then asks the module for the DAO. A null DAO throws
   * NullPointerException.
   */
  @Override
  public GroupDao get() {
    return Preconditions.checkNotNull(
        module.provideGroupDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WalletDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new WalletDaoFactory(module, databaseProvider);
  }

  public static GroupDao provideWalletDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideGroupDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

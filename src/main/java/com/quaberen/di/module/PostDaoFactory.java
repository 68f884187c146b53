package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.PostDao;
import h.b.c;
import h.b.f_2;
import m.a.a;

/**
 * Provides PostDao from DataModule, using the AppDatabase that the provider supplies.
 */
public final class PostDaoFactory implements c<PostDao> {
  private final DataModule module;

  private final a<AppDatabase> appDatabaseProvider;

  public PostDaoFactory(DataModule module, a<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PostDao get() {
    // The database is fetched from its provider on every call, so this factory does not cache the
    // DAO.
    return providePostDao(module, appDatabaseProvider.get());
  }

  public static PostDaoFactory create(DataModule module, a<AppDatabase> appDatabaseProvider) {
    return new PostDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Can be called directly with a database instance, without any providers.
   */
  public static PostDao providePostDao(DataModule instance, AppDatabase database) {
    PostDao dao = instance.providePostDao(database);
    // The module result is checked against null before it is returned.
    f_2.c(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}

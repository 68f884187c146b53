/*
 * Dagger factory for DiscoverViewModel that holds eight Providers and resolves them only inside
 * get(). Each get() call therefore pulls a value from every provider and builds a new view model
 * through newInstance. create wraps the constructor, and newInstance builds the view model
 * straight from dependencies that are already resolved.
 */
package com.quaberen.ui.discover;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.local.dao.UserDao;
import com.quaberen.data.repository.ContestFieldsLoader;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.data.repository.UserRepository;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverFactory implements Factory<DiscoverViewModel> {
  private final Provider<AppExecutors> appSchedulers;

  private final Provider<ContestFieldsLoader> dataManager;

  private final Provider<Context> context;

  /**
   * Holds the MatchDao provider, while matchDao below holds the ContestDao one and seriesDao the
   * UserDao one. Each field's declared type, not its name, says which newInstance parameter its
   * value feeds.
   */
  private final Provider<MatchDao> userDao;

  private final Provider<ContestDao> matchDao;

  private final Provider<UserDao> seriesDao;

  private final Provider<UserRepository> preferencesHelper;

  private final Provider<ContestRepository> userSession;

  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public DiscoverFactory(Provider<AppExecutors> appSchedulers,
                         Provider<ContestFieldsLoader> dataManager, Provider<Context> context,
                         Provider<MatchDao> userDao, Provider<ContestDao> matchDao, Provider<UserDao> seriesDao,
                         Provider<UserRepository> preferencesHelper, Provider<ContestRepository> userSession) {
    this.appSchedulers = appSchedulers;
    this.dataManager = dataManager;
    this.context = context;
    this.userDao = userDao;
    this.matchDao = matchDao;
    this.seriesDao = seriesDao;
    this.preferencesHelper = preferencesHelper;
    this.userSession = userSession;
  }

  public static DiscoverFactory create(
      Provider<AppExecutors> appSchedulers,
      Provider<ContestFieldsLoader> dataManager, Provider<Context> context,
      Provider<MatchDao> userDao, Provider<ContestDao> matchDao, Provider<UserDao> seriesDao,
      Provider<UserRepository> preferencesHelper, Provider<ContestRepository> userSession) {
    return new DiscoverFactory(appSchedulers, dataManager, context, userDao, matchDao, seriesDao, preferencesHelper, userSession);
  }

  public static DiscoverViewModel newInstance(AppExecutors appSchedulers,
                                              ContestFieldsLoader dataManager, Context context,
                                              MatchDao matchDao, ContestDao contestDao,
                                              UserDao userDao, UserRepository userRepository, ContestRepository userSession) {
    return new DiscoverViewModel(appSchedulers, dataManager, context, matchDao, contestDao, userDao, userRepository, userSession);
  }

  @Override
  public DiscoverViewModel get() {
    // Each provider's get() runs here in this order, once per call. The resulting values go
    // positionally into newInstance, so the field order must keep matching that method's parameter
    // types.
    return newInstance(appSchedulers.get(), dataManager.get(), context.get(), userDao.get(), matchDao.get(), seriesDao.get(), preferencesHelper.get(), userSession.get());
  }
}

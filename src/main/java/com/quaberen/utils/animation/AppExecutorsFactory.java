/*
 * Dagger factory for AppExecutors. get() and newExecutors() build a new instance on every call,
 * while getInstance() returns one factory, created through the holder class on first use.
 */
package com.quaberen.utils.animation;

public final class AppExecutorsFactory implements dagger.internal.Factory<AppExecutors> {

  private static final class InstanceHolder {
    private static final AppExecutorsFactory instance = new AppExecutorsFactory();
  }

  public static AppExecutors newExecutors() {
    return new AppExecutors();
  }

  public static AppExecutorsFactory getInstance() {
    return InstanceHolder.instance;
  }

  @Override
  public AppExecutors get() {
    return newExecutors();
  }
}

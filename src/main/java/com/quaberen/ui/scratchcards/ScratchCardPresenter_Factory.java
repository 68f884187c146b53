/*
 * Dagger factory that builds a ScratchCardViewModel from a repository provider and a context
 * provider. Each get() call asks both providers for a value and constructs a new view model.
 * newInstance performs the same construction from arguments the caller has already resolved.
 */
package com.quaberen.ui.scratchcards;

import android.content.Context;

import com.quaberen.data.repository.ScratchCardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScratchCardPresenter_Factory implements Factory<ScratchCardViewModel> {
   private final Provider<ScratchCardRepository> dataManagerProvider;
   private final Provider<Context> contextProvider;

   public ScratchCardPresenter_Factory(Provider<ScratchCardRepository> dataManagerProvider, Provider<Context> contextProvider) {
      this.dataManagerProvider = dataManagerProvider;
      this.contextProvider = contextProvider;
   }

   public static ScratchCardPresenter_Factory create(Provider<ScratchCardRepository> dataManagerProvider, Provider<Context> contextProvider) {
      return new ScratchCardPresenter_Factory(dataManagerProvider, contextProvider);
   }

   public static ScratchCardViewModel newInstance(ScratchCardRepository dataManager, Context context) {
      return new ScratchCardViewModel(dataManager, context);
   }

   @Override
   public ScratchCardViewModel get() {
      // The providers are read in constructor-argument order: repository first, then context.
      return newInstance(this.dataManagerProvider.get(), this.contextProvider.get());
   }
}

/*
 * Dagger Android injector for WithdrawActivity; the nested Builder is the factory that creates it
 * per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.payments.withdraw.WithdrawActivity;
import dagger.android.AndroidInjector;

public interface WithdrawActivitySubcomponent extends AndroidInjector<WithdrawActivity> {
  interface Builder extends AndroidInjector.Factory<WithdrawActivity> {
  }
}

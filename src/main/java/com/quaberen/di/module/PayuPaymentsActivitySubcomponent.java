/*
 * Dagger Android injector for PayuPaymentsActivity; the nested Builder is the factory that creates
 * it per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.payments.payu.PayuPaymentsActivity;
import dagger.android.AndroidInjector;

public interface PayuPaymentsActivitySubcomponent extends AndroidInjector<PayuPaymentsActivity> {
  interface Builder extends AndroidInjector.Factory<PayuPaymentsActivity> {
  }
}

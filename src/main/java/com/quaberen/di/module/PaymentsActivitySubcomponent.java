/*
 * Dagger Android injector for PaymentsActivity; the nested Builder is the factory that creates it
 * per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.payments.payment.PaymentsActivity;
import dagger.android.AndroidInjector;

public interface PaymentsActivitySubcomponent extends AndroidInjector<PaymentsActivity> {
  interface Builder extends AndroidInjector.Factory<PaymentsActivity> {
  }
}

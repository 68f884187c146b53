/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * PaymentResponseDialog, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.payments.payment.PaymentResponseDialog;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PaymentFragmentSubcomponent extends AndroidInjector<PaymentResponseDialog> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PaymentResponseDialog> {
    }
}

/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * AddUpiActivity, built through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.payments.withdraw.AddUpiActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddUpiActivitySubcomponent extends AndroidInjector<AddUpiActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AddUpiActivity> {
    }
}

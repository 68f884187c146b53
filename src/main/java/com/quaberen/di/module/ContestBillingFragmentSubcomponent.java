/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * ContestBillingFragment, created through the nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.billing.ContestBillingFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestBillingFragmentSubcomponent extends AndroidInjector<ContestBillingFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestBillingFragment> {
    }
}

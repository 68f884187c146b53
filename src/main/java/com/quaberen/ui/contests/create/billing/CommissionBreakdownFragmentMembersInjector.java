package com.quaberen.ui.contests.create.billing;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;

/**
 * Sets the fragment's view-model factory by writing its field directly; the field must stay
 * non-private.
 */
public final class CommissionBreakdownFragmentMembersInjector implements MembersInjector<CommissionBreakdownFragment> {

    public static void injectViewModelFactory(CommissionBreakdownFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

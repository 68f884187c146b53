/*
 * Dagger-Android injector for PubgSlotsFragment; its nested Builder is the factory that creates
 * one per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetailsoverview.slots.PubgSlotsFragment;
import dagger.android.AndroidInjector;

public interface PubgSlotsFragmentSubcomponent extends AndroidInjector<PubgSlotsFragment> {

    interface Builder extends AndroidInjector.Factory<PubgSlotsFragment> {
    }
}

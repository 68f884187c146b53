/*
 * Dagger-Android injector for ClaimRefundActivity; its nested Builder is the factory that creates
 * one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.support.ClaimRefundActivity;
import dagger.android.AndroidInjector;

public interface ClaimRefundActivitySubcomponent extends AndroidInjector<ClaimRefundActivity> {

    interface Builder extends AndroidInjector.Factory<ClaimRefundActivity> {
    }
}

/*
 * Dagger-Android injector for MyBalanceActivity; its nested Builder is the factory that creates
 * one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.payments.balance.MyBalanceActivity;
import dagger.android.AndroidInjector;

public interface MyBalanceActivitySubcomponent extends AndroidInjector<MyBalanceActivity> {

    interface Builder extends AndroidInjector.Factory<MyBalanceActivity> {
    }
}

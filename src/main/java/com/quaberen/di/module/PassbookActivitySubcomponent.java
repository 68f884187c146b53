/*
 * Dagger Android injector for PassbookActivity; the nested Builder is the factory that creates it
 * per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.payments.passbook.PassbookActivity;
import dagger.android.AndroidInjector;

public interface PassbookActivitySubcomponent extends AndroidInjector<PassbookActivity> {
  interface Builder extends AndroidInjector.Factory<PassbookActivity> {
  }
}

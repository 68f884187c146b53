/*
 * Dagger Android injector for ViewAllCommonActivity; the nested Builder is the factory that
 * creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity;
import dagger.android.AndroidInjector;

public interface ViewAllCommonActivitySubcomponent extends AndroidInjector<ViewAllCommonActivity> {
  interface Builder extends AndroidInjector.Factory<ViewAllCommonActivity> {
  }
}

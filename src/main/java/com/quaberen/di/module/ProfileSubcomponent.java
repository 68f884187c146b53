/*
 * Dagger Android injector for ReportGameAccountDialog; the nested Builder creates it for each
 * dialog instance passed in.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.gameaccount.report.ReportGameAccountDialog;
import dagger.android.AndroidInjector;

public interface ProfileSubcomponent extends AndroidInjector<ReportGameAccountDialog> {
  interface Builder extends AndroidInjector.Factory<ReportGameAccountDialog> {
  }
}

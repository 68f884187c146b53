/*
 * Dagger Android injector for SelectCaptainDialog; the nested Builder creates it for each dialog
 * instance passed in.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.captainselection.SelectCaptainDialog;
import dagger.android.AndroidInjector;

public interface ContestDetailSubcomponent extends AndroidInjector<SelectCaptainDialog> {
  interface Builder extends AndroidInjector.Factory<SelectCaptainDialog> {
  }
}

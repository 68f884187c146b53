/*
 * Dagger Android injector for PartnerProgramActivity; the nested Builder is the factory that
 * creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.partner.PartnerProgramActivity;
import dagger.android.AndroidInjector;

public interface PartnerProgramActivitySubcomponent extends AndroidInjector<PartnerProgramActivity> {
  interface Builder extends AndroidInjector.Factory<PartnerProgramActivity> {
  }
}

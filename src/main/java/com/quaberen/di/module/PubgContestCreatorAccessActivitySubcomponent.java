/*
 * Dagger Android injector for PubgContestCreatorAccessActivity; the nested Builder is the
 * AndroidInjector.Factory that creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.pubgaccess.PubgContestCreatorAccessActivity;
import dagger.android.AndroidInjector;

public interface PubgContestCreatorAccessActivitySubcomponent extends AndroidInjector<PubgContestCreatorAccessActivity> {
  interface Builder extends AndroidInjector.Factory<PubgContestCreatorAccessActivity> {
  }
}

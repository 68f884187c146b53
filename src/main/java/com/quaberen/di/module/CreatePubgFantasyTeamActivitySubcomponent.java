/*
 * Dagger Android injector for CreatePubgFantasyTeamActivity; the nested Builder is the factory
 * that creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.create.pubgfantasy.CreatePubgFantasyTeamActivity;
import dagger.android.AndroidInjector;

public interface CreatePubgFantasyTeamActivitySubcomponent extends AndroidInjector<CreatePubgFantasyTeamActivity> {
  interface Builder extends AndroidInjector.Factory<CreatePubgFantasyTeamActivity> {
  }
}

/*
 * Dagger-Android injector for TeamPreviewActivity; its nested Builder is the factory that creates
 * one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.preview.TeamPreviewActivity;
import dagger.android.AndroidInjector;

public interface TeamPreviewActivitySubcomponent extends AndroidInjector<TeamPreviewActivity> {

    interface Builder extends AndroidInjector.Factory<TeamPreviewActivity> {
    }
}

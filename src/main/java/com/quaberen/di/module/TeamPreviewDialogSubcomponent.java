/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * TeamPreviewDialog, built through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.preview.TeamPreviewDialog;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamPreviewDialogSubcomponent extends AndroidInjector<TeamPreviewDialog> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<TeamPreviewDialog> {
    }
}

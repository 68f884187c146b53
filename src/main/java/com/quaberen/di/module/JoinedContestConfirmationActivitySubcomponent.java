/*
 * Dagger-Android injector for JoinedContestConfirmationActivity; the nested Builder, an
 * AndroidInjector.Factory, creates one for each activity instance passed to it.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.join.JoinedContestConfirmationActivity;
import dagger.android.AndroidInjector;

public interface JoinedContestConfirmationActivitySubcomponent extends AndroidInjector<JoinedContestConfirmationActivity> {

    interface Builder extends AndroidInjector.Factory<JoinedContestConfirmationActivity> {
    }
}

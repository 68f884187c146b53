/*
 * Dagger-Android injector for GameAccountVerificationDialog; the nested Builder, an
 * AndroidInjector.Factory, creates one for each dialog instance passed to it.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.gameaccount.verify.GameAccountVerificationDialog;
import dagger.android.AndroidInjector;

public interface GameAccountVerificationDialogSubcomponent extends AndroidInjector<GameAccountVerificationDialog> {

    interface Builder extends AndroidInjector.Factory<GameAccountVerificationDialog> {
    }
}

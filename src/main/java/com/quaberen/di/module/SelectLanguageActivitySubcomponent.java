/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * SelectLanguageActivity, created through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.language.SelectLanguageActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectLanguageActivitySubcomponent extends AndroidInjector<SelectLanguageActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SelectLanguageActivity> {
    }
}

/*
 * Dagger Android injector for UserSuggestionsActivity; the nested Builder is the factory that
 * creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.discover.usersuggestions.UserSuggestionsActivity;
import dagger.android.AndroidInjector;

public interface UserSuggestionsActivitySubcomponent extends AndroidInjector<UserSuggestionsActivity> {
  interface Builder extends AndroidInjector.Factory<UserSuggestionsActivity> {
  }
}

/*
 * Dagger Android injector for UserReviewsActivity; the nested Builder is the factory that creates
 * it per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.reviews.UserReviewsActivity;
import dagger.android.AndroidInjector;

public interface UserReviewsActivitySubcomponent extends AndroidInjector<UserReviewsActivity> {
  interface Builder extends AndroidInjector.Factory<UserReviewsActivity> {
  }
}

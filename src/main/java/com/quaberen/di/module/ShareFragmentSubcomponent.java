/*
 * Dagger Android injector for ShareContestDialog; the nested Builder creates it for each dialog
 * instance passed in.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.share.ShareContestDialog;
import dagger.android.AndroidInjector;

public interface ShareFragmentSubcomponent extends AndroidInjector<ShareContestDialog> {
  interface Builder extends AndroidInjector.Factory<ShareContestDialog> {
  }
}

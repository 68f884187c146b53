package com.quaberen.ui.profile.gameaccount.verify;

import com.quaberen.data.api.UserApi3;
import com.quaberen.utils.animation.UiEventLogger;

import dagger.MembersInjector;

/**
 * Assigns the dialog's fields directly, so they must be visible to this class and are only set
 * once injection has run.
 */
public final class GameAccountMembersInjector implements MembersInjector<GameAccountVerificationDialog> {
   public static void injectPreferenceHelper(GameAccountVerificationDialog instance, UiEventLogger preferenceHelper) {
      instance.preferenceHelper = preferenceHelper;
   }

   public static void injectRepository(GameAccountVerificationDialog instance, UserApi3 repository) {
      instance.repository = repository;
   }
}

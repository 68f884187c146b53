/*
 * FPActivity receives an implementation of this single-method interface in its mLoginHelper field
 * through FPActivity_MembersInjector.
 */
package com.quaberen.utils.animation;

import com.quaberen.models.LoginState;
import com.quaberen.utils.commons.FPActivity;

/**
 * Takes the user, once logged in, to where they were heading when login was asked for.
 */
public interface LoginRedirector {
   void redirectAfterLogin(FPActivity activity, LoginState loginState);
}

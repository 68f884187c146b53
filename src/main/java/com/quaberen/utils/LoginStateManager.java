/*
 * One MutableLiveData holds the latest LoginState, loginState() hands it out read-only, and
 * setLoginState writes it from any thread.
 */
package com.quaberen.utils;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quaberen.models.LoginState;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Carries the outcome of a login to the screens: the login screen posts a LoginState, and the
 * screen in front observes it to resume what the user was doing when login was asked for.
 */
@Singleton
public class LoginStateManager {
    private final MutableLiveData<LoginState> loginState = new MutableLiveData<>();

    @Inject
    public LoginStateManager() {
    }

    public LiveData<LoginState> loginState() {
        return loginState;
    }

    public void setLoginState(LoginState state) {
        // setValue works only on the main thread, so other threads use postValue, which delivers
        // later; several posts before delivery keep just the last.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loginState.setValue(state);
        } else {
            loginState.postValue(state);
        }
    }
}

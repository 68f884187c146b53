package com.quaberen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quaberen.utils.preferences.FantasyPreferences;

/**
 * Runs an action that needs a logged-in user. A guest is sent to the login screen instead, with
 * the request mode, the screen it came from and the caller's bundle as extras; after a login the
 * login screen posts a LoginState with these, and PostLoginRedirector resumes the action.
 */
public final class LoginGate {
    public static final String LOGIN_ACTIVITY = "com.quaberen.ui.registration.LoginActivity";
    public static final String EXTRA_REQUEST_MODE = "request_mode";
    public static final String EXTRA_LOGIN_SOURCE = "login_source";
    public static final String EXTRA_LOGIN_BUNDLE = "login_bundle";

    private LoginGate() {
    }

    public static boolean isLoggedIn(Context context) {
        return context != null && new FantasyPreferences(context).isLoggedIn();
    }

    /**
     * host is the Activity, Fragment or Context the action starts from.
     */
    public static void runIfLoggedIn(Object host, int requestMode, Bundle bundle, Runnable action) {
        Context context = contextOf(host);
        if (context == null) return;
        if (isLoggedIn(context)) {
            action.run();
        } else {
            requestLogin(host, requestMode, bundle);
        }
    }

    public static Intent loginIntent(Context context, int requestMode, Bundle bundle) {
        Intent intent = new Intent().setClassName(context.getPackageName(), LOGIN_ACTIVITY);
        intent.putExtra(EXTRA_REQUEST_MODE, requestMode);
        Activity activity = activityOf(context);
        if (activity != null) intent.putExtra(EXTRA_LOGIN_SOURCE, activity.getClass().getSimpleName());
        if (bundle != null) intent.putExtra(EXTRA_LOGIN_BUNDLE, bundle);
        return intent;
    }

    /**
     * Opens the login screen for a result, from the fragment or activity when there is one.
     */
    public static void requestLogin(Object host, int requestMode, Bundle bundle) {
        Context context = contextOf(host);
        if (context == null) return;
        Intent intent = loginIntent(context, requestMode, bundle);
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestMode);
            return;
        }
        Activity activity = activityOf(context);
        if (activity != null) {
            activity.startActivityForResult(intent, requestMode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    static Context contextOf(Object host) {
        if (host instanceof Fragment) return ((Fragment) host).getContext();
        if (host instanceof Context) return (Context) host;
        return null;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

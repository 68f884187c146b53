// Stand-in for Google Sign-In and Facebook Login, whose SDKs are not in the app: the accounts this
// phone holds for each provider. signIn hands back the account added for the provider (the
// provider's user id and a fresh access token, which the app exchanges at its own token endpoint),
// or fails as a phone without such an account does. Nothing is added unless a test or the start
// calls addAccount.
package com.quaberen.standin;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class SocialSignIn {
    /** The provider names the app's token endpoint knows. */
    public static final String GOOGLE = "gplus";
    public static final String FACEBOOK = "facebook";

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();

    private SocialSignIn() {
    }

    public interface Callback {
        void onSignedIn(Account account);

        void onFailed(String message);
    }

    public static final class Account {
        public final String provider;
        public final String uid;
        public final String email;
        public final String name;
        public final String accessToken;

        Account(String provider, String uid, String email, String name, String accessToken) {
            this.provider = provider;
            this.uid = uid;
            this.email = email;
            this.name = name;
            this.accessToken = accessToken;
        }
    }

    /** Puts an account of provider on this phone. */
    public static synchronized void addAccount(String provider, String email, String name) {
        ACCOUNTS.put(provider, new Account(provider, provider + "-" + Integer.toHexString(email.hashCode()), email, name, null));
    }

    public static synchronized void removeAccounts() {
        ACCOUNTS.clear();
    }

    /** Answers on the main thread, after the caller returns, as the providers' screens do. */
    public static void signIn(String provider, Callback callback) {
        Account account;
        synchronized (SocialSignIn.class) {
            account = ACCOUNTS.get(provider);
        }
        Account signedIn = account == null ? null
                : new Account(account.provider, account.uid, account.email, account.name, UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signedIn == null) {
                callback.onFailed("No " + (GOOGLE.equals(provider) ? "Google" : "Facebook") + " account on this phone");
            } else {
                callback.onSignedIn(signedIn);
            }
        });
    }
}

// Stand-in backend for the app's REST API: sign-in (oauth/token.json), sign-up, email
// verification, setting and resetting the password, referral codes.
package com.quaberen.standin;

import com.google.gson.JsonObject;

import java.util.Locale;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("POST", "oauth/token.json", call -> {
            String grant = call.param("grant_type");
            JsonObject user;
            if ("refresh_token".equals(grant)) {
                String slug = store.slugForToken("refresh:" + call.param("refresh_token"));
                user = slug == null ? null : store.find("users", "slug", slug);
            } else if (call.param("provider") != null) {
                // A Google or Facebook sign-in: the provider vouches for the email, with the user's
                // id and token there. An email the app doesn't know signs up, as a new user.
                call.required("uid");
                call.required("access_token");
                String email = call.required("email").toLowerCase(Locale.ROOT);
                user = store.find("users", "email", email);
                if (user == null) {
                    user = newUser(store, email, email.split("@")[0], call.param("language"));
                    user.addProperty("provider", call.param("provider"));
                }
            } else {
                user = store.find("users", "email", String.valueOf(call.param("email")).toLowerCase(Locale.ROOT));
                if (user != null && !String.valueOf(call.param("password")).equals(J.str(user, "password"))) {
                    user = null;
                }
            }
            if (user == null) {
                // The sign-in screen shows "error"; the app's other error reader prefers the description.
                throw new StandInServer.HttpError(401, J.obj("error", "Invalid email or password.",
                        "error_description", "Invalid email or password."));
            }
            if (!"refresh_token".equals(grant)) {
                signedIn(user);
            }
            return token(store, J.str(user, "slug"));
        });

        server.route("POST", "users.json", call -> {
            String email = call.required("email").toLowerCase(Locale.ROOT);
            if (store.find("users", "email", email) != null) {
                throw refused(422, "Email has already been taken");
            }
            JsonObject user = newUser(store, email, call.required("full_name"), call.param("language"));
            user.addProperty("activation_token", "123456");
            return J.ok("We have sent a verification code to " + email);
        });

        server.route("POST", "users/verify_email.json", call -> {
            JsonObject user = userWithToken(store, call);
            user.addProperty("email_verified", true);
            return J.ok("Your email is verified");
        });

        server.route("POST", "users/set_password.json", call -> {
            JsonObject user = userWithToken(store, call);
            String password = call.required("password");
            if (password.length() < 6) {
                throw refused(422, "Password is too short (minimum is 6 characters)");
            }
            user.addProperty("password", password);
            user.remove("activation_token");
            signedIn(user);
            return token(store, J.str(user, "slug"));
        });

        server.route("POST", "users/forget_password.json", call -> {
            JsonObject user = store.find("users", "email", call.required("email").toLowerCase(Locale.ROOT));
            if (user == null) {
                throw refused(422, "No account with this email");
            }
            user.addProperty("activation_token", "123456");
            return J.ok("We have sent a code to reset your password to " + J.str(user, "email"));
        });

        server.route("POST", "me/referral_code.json", call -> {
            JsonObject me = call.user();
            String code = call.required("referral_code");
            JsonObject referrer = null;
            for (com.google.gson.JsonElement item : store.list("users")) {
                JsonObject reference = item.getAsJsonObject().getAsJsonObject("reference");
                if (reference != null && code.equalsIgnoreCase(J.str(reference, "reference_code"))) {
                    referrer = item.getAsJsonObject();
                }
            }
            if (referrer == null || referrer == me) {
                throw refused(422, "Invalid referral code");
            }
            me.addProperty("referred_by", J.str(referrer, "slug"));
            me.addProperty("show_refer_screen", false);
            return J.ok("Referral code applied");
        });
    }

    private static JsonObject token(Store store, String slug) {
        String access = store.issueToken(slug);
        // refresh tokens are kept apart from access tokens, so one can't be used as the other
        String refresh = java.util.UUID.randomUUID().toString().replace("-", "");
        store.putToken("refresh:" + refresh, slug);
        return J.obj("access_token", access, "token_type", "bearer", "expires_in", "7200", "refresh_token", refresh);
    }

    /** A sign-in: the referral screen is shown at the user's first one only. */
    private static void signedIn(JsonObject user) {
        if (user.has("signed_in")) {
            user.addProperty("show_refer_screen", false);
        }
        user.addProperty("signed_in", true);
    }

    private static JsonObject userWithToken(Store store, Call call) {
        JsonObject user = store.find("users", "email", call.required("email").toLowerCase(Locale.ROOT));
        if (user == null || !call.required("activation_token").equals(J.str(user, "activation_token"))) {
            throw refused(422, "The code is invalid or has expired");
        }
        return user;
    }

    /** A new account, as sign-up makes it: no money or contests yet, and the referral screen still to show. */
    private static JsonObject newUser(Store store, String email, String name, String language) {
        JsonObject user = J.obj("email", email, "full_name", name, "username", username(store, name),
                "language", language,
                "current_balance", "0.00", "unused_balance", "0.00", "winning_balance", "0.00", "coin_balance", 0,
                "contests_count", 0, "show_refer_screen", true);
        user.addProperty("slug", J.str(user, "username"));
        store.add("users", user);
        return user;
    }

    /**
     * A refused sign-up step, in both forms the app reads: "error" (the sign-in screens'
     * ApiResponse) and "errors" (ApiErrorParser).
     */
    private static StandInServer.HttpError refused(int status, String message) {
        StandInServer.HttpError error = StandInServer.HttpError.errors(status, message);
        error.body.addProperty("error", message);
        return error;
    }

    private static String username(Store store, String name) {
        String base = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        String username = base.isEmpty() ? "player" : base;
        for (int i = 2; store.find("users", "username", username) != null; i++) {
            username = base + i;
        }
        return username;
    }
}

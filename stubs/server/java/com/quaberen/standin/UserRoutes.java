// Stand-in backend for the app's REST API: the signed-in user (me.json), other users and
// following, mobile number, devices, payout details (UPI, bank, PAN), game accounts,
// notifications, reports, purchases, contacts.
package com.quaberen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("GET", "me.json", call -> {
            JsonObject user = store.publicUser(call.user());
            user.add("game_accounts", gameAccounts(store, user, true));
            user.addProperty("follower_count", followers(store, J.str(user, "slug")).size());
            user.addProperty("following_count", J.arr(user, "followings").size());
            String fields = call.param("fields");
            if (fields != null && fields.contains("pubg_creation_requirement")) {
                user.add("pubg_creation_requirement", store.object("pubg_creation_requirement"));
            }
            return J.obj("user", user);
        });

        server.route("PUT", "me.json", call -> {
            JsonObject me = call.user();
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                if (!field.getKey().equals("fields")) {
                    me.addProperty(field.getKey(), field.getValue());
                }
            }
            return J.obj("success", true, "message", "Profile updated", "user", store.publicUser(me));
        });

        server.route("GET", "users.json", call -> {
            JsonObject me = call.userOrNull();
            String q = call.param("q");
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement item : store.list("users")) {
                JsonObject user = item.getAsJsonObject();
                if (!user.equals(me) && (q == null || contains(J.str(user, "username"), q) || contains(J.str(user, "full_name"), q))) {
                    users.add(user);
                }
            }
            if ("followers".equals(call.param("order"))) {
                users.sort((a, b) -> Integer.compare(followers(store, J.str(b, "slug")).size(), followers(store, J.str(a, "slug")).size()));
            }
            JsonArray result = new JsonArray();
            for (JsonObject user : users) {
                result.add(view(store, user, me));
            }
            return J.obj("users", J.page(result, call));
        });

        server.route("GET", "users/{id}.json", call -> J.obj("user", view(store, user(store, call.path("id")), call.userOrNull())));

        server.route("POST", "users/{slug}/follow.json", call -> follow(store, call, true));
        server.route("POST", "users/{slug}/unfollow.json", call -> follow(store, call, false));

        server.route("GET", "users/{id}/followers.json", call -> {
            JsonArray users = new JsonArray();
            for (String slug : followers(store, user(store, call.path("id")).get("slug").getAsString())) {
                users.add(view(store, store.find("users", "slug", slug), call.userOrNull()));
            }
            return J.obj("users", J.page(users, call));
        });

        server.route("GET", "users/{id}/followings.json", call -> {
            JsonArray users = new JsonArray();
            for (JsonElement slug : J.arr(user(store, call.path("id")), "followings")) {
                users.add(view(store, store.find("users", "slug", slug.getAsString()), call.userOrNull()));
            }
            return J.obj("users", J.page(users, call));
        });

        server.route("GET", "users/{id}/ratings.json", call -> {
            JsonArray reviews = new JsonArray();
            for (JsonElement review : store.where("ratings", "user_slug", user(store, call.path("id")).get("slug").getAsString())) {
                JsonObject copy = review.getAsJsonObject().deepCopy();
                copy.add("user", store.publicUser(J.str(copy, "reviewer_slug")));
                reviews.add(copy);
            }
            return J.obj("reviews", reviews);
        });

        server.route("POST", "mobile_numbers.json", call -> {
            JsonObject me = call.user();
            String number = call.required("mobile_number");
            if (!number.matches("\\d{10}")) {
                throw StandInServer.HttpError.errors(422, "Mobile number is invalid");
            }
            me.addProperty("pending_mobile_no", number);
            // six digits, as the SMS Retriever reader takes them from the message
            me.addProperty("mobile_otp", String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1_000_000)));
            return J.ok("We have sent an OTP to " + number);
        });

        server.route("POST", "mobile_numbers/verify_otp.json", call -> {
            JsonObject me = call.user();
            if (!call.required("mobile_number").equals(J.str(me, "pending_mobile_no"))
                    || !call.required("otp").equals(J.str(me, "mobile_otp"))) {
                throw StandInServer.HttpError.errors(422, "The OTP is invalid");
            }
            me.addProperty("mobile_no", J.str(me, "pending_mobile_no"));
            me.addProperty("mobile_approved", true);
            me.remove("mobile_otp");
            return J.obj("success", true, "message", "Mobile number verified", "user", store.publicUser(me));
        });

        server.route("POST", "devices", call -> {
            JsonObject device = J.obj();
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                device.addProperty(field.getKey(), field.getValue());
            }
            JsonObject me = call.userOrNull();
            device.addProperty("user_slug", me == null ? null : J.str(me, "slug"));
            JsonObject known = store.find("devices", "device_number", call.param("device_number"));
            if (known != null) {
                store.remove("devices", known);
            }
            store.add("devices", device);
            return J.ok("Device registered");
        });

        server.route("DELETE", "devices/logout.json", call -> {
            JsonObject device = store.find("devices", "device_number", call.param("device_number"));
            if (device != null) {
                store.remove("devices", device);
            }
            return J.ok("Logged out");
        });
        // The older settings' log out names the device by its number; one it doesn't hold is not found
        server.route("DELETE", "v1/devices/{device}.json", call -> {
            JsonObject device = store.find("devices", "device_number", call.path("device"));
            if (device == null) {
                throw StandInServer.HttpError.errors(404, "Not found");
            }
            store.remove("devices", device);
            return J.ok("Logged out");
        });

        server.route("GET", "redemption_types", call -> J.obj("redemption_types", store.list("redemption_types"),
                "message_html", "Withdraw your winnings to your bank account or UPI."));

        server.route("POST", "me/redeem.json", call -> {
            JsonObject me = call.user();
            double amount = Double.parseDouble(call.required("amount"));
            String type = call.required("redemption_type");
            double minimum = J.num(store.find("redemption_types", "slug", type), "min_redeem_amount");
            if (amount < minimum) {
                throw StandInServer.HttpError.errors(422, "The minimum amount to withdraw is " + J.money(minimum));
            }
            if (amount > J.num(me, "winning_balance")) {
                throw StandInServer.HttpError.errors(422, "You can withdraw only your winnings");
            }
            WalletRoutes.credit(me, "winning_balance", -amount);
            JsonObject redemption = store.add("redemptions", J.obj("user_slug", J.str(me, "slug"), "amount", J.money(amount),
                    "status", "pending", "redemption_type", store.find("redemption_types", "slug", type),
                    "created_at_in_millis", System.currentTimeMillis()));
            WalletRoutes.passbook(store, me, "winning", -amount, "Withdrawal");
            return J.obj("success", true, "message", "Your withdrawal request is placed", "redemptions", one(redemption));
        });

        server.route("POST", "user_bank_details.json", call -> {
            JsonObject me = call.user();
            me.add("bank_details", J.obj("account_holder_name", call.required("account_holder_name"),
                    "bank_name", call.param("bank_name"), "account_no", call.required("account_no"),
                    "ifsc", call.param("ifsc_code"), "status", "pending"));
            return J.ok("Bank details submitted for verification");
        });

        server.route("PUT", "me/save_pan.json", call -> {
            JsonObject me = call.user();
            me.addProperty("pancard_no", call.required("pancard_no"));
            me.addProperty("pancard_status", "pending");
            return J.obj("success", true, "message", "PAN details submitted for verification", "user", store.publicUser(me));
        });

        server.route("GET", "bhim_upis.json", call -> J.obj("bhim_upis", store.where("bhim_upis", "user_slug", J.str(call.user(), "slug"))));

        server.route("POST", "bhim_upis.json", call -> {
            JsonObject me = call.user();
            String upi = call.required("upi_str");
            if (!upi.contains("@")) {
                throw StandInServer.HttpError.errors(422, "UPI id is invalid");
            }
            JsonObject added = store.add("bhim_upis", J.obj("user_slug", J.str(me, "slug"), "upi_str", upi,
                    "name", J.str(me, "full_name"), "status", "inactive"));
            return J.obj("success", true, "message", "UPI id added", "bhim_upis", one(added));
        });

        server.route("POST", "bhim_upis/{id}/activate.json", call -> {
            JsonObject me = call.user();
            JsonObject upi = store.get("bhim_upis", call.pathInt("id"));
            for (JsonElement other : store.where("bhim_upis", "user_slug", J.str(me, "slug"))) {
                other.getAsJsonObject().addProperty("status", "inactive");
            }
            upi.addProperty("status", "active");
            me.add("bhim_upi", upi.deepCopy());
            return J.ok("UPI id activated");
        });

        server.route("GET", "game_accounts.json", call -> {
            String search = call.param("search");
            JsonArray accounts = new JsonArray();
            for (JsonElement item : store.where("game_accounts", "slug", call.param("slug"))) {
                JsonObject account = item.getAsJsonObject();
                if (search == null || search.isEmpty() || contains(J.str(account, "in_game_name"), search)) {
                    JsonObject copy = account.deepCopy();
                    copy.add("user", store.publicUser(J.str(account, "user_slug")));
                    accounts.add(copy);
                }
            }
            return J.obj("game_accounts", accounts);
        });

        server.route("POST", "game_accounts.json", call -> {
            JsonObject me = call.user();
            JsonObject game = store.find("game_account_types", "slug", call.required("slug"));
            JsonObject account = J.obj("user_slug", J.str(me, "slug"), "slug", call.required("slug"),
                    "game_name", game == null ? call.param("game_name") : J.str(game, "game_name"),
                    "icon", game == null ? null : J.str(game, "icon"), "in_game_name", call.required("in_game_name"),
                    "character_id", call.param("character_id"), "game_level", call.param("game_level"),
                    "role", call.param("role"), "status", "pending", "is_allowed_edit", true);
            store.add("game_accounts", account);
            return J.obj("success", true, "message", "Game account submitted for verification", "game_account", account);
        });

        server.route("PUT", "game_accounts/{id}.json", call -> {
            JsonObject account = store.get("game_accounts", call.pathInt("id"));
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                if (!field.getKey().equals("fields")) {
                    account.addProperty(field.getKey(), field.getValue());
                }
            }
            return J.obj("success", true, "message", "Game account updated", "game_account", account);
        });

        server.route("GET", "notifications.json", call -> J.obj("notifications", store.where("notifications", "user_slug", J.str(call.user(), "slug"))));

        server.route("POST", "reports.json", call -> {
            JsonObject report = J.obj("reporter_slug", J.str(call.user(), "slug"));
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                report.addProperty(field.getKey(), field.getValue());
            }
            store.add("reports", report);
            return J.ok("Thank you, we will look into it");
        });

        server.route("GET", "partner_program.json", call -> {
            JsonObject me = call.user();
            // The program as this user sees it: a partner has access, earnings so far and the
            // partner's button.
            JsonObject program = store.object("partner_program").deepCopy();
            boolean partner = J.bool(me, "partner");
            program.add("current_user_access", J.obj("access", partner, "earnings", partner ? earnings(store, program, J.str(me, "slug")) : null));
            if (partner) {
                program.add("action_btn", program.remove("partner_action_btn"));
            }
            return J.obj("user", store.publicUser(me), "partner_program", program);
        });

        server.route("POST", "purchases.json", call -> {
            JsonObject me = call.user();
            String type = call.required("purchase_type");
            JsonObject offer = store.find("purchase_types", "slug", type);
            if (offer == null) {
                throw StandInServer.HttpError.errors(422, "Unknown purchase");
            }
            double price = J.num(offer, "price");
            if (call.param("pack_id") != null) {
                // a creator deposit costs the offer price of the pack chosen
                JsonObject pack = null;
                for (JsonElement item : J.arr(store.object("pubg_creation_requirement"), "packs")) {
                    if (call.param("pack_id").equals(J.str(item.getAsJsonObject(), "id"))) {
                        pack = item.getAsJsonObject();
                    }
                }
                if (pack == null) {
                    throw StandInServer.HttpError.errors(422, "Unknown pack");
                }
                price = J.num(pack, "setup_cost_offer");
                if (price > J.num(me, "current_balance")) {
                    // the access screen offers to add the money it lacks
                    return J.obj("success", false, "popup", "add_funds", "message", "Insufficient balance",
                            "current_balance", J.str(me, "current_balance"), "amount", J.money(price));
                }
            }
            if (price > J.num(me, "current_balance")) {
                throw StandInServer.HttpError.errors(422, "Insufficient balance");
            }
            WalletRoutes.credit(me, "current_balance", -price);
            WalletRoutes.passbook(store, me, "unused", -price, J.str(offer, "name"));
            store.add("purchases", J.obj("user_slug", J.str(me, "slug"), "purchase_type", type, "pack_id", call.param("pack_id"),
                    "amount", J.money(price)));
            if ("partner_program".equals(type)) {
                me.addProperty("partner", true);
            }
            return J.obj("success", true, "message", "Purchase successful", "user", store.publicUser(me));
        });

        server.route("GET", "contacts.json", call -> {
            JsonObject me = call.user();
            JsonArray friends = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonElement item : store.where("contact_relations", "user_slug", J.str(me, "slug"))) {
                JsonObject relation = item.getAsJsonObject();
                (J.str(relation, "friend_slug") != null ? friends : others).add(relation);
            }
            return J.obj("user", J.obj("slug", J.str(me, "slug"), "reference", me.get("reference")),
                    "friends_contacts", J.obj("title", "Friends on the app", "contact_relations", friends),
                    "other_contacts", J.obj("title", "Invite your contacts", "contact_relations", others),
                    // shown in place of the contacts until they are synced
                    "empty_state", J.obj("title", "Find your friends", "description",
                            "Sync your contacts to see who plays and invite the rest", "image", "/images/empty/contacts.png"));
        });

        server.route("POST", "contacts/sync.json", call -> {
            JsonObject me = call.user();
            for (JsonElement item : J.arr(call.jsonObject(), "contacts")) {
                JsonObject contact = item.getAsJsonObject();
                JsonObject friend = store.find("users", "mobile_no", J.str(contact, "mobile_no"));
                if (friend == null) {
                    friend = store.find("users", "email", J.str(contact, "email"));
                }
                store.add("contact_relations", J.obj("user_slug", J.str(me, "slug"), "name", J.str(contact, "name"),
                        "invited", false, "contact", contact, "friend_slug", friend == null ? null : J.str(friend, "slug")));
            }
            return J.ok("Contacts synced");
        });

        server.route("POST", "contacts/{id}/invite.json", call -> {
            store.get("contact_relations", call.pathInt("id")).addProperty("invited", true);
            return J.ok("Invitation sent");
        });
    }

    /**
     * A partner's earnings from the contests he created: the share of their entry fees that the
     * plan reached gives, and the next plan's targets of contests and players with his counts.
     */
    private static JsonObject earnings(Store store, JsonObject program, String slug) {
        int contests = 0;
        int players = 0;
        double entries = 0;
        for (JsonElement contest : store.where("contests", "user_slug", slug)) {
            contests++;
            for (JsonElement member : store.where("contest_members", "contest_id", J.str(contest.getAsJsonObject(), "id"))) {
                players++;
                entries += J.num(member.getAsJsonObject(), "paid_amount");
            }
        }
        JsonObject reached = null;
        JsonObject next = null;
        for (JsonElement item : J.arr(program, "partner_benefits")) {
            JsonObject plan = item.getAsJsonObject();
            if (next == null && contests >= J.num(plan, "contests") && players >= J.num(plan, "players")) {
                reached = plan;
            } else if (next == null) {
                next = plan;
            }
        }
        JsonObject target = next != null ? next : reached;
        double share = reached == null ? 0 : J.num(reached, "share_percent");
        return J.obj("current_month_stats", J.obj("value_html", "Rs " + J.money(entries * share / 100), "text_html", "Earned so far"),
                "next_target_stats", J.obj("value_html", J.str(target, "plan"), "text_html", next != null ? "Next target" : "Top plan reached"),
                "task1", task(J.str(target, "task1"), contests, J.num(target, "contests")),
                "task2", task(J.str(target, "task2"), players, J.num(target, "players")));
    }

    private static JsonObject task(String title, int done, double target) {
        return J.obj("task_title", title, "total", done + "/" + (int) target, "bar_per", target > 0 ? (int) Math.min(100, done * 100 / target) : 100);
    }

    static JsonArray one(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    /** The user's game accounts as the store holds them; on their own profile also a blank one to add for each other game. */
    static JsonArray gameAccounts(Store store, JsonObject user, boolean own) {
        JsonArray accounts = new JsonArray();
        List<String> games = new ArrayList<>();
        for (JsonElement account : store.where("game_accounts", "user_slug", J.str(user, "slug"))) {
            accounts.add(account.deepCopy());
            games.add(J.str(account.getAsJsonObject(), "slug"));
        }
        for (JsonElement game : own ? store.list("game_account_types") : new JsonArray()) {
            if (!games.contains(J.str(game.getAsJsonObject(), "slug"))) {
                JsonObject blank = game.getAsJsonObject().deepCopy();
                blank.addProperty("is_allowed_edit", true);
                accounts.add(blank);
            }
        }
        return accounts;
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    /** A user by slug (or id); an unknown one is refused with 404. */
    static JsonObject user(Store store, String slugOrId) {
        JsonObject user = store.find("users", "slug", slugOrId);
        if (user == null) {
            user = store.find("users", "id", slugOrId);
        }
        if (user == null) {
            throw StandInServer.HttpError.errors(404, "User not found");
        }
        return user;
    }

    static List<String> followers(Store store, String slug) {
        List<String> followers = new ArrayList<>();
        for (JsonElement item : store.list("users")) {
            if (J.contains(J.arr(item.getAsJsonObject(), "followings"), slug)) {
                followers.add(J.str(item.getAsJsonObject(), "slug"));
            }
        }
        return followers;
    }

    /** The user as the viewer sees them, with the counts and whether the viewer follows them. */
    static JsonObject view(Store store, JsonObject user, JsonObject viewer) {
        JsonObject view = store.publicUser(user);
        String slug = J.str(user, "slug");
        view.addProperty("follower_count", followers(store, slug).size());
        view.addProperty("following_count", J.arr(user, "followings").size());
        view.addProperty("is_current_user_following", viewer != null && J.contains(J.arr(viewer, "followings"), slug));
        view.add("game_accounts", gameAccounts(store, user, false));
        view.remove("followings");
        return view;
    }

    private static JsonObject follow(Store store, Call call, boolean follow) {
        JsonObject me = call.user();
        JsonObject other = user(store, call.path("slug"));
        JsonArray followings = J.arr(me, "followings");
        String slug = J.str(other, "slug");
        if (follow && !J.contains(followings, slug)) {
            followings.add(slug);
        } else if (!follow) {
            for (int i = followings.size() - 1; i >= 0; i--) {
                if (followings.get(i).getAsString().equals(slug)) {
                    followings.remove(i);
                }
            }
        }
        return J.obj("success", true, "user", view(store, other, me));
    }
}

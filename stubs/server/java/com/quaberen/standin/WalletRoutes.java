// Stand-in backend for the app's REST API: adding cash (user credits and their verification),
// passbooks, withdrawals, winnings, scratch cards.
package com.quaberen.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WalletRoutes {
    static final String MERCHANT = "STANDIN";
    static final String PAYU_SUCCESS_URL = "https://www.payumoney.com/mobileapp/payumoney/success.php";
    static final String PAYU_FAILURE_URL = "https://www.payumoney.com/mobileapp/payumoney/failure.php";
    /** A scratch card worth coins; every other card is worth cash. */
    static final String COIN_CARD = "quaberen_coin_card";

    private WalletRoutes() {
    }

    /** sha512(key|txnid|amount|productinfo|firstname|email|udf1||||||||||salt) in hex, as PayU hashes. */
    static String payuHash(String key, String txnid, String amount, String productinfo, String firstname, String email, String udf1) {
        // PayU ends this string with the merchant's own secret salt, but this stub appends one
        // fixed salt for every key, so its hashes are checked only by its own _payment route.
        String text = key + "|" + txnid + "|" + amount + "|" + productinfo + "|" + firstname + "|" + email + "|" + udf1
                + "||||||||||" + "standin-salt";
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-512").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("POST", "user_credits.json", call -> {
            JsonObject me = call.user();
            double amount = Double.parseDouble(call.required("enter_amount"));
            if (amount < 1) {
                throw StandInServer.HttpError.errors(422, "Enter an amount of at least 1");
            }
            String gateway = call.required("gateway");
            JsonObject credit = store.add("user_credits", J.obj("user_slug", J.str(me, "slug"), "amount", J.money(amount),
                    "enter_amount", J.money(amount), "service_provider", gateway, "status", "pending",
                    "productinfo", "Add cash", "created_at_in_millis", System.currentTimeMillis()));
            String orderId = "ORDER" + J.str(credit, "id");
            credit.addProperty("order_id", orderId);
            credit.addProperty("txnid", orderId);
            // What the chosen gateway needs, under the names the app reads: Paytm (mid, order_id,
            // txn_amount, ...), Cashfree (app_id, order_id, enter_amount, ...) and the PayU form
            // (key, txnid, productinfo, surl, furl, ...), with the hash the PayU page checks.
            JsonObject data = J.obj("service_provider", gateway, "mid", MERCHANT, "order_id", orderId,
                    "txn_amount", J.money(amount), "industry_type_id", "Retail", "channel_id", "WAP", "website", "DEFAULT",
                    "callback_url", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId,
                    "app_id", MERCHANT, "enter_amount", J.money(amount), "order_currency", "INR",
                    "notify_url", "https://api.fantasyleague.example/user_credits/notify.json",
                    "key", MERCHANT, "txnid", orderId, "productinfo", "Add cash", "udf1", (int) J.num(credit, "id"),
                    "firstname", J.str(me, "full_name"), "email", J.str(me, "email"),
                    "phone", J.str(me, "mobile_no"), "mobile", J.str(me, "mobile_no"),
                    "surl", PAYU_SUCCESS_URL, "furl", PAYU_FAILURE_URL);
            data.addProperty("hash", payuHash(MERCHANT, orderId, J.money(amount), "Add cash", J.str(me, "full_name"),
                    J.str(me, "email"), String.valueOf((int) J.num(credit, "id"))));
            credit.add("payment_data", data);
            return J.obj("user_credit", credit);
        });

        // The PayU payment page, where the app's WebView posts the form: it takes no card and pays
        // nothing. It answers failure (sending the browser to furl) unless a test has put an entry in
        // the store's "payu_approvals" list, which one payment uses up; a form whose hash does not
        // match fails too.
        server.route("POST", "_payment", call -> {
            String txnid = call.required("txnid");
            JsonObject credit = store.find("user_credits", "txnid", txnid);
            if (credit == null) {
                throw StandInServer.HttpError.errors(404, "Payment not found");
            }
            JsonObject payer = store.find("users", "slug", J.str(credit, "user_slug"));
            boolean hashOk = payuHash(call.param("key"), txnid, call.param("amount"), call.param("productinfo"),
                    call.param("firstname"), call.param("email"), call.param("udf1")).equals(call.param("hash"));
            boolean paid = false;
            if (hashOk) {
                com.google.gson.JsonArray approvals = store.list("payu_approvals");
                synchronized (store) {
                    if (approvals.size() > 0) {
                        approvals.remove(0);
                        paid = true;
                    }
                }
            }
            JsonObject result = verify(store, payer, txnid, paid, hashOk ? "Payment not completed" : "Payment data was altered");
            return J.obj("status", J.str(result.getAsJsonObject("user_credit"), "status"),
                    "redirect", paid ? call.param("surl") : call.param("furl"));
        });

        server.route("POST", "user_credits/verify_cashfree.json", call -> {
            JsonObject body = call.jsonObject().getAsJsonObject("body");
            return verify(store, call.user(), J.str(body, "orderId"), "SUCCESS".equals(J.str(body, "txStatus")), J.str(body, "txMsg"));
        });

        server.route("POST", "user_credits/verify_paytm.json", call -> {
            JsonObject body = call.jsonObject();
            // org.json's JSONObject reaches Gson as its map of values
            if (body.has("nameValuePairs")) {
                body = body.getAsJsonObject("nameValuePairs");
            }
            // (the app's Gson names fields in snake case)
            if (body.has("name_value_pairs")) {
                body = body.getAsJsonObject("name_value_pairs");
            }
            return verify(store, call.user(), J.str(body, "ORDERID"), "TXN_SUCCESS".equals(J.str(body, "STATUS")), J.str(body, "RESPMSG"));
        });

        server.route("GET", "user_credits.json", call -> J.obj("user_credits", J.page(store.where("user_credits", "user_slug", J.str(call.user(), "slug")), call)));

        server.route("GET", "redemptions.json", call -> J.obj("redemptions", J.page(store.where("redemptions", "user_slug", J.str(call.user(), "slug")), call)));

        server.route("GET", "me/contest_members.json", call -> {
            com.google.gson.JsonArray winnings = new com.google.gson.JsonArray();
            for (JsonElement item : store.where("contest_members", "user_slug", J.str(call.user(), "slug"))) {
                if (J.num(item.getAsJsonObject(), "winning_amount") > 0) {
                    JsonObject copy = item.getAsJsonObject().deepCopy();
                    copy.add("contest", J.obj("id", copy.get("contest_id")));
                    winnings.add(copy);
                }
            }
            return J.obj("contest_members", J.page(winnings, call));
        });

        server.route("GET", "passbooks/{type}.json", call -> {
            com.google.gson.JsonArray entries = new com.google.gson.JsonArray();
            for (JsonElement item : store.where("passbook", "user_slug", J.str(call.user(), "slug"))) {
                if (call.path("type").equals(J.str(item.getAsJsonObject(), "passbook_type"))) {
                    entries.add(item);
                }
            }
            return J.obj("passbook", entries);
        });

        server.route("GET", "scratch_cards.json", call -> {
            com.google.gson.JsonArray cards = store.where("scratch_cards", "user_slug", J.str(call.user(), "slug"));
            int coins = 0;
            int cash = 0;
            for (JsonElement card : cards) {
                if (J.bool(card.getAsJsonObject(), "claimed")) {
                    int value = (int) J.num(card.getAsJsonObject(), "value");
                    if (COIN_CARD.equals(J.str(card.getAsJsonObject(), "card_type"))) {
                        coins += value;
                    } else {
                        cash += value;
                    }
                }
            }
            return J.obj("scratch_cards", cards, "total_reward_coins", coins, "total_reward_balance", cash);
        });

        server.route("POST", "scratch_cards/{id}/claim.json", call -> {
            JsonObject me = call.user();
            JsonObject card = store.get("scratch_cards", call.pathInt("id"));
            if (!J.str(me, "slug").equals(J.str(card, "user_slug"))) {
                throw StandInServer.HttpError.errors(404, "Not found");
            }
            if (J.bool(card, "claimed")) {
                throw StandInServer.HttpError.errors(422, "This card is already claimed");
            }
            card.addProperty("claimed", true);
            double value = J.num(card, "value");
            // the wallet's rewards count what the claimed cards gave
            if (COIN_CARD.equals(J.str(card, "card_type"))) {
                me.addProperty("coin_balance", me.get("coin_balance").getAsInt() + (int) value);
                me.addProperty("total_reward_coins", (int) (J.num(me, "total_reward_coins") + value));
            } else if (value > 0) {
                credit(me, "unused_balance", value);
                passbook(store, me, "unused", value, "Scratch card");
                me.addProperty("total_reward_balance", (int) (J.num(me, "total_reward_balance") + value));
            }
            return J.obj("success", true, "message", J.str(card, "description"), "scratch_card", card);
        });
    }

    private static JsonObject verify(Store store, JsonObject me, String orderId, boolean paid, String message) {
        JsonObject credit = store.find("user_credits", "order_id", orderId);
        if (credit == null || !J.str(me, "slug").equals(J.str(credit, "user_slug"))) {
            throw StandInServer.HttpError.errors(404, "Payment not found");
        }
        if ("pending".equals(J.str(credit, "status"))) {
            credit.addProperty("status", paid ? "success" : "failure");
            credit.addProperty("payment_message", paid ? "Payment successful" : (message == null ? "Payment failed" : message));
            if (paid) {
                double amount = J.num(credit, "amount");
                credit(me, "unused_balance", amount);
                passbook(store, me, "unused", amount, "Cash added");
            }
        }
        return J.obj("user_credit", credit);
    }

    /**
     * Adds the amount (negative to take it) to one balance of the user and keeps current_balance
     * the sum of the unused and winning balances.
     */
    static void credit(JsonObject user, String balance, double amount) {
        if ("current_balance".equals(balance)) {
            // spend unused money first, then winnings
            double unused = J.num(user, "unused_balance");
            double fromUnused = Math.min(unused, -amount);
            user.addProperty("unused_balance", J.money(unused - fromUnused));
            user.addProperty("winning_balance", J.money(J.num(user, "winning_balance") + amount + fromUnused));
        } else {
            user.addProperty(balance, J.money(J.num(user, balance) + amount));
        }
        double total = J.num(user, "unused_balance") + J.num(user, "winning_balance");
        user.addProperty("current_balance", J.money(total));
        user.addProperty("total_balance", J.money(total));
    }

    static void passbook(Store store, JsonObject user, String type, double amount, String description) {
        // the entry's balances are those of its passbook after the change (callers credit first)
        double closing = J.num(user, "coins".equals(type) ? "coin_balance" : type + "_balance");
        store.add("passbook", J.obj("user_slug", J.str(user, "slug"), "passbook_type", type, "amount", J.money(Math.abs(amount)),
                "record_type", amount < 0 ? "deduct" : "add",
                "opening_balance", J.money(closing - amount), "closing_balance", J.money(closing),
                "title", description, "description", description, "status", "success",
                "created_at_in_millis", System.currentTimeMillis()));
    }
}

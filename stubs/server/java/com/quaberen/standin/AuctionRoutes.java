// Stand-in backend for the app's REST API: auction tournaments, their managers, the players up for
// bidding, bids and the scores of bought players.
package com.quaberen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class AuctionRoutes {
    private AuctionRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("GET", "auction/managers/{id}.json", call -> {
            JsonObject manager = store.get("auction_managers", call.path("id"));
            return J.obj("manager", managerView(store, manager), "user", store.publicUser(J.str(manager, "user_slug")),
                    "success_bids", bids(store, "manager_id", J.str(manager, "id"), "sold"),
                    "bids", bids(store, "manager_id", J.str(manager, "id"), "active"),
                    "points", store.where("auction_points", "manager_id", J.str(manager, "id")));
        });

        server.route("GET", "auction/tournaments/{id}/bids.json", call -> {
            JsonObject manager = manager(store, call);
            return J.obj("manager", managerView(store, manager), "active_bids", bids(store, "manager_id", J.str(manager, "id"), "active"),
                    "success_bids", bids(store, "manager_id", J.str(manager, "id"), "sold"));
        });

        server.route("GET", "auction/tournaments/{id}/players.json", call -> {
            JsonArray players = new JsonArray();
            java.util.Set<String> teams = teams(store, call.path("id"));
            for (JsonElement item : store.list("players")) {
                JsonObject player = item.getAsJsonObject();
                JsonObject bid = bid(store, call.path("id"), J.str(player, "id"));
                JsonObject team = player.getAsJsonObject("team");
                if ((teams.isEmpty() || (team != null && teams.contains(J.str(team, "id")))) && (bid == null || !"sold".equals(J.str(bid, "status")))) {
                    // A player's base price is his credit value in thousands; an open bid shows
                    // the amount standing on him.
                    JsonObject view = priced(player);
                    view.addProperty("bid_amount", bid == null ? 0 : bid.get("bid_amount").getAsInt());
                    players.add(view);
                }
            }
            return J.obj("manager", managerView(store, manager(store, call)), "unsold_players", players);
        });

        server.route("GET", "auction/tournaments/{id}/assignments.json", call -> J.obj("bids", bids(store, "tournament_id", call.path("id"), "sold")));

        // the scores in the match of the players the manager bought
        server.route("GET", "auction/managers/{id}/player_scores.json", call -> {
            JsonArray scores = new JsonArray();
            for (JsonElement bid : bids(store, "manager_id", J.str(store.get("auction_managers", call.path("id")), "id"), "sold")) {
                JsonObject player = bid.getAsJsonObject().getAsJsonObject("player");
                for (JsonElement score : store.where("player_scores", "match_id", call.param("match_id"))) {
                    if (J.str(player, "id").equals(J.str(score.getAsJsonObject(), "player_id"))) {
                        JsonObject view = score.getAsJsonObject().deepCopy();
                        view.add("player", player);
                        scores.add(view);
                    }
                }
            }
            return J.obj("player_scores", scores);
        });

        server.route("POST", "auction/tournaments/{id}/bids.json", call -> {
            JsonObject manager = manager(store, call);
            String playerId = call.required("player_id");
            int amount = Integer.parseInt(call.required("bid_amount"));
            JsonObject player = store.get("players", playerId);
            JsonObject existing = bid(store, call.path("id"), playerId);
            if (existing != null && amount <= existing.get("bid_amount").getAsInt()) {
                throw StandInServer.HttpError.errors(422, "Bid more than " + existing.get("bid_amount").getAsInt());
            }
            if (amount > manager.get("budget_left").getAsInt()) {
                throw StandInServer.HttpError.errors(422, "Not enough budget left");
            }
            if (existing != null) {
                store.remove("auction_bids", existing);
            }
            store.add("auction_bids", J.obj("tournament_id", call.pathInt("id"), "manager_id", manager.get("id"),
                    "player_id", player.get("id"), "bid_amount", amount, "status", "active"));
            return J.obj("success", true, "message", "Bid placed", "manager", managerView(store, manager));
        });

        server.route("POST", "auction/tournaments/{id}/bids/{bid_id}/release.json", call -> {
            JsonObject manager = manager(store, call);
            JsonObject bid = store.get("auction_bids", call.pathInt("bid_id"));
            if (!J.str(bid, "manager_id").equals(J.str(manager, "id"))) {
                throw StandInServer.HttpError.errors(404, "Not found");
            }
            store.remove("auction_bids", bid);
            if ("sold".equals(J.str(bid, "status"))) {
                manager.addProperty("budget_left", manager.get("budget_left").getAsInt() + bid.get("bid_amount").getAsInt());
            }
            return J.obj("success", true, "message", "Player released", "manager", managerView(store, manager));
        });
    }

    /** The players the user's manager bought in the auction contest, or null when the user manages none there. */
    static JsonArray squad(Store store, JsonObject contest, String slug) {
        JsonObject details = contest.getAsJsonObject("contest_details");
        if (slug == null || details == null || !"auction_contest".equals(J.str(contest, "contest_type"))) {
            return null;
        }
        for (JsonElement item : store.where("auction_managers", "tournament_id", J.str(details, "id"))) {
            if (slug.equals(J.str(item.getAsJsonObject(), "user_slug"))) {
                JsonArray players = new JsonArray();
                for (JsonElement bid : bids(store, "manager_id", J.str(item.getAsJsonObject(), "id"), "sold")) {
                    players.add(bid.getAsJsonObject().get("player"));
                }
                return players;
            }
        }
        return null;
    }

    /**
     * The viewer's standing in the auction contest as its page reads it: the players his manager
     * bought, the budget left in full and whether his team is valid; before he joins, none bought
     * out of the contest's whole budget.
     */
    static JsonObject userInfo(Store store, JsonObject contest, String slug) {
        JsonObject details = contest.getAsJsonObject("contest_details");
        JsonObject manager = slug == null ? null : manager(store, J.str(details, "id"), slug);
        JsonObject view = manager == null ? J.obj("players_count", 0, "current_budget", (int) J.num(details, "budget"))
                : managerView(store, manager);
        return J.obj("players_count", view.get("players_count"), "valid_team", J.bool(view, "valid_team"),
                "current_budget_full_str", String.format(Locale.ENGLISH, "%,d", view.get("current_budget").getAsInt()));
    }

    /** The signed-in user's manager in the tournament. */
    private static JsonObject manager(Store store, Call call) {
        JsonObject manager = manager(store, call.path("id"), J.str(call.user(), "slug"));
        if (manager == null) {
            throw StandInServer.HttpError.errors(404, "You are not a manager in this auction");
        }
        return manager;
    }

    private static JsonObject manager(Store store, String tournamentId, String slug) {
        for (JsonElement item : store.where("auction_managers", "tournament_id", tournamentId)) {
            if (slug.equals(J.str(item.getAsJsonObject(), "user_slug"))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The user's manager in the tournament of the auction contest he joins: the one he has, or a
     * new one with the contest's budget.
     */
    static JsonObject joined(Store store, JsonObject contest, String slug) {
        JsonObject details = contest.getAsJsonObject("contest_details");
        JsonObject manager = manager(store, J.str(details, "id"), slug);
        return manager != null ? manager : store.add("auction_managers", J.obj("tournament_id", details.get("id"), "user_slug", slug,
                "total_score", 0, "budget_left", (int) J.num(details, "budget"), "current_budget", (int) J.num(details, "budget")));
    }

    /** The player with his base price: his credit value in thousands. */
    private static JsonObject priced(JsonObject player) {
        JsonObject view = player.deepCopy();
        view.addProperty("base_value", (int) Math.round(J.num(player, "value") * 1000));
        return view;
    }

    /**
     * The manager as the app reads him: his user, the players he has bought, his open bids
     * (their count, their sum and the budget left over them) and his points, those of his matches.
     */
    static JsonObject managerView(Store store, JsonObject manager) {
        JsonObject view = manager.deepCopy();
        view.add("user", store.publicUser(J.str(manager, "user_slug")));
        int open = 0;
        int openAmount = 0;
        int bought = 0;
        for (JsonElement item : store.where("auction_bids", "manager_id", J.str(manager, "id"))) {
            JsonObject bid = item.getAsJsonObject();
            if ("active".equals(J.str(bid, "status"))) {
                open++;
                openAmount += bid.get("bid_amount").getAsInt();
            } else if ("sold".equals(J.str(bid, "status"))) {
                bought++;
            }
        }
        int budget = manager.has("budget_left") ? manager.get("budget_left").getAsInt() : 0;
        view.add("active_bids_info", J.obj("active_bid_count", open, "bid_amount", openAmount, "remaining_budget", budget - openAmount));
        view.addProperty("players_count", bought);
        view.addProperty("current_budget", budget);
        int points = 0;
        for (JsonElement point : store.where("auction_points", "manager_id", J.str(manager, "id"))) {
            points += point.getAsJsonObject().get("points").getAsInt();
        }
        view.addProperty("total_score", points);
        return view;
    }

    /** The ids of the teams of the series the auction contest with that tournament plays. */
    private static java.util.Set<String> teams(Store store, String tournamentId) {
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (JsonElement item : store.where("contests", "contest_type", "auction_contest")) {
            JsonObject contest = item.getAsJsonObject();
            JsonObject details = contest.getAsJsonObject("contest_details");
            if (details != null && tournamentId.equals(J.str(details, "id"))) {
                JsonObject series = store.find("series", "slug", J.str(contest, "series_slug"));
                if (series != null) {
                    for (JsonElement team : J.arr(series, "teams")) {
                        ids.add(J.str(team.getAsJsonObject(), "id"));
                    }
                }
            }
        }
        return ids;
    }

    private static JsonObject bid(Store store, String tournamentId, String playerId) {
        for (JsonElement item : store.where("auction_bids", "tournament_id", tournamentId)) {
            if (playerId.equals(J.str(item.getAsJsonObject(), "player_id"))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray bids(Store store, String field, String value, String status) {
        JsonArray result = new JsonArray();
        for (JsonElement item : store.where("auction_bids", field, value)) {
            JsonObject bid = item.getAsJsonObject();
            if (status.equals(J.str(bid, "status"))) {
                // the bid with its player and the user whose manager made it
                JsonObject view = bid.deepCopy();
                view.add("player", priced(store.get("players", J.str(bid, "player_id"))));
                view.add("user", store.publicUser(J.str(store.get("auction_managers", J.str(bid, "manager_id")), "user_slug")));
                result.add(view);
            }
        }
        return result;
    }
}

// Stand-in backend for the app's REST API: esports contests (PUBG, Free Fire, Call of Duty): the
// contest list, room details, members' game accounts and results, squads, tournament and round
// slots.
package com.quaberen.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class EsportsRoutes {
    private EsportsRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("GET", "pubgs/contests.json", call -> J.obj("contests", ContestRoutes.contests(store, call, "game_id", "pubg")));

        for (String game : new String[]{"pubgs", "free_fires", "call_of_duties"}) {
            server.route("PUT", game + "/{id}.json", call -> {
                JsonObject contest = store.get("contests", call.pathInt("id"));
                if (!J.str(call.user(), "slug").equals(J.str(contest, "user_slug"))) {
                    throw StandInServer.HttpError.errors(403, "Only the creator can set the room");
                }
                JsonObject details = contest.has("contest_details") ? contest.getAsJsonObject("contest_details") : new JsonObject();
                details.add("room_details", J.obj("room_id", call.required("room_id"), "room_password", call.required("room_password"),
                        "video_url", call.param("video_url")));
                contest.add("contest_details", details);
                return J.obj("success", true, "message", "Room details saved", "contest", ContestRoutes.view(store, contest, call.user()));
            });
        }

        for (String members : new String[]{"pubg_members", "free_fire_members"}) {
            server.route("PUT", members + "/{id}.json", call -> {
                JsonObject member = store.get("contest_members", call.pathInt("id"));
                JsonObject account = store.get("game_accounts", call.required("game_account_id"));
                if (!J.str(call.user(), "slug").equals(J.str(member, "user_slug")) || !J.str(call.user(), "slug").equals(J.str(account, "user_slug"))) {
                    throw StandInServer.HttpError.errors(403, "This entry is not yours");
                }
                member.add("contest_memberable", J.obj("in_game_name", account.get("in_game_name"),
                        "pubg_character_id", account.get("character_id")));
                return J.ok("Game account saved");
            });
            server.route("POST", members + "/update_members.json", call -> results(store, call));
        }
        server.route("POST", "call_of_duty_members/update_members.json", call -> results(store, call));

        // A squad contest's entries are squad teams: their placement and each player's kills.
        server.route("POST", "squad_teams/update_teams.json", call -> results(store, call));

        server.route("GET", "pubg_tournaments/{id}/slots.json", call -> J.obj("pubg_tournament", slots(store, call, "tournament_id")));
        server.route("GET", "pubg_rounds/{id}/slots.json", call -> J.obj("pubg_round", slots(store, call, "round_id")));
    }

    /** The creator's results for members of a contest: kills, position and the like. */
    private static JsonObject results(Store store, Call call) {
        JsonObject body = call.jsonObject();
        JsonObject contest = store.get("contests", J.str(body, "contest_id"));
        if (!J.str(call.user(), "slug").equals(J.str(contest, "user_slug"))) {
            throw StandInServer.HttpError.errors(403, "Only the creator can update results");
        }
        for (JsonElement item : J.arr(body, "members")) {
            JsonObject update = item.getAsJsonObject();
            JsonObject member = store.get("contest_members", J.str(update, "id"));
            if (!J.str(member, "contest_id").equals(J.str(contest, "id"))) {
                throw StandInServer.HttpError.errors(422, "This entry is not in the contest");
            }
            // The fields sent (kills, position, the squad's players) change; the rest of the entry
            // (in-game name, team, slot) stays.
            JsonObject memberable = member.has("contest_memberable") && member.get("contest_memberable").isJsonObject()
                    ? member.getAsJsonObject("contest_memberable") : new JsonObject();
            if (update.has("contest_memberable") && update.get("contest_memberable").isJsonObject()) {
                for (java.util.Map.Entry<String, JsonElement> field : update.getAsJsonObject("contest_memberable").entrySet()) {
                    if (!field.getValue().isJsonNull()) {
                        memberable.add(field.getKey(), field.getValue());
                    }
                }
            }
            member.add("contest_memberable", memberable);
            if (update.has("rank")) {
                member.add("rank", update.get("rank"));
            } else if (memberable.has("position")) {
                // a squad's update sends its position, not a rank: its rank follows that position
                member.add("rank", memberable.get("position"));
            }
        }
        return J.ok("Results updated");
    }

    private static JsonObject slots(Store store, Call call, String field) {
        return J.obj("id", call.pathInt("id"), "color_description", store.list("slot_colors"),
                "contests", ContestRoutes.contests(store, call, field, call.path("id")));
    }
}

// Stand-in backend for the app's REST API: matches, players, user teams of a match, championship
// (classic) teams and their scores, contest members and team comparison.
package com.quaberen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class TeamRoutes {
    static final int TEAM_SIZE = 11;

    private TeamRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("GET", "matches.json", call -> J.obj("matches", upcoming(store, call.param("sport_slug"))));
        server.route("GET", "matches/{id}.json", call -> J.obj("match", store.get("matches", call.pathInt("id"))));
        server.route("GET", "matches/{id}/stats.json", call -> {
            JsonObject match = store.get("matches", call.pathInt("id"));
            JsonObject me = call.userOrNull();
            // the scorecard: each side's players with their scores in the match
            JsonObject view = match.deepCopy();
            view.add("team1_stats", scores(store, match, "team1"));
            view.add("team2_stats", scores(store, match, "team2"));
            return J.obj("match", view, "user_teams", me == null ? new JsonArray() : teams(store, match, J.str(me, "slug"), null));
        });

        server.route("GET", "matches/{id}/players.json", call -> {
            JsonObject match = store.get("matches", call.pathInt("id"));
            JsonObject answer = J.obj("match", match, "players", withStats(players(store, match), store.where("user_teams", "match_id", J.str(match, "id"))),
                    "filters", store.list("player_filters"));
            String copy = call.param("copy_team_id");
            if (copy != null) {
                answer.add("copy_user_team", teamView(store, store.get("user_teams", copy)));
            }
            JsonObject edited = mine(store, call, "user_teams");
            if (edited != null) {
                answer.add("user_team", teamView(store, edited));
            }
            return answer;
        });
        server.route("GET", "championships/{id}/players.json", call -> {
            JsonObject phase = store.get("series_phases", call.pathInt("id"));
            JsonArray players = new JsonArray();
            for (JsonElement match : store.where("matches", "series_phase_id", J.str(phase, "id"))) {
                addPlayers(players, store, match.getAsJsonObject());
            }
            JsonObject answer = J.obj("series_phase", phase, "players", withStats(players, store.where("classic_teams", "series_phase_id", J.str(phase, "id"))),
                    "filters", store.list("player_filters"));
            JsonObject edited = mine(store, call, "classic_teams");
            if (edited != null) {
                answer.add("classic_team", teamView(store, edited));
            }
            return answer;
        });
        server.route("GET", "series/{id}/players.json", call -> {
            JsonArray players = new JsonArray();
            JsonArray teams = new JsonArray();
            for (JsonElement match : store.list("matches")) {
                JsonObject series = match.getAsJsonObject().getAsJsonObject("series");
                // a championship's matches are those of its phases
                JsonObject phase = store.find("series_phases", "id", J.str(match.getAsJsonObject(), "series_phase_id"));
                boolean ofSeries = series != null && call.path("id").equals(J.str(series, "slug"));
                if (ofSeries || (phase != null && call.path("id").equals(J.str(phase.getAsJsonObject("series"), "slug")))) {
                    addPlayers(players, store, match.getAsJsonObject());
                    // the series' teams: the user teams of its matches, or the championship's season-long teams
                    for (JsonElement team : ofSeries ? store.where("user_teams", "match_id", J.str(match.getAsJsonObject(), "id"))
                            : store.where("classic_teams", "series_phase_id", J.str(phase, "id"))) {
                        if (!teams.contains(team)) {
                            teams.add(team);
                        }
                    }
                }
            }
            return J.obj("players", J.page(withStats(players, teams), call));
        });
        server.route("GET", "players.json", call -> {
            String q = call.param("q") == null ? "" : call.param("q").toLowerCase(java.util.Locale.ROOT);
            JsonArray players = new JsonArray();
            for (JsonElement player : store.list("players")) {
                if (String.valueOf(J.str(player.getAsJsonObject(), "name")).toLowerCase(java.util.Locale.ROOT).contains(q)) {
                    players.add(player);
                }
            }
            return J.obj("players", players);
        });
        server.route("GET", "players/{id}.json", call -> {
            // the player with his past matches: his score in each, and how many of its teams picked him
            JsonObject player = store.get("players", call.pathInt("id")).deepCopy();
            JsonArray scores = new JsonArray();
            for (JsonElement score : store.where("player_scores", "player_id", J.str(player, "id"))) {
                JsonObject view = pickedView(store, score.getAsJsonObject());
                view.add("match", store.find("matches", "id", J.str(score.getAsJsonObject(), "match_id")));
                scores.add(view);
            }
            player.add("player_scores", scores);
            return J.obj("player", player);
        });
        // one player's score in a match, and how many of the match's teams picked him
        server.route("GET", "matches/{id}/player_scores/{player_score_id}.json", call -> {
            JsonObject score = store.get("player_scores", call.pathInt("player_score_id"));
            if (!call.path("id").equals(J.str(score, "match_id"))) {
                throw StandInServer.HttpError.errors(404, "Not found");
            }
            return J.obj("player_score", pickedView(store, score));
        });

        server.route("POST", "matches/{id}/user_teams.json", call -> {
            JsonObject me = call.user();
            JsonObject match = store.get("matches", call.pathInt("id"));
            JsonObject team = J.obj("match_id", match.get("id"), "user_slug", J.str(me, "slug"),
                    "team_no", teams(store, match, J.str(me, "slug"), null).size() + 1);
            fill(store, team, match, call);
            store.add("user_teams", team);
            return J.obj("success", true, "message", "Team saved", "user_team", teamView(store, team));
        });
        server.route("GET", "matches/{id}/user_teams.json", call -> {
            JsonObject match = store.get("matches", call.pathInt("id"));
            return J.obj("user_teams", teams(store, match, J.str(call.user(), "slug"), call.param("contest_id")));
        });
        server.route("GET", "matches/{match_id}/user_teams/{team_id}.json", call -> J.obj("user_team", teamView(store, shownTeam(store, call), J.str(call.userOrNull(), "slug"))));
        server.route("PUT", "matches/{id}/user_teams/{team_id}.json", call -> {
            JsonObject team = ownTeam(store, call, "team_id");
            fill(store, team, store.get("matches", call.pathInt("id")), call);
            return J.obj("success", true, "message", "Team updated", "user_team", teamView(store, team));
        });

        server.route("GET", "contests/{id}/members.json", call -> {
            JsonObject me = call.userOrNull();
            String slug = me == null ? null : J.str(me, "slug");
            JsonArray all = new JsonArray();
            JsonArray mine = new JsonArray();
            JsonArray followed = new JsonArray();
            for (JsonElement item : store.where("contest_members", "contest_id", call.path("id"))) {
                JsonObject member = memberView(store, item.getAsJsonObject());
                String owner = J.str(item.getAsJsonObject(), "user_slug");
                if (owner.equals(slug)) {
                    member.addProperty("is_current_user_member", true);
                    mine.add(member);
                } else {
                    all.add(member);
                    if (me != null && J.contains(J.arr(me, "followings"), owner)) {
                        followed.add(member);
                    }
                }
            }
            boolean followers = "followers".equals(call.param("type"));
            JsonObject contest = store.get("contests", call.pathInt("id"));
            // the followers come under their own key, every other member under contest_members: each is listed once
            return J.obj("current_user_members", mine, followers ? "contest_members_followers" : "contest_members", J.page(followers ? followed : all, call),
                    "contest", J.obj("id", contest.get("id"), "is_compare_allowed", ContestRoutes.started(contest)));
        });

        server.route("GET", "contests/{id}/compare.json", call -> {
            JsonObject left = store.get("contest_members", call.pathInt("id"));
            JsonObject right = store.get("contest_members", call.param("member_id"));
            JsonObject leftTeam = store.get("user_teams", J.str(left, "team_id"));
            JsonObject rightTeam = store.get("user_teams", J.str(right, "team_id"));
            Set<String> leftIds = ids(leftTeam);
            Set<String> rightIds = ids(rightTeam);
            JsonArray common = new JsonArray();
            JsonArray leftOnly = new JsonArray();
            JsonArray rightOnly = new JsonArray();
            for (String id : leftIds) {
                (rightIds.contains(id) ? common : leftOnly).add(Integer.parseInt(id));
            }
            for (String id : rightIds) {
                if (!leftIds.contains(id)) {
                    rightOnly.add(Integer.parseInt(id));
                }
            }
            JsonArray members = new JsonArray();
            for (JsonElement member : store.where("contest_members", "contest_id", J.str(left, "contest_id"))) {
                JsonObject m = member.getAsJsonObject();
                members.add(J.obj("member_id", J.str(m, "id"), "member_name", J.str(store.publicUser(J.str(m, "user_slug")), "username")));
            }
            return J.obj("current_user_team", teamView(store, leftTeam), "compare_team", teamView(store, rightTeam),
                    "common_players", common, "current_user_diff_players", leftOnly, "compare_team_diff_players", rightOnly,
                    "compare_members", members, "common_players_html", common.size() + " common players",
                    "players_html", "Different players", "captains_html", "Captains",
                    "total_score_html", "Total score");
        });

        server.route("GET", "championship/classic_teams.json", call -> {
            JsonArray teams = new JsonArray();
            String slug = J.str(call.user(), "slug");
            for (JsonElement team : store.where("classic_teams", "series_phase_id", call.param("phase_id"))) {
                if (slug.equals(J.str(team.getAsJsonObject(), "user_slug"))) {
                    teams.add(teamView(store, team.getAsJsonObject()));
                }
            }
            return J.obj("classic_teams", teams);
        });
        server.route("POST", "championship/classic_teams.json", call -> {
            JsonObject me = call.user();
            JsonObject team = J.obj("user_slug", J.str(me, "slug"), "series_phase_id", call.param("championship_id"), "team_no", 1);
            fill(store, team, null, call);
            store.add("classic_teams", team);
            return J.obj("success", true, "message", "Team saved", "classic_team", teamView(store, team));
        });
        server.route("GET", "championship/classic_teams/{team_id}.json", call -> J.obj("classic_team", teamView(store, store.get("classic_teams", call.pathInt("team_id")))));
        server.route("PUT", "championship/classic_teams/{team_id}.json", call -> {
            JsonObject team = store.get("classic_teams", call.pathInt("team_id"));
            if (!J.str(call.user(), "slug").equals(J.str(team, "user_slug"))) {
                throw StandInServer.HttpError.errors(404, "Not found");
            }
            int before = transfers(team);
            JsonObject edited = team.deepCopy();
            fill(store, edited, null, call);
            // each player brought in since the last match played takes a free transfer, once
            if (team.has("free_transfers_left")) {
                int left = team.get("free_transfers_left").getAsInt() - (transfers(edited) - before);
                if (left < 0) {
                    throw StandInServer.HttpError.errors(422, "You have no free transfers left for these changes");
                }
                edited.addProperty("free_transfers_left", left);
            }
            edited.entrySet().forEach(field -> team.add(field.getKey(), field.getValue()));
            return J.obj("success", true, "message", "Team updated", "classic_team", teamView(store, team));
        });
        server.route("GET", "championship/classic_teams/{id}/history.json", call -> J.obj("classic_team_scores", store.where("classic_team_scores", "classic_team_id", call.path("id"))));
        server.route("GET", "championship/classic_team_scores/{id}.json", call -> J.obj("classic_team_score", store.get("classic_team_scores", call.pathInt("id"))));
    }

    /** Matches still to start, soonest first, of one sport ("all" or null for every sport). */
    static JsonArray upcoming(Store store, String sport) {
        java.util.List<JsonObject> matches = new java.util.ArrayList<>();
        for (JsonElement item : store.list("matches")) {
            JsonObject match = item.getAsJsonObject();
            boolean sportMatches = sport == null || "all".equals(sport) || sport.equals(J.str(match, "sport_slug"));
            if (sportMatches && match.get("event_start_time_in_millis").getAsLong() > System.currentTimeMillis()) {
                matches.add(match);
            }
        }
        matches.sort((a, b) -> Long.compare(a.get("event_start_time_in_millis").getAsLong(), b.get("event_start_time_in_millis").getAsLong()));
        JsonArray result = new JsonArray();
        matches.forEach(result::add);
        return result;
    }

    /** The players of the two teams of the match. */
    static JsonArray players(Store store, JsonObject match) {
        JsonArray players = new JsonArray();
        for (String side : new String[]{"team1", "team2"}) {
            for (JsonElement player : store.list("players")) {
                JsonObject team = player.getAsJsonObject().getAsJsonObject("team");
                if (team != null && J.str(team, "id").equals(J.str(match.getAsJsonObject(side), "id"))) {
                    players.add(player);
                }
            }
        }
        return players;
    }

    /** Adds to the list the players of the match it does not hold yet: matches of a series share their sides. */
    private static void addPlayers(JsonArray players, Store store, JsonObject match) {
        for (JsonElement player : players(store, match)) {
            if (!players.contains(player)) {
                players.add(player);
            }
        }
    }

    private static JsonArray teams(Store store, JsonObject match, String slug, String contestId) {
        JsonArray teams = new JsonArray();
        for (JsonElement item : store.where("user_teams", "match_id", J.str(match, "id"))) {
            JsonObject team = item.getAsJsonObject();
            if (slug.equals(J.str(team, "user_slug"))) {
                JsonObject view = teamView(store, team, slug);
                boolean joined = false;
                if (contestId != null) {
                    for (JsonElement member : store.where("contest_members", "contest_id", contestId)) {
                        joined |= J.str(team, "id").equals(J.str(member.getAsJsonObject(), "team_id"));
                    }
                }
                view.addProperty("is_contest_joined_with_team", joined);
                teams.add(view);
            }
        }
        return teams;
    }

    /** The signed-in user's team of the collection that the team_id parameter names (a team being edited), or null. */
    private static JsonObject mine(Store store, Call call, String collection) {
        JsonObject team = call.param("team_id") == null ? null : store.find(collection, "id", call.param("team_id"));
        return team != null && J.str(call.user(), "slug").equals(J.str(team, "user_slug")) ? team : null;
    }

    /** The signed-in user's own team, or another member's once a contest of its match that it entered has started. */
    private static JsonObject shownTeam(Store store, Call call) {
        JsonObject team = store.get("user_teams", call.pathInt("team_id"));
        for (JsonElement member : store.where("contest_members", "team_id", J.str(team, "id"))) {
            JsonObject contest = store.get("contests", J.str(member.getAsJsonObject(), "contest_id"));
            if (J.str(team, "match_id").equals(J.str(contest, "eventable_id")) && ContestRoutes.started(contest)) {
                return team;
            }
        }
        return ownTeam(store, call, "team_id");
    }

    private static JsonObject ownTeam(Store store, Call call, String name) {
        JsonObject team = store.get("user_teams", call.pathInt(name));
        if (!J.str(call.user(), "slug").equals(J.str(team, "user_slug"))) {
            throw StandInServer.HttpError.errors(404, "Not found");
        }
        return team;
    }

    /**
     * Sets the players, captain and vice captain a team form names: eleven players of the match,
     * the captain and vice captain two different ones among them.
     */
    private static void fill(Store store, JsonObject team, JsonObject match, Call call) {
        String[] ids = call.required("player_ids").split(",");
        Set<String> chosen = new HashSet<>();
        JsonArray allowed = match == null ? store.list("players") : players(store, match);
        Set<String> allowedIds = new HashSet<>();
        for (JsonElement player : allowed) {
            allowedIds.add(J.str(player.getAsJsonObject(), "id"));
        }
        for (String id : ids) {
            if (!allowedIds.contains(id.trim())) {
                throw StandInServer.HttpError.errors(422, "Player " + id + " is not playing in this match");
            }
            chosen.add(id.trim());
        }
        if (chosen.size() != TEAM_SIZE) {
            throw StandInServer.HttpError.errors(422, "Select " + TEAM_SIZE + " players");
        }
        String captain = call.required("captain_id");
        String viceCaptain = call.required("vice_captain_id");
        if (!chosen.contains(captain) || !chosen.contains(viceCaptain) || captain.equals(viceCaptain)) {
            throw StandInServer.HttpError.errors(422, "Choose a captain and a vice captain from your team");
        }
        JsonArray playerIds = new JsonArray();
        chosen.stream().sorted().forEach(id -> playerIds.add(Integer.parseInt(id)));
        team.add("player_ids", playerIds);
        team.addProperty("captain_id", Integer.parseInt(captain));
        team.addProperty("vice_captain_id", Integer.parseInt(viceCaptain));
        team.addProperty("last_updated_at_in_millis", System.currentTimeMillis());
    }

    /** The players of a season-long team not in its last_team_player_ids, its eleven of the last match played (none without one). */
    private static int transfers(JsonObject team) {
        int count = 0;
        for (JsonElement id : J.arr(team, "player_ids")) {
            count += team.has("last_team_player_ids") && !J.contains(J.arr(team, "last_team_player_ids"), id.getAsString()) ? 1 : 0;
        }
        return count;
    }

    private static Set<String> ids(JsonObject team) {
        Set<String> ids = new HashSet<>();
        for (JsonElement id : J.arr(team, "player_ids")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    /**
     * The team with its players, captain and vice captain written out, and its match; once its
     * match has scores, each player's score is his points in it (none without a row), and the
     * team's score theirs, the captain's twice and the vice captain's one and a half times.
     */
    static JsonObject teamView(Store store, JsonObject team) {
        JsonObject view = team.deepCopy();
        JsonArray players = new JsonArray();
        JsonArray scores = store.where("player_scores", "match_id", J.str(team, "match_id"));
        for (JsonElement id : J.arr(team, "player_ids")) {
            JsonObject player = store.find("players", "id", id.getAsString());
            if (player != null) {
                JsonObject copy = player.deepCopy();
                copy.addProperty("is_captain", id.getAsString().equals(J.str(team, "captain_id")));
                copy.addProperty("is_vice_captain", id.getAsString().equals(J.str(team, "vice_captain_id")));
                if (scores.size() > 0) {
                    copy.addProperty("score", 0);
                }
                for (JsonElement score : scores) {
                    if (id.getAsString().equals(J.str(score.getAsJsonObject(), "player_id"))) {
                        copy.add("player_score_id", score.getAsJsonObject().get("id"));
                        copy.add("score", score.getAsJsonObject().get("total_score"));
                    }
                }
                players.add(copy);
            }
        }
        view.add("team_players", players);
        view.add("team_players_ids", team.get("player_ids"));
        view.add("captain", store.find("players", "id", J.str(team, "captain_id")));
        view.add("vice_captain", store.find("players", "id", J.str(team, "vice_captain_id")));
        if (team.has("match_id")) {
            view.add("match", store.find("matches", "id", J.str(team, "match_id")));
        }
        if (team.has("series_phase_id")) {
            view.add("series_phase", store.find("series_phases", "id", J.str(team, "series_phase_id")));
        }
        view.add("user", store.publicUser(J.str(team, "user_slug")));
        Number total = score(store, team);
        if (total != null) {
            view.addProperty("score", total);
        }
        return view;
    }

    /**
     * The team's score once its players have scores in its match (null before): theirs, the
     * captain's twice and the vice captain's one and a half times; a whole one without decimals.
     */
    static Number score(Store store, JsonObject team) {
        Double total = null;
        for (JsonElement score : store.where("player_scores", "match_id", J.str(team, "match_id"))) {
            String id = J.str(score.getAsJsonObject(), "player_id");
            if (J.contains(J.arr(team, "player_ids"), id)) {
                double times = id.equals(J.str(team, "captain_id")) ? 2 : id.equals(J.str(team, "vice_captain_id")) ? 1.5 : 1;
                total = (total == null ? 0 : total) + times * J.num(score.getAsJsonObject(), "total_score");
            }
        }
        return total == null || total % 1 != 0 ? total : (Number) total.longValue();
    }

    /**
     * The team as the viewer sees it: its owner may edit it until its match starts, and a
     * season-long team while a match of its championship phase is still to start.
     */
    static JsonObject teamView(Store store, JsonObject team, String viewer) {
        JsonObject view = teamView(store, team);
        JsonArray matches = team.has("match_id") ? store.where("matches", "id", J.str(team, "match_id"))
                : store.where("matches", "series_phase_id", J.str(team, "series_phase_id"));
        boolean toStart = false;
        for (JsonElement match : matches) {
            toStart |= match.getAsJsonObject().get("event_start_time_in_millis").getAsLong() > System.currentTimeMillis();
        }
        view.addProperty("is_current_user_allowed_to_edit", toStart && J.str(team, "user_slug").equals(viewer));
        return view;
    }

    static JsonObject memberView(Store store, JsonObject member) {
        JsonObject view = member.deepCopy();
        view.add("user", store.publicUser(J.str(member, "user_slug")));
        view.addProperty("contest_member_id", J.str(member, "id"));
        JsonObject contest = store.find("contests", "id", J.str(member, "contest_id"));
        view.add("contest", J.obj("id", member.get("contest_id"), "eventable_id", contest == null ? null : contest.get("eventable_id")));
        // an entry with a team shows that team: the match team or, in a championship, the classic team
        if (J.str(member, "team_id") != null && !member.has("contest_memberable")) {
            view.add("contest_memberable", J.obj("id", member.get("team_id"), "event_team_id", member.get("team_id")));
        }
        // a match team's entry scores what the team scores on every screen
        JsonObject team = J.str(contest, "eventable_id") == null ? null : store.find("user_teams", "id", J.str(member, "team_id"));
        Number total = team == null ? null : score(store, team);
        if (total != null) {
            view.addProperty("score", total);
        }
        // an auction entry plays as its manager: the players he bought and his points, as his page gives them
        if ("auction_contest".equals(J.str(contest, "contest_type")) && member.has("contest_memberable")) {
            JsonObject manager = AuctionRoutes.managerView(store, store.get("auction_managers", J.str(member.getAsJsonObject("contest_memberable"), "id")));
            view.add("contest_memberable", J.obj("id", manager.get("id"), "players_count", manager.get("players_count")));
            view.add("score", manager.get("total_score"));
        }
        return view;
    }

    /** The scores in the match of the players of one of its sides ("team1" or "team2"). */
    private static JsonArray scores(Store store, JsonObject match, String side) {
        JsonArray scores = new JsonArray();
        for (JsonElement item : store.where("player_scores", "match_id", J.str(match, "id"))) {
            JsonObject score = scoreView(store, item.getAsJsonObject());
            if (J.str(match.getAsJsonObject(side), "id").equals(J.str(score.getAsJsonObject("player").getAsJsonObject("team"), "id"))) {
                scores.add(score);
            }
        }
        return scores;
    }

    private static JsonObject scoreView(Store store, JsonObject score) {
        JsonObject view = score.deepCopy();
        view.add("player", store.get("players", J.str(score, "player_id")));
        return view;
    }

    /** The player's score in a match, and how many of the match's teams picked him. */
    private static JsonObject pickedView(Store store, JsonObject score) {
        JsonObject view = scoreView(store, score);
        stats(J.str(score, "player_id"), store.where("user_teams", "match_id", J.str(score, "match_id"))).entrySet()
                .forEach(stat -> view.add(stat.getKey(), stat.getValue()));
        return view;
    }

    /** How many of the teams picked the player, made him captain and vice-captain, as shares of them. */
    private static JsonObject stats(String player, JsonArray teams) {
        int picked = 0;
        int captain = 0;
        int viceCaptain = 0;
        for (JsonElement item : teams) {
            JsonObject team = item.getAsJsonObject();
            picked += J.contains(J.arr(team, "player_ids"), player) ? 1 : 0;
            captain += player.equals(J.str(team, "captain_id")) ? 1 : 0;
            viceCaptain += player.equals(J.str(team, "vice_captain_id")) ? 1 : 0;
        }
        return J.obj("selected_by", percent(picked, teams.size()), "captain_by", percent(captain, teams.size()),
                "vice_captain_by", percent(viceCaptain, teams.size()));
    }

    /** Copies of the players, each with its match_stats over the teams. */
    private static JsonArray withStats(JsonArray players, JsonArray teams) {
        JsonArray result = new JsonArray();
        for (JsonElement player : players) {
            JsonObject view = player.getAsJsonObject().deepCopy();
            view.add("match_stats", stats(J.str(view, "id"), teams));
            result.add(view);
        }
        return result;
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(100.0 * part / whole) + "%";
    }
}

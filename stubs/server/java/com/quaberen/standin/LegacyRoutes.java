// Stand-in backend for version 1 of the API (under v1/), which the app's older screens call through
// Volley: sign-in and password reset, the signed-in user, users to search, another user's profile, history and wins,
// the home feed's cards (a topic's posts carry their topic),
// a series' matches, a match's centre (its topic and posts), a topic with its posts, a series' leagues (the user's,
// all, one league with its members, joining, leaving, approving and removing members), posts with their comments
// and likes, who liked a post, topic or comment, the rules, notification settings, a match's players, a user's team,
// a match's leaderboard, comparing teams and team upload. The old API answers a
// creation with 201.
package com.quaberen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class LegacyRoutes {
    private LegacyRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        // Sign-in: the password grant gives an access and a refresh token; the refresh grant a new pair
        server.route("POST", "v1/oauth/token.json", call -> {
            String slug;
            if ("refresh_token".equals(call.param("grant_type"))) {
                slug = store.slugForToken(call.required("refresh_token"));
            } else {
                JsonObject user = store.find("users", "email", call.required("email"));
                slug = user != null && J.str(user, "password").equals(call.required("password")) ? J.str(user, "slug") : null;
            }
            if (slug == null) {
                throw new StandInServer.HttpError(401, J.obj("error", "invalid_grant", "error_description", "Invalid email or password."));
            }
            return J.obj("access_token", store.issueToken(slug), "refresh_token", store.issueToken(slug), "token_type", "bearer");
        });
        server.route("POST", "v1/passwords.json", call -> {
            if (store.find("users", "email", call.required("email")) == null) {
                throw StandInServer.HttpError.errors(422, "No account has this email");
            }
            return J.ok("Reset password instructions sent");
        });

        // The signed-in user, in the shape the older screens store as their Me row; the older user id is the slug
        server.route("GET", "v1/me.json", call -> {
            JsonObject me = call.user();
            JsonObject view = user(store, J.str(me, "slug"));
            view.add("current_balance", me.get("current_balance"));
            view.add("total_balance", me.get("total_balance"));
            return view;
        });

        // Users to suggest in the search: everyone but the signed-in user (the app filters them by the typed text)
        server.route("GET", "v1/users/suggestions.json", call -> {
            String slug = J.str(call.user(), "slug");
            JsonArray users = new JsonArray();
            for (JsonElement item : store.list("users")) {
                if (!slug.equals(J.str(item.getAsJsonObject(), "slug"))) {
                    users.add(user(store, J.str(item.getAsJsonObject(), "slug")));
                }
            }
            return J.obj("users_data", users);
        });
        // Another user's profile with statistics worked out from the user's teams, posts, contest winnings and leagues
        server.route("GET", "v1/users/{user}/profile.json", call -> {
            String slug = call.path("user");
            JsonObject user = store.find("users", "slug", slug);
            if (user == null) {
                throw StandInServer.HttpError.errors(404, "Not found");
            }
            JsonArray teams = userTeams(store, slug);
            java.util.Map<String, Integer> captains = new java.util.LinkedHashMap<>();
            int views = 0;
            for (JsonElement team : teams) {
                captains.merge(J.str(team.getAsJsonObject(), "captain"), 1, Integer::sum);
                views += (int) J.num(team.getAsJsonObject(), "views");
            }
            String captain = captains.entrySet().stream().max(java.util.Map.Entry.comparingByValue()).map(java.util.Map.Entry::getKey).orElse(null);
            double winnings = 0;
            for (JsonElement member : store.where("contest_members", "user_slug", slug)) {
                winnings += J.num(member.getAsJsonObject(), "winning_amount");
            }
            JsonObject view = user(store, slug);
            view.addProperty("team_name", J.str(user, "full_name") + "'s team");
            view.add("user_time_zone", user.get("user_time_zone"));
            view.add("country", user.get("country"));
            view.add("total_balance", user.get("total_balance"));
            view.add("current_balance", user.get("current_balance"));
            view.add("statistic", J.obj("total_teams", teams.size(),
                    "most_selected_captain", captain == null ? "" : J.str(store.get("players", captain), "name"),
                    "total_posts", store.where("posts", "user_slug", slug).size(), "views", views,
                    "total_winnings", J.money(winnings), "league_created", store.where("legacy_leagues", "owner", slug).size()));
            return view;
        });
        // The user's history: the user's team of each match with its match, score and rank
        server.route("GET", "v1/users/{user}/recent_matches.json", call -> {
            JsonArray history = new JsonArray();
            for (JsonElement item : userTeams(store, call.path("user"))) {
                JsonObject match = store.get("matches", J.str(item.getAsJsonObject(), "match_id"));
                JsonObject view = teamView(store, item.getAsJsonObject());
                view.addProperty("user_id", call.path("user"));
                view.add("match", match(match));
                view.getAsJsonObject("match").addProperty("live_flag", String.valueOf(!"upcoming".equals(J.str(match, "match_status"))));
                view.add("series", view.getAsJsonObject("match").get("series"));
                view.add("created_at", view.get("last_updated_at"));
                view.add("updated_at", view.get("last_updated_at"));
                history.add(view);
            }
            return J.page(history, call);
        });
        // The user's wins: the contests the user won money in
        server.route("GET", "v1/users/{user}/wins.json", call -> {
            JsonArray wins = new JsonArray();
            for (JsonElement item : store.where("contest_members", "user_slug", call.path("user"))) {
                JsonObject member = item.getAsJsonObject();
                if (J.num(member, "winning_amount") > 0) {
                    JsonObject contest = store.get("contests", J.str(member, "contest_id"));
                    String money = J.money(J.num(member, "winning_amount"));
                    JsonObject win = J.obj("id", member.get("id"), "name", contest.get("title"), "winnable_id", contest.get("id"),
                            "winnable_type", "Contest", "reward_money", money, "rank", member.get("rank"),
                            "description", "Won Rs " + money + " in " + J.str(contest, "title"));
                    JsonObject match = store.find("matches", "id", J.str(contest, "eventable_id"));
                    if (match != null) {
                        win.add("series", match(match).get("series"));
                    }
                    wins.add(win);
                }
            }
            return J.page(wins, call);
        });

        server.route("GET", "v1/feed/cards.json", call -> {
            JsonObject me = call.user();
            JsonArray live = new JsonArray();
            JsonArray finished = new JsonArray();
            JsonArray upcoming = new JsonArray();
            for (JsonElement item : store.list("matches")) {
                JsonObject match = item.getAsJsonObject();
                String status = J.str(match, "match_status");
                ("live".equals(status) ? live : "upcoming".equals(status) ? upcoming : finished).add(match(match));
            }
            JsonArray mine = new JsonArray();
            JsonArray recent = new JsonArray();
            List<JsonObject> popular = new ArrayList<>();
            // the older feed's posts are those of a topic, each with its topic
            for (JsonElement item : store.list("posts")) {
                JsonObject topic = store.find("legacy_topics", "id", J.str(item.getAsJsonObject(), "topic_id"));
                if (topic == null) {
                    continue;
                }
                JsonObject post = post(store, item.getAsJsonObject(), me);
                post.add("topic", J.obj("id", topic.get("id"), "title", topic.get("title"), "description", topic.get("description")));
                (J.str(item.getAsJsonObject(), "user_slug").equals(J.str(me, "slug")) ? mine : recent).add(post);
                popular.add(post);
            }
            popular.sort((a, b) -> Integer.compare(b.get("likes_count").getAsInt(), a.get("likes_count").getAsInt()));
            JsonArray popularArray = new JsonArray();
            popular.forEach(popularArray::add);
            return J.obj("user_winning", J.page(new JsonArray(), call), "other_winners", J.page(new JsonArray(), call),
                    "live_matches", J.page(live, call), "finished_matches", J.page(finished, call),
                    "upcoming_matches", J.page(upcoming, call), "recent_user_posts", J.page(mine, call),
                    "new_posts", J.page(recent, call), "popular_posts", J.page(popularArray, call));
        });

        // A series' matches of one order type: next (still to start), live, or prev (finished)
        server.route("GET", "v1/matches.json", call -> {
            String slug = J.str(call.user(), "slug");
            String order = call.required("order_type");
            JsonArray matches = new JsonArray();
            for (JsonElement item : store.list("matches")) {
                JsonObject match = item.getAsJsonObject();
                String status = J.str(match, "match_status");
                String type = "upcoming".equals(status) ? "next" : "live".equals(status) ? "live" : "prev";
                if (order.equals(type) && J.str(match.getAsJsonObject("series"), "id").equals(call.param("series_id"))) {
                    matches.add(match(store, match, slug));
                }
            }
            return J.page(matches, call);
        });
        // A match's centre: the match, its topic and a page of the topic's posts
        server.route("GET", "v1/matches/{match}/match_center.json", call -> {
            JsonObject me = call.user();
            JsonObject match = store.get("matches", call.path("match"));
            JsonObject view = match(store, match, J.str(me, "slug"));
            view.add("series_id", match.getAsJsonObject("series").get("id"));
            JsonObject data = new JsonObject();
            JsonArray posts = new JsonArray();
            JsonObject topic = store.find("legacy_topics", "match_id", J.str(match, "id"));
            if (topic != null) {
                view.add("topic_id", topic.get("id"));
                data.add("topic", topic(store, topic, me));
                posts = posts(store, topic, me);
            }
            data.add("post", J.page(posts, call));
            view.add("match_center_data", data);
            return view;
        });

        // A topic with a page of its posts
        server.route("GET", "v1/topics/{topic}/posts.json", call -> {
            JsonObject me = call.user();
            JsonObject topic = store.get("legacy_topics", call.path("topic"));
            JsonObject view = topic(store, topic, me);
            view.add("posts", J.page(posts(store, topic, me), call));
            return view;
        });

        // Leagues
        server.route("GET", "v1/series/{series}/leagues/mine.json", call -> {
            String slug = J.str(call.user(), "slug");
            JsonArray leagues = new JsonArray();
            for (JsonElement item : store.where("legacy_leagues", "series_id", call.path("series"))) {
                if (J.contains(J.arr(item.getAsJsonObject(), "members"), slug)) {
                    leagues.add(league(store, item.getAsJsonObject(), slug));
                }
            }
            return J.obj("leagues", J.page(leagues, call));
        });
        server.route("GET", "v1/series/{series}/leagues.json", call -> {
            String slug = J.str(call.user(), "slug");
            JsonArray leagues = new JsonArray();
            for (JsonElement item : store.where("legacy_leagues", "series_id", call.path("series"))) {
                leagues.add(league(store, item.getAsJsonObject(), slug));
            }
            return J.obj("leagues", J.page(leagues, call));
        });
        server.route("POST", "v1/series/{series}/leagues/join.json", call -> {
            String slug = J.str(call.user(), "slug");
            JsonObject league = byCode(store, call.path("series"), call.required("league_code"));
            JsonArray members = J.arr(league, "members");
            JsonArray pending = J.arr(league, "pending");
            if (!J.contains(members, slug) && !J.contains(pending, slug)) {
                (J.bool(league, "open") ? members : pending).add(slug);
            }
            return J.obj("league", league(store, league, slug));
        });
        server.route("POST", "v1/series/{series}/leagues/exit.json", call -> {
            String slug = J.str(call.user(), "slug");
            JsonObject league = byCode(store, call.path("series"), call.required("league_code"));
            if (slug.equals(J.str(league, "owner"))) {
                throw StandInServer.HttpError.errors(422, "The league's creator can't leave it");
            }
            J.arr(league, "members").remove(new com.google.gson.JsonPrimitive(slug));
            return J.obj("league", league(store, league, slug));
        });
        server.route("GET", "v1/series/{series}/leagues/{league}.json", call -> {
            String slug = J.str(call.user(), "slug");
            JsonObject league = store.get("legacy_leagues", call.path("league"));
            return J.obj("league", league(store, league, slug),
                    "members_approved", members(store, league, "members"),
                    "members_pending", members(store, league, "pending"));
        });
        server.route("POST", "v1/series/{series}/leagues/{league}/approve.json", call -> moveMember(store, call, "pending", "members"));
        server.route("POST", "v1/series/{series}/leagues/{league}/remove.json", call -> moveMember(store, call, "members", "pending"));

        // Comments and likes of posts
        server.route("GET", "v1/posts/{post}/comments.json", call -> {
            JsonObject me = call.user();
            JsonObject post = store.get("posts", call.path("post"));
            JsonArray comments = new JsonArray();
            for (JsonElement item : store.where("post_comments", "post_id", J.str(post, "id"))) {
                comments.add(comment(store, item.getAsJsonObject(), me));
            }
            return J.obj("post", post(store, post, me), "comments", J.page(comments, call));
        });
        server.route("POST", "v1/posts/{post}/comments.json", call -> {
            JsonObject me = call.user();
            JsonObject post = store.get("posts", call.path("post"));
            JsonObject comment = store.add("post_comments", J.obj("post_id", post.get("id"), "user_slug", J.str(me, "slug"),
                    "content", call.required("content"), "likes", new JsonArray(), "created_at_in_millis", System.currentTimeMillis()));
            throw created(comment(store, comment, me));
        });
        server.route("POST", "v1/posts.json", call -> {
            JsonObject me = call.user();
            JsonObject post = store.add("posts", J.obj("topic_id", call.required("topic_id"), "user_slug", J.str(me, "slug"),
                    "content", call.required("content"), "likes", new JsonArray(), "created_at_in_millis", System.currentTimeMillis()));
            JsonObject view = post(store, post, me);
            view.addProperty("topic_id", J.str(post, "topic_id"));
            throw created(view);
        });
        server.route("POST", "v1/posts/{post}/like.json", call -> {
            JsonObject me = call.user();
            JsonObject post = like(store.get("posts", call.path("post")), me);
            throw created(post(store, post, me));
        });
        server.route("POST", "v1/posts/{post}/comments/{comment}/like.json", call -> {
            JsonObject me = call.user();
            JsonObject comment = like(store.get("post_comments", call.path("comment")), me);
            throw created(comment(store, comment, me));
        });
        server.route("POST", "v1/topics/{topic}/like.json", call -> {
            JsonObject me = call.user();
            JsonObject topic = like(store.get("legacy_topics", call.path("topic")), me);
            throw created(topic(store, topic, me));
        });
        // Who liked a post, a topic or a comment
        server.route("GET", "v1/posts/{post}/likes.json", call -> likes(store, store.get("posts", call.path("post")), call));
        server.route("GET", "v1/topics/{topic}/likes.json", call -> likes(store, store.get("legacy_topics", call.path("topic")), call));
        server.route("GET", "v1/posts/{post}/comments/{comment}/likes.json",
                call -> likes(store, store.get("post_comments", call.path("comment")), call));
        // The game's rules, each a name and its description (HTML)
        server.route("GET", "v1/rules.json", call -> J.obj("rules", store.list("rules")));

        // Notification settings: the user's, kept on the user
        server.route("GET", "v1/notification_settings.json", call -> settings(call.user()));
        server.route("PUT", "v1/notification_settings.json", call -> {
            JsonObject settings = settings(call.user());
            for (String kind : NOTIFICATION_KINDS) {
                if (call.param(kind) != null) {
                    settings.addProperty(kind, String.valueOf("1".equals(call.param(kind))));
                }
            }
            return settings;
        });

        // The players of a match's two teams, and a user's team for a match (the last one uploaded)
        server.route("GET", "v1/matches/{match}/players.json", call -> {
            JsonArray players = new JsonArray();
            for (JsonElement player : TeamRoutes.players(store, store.get("matches", call.path("match")))) {
                players.add(player(player.getAsJsonObject()));
            }
            return players;
        });
        server.route("GET", "v1/users/{user}/matches/{match}/team.json", call -> {
            String viewer = J.str(call.user(), "slug");
            JsonObject match = store.get("matches", call.path("match"));
            String matchId = J.str(match, "id");
            JsonObject team = userTeam(store, call.path("user"), matchId);
            JsonArray players = new JsonArray();
            JsonObject answer = J.obj("match", match(match), "user", user(store, call.path("user")), "team_players", players);
            if (team == null) {
                return answer;
            }
            for (JsonElement id : J.arr(team, "player_ids")) {
                players.add(player(store.get("players", id.getAsString())));
            }
            if (!viewer.equals(call.path("user"))) {
                team.addProperty("views", (int) J.num(team, "views") + 1);
            }
            JsonObject view = teamView(store, team);
            view.addProperty("match_id", matchId);
            view.add("series_id", match.getAsJsonObject("series").get("id"));
            answer.add("user_team", view);
            return answer;
        });

        // A match's leaderboard: each user's last uploaded team for it, by score; equal scores share a rank. Once the
        // match has started its teams have live points, which the leaderboard's rows offer to compare
        server.route("GET", "v1/matches/{match}/leaderboard.json", call -> {
            String slug = J.str(call.user(), "slug");
            JsonObject match = store.get("matches", call.path("match"));
            List<JsonObject> teams = matchTeams(store, J.str(match, "id"));
            teams.sort((a, b) -> Double.compare(score(store, b), score(store, a)));
            JsonObject answer = J.obj("match_id", match.get("id"), "live_flag", !"upcoming".equals(J.str(match, "match_status")),
                    "members_count", teams.size());
            JsonArray users = new JsonArray();
            for (JsonObject team : teams) {
                int rank = teamView(store, team).get("user_rank").getAsInt();
                JsonObject user = user(store, J.str(team, "user_slug"));
                // the older API's points are whole
                int points = (int) score(store, team);
                users.add(J.obj("user_id", user.get("id"), "user_name", user.get("display_name"),
                        "user_team_name", J.str(user, "display_name") + "'s team", "rank", rank, "total_score", points));
                if (slug.equals(J.str(team, "user_slug"))) {
                    answer.addProperty("user_points", points);
                    answer.addProperty("user_rank", rank);
                }
            }
            answer.add("users_data", J.page(users, call));
            return answer;
        });
        // Comparing teams in a match: the match, its players' scores and points there, the user's team and the other users'
        server.route("GET", "v1/matches/{match}/live.json", call -> {
            String slug = J.str(call.user(), "slug");
            JsonObject match = store.get("matches", call.path("match"));
            String matchId = J.str(match, "id");
            JsonArray live = new JsonArray();
            for (JsonElement player : TeamRoutes.players(store, match)) {
                live.add(livePlayer(store, matchId, player.getAsJsonObject()));
            }
            JsonArray others = new JsonArray();
            for (String user : call.required("user_ids").split(",")) {
                JsonObject other = user(store, user);
                liveTeam(userTeam(store, user, matchId)).entrySet().forEach(field -> other.add(field.getKey(), field.getValue()));
                others.add(other);
            }
            return J.obj("match_data", match(store, match, slug), "live_data", live,
                    "current_user_team", liveTeam(userTeam(store, slug, matchId)), "other_teams", others);
        });

        // A team for a match: captain and eleven players
        server.route("POST", "v1/user_teams.json", call -> {
            JsonObject me = call.user();
            String[] playerIds = call.required("player_ids").split(",");
            if (playerIds.length != TeamRoutes.TEAM_SIZE) {
                throw StandInServer.HttpError.errors(422, "A team has " + TeamRoutes.TEAM_SIZE + " players");
            }
            JsonArray players = new JsonArray();
            for (String id : playerIds) {
                players.add(id.trim());
            }
            if (!J.contains(players, call.required("captain"))) {
                throw StandInServer.HttpError.errors(422, "The captain must be one of the team's players");
            }
            throw created(store.add("legacy_user_teams", J.obj("user_slug", J.str(me, "slug"), "match_id", call.required("match_id"),
                    "captain", call.param("captain"), "player_ids", players, "last_updated_at_in_millis", System.currentTimeMillis())));
        });
    }

    /** The server sends an HttpError's status and body as they are: a 201 answer with the body. */
    private static StandInServer.HttpError created(JsonObject body) {
        return new StandInServer.HttpError(201, body);
    }

    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static JsonObject user(Store store, String slug) {
        JsonObject user = store.find("users", "slug", slug);
        return J.obj("id", slug, "slug", slug, "display_name", user == null ? slug : J.str(user, "full_name"),
                "image", user == null ? null : J.str(user, "image"));
    }

    /** The user's last uploaded team of each match, in the order they were first uploaded. */
    private static JsonArray userTeams(Store store, String slug) {
        JsonArray teams = new JsonArray();
        for (JsonElement item : store.where("legacy_user_teams", "user_slug", slug)) {
            JsonObject team = userTeam(store, slug, J.str(item.getAsJsonObject(), "match_id"));
            if (!teams.contains(team)) {
                teams.add(team);
            }
        }
        return teams;
    }

    /** A user's team as the older API answers it: its captain, score, the credits its players cost, views, rank in its match and when it was uploaded. */
    private static JsonObject teamView(Store store, JsonObject team) {
        String matchId = J.str(team, "match_id");
        double budget = 0;
        for (JsonElement id : J.arr(team, "player_ids")) {
            budget += J.num(store.get("players", id.getAsString()), "value");
        }
        double score = score(store, team);
        int rank = 1;
        for (JsonObject other : matchTeams(store, matchId)) {
            if (score(store, other) > score) {
                rank++;
            }
        }
        return J.obj("id", team.get("id"), "captain", team.get("captain"), "score", score, "budget", budget,
                "views", (int) J.num(team, "views"), "user_rank", rank, "last_updated_at", iso(team.get("last_updated_at_in_millis").getAsLong()));
    }

    private static JsonObject team(JsonObject team) {
        return J.obj("id", team.get("id"), "name", team.get("name"), "name_attr", team.get("name_attr"),
                "team_color", team.get("team_color"), "flag_photo", J.obj("url", team.get("flag_photo_url")));
    }

    private static JsonObject match(JsonObject match) {
        long start = match.get("event_start_time_in_millis").getAsLong();
        JsonObject series = match.getAsJsonObject("series");
        return J.obj("id", match.get("id"), "match_no", match.get("match_no"), "match_stage", match.get("match_stage"),
                "match_type", "T20", "series_phase_id", match.get("series_phase_id"),
                "match_time", iso(start), "match_lock_time", iso(start),
                "series", J.obj("id", series.get("id"), "name", series.get("name")),
                "team1", team(match.getAsJsonObject("team1")), "team2", team(match.getAsJsonObject("team2")),
                "ground", new JsonObject());
    }

    /** The match with whether the user made a team for it. */
    private static JsonObject match(Store store, JsonObject match, String slug) {
        JsonObject view = match(match);
        view.addProperty("team_created", String.valueOf(userTeam(store, slug, J.str(match, "id")) != null));
        return view;
    }

    private static JsonObject topic(Store store, JsonObject topic, JsonObject me) {
        JsonArray likes = J.arr(topic, "likes");
        return J.obj("id", topic.get("id"), "title", topic.get("title"), "description", topic.get("description"),
                "likes_count", likes.size(), "liked_by_current_user", String.valueOf(J.contains(likes, J.str(me, "slug"))),
                "posts_count", store.where("posts", "topic_id", J.str(topic, "id")).size(),
                "created_at", iso(topic.get("created_at_in_millis").getAsLong()), "user", user(store, J.str(topic, "user_slug")));
    }

    /** The topic's posts, each with the topic's id. */
    private static JsonArray posts(Store store, JsonObject topic, JsonObject me) {
        JsonArray posts = new JsonArray();
        for (JsonElement item : store.where("posts", "topic_id", J.str(topic, "id"))) {
            JsonObject post = post(store, item.getAsJsonObject(), me);
            post.add("topic_id", topic.get("id"));
            posts.add(post);
        }
        return posts;
    }

    private static JsonObject player(JsonObject player) {
        return J.obj("id", player.get("id"), "name", player.get("name"), "team_id", player.getAsJsonObject("team").get("id"),
                "value", player.get("value"), "style", player.get("style"), "total_score", player.get("score"),
                "photo", J.obj("url", player.get("photo"), "thumb", player.get("photo")));
    }

    /** The user's last uploaded team for the match, or null. */
    private static JsonObject userTeam(Store store, String slug, String matchId) {
        JsonObject latest = null;
        for (JsonElement item : store.where("legacy_user_teams", "match_id", matchId)) {
            if (J.str(item.getAsJsonObject(), "user_slug").equals(slug)) {
                latest = item.getAsJsonObject();
            }
        }
        return latest;
    }

    /**
     * A team's score: once its players have points in its match, those points with the captain's twice, as the live
     * data adds them up (the newer teams' rule, with no vice-captain); before that its players' scores added up.
     */
    private static double score(Store store, JsonObject team) {
        Number points = TeamRoutes.score(store, J.obj("match_id", team.get("match_id"), "player_ids", team.get("player_ids"),
                "captain_id", team.get("captain")));
        if (points != null) {
            return points.doubleValue();
        }
        double score = 0;
        for (JsonElement id : J.arr(team, "player_ids")) {
            score += J.num(store.get("players", id.getAsString()), "score");
        }
        return score;
    }

    /** Each user's last uploaded team for the match. */
    private static List<JsonObject> matchTeams(Store store, String matchId) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement item : store.where("legacy_user_teams", "match_id", matchId)) {
            if (item == userTeam(store, J.str(item.getAsJsonObject(), "user_slug"), matchId)) {
                teams.add(item.getAsJsonObject());
            }
        }
        return teams;
    }

    /** A team as the live data gives it: its captain and players; a user without a team has no players. */
    private static JsonObject liveTeam(JsonObject team) {
        return team == null ? J.obj("players", new JsonArray()) : J.obj("captain", team.get("captain"), "players", team.get("player_ids"));
    }

    /**
     * The player with his score and points in the match, as his stats there give them (zeros without, and for what
     * they don't hold); the older API gives overs as the balls bowled.
     */
    private static JsonObject livePlayer(Store store, String matchId, JsonObject player) {
        JsonObject stats = new JsonObject();
        for (JsonElement item : store.where("player_scores", "match_id", matchId)) {
            if (J.str(item.getAsJsonObject(), "player_id").equals(J.str(player, "id"))) {
                stats = item.getAsJsonObject();
            }
        }
        String[] overs = (stats.has("overs") ? J.str(stats, "overs") : "0").split("\\.");
        JsonObject data = player(player);
        data.remove("total_score");
        data.add("photo", J.obj("standard", player.get("photo"), "thumb", player.get("photo")));
        return J.obj("player_data", data,
                "live_score", J.obj("runs", whole(stats, "runs"), "balls", whole(stats, "balls"), "fours", 0, "sixes", 0,
                        "overs", Integer.parseInt(overs[0]) * 6 + (overs.length > 1 ? Integer.parseInt(overs[1]) : 0),
                        "maidens", whole(stats, "maidens"), "runs_given", whole(stats, "runs_given"), "wickets", whole(stats, "wickets"), "dots", 0),
                "live_points", J.obj("batting", whole(stats, "batting_score"), "bowling", whole(stats, "bowling_score"),
                        "fielding", whole(stats, "fielding_score"), "bonus", whole(stats, "bonus_score")));
    }

    private static int whole(JsonObject stats, String key) {
        return (int) J.num(stats, key);
    }

    private static JsonObject post(Store store, JsonObject post, JsonObject me) {
        JsonArray likes = J.arr(post, "likes");
        return J.obj("id", post.get("id"), "content", post.get("content"),
                "likes_count", likes.size(), "liked_by_current_user", String.valueOf(J.contains(likes, J.str(me, "slug"))),
                "comments_count", store.where("post_comments", "post_id", J.str(post, "id")).size(),
                "created_at", iso(post.get("created_at_in_millis").getAsLong()),
                "user", user(store, J.str(post, "user_slug")));
    }

    private static JsonObject comment(Store store, JsonObject comment, JsonObject me) {
        JsonArray likes = J.arr(comment, "likes");
        return J.obj("id", comment.get("id"), "post_id", comment.get("post_id"), "content", comment.get("content"),
                "likes_count", likes.size(), "liked_by_current_user", String.valueOf(J.contains(likes, J.str(me, "slug"))),
                "created_at", iso(comment.get("created_at_in_millis").getAsLong()),
                "user", user(store, J.str(comment, "user_slug")));
    }

    /** The user's like of a post, a topic or a comment, kept as the user's slug among its likes (once). */
    private static JsonObject like(JsonObject liked, JsonObject me) {
        if (!J.contains(J.arr(liked, "likes"), J.str(me, "slug"))) {
            J.arr(liked, "likes").add(J.str(me, "slug"));
        }
        return liked;
    }

    /** A page of who liked it: each like's user (a like is kept as a slug, without its time). */
    private static JsonArray likes(Store store, JsonObject liked, Call call) {
        JsonArray likes = new JsonArray();
        for (JsonElement slug : J.arr(liked, "likes")) {
            likes.add(J.obj("user", user(store, slug.getAsString())));
        }
        return J.page(likes, call);
    }

    private static JsonObject league(Store store, JsonObject league, String slug) {
        return J.obj("id", league.get("id"), "name", league.get("name"), "league_motto", league.get("league_motto"),
                "league_type", league.get("league_type"), "series_id", league.get("series_id"),
                "league_code", league.get("league_code"), "league_members_count", J.arr(league, "members").size(),
                "score", league.get("score"), "joined_by_user", String.valueOf(J.contains(J.arr(league, "members"), slug)),
                "league_user", user(store, J.str(league, "owner")));
    }

    private static JsonArray members(Store store, JsonObject league, String list) {
        JsonArray members = new JsonArray();
        for (JsonElement slug : J.arr(league, list)) {
            JsonObject member = user(store, slug.getAsString());
            member.addProperty("team_name", member.get("display_name").getAsString() + "'s team");
            member.addProperty("points", 0);
            members.add(member);
        }
        return members;
    }

    private static JsonObject byCode(Store store, String seriesId, String code) {
        for (JsonElement item : store.where("legacy_leagues", "series_id", seriesId)) {
            if (code.equals(J.str(item.getAsJsonObject(), "league_code"))) {
                return item.getAsJsonObject();
            }
        }
        throw StandInServer.HttpError.errors(422, "Invalid league code");
    }

    /** Approving moves a user from pending to members, removing moves a member back; only the creator may. */
    private static JsonObject moveMember(Store store, Call call, String from, String to) {
        JsonObject league = store.get("legacy_leagues", call.path("league"));
        if (!J.str(call.user(), "slug").equals(J.str(league, "owner"))) {
            throw StandInServer.HttpError.errors(403, "Only the league's creator can do that");
        }
        com.google.gson.JsonPrimitive user = new com.google.gson.JsonPrimitive(call.required("user_id"));
        if (!J.arr(league, from).remove(user)) {
            throw StandInServer.HttpError.errors(404, "Not found");
        }
        J.arr(league, to).add(user);
        throw created(J.obj("league", league(store, league, J.str(call.user(), "slug"))));
    }

    private static final String[] NOTIFICATION_KINDS = {"match_notification", "league_notification", "forum_notification"};

    /** The user's notification settings, each "true" or "false"; all on until the user changes one. */
    private static JsonObject settings(JsonObject user) {
        if (!user.has("notification_settings")) {
            JsonObject settings = new JsonObject();
            for (String kind : NOTIFICATION_KINDS) {
                settings.addProperty(kind, "true");
            }
            user.add("notification_settings", settings);
        }
        return user.getAsJsonObject("notification_settings");
    }
}

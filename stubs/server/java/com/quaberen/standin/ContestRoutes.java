// Stand-in backend for the app's REST API: contest lists (home, game, match, series, user,
// discover), one contest, joining, likes, invite codes, reviews, refunds, attachments, squads,
// posts, prizes and prize structures, series, games and leaderboards.
package com.quaberen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class ContestRoutes {
    private ContestRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("GET", "home/contests.json", call -> J.obj("contests", contests(store, call, "contest_access", "public_contest"),
                "banners", store.list("banners")));
        // contest_type "feed" (the feeds tab) is every kind of feed contest.
        server.route("GET", "contests.json", call -> J.obj("contests", J.page("feed".equals(call.param("contest_type")) ? feedContests(store, call)
                : contests(store, call, "contest_type", call.param("contest_type")), call)));
        server.route("GET", "games/{id}/contests.json", call -> {
            // "all" is the home view: the contests of every game, with the games and the banners
            // shown over them
            boolean all = "all".equals(call.path("id"));
            JsonObject answer = J.obj("contests", J.page(contests(store, call, "game_id", all ? null : call.path("id")), call));
            if (all) {
                answer.add("games", store.list("games"));
                answer.add("banners", store.list("banners"));
            }
            return answer;
        });
        server.route("GET", "matches/{id}/contests.json", call -> J.obj("contests", contests(store, call, "eventable_id", call.path("id"))));
        server.route("GET", "series/{id}/contests.json", call -> J.obj("contests", contests(store, call, "series_slug", call.path("id"))));
        server.route("GET", "cricket/contests.json", call -> J.obj("contests", contests(store, call, "game_id", "cricket")));
        server.route("GET", "discover/contests.json", call -> J.obj("contests", "my-contests".equals(call.param("type"))
                ? myContests(store, call.user()) : contests(store, call, "discover_type", call.param("type"))));

        server.route("GET", "users/{id}/contests.json", call -> {
            JsonObject user = UserRoutes.user(store, call.path("id"));
            JsonArray result = new JsonArray();
            for (JsonElement item : store.list("contests")) {
                JsonObject contest = item.getAsJsonObject();
                boolean created = J.str(user, "slug").equals(J.str(contest, "user_slug"));
                boolean joined = isMember(store, contest, J.str(user, "slug"));
                // type: the feed, or upcoming, live or finished contests; filter: created, joined or all
                String status = J.str(contest.getAsJsonObject("status"), "text");
                boolean feed = J.str(contest, "contest_type").endsWith("_feed_contest");
                boolean ofType = "feed".equals(call.param("type")) ? feed
                        : !feed && ("Completed".equals(status) ? "finished" : String.valueOf(status).toLowerCase()).equals(call.param("type"));
                if (ofType && ("created".equals(call.param("filter")) ? created : "joined".equals(call.param("filter")) ? joined : created || joined)) {
                    result.add(view(store, contest, call.userOrNull()));
                }
            }
            return J.obj("contests", J.page(result, call));
        });

        server.route("GET", "contests/{id}.json", call -> J.obj("contest", view(store, store.get("contests", call.pathInt("id")), call.userOrNull())));

        server.route("PUT", "contests/{id}.json", call -> {
            JsonObject contest = ownContest(store, call);
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                if (!field.getKey().equals("fields")) {
                    contest.addProperty(field.getKey(), field.getValue());
                }
            }
            return J.obj("success", true, "message", "Contest updated", "contest", view(store, contest, call.user()));
        });

        server.route("DELETE", "contests/{id}.json", call -> {
            JsonObject contest = ownContest(store, call);
            if (store.where("contest_members", "contest_id", J.str(contest, "id")).size() > 0) {
                throw StandInServer.HttpError.errors(422, "A contest with members can't be deleted");
            }
            store.remove("contests", contest);
            return J.ok("Contest deleted");
        });

        server.route("GET", "contests/{id}/odds.json", call -> {
            JsonObject contest = store.get("contests", call.pathInt("id"));
            return J.obj("contest", view(store, contest, call.userOrNull()), "prizes", store.where("prizes", "contest_id", J.str(contest, "id")),
                    "sections", CreateContestRoutes.sections(store, contest, call.userOrNull()));
        });

        server.route("GET", "contests/{id}/game_accounts.json", call -> {
            JsonObject contest = store.get("contests", call.pathInt("id"));
            JsonArray accounts = new JsonArray();
            for (JsonElement account : store.where("game_accounts", "user_slug", J.str(call.user(), "slug"))) {
                if (J.str(account.getAsJsonObject(), "slug").equals(J.str(contest, "game_id"))) {
                    accounts.add(account);
                }
            }
            // the user's account for the contest's game, and all his accounts for it to choose from
            return J.obj("game_account", accounts.size() > 0 ? accounts.get(0) : null, "suggestions", accounts,
                    "game_account_slug", J.str(contest, "game_id"));
        });

        server.route("POST", "contests/{id}/verify.json", call -> {
            JsonObject contest = store.get("contests", call.pathInt("id"));
            if (!call.required("invite_code").equalsIgnoreCase(J.str(contest, "invite_code"))) {
                throw StandInServer.HttpError.errors(422, "The invite code is invalid");
            }
            return J.obj("success", true, "contest", view(store, contest, call.userOrNull()));
        });

        server.route("POST", "contests/{id}/join.json", call -> join(store, call));

        server.route("POST", "contests/{id}/like.json", call -> like(store, call, true));
        server.route("POST", "contests/{id}/unlike.json", call -> like(store, call, false));

        server.route("POST", "ratings.json", call -> {
            JsonObject review = J.obj("reviewer_slug", J.str(call.user(), "slug"));
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                review.addProperty(field.getKey(), field.getValue());
            }
            // a contest's review rates its creator
            if ("Contest".equals(J.str(review, "rateable_type"))) {
                review.addProperty("user_slug", J.str(store.get("contests", Integer.parseInt(J.str(review, "rateable_id"))), "user_slug"));
            }
            store.add("ratings", review);
            return J.ok("Thank you for your review");
        });

        server.route("POST", "claim_refunds.json", call -> {
            JsonObject claim = J.obj("user_slug", J.str(call.user(), "slug"), "status", "pending",
                    "status_text", "Under review", "time_text", "Just now");
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                claim.addProperty(field.getKey(), field.getValue());
            }
            // a claim for an entry belongs to the contest of that entry
            if (!claim.has("contest_id") && "ContestMember".equals(J.str(claim, "refundable_type"))) {
                claim.add("contest_id", store.get("contest_members", J.str(claim, "refundable_id")).get("contest_id"));
            }
            store.add("claim_refunds", claim);
            claim.addProperty("claim_id_html", "Claim <b>#" + J.str(claim, "id") + "</b>");
            return J.ok("Your refund claim is submitted");
        });

        server.route("GET", "contests/{id}/claim_refunds.json", call -> {
            JsonArray claims = new JsonArray();
            for (JsonElement claim : store.where("claim_refunds", "contest_id", call.path("id"))) {
                if (J.str(call.user(), "slug").equals(J.str(claim.getAsJsonObject(), "user_slug"))) {
                    claims.add(claim);
                }
            }
            return J.obj("claim_refunds", claims);
        });

        server.route("POST", "attachments.json", call -> {
            call.user();
            JsonObject attachment = store.add("attachments", J.obj("attachable_id", call.param("attachable_id"),
                    "attachable_type", call.param("attachable_type"), "file", call.param("image"), "deleted", false));
            // the picture is served where the upload was kept
            attachment.addProperty("resource_url", call.param("image"));
            return J.obj("attachment", attachment);
        });
        server.route("DELETE", "attachments/{id}.json", call -> {
            JsonObject attachment = store.get("attachments", call.pathInt("id"));
            attachment.addProperty("deleted", true);
            return J.obj("success", true, "attachment", attachment);
        });
        server.route("POST", "attachments/{id}/restore.json", call -> {
            JsonObject attachment = store.get("attachments", call.pathInt("id"));
            attachment.addProperty("deleted", false);
            return J.obj("success", true, "attachment", attachment);
        });

        server.route("PUT", "squad_teams/{id}.json", call -> {
            JsonObject squad = store.find("squad_teams", "id", call.path("id"));
            if (squad == null) {
                squad = store.add("squad_teams", J.obj("id", call.pathInt("id")));
            }
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                if (field.getKey().equals("squad_players")) {
                    // the squad's players, each the game account he plays with, as a join stores them
                    JsonArray players = new JsonArray();
                    for (JsonElement item : JsonParser.parseString(field.getValue()).getAsJsonArray()) {
                        JsonObject sent = item.getAsJsonObject().getAsJsonObject("game_account");
                        players.add(squadPlayer(store.get("game_accounts", J.str(sent, "id")), J.str(sent, "role")));
                    }
                    squad.add("squad_players_info", players);
                } else if (!field.getKey().equals("fields")) {
                    squad.addProperty(field.getKey(), field.getValue());
                }
            }
            JsonObject view = squadView(store, squad);
            return J.obj("success", true, "message", "Squad saved", "squad_details", view, "squad_team", view);
        });

        server.route("GET", "contests/{id}/posts.json", call -> {
            JsonArray posts = new JsonArray();
            for (JsonElement post : store.where("posts", "contest_id", call.path("id"))) {
                posts.add(postView(store, post.getAsJsonObject(), call.userOrNull()));
            }
            return J.obj("posts", J.page(posts, call));
        });
        server.route("POST", "contests/{id}/posts.json", call -> {
            JsonObject post = store.add("posts", J.obj("contest_id", call.pathInt("id"), "content", call.required("content"),
                    "user_slug", J.str(call.user(), "slug"), "created_at_in_millis", System.currentTimeMillis()));
            JsonObject view = postView(store, post, call.user());
            return J.obj("success", true, "post", view, "comment", view);
        });
        server.route("POST", "contests/{id}/posts/{post_id}/like.json", call -> {
            JsonObject post = store.get("posts", call.pathInt("post_id"));
            JsonArray likes = J.arr(post, "likes");
            String me = J.str(call.user(), "slug");
            if (J.contains(likes, me)) {
                for (int i = likes.size() - 1; i >= 0; i--) {
                    if (likes.get(i).getAsString().equals(me)) {
                        likes.remove(i);
                    }
                }
            } else {
                likes.add(me);
            }
            JsonObject view = postView(store, post, call.user());
            return J.obj("success", true, "post", view, "comment", view);
        });
        server.route("POST", "contests/{id}/posts/{post_id}/replies.json", call -> {
            JsonObject post = store.get("posts", call.pathInt("post_id"));
            JsonObject reply = J.obj("id", store.list("posts").size() + 1000, "content", call.required("content"),
                    "user_slug", J.str(call.user(), "slug"), "created_at_in_millis", System.currentTimeMillis());
            J.arr(post, "replies").add(reply);
            JsonObject view = postView(store, post, call.user());
            return J.obj("success", true, "post", view, "comment", postView(store, reply, call.user()));
        });

        server.route("GET", "contests/{id}/prizes.json", call -> {
            JsonObject contest = store.get("contests", call.pathInt("id"));
            return J.obj("prizes", store.where("prizes", "contest_id", call.path("id")),
                    "prize_info", contest.get("prize_info"), "extra_prizes_html", contest.get("extra_prizes_html"));
        });

        server.route("GET", "prize_structures.json", call -> CreateContestRoutes.saved(store, call));
        server.route("POST", "prize_structures.json", call -> J.obj("success", true, "message", "Prize structure saved",
                "prize_structure", store.add("prize_structures", CreateContestRoutes.save(store, call, J.obj()))));
        server.route("PUT", "prize_structures/{id}.json", call -> J.obj("success", true, "message", "Prize structure updated",
                "prize_structure", CreateContestRoutes.save(store, call, store.get("prize_structures", call.pathInt("id")))));
        server.route("POST", "contests/prize_structure.json", call -> CreateContestRoutes.suggestions(store, call));

        server.route("GET", "series.json", call -> {
            String type = call.param("type");
            JsonArray series = new JsonArray();
            for (JsonElement item : store.list("series")) {
                if (type == null || type.isEmpty() || type.equals(J.str(item.getAsJsonObject(), "series_type"))) {
                    series.add(item);
                }
            }
            return J.obj("series", series);
        });

        server.route("GET", "games.json", call -> J.obj("games", store.list("games")));

        server.route("GET", "discover.json", call -> {
            JsonArray users = new JsonArray();
            for (JsonElement user : store.list("users")) {
                if (!user.equals(call.userOrNull())) {
                    users.add(UserRoutes.view(store, user.getAsJsonObject(), call.userOrNull()));
                }
            }
            return J.obj("contests", contests(store, call, "contest_access", "public_contest"), "matches", TeamRoutes.upcoming(store, null),
                    "series", store.list("series"), "users", users, "horizontal_banner", store.list("horizontal_banners"));
        });

        server.route("GET", "leaderboards.json", call -> J.obj("leaderboards", store.list("leaderboards")));
        server.route("GET", "leaderboards/{id}.json", call -> J.obj("leaderboard", store.get("leaderboards", call.pathInt("id"))));
    }

    /** The contests whose field matches (all when the value is null), as the caller sees them. */
    static JsonArray contests(Store store, Call call, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement item : store.list("contests")) {
            JsonObject contest = item.getAsJsonObject();
            if (value == null || value.equals(J.str(contest, field))) {
                result.add(view(store, contest, call.userOrNull()));
            }
        }
        return result;
    }

    /** The feed contests (every contest_type ending in _feed_contest), as the caller sees them. */
    static JsonArray feedContests(Store store, Call call) {
        JsonArray result = new JsonArray();
        for (JsonElement item : store.list("contests")) {
            JsonObject contest = item.getAsJsonObject();
            if (J.str(contest, "contest_type") != null && J.str(contest, "contest_type").endsWith("_feed_contest")) {
                result.add(view(store, contest, call.userOrNull()));
            }
        }
        return result;
    }

    /** The contests the user created or joined, as the user sees them. */
    static JsonArray myContests(Store store, JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement item : store.list("contests")) {
            JsonObject contest = item.getAsJsonObject();
            if (J.str(user, "slug").equals(J.str(contest, "user_slug")) || isMember(store, contest, J.str(user, "slug"))) {
                result.add(view(store, contest, user));
            }
        }
        return result;
    }

    static boolean isMember(Store store, JsonObject contest, String slug) {
        for (JsonElement member : store.where("contest_members", "contest_id", J.str(contest, "id"))) {
            if (slug.equals(J.str(member.getAsJsonObject(), "user_slug"))) {
                return true;
            }
        }
        return false;
    }

    /** The season-long teams the viewer entered in the contest, if it is a championship. */
    static JsonArray classicTeams(Store store, JsonObject contest, String slug) {
        JsonArray teams = new JsonArray();
        if (slug != null && "championship_contest".equals(J.str(contest, "contest_type"))) {
            for (JsonElement member : store.where("contest_members", "contest_id", J.str(contest, "id"))) {
                JsonObject team = slug.equals(J.str(member.getAsJsonObject(), "user_slug"))
                        ? store.find("classic_teams", "id", J.str(member.getAsJsonObject(), "team_id")) : null;
                if (team != null) {
                    teams.add(team);
                }
            }
        }
        return teams;
    }

    /** The teams of a contest are shown for comparing once it has started. */
    static boolean started(JsonObject contest) {
        return contest.has("start_time_in_millis") && contest.get("start_time_in_millis").getAsLong() < System.currentTimeMillis();
    }

    /**
     * The stored contest with what follows from the rest of the store: its creator, its match,
     * the member count and what the viewer has done with it.
     */
    static JsonObject view(Store store, JsonObject contest, JsonObject viewer) {
        JsonObject view = contest.deepCopy();
        view.add("user", store.publicUser(J.str(contest, "user_slug")));
        int members = store.where("contest_members", "contest_id", J.str(contest, "id")).size();
        int limit = contest.has("members_limit") ? contest.get("members_limit").getAsInt() : 0;
        view.addProperty("members_count", members);
        view.addProperty("members_left_text", limit > 0 ? (limit - members) + " spots left" : null);
        JsonObject match = contest.has("eventable_id") ? store.find("matches", "id", J.str(contest, "eventable_id")) : null;
        if (match != null) {
            view.add("event_details", J.obj("id", match.get("id"), "team1", match.get("team1"), "team2", match.get("team2"),
                    "series", match.get("series"), "match_stage", match.get("match_stage"), "sport_slug", match.get("sport_slug")));
        }
        // a championship's event is its series phase, which its contest details name; its slug,
        // the series', lists the series' players in its stats
        JsonObject phase = "championship_contest".equals(J.str(contest, "contest_type")) && contest.has("contest_details")
                ? store.find("series_phases", "id", J.str(contest.getAsJsonObject("contest_details"), "id")) : null;
        if (phase != null) {
            JsonObject series = phase.getAsJsonObject("series");
            view.add("event_details", J.obj("id", phase.get("id"), "series", series, "name", series.get("name"), "slug", series.get("slug"),
                    "matches_count", series.get("matches_count"), "sport_slug", contest.get("game_id")));
        }
        String slug = viewer == null ? null : J.str(viewer, "slug");
        // the free transfers left of the season-long team the viewer entered, for its Subs left
        for (JsonElement team : classicTeams(store, contest, slug)) {
            if (phase != null && team.getAsJsonObject().has("free_transfers_left")) {
                view.getAsJsonObject("contest_details").add("current_user_classic_team",
                        J.obj("free_transfers", J.str(team.getAsJsonObject(), "free_transfers_left")));
            }
        }
        // the viewer's standing in an auction contest: the players his manager bought and the budget left
        if ("auction_contest".equals(J.str(contest, "contest_type")) && contest.has("contest_details")) {
            view.getAsJsonObject("contest_details").add("current_user_info", AuctionRoutes.userInfo(store, contest, slug));
        }
        boolean joined = slug != null && isMember(store, contest, slug);
        view.addProperty("is_joined_by_current_user", joined);
        // only the creator may edit or delete the contest
        view.addProperty("is_allowed_to_edit", slug != null && slug.equals(J.str(contest, "user_slug")));
        view.addProperty("is_allowed_to_delete", slug != null && slug.equals(J.str(contest, "user_slug")));
        // and only the creator sets an esports contest's room and results
        view.addProperty("is_allowed_to_enter_room_details", slug != null && slug.equals(J.str(contest, "user_slug")));
        view.addProperty("is_liked_by_current_user", slug != null && J.contains(J.arr(contest, "likes"), slug));
        view.addProperty("is_compare_allowed", started(contest));
        view.add("topic", J.obj("likes_count", J.arr(contest, "likes").size(), "posts_count",
                store.where("posts", "contest_id", J.str(contest, "id")).size(),
                "description_html", contest.has("description") ? contest.get("description") : contest.get("caption")));
        view.remove("likes");
        boolean full = limit > 0 && members >= limit;
        // the join bar reads the fee per team, or per squad where a squad enters as one
        JsonElement details = contest.get("contest_details");
        view.addProperty("contest_joining_type", details != null && details.isJsonObject()
                && J.bool(details.getAsJsonObject(), "accept_squad_entry") ? "Squad" : "Team");
        view.add("joining_btn_info", J.obj("action", joined ? "view" : "join", "text", joined ? "Joined" : full ? "Full" : "Join",
                "disabled", full && !joined));
        return view;
    }

    private static JsonObject ownContest(Store store, Call call) {
        JsonObject contest = store.get("contests", call.pathInt("id"));
        if (!J.str(call.user(), "slug").equals(J.str(contest, "user_slug"))) {
            throw StandInServer.HttpError.errors(403, "Only the creator can change this contest");
        }
        return contest;
    }

    private static JsonObject like(Store store, Call call, boolean like) {
        JsonObject contest = store.get("contests", call.pathInt("id"));
        JsonArray likes = J.arr(contest, "likes");
        String me = J.str(call.user(), "slug");
        if (like && !J.contains(likes, me)) {
            likes.add(me);
        } else if (!like) {
            for (int i = likes.size() - 1; i >= 0; i--) {
                if (likes.get(i).getAsString().equals(me)) {
                    likes.remove(i);
                }
            }
        }
        return J.obj("success", true, "contest", view(store, contest, call.user()));
    }

    /**
     * Joins the signed-in user to the contest with the teams the body names, paying the entry fee
     * once per team from the balance.
     */
    private static JsonObject join(Store store, Call call) {
        JsonObject me = call.user();
        JsonObject contest = store.get("contests", call.pathInt("id"));
        JsonObject body = call.jsonObject();
        String teamIds = body.has("team_ids") && !body.get("team_ids").isJsonNull() ? body.get("team_ids").getAsString() : call.param("team_ids");
        String inviteCode = body.has("invite_code") && !body.get("invite_code").isJsonNull() ? body.get("invite_code").getAsString() : call.param("invite_code");
        if ("private_contest".equals(J.str(contest, "contest_access")) && (inviteCode == null || !inviteCode.equalsIgnoreCase(J.str(contest, "invite_code")))) {
            throw StandInServer.HttpError.errors(422, "The invite code is invalid");
        }
        if (contest.has("start_time_in_millis") && contest.get("start_time_in_millis").getAsLong() < System.currentTimeMillis()) {
            throw StandInServer.HttpError.errors(422, "The contest has already started");
        }
        String[] teams = teamIds == null || teamIds.isEmpty() ? new String[]{null} : teamIds.split(",");
        String slug = J.str(me, "slug");
        // an esports entry plays with game accounts for the contest's game: a JSON body lists them,
        // a squad's form sends their list as JSON text, with the squad's name and logo
        String accounts = call.param("game_accounts");
        JsonObject memberable = null;
        JsonArray squad = new JsonArray();
        for (JsonElement item : body.has("game_accounts") && body.get("game_accounts").isJsonArray() ? body.getAsJsonArray("game_accounts")
                : accounts != null ? JsonParser.parseString(accounts).getAsJsonArray() : new JsonArray()) {
            JsonObject account = store.get("game_accounts", J.str(item.getAsJsonObject(), "id"));
            if (!J.str(account, "slug").equals(J.str(contest, "game_id"))) {
                throw StandInServer.HttpError.errors(422, "This game account is not for " + J.str(contest, "title"));
            }
            squad.add(squadPlayer(account, J.str(item.getAsJsonObject(), "role")));
            if (memberable == null) {
                memberable = J.obj("in_game_name", account.get("in_game_name"), "pubg_character_id", account.get("character_id"), "game_account", account);
            }
        }
        if (contest.has("eventable_id")) {
            for (String team : teams) {
                JsonObject userTeam = team == null ? null : store.find("user_teams", "id", team.trim());
                if (userTeam == null || !slug.equals(J.str(userTeam, "user_slug"))
                        || !J.str(userTeam, "match_id").equals(J.str(contest, "eventable_id"))) {
                    throw StandInServer.HttpError.errors(422, "Select a team for this match");
                }
            }
        }
        int members = store.where("contest_members", "contest_id", J.str(contest, "id")).size();
        int limit = contest.has("members_limit") ? contest.get("members_limit").getAsInt() : Integer.MAX_VALUE;
        if (members + teams.length > limit) {
            throw StandInServer.HttpError.errors(422, "The contest is full");
        }
        int mine = 0;
        for (JsonElement member : store.where("contest_members", "contest_id", J.str(contest, "id"))) {
            if (slug.equals(J.str(member.getAsJsonObject(), "user_slug"))) {
                mine++;
            }
        }
        int allowed = contest.has("max_entries_allowed") ? contest.get("max_entries_allowed").getAsInt() : 1;
        if (mine + teams.length > allowed) {
            throw StandInServer.HttpError.errors(422, "You can join this contest with at most " + allowed + " team(s)");
        }
        double fee = J.num(contest, "entry_fee") * teams.length;
        if (fee > J.num(me, "current_balance")) {
            // the join screen offers to add the money it lacks
            return J.obj("success", false, "popup", "add_funds", "message", "Insufficient balance",
                    "current_balance", J.str(me, "current_balance"), "entry_fee", String.valueOf(fee));
        }
        if (fee > 0) {
            WalletRoutes.credit(me, "current_balance", -fee);
            WalletRoutes.passbook(store, me, "unused", -fee, "Joined " + J.str(contest, "title"));
        }
        if (mine == 0) {
            // the profile counts the contests the user plays
            me.addProperty("contests_count", (int) J.num(me, "contests_count") + 1);
        }
        // a squad enters as one team, its players those accounts, in the contest's next slot
        if (memberable != null && J.bool(contest.getAsJsonObject("contest_details"), "accept_squad_entry")) {
            memberable = store.add("squad_teams", J.obj("team_name", call.param("team_name"), "team_logo", call.param("team_logo"), "squad_players_info", squad,
                    "slot", String.valueOf(members + 1)));
        }
        // an auction entry plays as the user's manager in the contest's tournament
        if ("auction_contest".equals(J.str(contest, "contest_type"))) {
            memberable = J.obj("id", AuctionRoutes.joined(store, contest, slug).get("id"));
        }
        // a championship is joined with the season-long (classic) team
        String collection = "championship_contest".equals(J.str(contest, "contest_type")) ? "classic_teams" : "user_teams";
        for (String team : teams) {
            JsonObject userTeam = team == null ? null : store.find(collection, "id", team.trim());
            JsonObject member = store.add("contest_members", J.obj("contest_id", contest.get("id"), "user_slug", slug,
                    "team_id", userTeam == null ? null : userTeam.get("id"), "team_no", userTeam == null ? null : userTeam.get("team_no"),
                    "rank", members + 1, "score", 0, "paid_amount", J.num(contest, "entry_fee"),
                    "created_at_in_millis", System.currentTimeMillis()));
            if (memberable != null) {
                member.add("contest_memberable", memberable);
            }
        }
        return J.obj("success", true, "message", "You have joined " + J.str(contest, "title"),
                "contest", view(store, contest, me), "user", store.publicUser(me));
    }

    /** A squad's player as the squad team stores him: the game account he plays with, and his role. */
    private static JsonObject squadPlayer(JsonObject account, String role) {
        return J.obj("id", account.get("id"), "in_game_name", account.get("in_game_name"), "character_id", account.get("character_id"), "role", role);
    }

    /** A squad team as the app reads it: its name, logo, slot and players, each with the game account he plays with. */
    static JsonObject squadView(Store store, JsonObject squad) {
        JsonArray players = new JsonArray();
        for (JsonElement item : squad.has("squad_players_info") ? squad.getAsJsonArray("squad_players_info") : new JsonArray()) {
            JsonObject player = item.getAsJsonObject();
            JsonObject account = store.get("game_accounts", J.str(player, "id")).deepCopy();
            account.add("role", player.get("role"));
            players.add(J.obj("id", player.get("id"), "kills", player.get("kills"), "game_account", account));
        }
        return J.obj("id", squad.get("id"), "slot", squad.get("slot"), "team_name", squad.get("team_name"), "team_logo", squad.get("team_logo"),
                "squad_players", players);
    }

    private static JsonObject postView(Store store, JsonObject post, JsonObject viewer) {
        JsonObject view = post.deepCopy();
        view.add("user", store.publicUser(J.str(post, "user_slug")));
        JsonArray likes = J.arr(post, "likes");
        view.addProperty("likes_count", likes.size());
        view.addProperty("is_liked_by_current_user", viewer != null && J.contains(likes, J.str(viewer, "slug")));
        JsonArray comments = new JsonArray();
        for (JsonElement reply : J.arr(post, "replies")) {
            comments.add(postView(store, reply.getAsJsonObject(), viewer));
        }
        view.add("comments", comments);
        view.addProperty("comments_count", comments.size());
        view.remove("likes");
        view.remove("replies");
        return view;
    }
}

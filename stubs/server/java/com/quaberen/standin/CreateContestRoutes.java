// Stand-in backend for the app's REST API: creating contests and feed posts, what creating one
// costs, the prize structures suggested for a contest and those the user saves, and the sections
// of a contest's page (invite code, prizes, members, auction squad, room, rules, rating, result, winner).
package com.quaberen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;

final class CreateContestRoutes {
    private CreateContestRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("GET", "contests/billing.json", call -> {
            JsonObject me = call.user();
            JsonObject config = store.object("contest_creation");
            double fee = J.num(config, "creation_fee");
            JsonObject charge = J.obj("text", "Contest creation fee", "value", fee, "value_html", rupees(fee), "color", "#212121",
                    "info", J.obj("title", "Creation fee", "info_html", "Charged once when the contest is created."));
            JsonArray charges = new JsonArray();
            charges.add(charge);
            boolean pass = J.bool(me, "creator_pass");
            return J.obj("all_charges", charges,
                    "total_charges", J.obj("text", "Total", "value", pass ? 0 : fee, "value_html", rupees(pass ? 0 : fee), "color", "#212121"),
                    "show_buy_creator_pass", !pass, "buy_creator_pass_url", J.str(config, "buy_creator_pass_url"));
        });

        server.route("POST", "contests.json", call -> create(store, call));
    }

    /**
     * A feed post becomes a public feed contest; any other contest is made from the structure,
     * prize structure and overview the app sends, its creation fee paid from the balance.
     */
    private static JsonObject create(Store store, Call call) {
        JsonObject me = call.user();
        String slug = J.str(me, "slug");
        String type = call.required("contest_type");
        String caption = call.param("contest_caption");
        if (type.endsWith("_feed_contest")) {
            if (caption == null || caption.trim().isEmpty()) {
                throw StandInServer.HttpError.errors(422, "Write something to post");
            }
            JsonObject contest = store.add("contests", J.obj("title", caption.trim(), "contest_type", type, "contest_access", "public_contest",
                    "caption", caption.trim(), "match_id", call.param("match_id"), "player_id", call.param("player_id"),
                    "thumbnail_image_large", call.param("thumbnail_image_large_photo"),
                    "entry_fee", 0, "user_slug", slug, "likes", new JsonArray(), "created_at_in_millis", System.currentTimeMillis(),
                    "feed_tag", J.str(store.find("feed_categories", "contest_type", type), "feed_tag"),
                    "status", J.obj("text", "Posted", "color", "#43a047")));
            return J.obj("success", true, "message", "Posted", "contest", ContestRoutes.view(store, contest, me));
        }
        int size = Integer.parseInt(call.required("members_limit"));
        double entryFee = Double.parseDouble(call.required("entry_fee"));
        if (size < 2) {
            throw StandInServer.HttpError.errors(422, "A contest needs at least 2 members");
        }
        JsonObject config = store.object("contest_creation");
        double fee = J.bool(me, "creator_pass") ? 0 : J.num(config, "creation_fee");
        double balance = J.num(me, "current_balance");
        if (fee > balance) {
            return J.obj("success", false, "popup", "add_funds", "message", "Add money to create this contest",
                    "current_balance", String.valueOf(balance), "charges", String.valueOf(fee), "add_amount", String.valueOf(fee - balance),
                    "amount", String.valueOf(fee));
        }
        JsonObject structure = call.param("prize_structure_id") == null ? null : store.get("prize_structures", call.param("prize_structure_id"));
        JsonObject contest = J.obj("title", title(store, call, type), "contest_type", type, "entry_fee", entryFee, "members_limit", size,
                "max_entries_allowed", "true".equals(call.param("multiple_teams")) ? 6 : 1, "user_slug", slug, "likes", new JsonArray(),
                "prize_amount", structure == null ? 0 : J.num(structure, "prize_amount"),
                "winner_count", structure == null ? 0 : J.num(structure, "winner_count"),
                "prize_distribution", call.param("prize_distribution"), "caption", caption,
                "status", J.obj("text", "Upcoming", "color", "#43a047"), "created_at_in_millis", System.currentTimeMillis());
        boolean isPrivate = !"public_contest".equals(call.param("contest_access"));
        contest.addProperty("contest_access", isPrivate ? "private_contest" : "public_contest");
        if (isPrivate) {
            contest.addProperty("invite_code", inviteCode());
        }
        contest.addProperty("prize_amount_text", "Rs " + (long) J.num(contest, "prize_amount"));
        JsonObject match = call.param("match_id") == null ? null : store.find("matches", "id", call.param("match_id"));
        if (match != null) {
            contest.add("eventable_id", match.get("id"));
            contest.add("start_time_in_millis", match.get("event_start_time_in_millis"));
            contest.addProperty("game_id", J.str(match, "sport_slug"));
            contest.addProperty("series_slug", J.str(match.getAsJsonObject("series"), "slug"));
        }
        JsonObject series = call.param("series_id") == null ? null : store.find("series", "id", call.param("series_id"));
        if (series != null) {
            contest.addProperty("series_slug", J.str(series, "slug"));
            contest.addProperty("game_id", "cricket");
        }
        if (call.param("map") != null) {
            contest.addProperty("map", call.param("map"));
            contest.addProperty("start_time_in_millis", Long.parseLong(call.required("start_time_in_millis")));
        }
        store.add("contests", contest);
        if (structure != null) {
            for (JsonElement prize : J.arr(structure, "prizes")) {
                JsonObject row = prize.getAsJsonObject().deepCopy();
                row.remove("id");
                row.add("contest_id", contest.get("id"));
                store.add("prizes", row);
            }
        }
        if (fee > 0) {
            WalletRoutes.credit(me, "current_balance", -fee);
            WalletRoutes.passbook(store, me, "unused", -fee, "Created " + J.str(contest, "title"));
        }
        return J.obj("success", true, "message", "Contest created", "contest", ContestRoutes.view(store, contest, me));
    }

    private static String title(Store store, Call call, String type) {
        JsonObject match = call.param("match_id") == null ? null : store.find("matches", "id", call.param("match_id"));
        if (match != null) {
            return J.str(match.getAsJsonObject("team1"), "name_attr") + " vs " + J.str(match.getAsJsonObject("team2"), "name_attr") + " Contest";
        }
        JsonObject series = call.param("series_id") == null ? null : store.find("series", "id", call.param("series_id"));
        if (series != null) {
            return J.str(series, "name") + " Contest";
        }
        String name = type.replace("_contest", "").replace('_', ' ');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1) + " Contest";
    }

    private static String inviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        return code.toString();
    }

    private static String rupees(double amount) {
        return "\u20b9" + (amount == Math.floor(amount) ? String.valueOf((long) amount) : String.format(Locale.ENGLISH, "%.2f", amount));
    }

    /**
     * The prize structures suggested for a contest of the given size and entry fee: what the
     * entries collect, less the platform's commission and the kill payouts, split three ways. They
     * are kept, so the contest made with one can name it by id.
     */
    static JsonObject suggestions(Store store, Call call) {
        JsonObject me = call.user();
        JsonObject config = store.object("contest_creation");
        double commission = J.num(config, "commission_percent");
        int size = Integer.parseInt(call.required("contest_size"));
        double entryFee = Double.parseDouble(call.required("entry_fee"));
        int perKill = call.param("per_kill") == null ? 0 : Integer.parseInt(call.param("per_kill"));
        int killers = "true".equals(call.param("squad_entry")) ? size * 4 : size;
        long pool = (long) Math.floor(entryFee * size * (100 - commission) / 100) - (long) killers * perKill;
        JsonArray structures = new JsonArray();
        if (pool > 0) {
            structures.add(suggestion(store, me, 1, "Winner takes all", new long[]{pool}));
            if (size >= 3) {
                structures.add(suggestion(store, me, 2, "Top three", new long[]{pool * 50 / 100, pool * 30 / 100, pool - pool * 50 / 100 - pool * 30 / 100}));
            }
            int winners = Math.max(2, size / 10);
            if (size >= 10 && winners != 3) {
                long[] shares = new long[winners];
                for (int i = 0; i < winners; i++) {
                    shares[i] = pool / winners;
                }
                shares[0] += pool - (pool / winners) * winners;
                structures.add(suggestion(store, me, 3, "Top " + winners, shares));
            }
        }
        return J.obj("prize_structures", structures, "commission_percent", commission,
                "confirmed_prize_deposit_info", J.obj("title", "Confirmed prizes",
                        "info_html", "With <b>confirmed</b> prizes the full prize is paid even when the contest does not fill."));
    }

    private static JsonObject suggestion(Store store, JsonObject me, int order, String name, long[] shares) {
        JsonArray prizes = new JsonArray();
        long total = 0;
        for (int i = 0; i < shares.length; i++) {
            prizes.add(J.obj("contest_id", 0, "rank", String.valueOf(i + 1), "rank_text", "#" + (i + 1), "from_rank", i + 1, "to_rank", i + 1,
                    "winnings", String.valueOf(shares[i]), "created_at_in_millis", System.currentTimeMillis()));
            total += shares[i];
        }
        return store.add("prize_structures", J.obj("order", order, "name", name, "prize_amount", total, "winner_count", shares.length,
                "prizes", prizes, "suggested", true, "user_slug", J.str(me, "slug")));
    }

    /** The prize structures the user saved, and those every user may pick. */
    static JsonObject saved(Store store, Call call) {
        String slug = J.str(call.user(), "slug");
        JsonArray structures = new JsonArray();
        for (JsonElement item : store.list("prize_structures")) {
            JsonObject structure = item.getAsJsonObject();
            String owner = J.str(structure, "user_slug");
            if (!J.bool(structure, "suggested") && (owner == null || owner.equals(slug))) {
                structures.add(structure);
            }
        }
        return J.obj("prize_structures", structures);
    }

    /**
     * A saved prize structure from the rows the app sends (prize_structure: from_rank, to_rank,
     * multiple_rank, prize; and name), with its prizes, total and winner count worked out.
     */
    static JsonObject save(Store store, Call call, JsonObject structure) {
        JsonObject body = call.jsonObject();
        JsonArray rows = body.getAsJsonArray("prize_structure");
        JsonArray prizes = new JsonArray();
        long total = 0;
        int winners = 0;
        for (JsonElement item : rows) {
            JsonObject row = item.getAsJsonObject();
            int from = row.get("from_rank").getAsInt();
            int to = J.bool(row, "multiple_rank") ? Integer.parseInt(J.str(row, "to_rank")) : from;
            long prize = Long.parseLong(J.str(row, "prize"));
            if (to < from || prize <= 0) {
                throw StandInServer.HttpError.errors(422, "Each prize needs a rank range and an amount");
            }
            int count = to - from + 1;
            prizes.add(J.obj("contest_id", 0, "rank", from == to ? String.valueOf(from) : from + "-" + to,
                    "rank_text", from == to ? "#" + from : "#" + from + " - #" + to, "from_rank", from, "to_rank", to,
                    "winnings", String.valueOf(prize), "created_at_in_millis", System.currentTimeMillis()));
            total += prize * count;
            winners += count;
        }
        structure.addProperty("name", J.str(body, "name"));
        structure.add("prizes", prizes);
        structure.addProperty("prize_amount", total);
        structure.addProperty("winner_count", winners);
        structure.addProperty("user_slug", J.str(call.user(), "slug"));
        return structure;
    }

    /** A squad contest member's own squads, which he may rename or change the players of. */
    private static void addCurrentUserSquads(Store store, JsonObject contest, String slug, JsonArray sections) {
        if (slug == null || !J.bool(contest.getAsJsonObject("contest_details"), "accept_squad_entry")) {
            return;
        }
        JsonArray mine = new JsonArray();
        for (JsonElement item : store.where("contest_members", "contest_id", J.str(contest, "id"))) {
            JsonObject member = item.getAsJsonObject();
            if (slug.equals(J.str(member, "user_slug")) && member.has("contest_memberable")) {
                JsonObject view = TeamRoutes.memberView(store, member);
                view.add("contest_memberable", ContestRoutes.squadView(store, member.getAsJsonObject("contest_memberable")));
                mine.add(view);
            }
        }
        if (mine.size() > 0) {
            sections.add(J.obj("name", "current_user_squad_team", "title", "Your squad", "current_user_members", mine));
        }
    }

    /**
     * The sections of a contest's page as the viewer sees it: the invite code of the creator's
     * private contest, the prizes, the members, a member's season-long teams in a championship, an
     * auction manager's squad, a squad member's own squads, an esports room, a tournament's rounds,
     * the rules, the rating a member may give, the result pictures (and their upload, for the
     * creator of a started contest) and the winner of a completed contest.
     */
    static JsonArray sections(Store store, JsonObject contest, JsonObject viewer) {
        String id = J.str(contest, "id");
        String slug = viewer == null ? null : J.str(viewer, "slug");
        boolean creator = slug != null && slug.equals(J.str(contest, "user_slug"));
        JsonArray sections = new JsonArray();
        if (creator && contest.has("invite_code")) {
            sections.add(J.obj("name", "contest_invite_code", "title", "Invite your friends", "invite_code", J.str(contest, "invite_code")));
        }
        JsonArray prizes = store.where("prizes", "contest_id", id);
        if (prizes.size() > 0) {
            sections.add(J.obj("name", "prizes", "title", "Prizes", "prizes", prizes, "prize_info", contest.get("prize_info")));
        }
        JsonArray members = new JsonArray();
        for (JsonElement item : store.where("contest_members", "contest_id", id)) {
            members.add(TeamRoutes.memberView(store, item.getAsJsonObject()));
        }
        // the viewer's season-long teams in a championship, which he may edit for transfers
        JsonArray classicTeams = new JsonArray();
        for (JsonElement team : ContestRoutes.classicTeams(store, contest, slug)) {
            classicTeams.add(TeamRoutes.teamView(store, team.getAsJsonObject(), slug));
        }
        // a squad contest's members are its squads
        JsonObject details = contest.getAsJsonObject("contest_details");
        if (members.size() > 0) {
            sections.add(J.obj("name", J.bool(details, "accept_squad_entry") ? "squad_teams" : "members", "title", "Members", "members", members));
        }
        if (classicTeams.size() > 0) {
            sections.add(J.obj("name", "current_user_classic_teams", "title", "Your team", "classic_teams", classicTeams));
        }
        JsonArray squad = AuctionRoutes.squad(store, contest, slug);
        if (squad != null) {
            sections.add(J.obj("name", "current_user_auction_team", "title", "Your squad", "players", squad));
        }
        addCurrentUserSquads(store, contest, slug, sections);
        // an esports contest's room, for its creator and its members
        if (details != null && details.has("game_type") && (creator || (slug != null && ContestRoutes.isMember(store, contest, slug)))) {
            sections.add(J.obj("name", "room_details", "title", "Room details", "room_details", details.get("room_details")));
        }
        rounds(store, contest, viewer, sections);
        JsonArray rules = new JsonArray();
        rules.add("Entry fee " + rupees(J.num(contest, "entry_fee")) + " per team");
        if (contest.has("members_limit")) {
            rules.add("Up to " + contest.get("members_limit").getAsInt() + " teams can join");
        }
        int entries = contest.has("max_entries_allowed") ? contest.get("max_entries_allowed").getAsInt() : 1;
        rules.add(entries == 1 ? "One team per user" : "Up to " + entries + " teams per user");
        rules.add("Prizes are paid to the winning teams once the contest is completed");
        sections.add(J.obj("name", "rules", "title", "Rules", "rules", rules));
        if (slug != null && !creator && ContestRoutes.isMember(store, contest, slug)) {
            JsonObject rating = null;
            for (JsonElement item : store.where("ratings", "rateable_id", id)) {
                if (slug.equals(J.str(item.getAsJsonObject(), "reviewer_slug"))) {
                    JsonObject given = item.getAsJsonObject();
                    rating = J.obj("id", given.get("id"), "value", given.get("value"), "review_description", given.get("review_description"));
                }
            }
            // An empty rating until the member gives one, so the page offers the stars.
            sections.add(J.obj("name", "rating", "title", "Rate the creator", "rating", rating == null ? J.obj() : rating));
        }
        JsonArray attachments = new JsonArray();
        JsonArray uploaded = new JsonArray();
        for (JsonElement item : store.where("attachments", "attachable_id", id)) {
            JsonObject attachment = item.getAsJsonObject();
            if ("Contest".equals(J.str(attachment, "attachable_type"))) {
                uploaded.add(J.obj("id", attachment.get("id"), "resource_url", attachment.get("resource_url"), "deleted", J.bool(attachment, "deleted")));
                if (!J.bool(attachment, "deleted")) {
                    attachments.add(J.obj("id", attachment.get("id"), "resource_url", attachment.get("resource_url"),
                            "dummy_resource_url", attachment.get("resource_url")));
                }
            }
        }
        // the creator of a started contest uploads its result pictures, and may delete or restore them
        if (creator && ContestRoutes.started(contest)) {
            sections.add(J.obj("name", "upload_result", "title", "Upload result", "attachments", uploaded));
        }
        if (attachments.size() > 0) {
            sections.add(J.obj("name", "contest_result", "title", "Result", "attachments", attachments));
        }
        if ("Completed".equals(J.str(contest.getAsJsonObject("status"), "text"))) {
            for (JsonElement item : members) {
                JsonObject member = item.getAsJsonObject();
                if (member.has("rank") && member.get("rank").getAsInt() == 1) {
                    JsonObject user = member.getAsJsonObject("user");
                    String text = J.str(user, "username") + " won " + J.str(contest, "title");
                    sections.add(J.obj("name", "user_winner", "title", "Winner", "winner", J.obj(
                            "title_html", "<b>" + J.str(user, "username") + "</b> won " + rupees(J.num(member, "winning_amount")),
                            "card_1", J.obj("title", "Rank", "description_html", "1", "color", "#212121", "bg_color", "#ffffff"),
                            "card_2", J.obj("title", "Points", "description_html", J.str(member, "score") == null ? "-" : J.str(member, "score"), "color", "#212121", "bg_color", "#ffffff"),
                            "share_info", J.obj("whatsapp", text, "facebook", J.obj("text", text, "url", "/contests/" + id)))));
                    break;
                }
            }
        }
        return sections;
    }

    /**
     * A PUBG tournament's rounds (the round rows of its tournament), each with the contests that
     * name it by round_id, and its view more, which opens the round's slots.
     */
    private static void rounds(Store store, JsonObject contest, JsonObject viewer, JsonArray sections) {
        JsonObject details = contest.getAsJsonObject("contest_details");
        if (!"pubg_tournament".equals(J.str(contest, "contest_type")) || details == null) {
            return;
        }
        JsonArray rounds = new JsonArray();
        for (JsonElement item : store.where("pubg_rounds", "tournament_id", J.str(details, "id"))) {
            JsonObject round = item.getAsJsonObject();
            JsonArray contests = new JsonArray();
            for (JsonElement slot : store.where("contests", "round_id", J.str(round, "id"))) {
                contests.add(ContestRoutes.view(store, slot.getAsJsonObject(), viewer));
            }
            rounds.add(J.obj("id", round.get("id"), "name", round.get("name"), "description", round.get("description"),
                    "color_description", round.get("color_description"), "limited_contests", contests, "show_view_more", true));
        }
        sections.add(J.obj("name", "rounds", "title", "Rounds", "rounds", rounds));
    }
}

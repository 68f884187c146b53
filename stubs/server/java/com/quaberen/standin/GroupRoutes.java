// Stand-in backend for the app's REST API: chat groups, their members and messages. A sent message
// is also written into the Firebase Realtime Database stand-in under quaberen/groups/<uuid>, where
// the chat screen listens, as the real backend does.
package com.quaberen.standin;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quaberen.models.GroupMessage;

import java.util.Map;
import java.util.UUID;

final class GroupRoutes {
    /** Reads stored messages as the app's model, which the chat screen reads from the database. */
    private static final Gson APP_GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private GroupRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("GET", "groups.json", call -> {
            String slug = J.str(call.user(), "slug");
            JsonArray groups = new JsonArray();
            for (JsonElement group : store.list("groups")) {
                if (J.contains(J.arr(group.getAsJsonObject(), "members"), slug)) {
                    groups.add(view(store, group.getAsJsonObject(), slug));
                }
            }
            return J.obj("groups", groups);
        });

        server.route("GET", "groups/{id}.json", call -> {
            JsonObject me = call.user();
            JsonObject group = store.find("groups", "group_uuid_id", call.path("id"));
            if (group == null) {
                group = direct(store, me, UserRoutes.user(store, call.path("id")));
            }
            return J.obj("group", view(store, member(group, me), J.str(me, "slug")));
        });

        server.route("GET", "users/{slug}/group.json", call -> {
            JsonObject me = call.user();
            return J.obj("group", view(store, direct(store, me, UserRoutes.user(store, call.path("slug"))), J.str(me, "slug")));
        });

        server.route("GET", "groups/{id}/members.json", call -> {
            JsonObject group = member(group(store, call.path("id")), call.user());
            JsonArray members = new JsonArray();
            int id = 1;
            for (JsonElement slug : J.arr(group, "members")) {
                members.add(J.obj("id", id++, "admin", J.contains(J.arr(group, "admins"), slug.getAsString()),
                        "user", store.publicUser(slug.getAsString())));
            }
            return J.obj("group", view(store, group, J.str(call.user(), "slug")), "group_members", members);
        });

        server.route("POST", "groups.json", call -> {
            JsonObject me = call.user();
            JsonObject group = J.obj("group_uuid_id", UUID.randomUUID().toString(), "name", call.required("name"),
                    "group_type", "multiple", "image", call.param("image"),
                    "invite_code", UUID.randomUUID().toString().substring(0, 8));
            JsonArray members = J.arr(group, "members");
            members.add(J.str(me, "slug"));
            J.arr(group, "admins").add(J.str(me, "slug"));
            addMembers(store, members, call.param("members"));
            store.list("groups").add(group);
            return J.obj("success", true, "message", "Group created", "group", view(store, group, J.str(me, "slug")));
        });

        server.route("PUT", "groups/{id}.json", call -> {
            JsonObject me = call.user();
            JsonObject group = admin(group(store, call.path("id")), me);
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                if (!field.getKey().equals("fields")) {
                    group.addProperty(field.getKey(), field.getValue());
                }
            }
            return J.obj("success", true, "message", "Group updated", "group", view(store, group, J.str(me, "slug")));
        });

        server.route("POST", "groups/{id}/members.json", call -> {
            JsonObject me = call.user();
            JsonObject group = admin(group(store, call.path("id")), me);
            addMembers(store, J.arr(group, "members"), call.required("members"));
            return J.obj("success", true, "message", "Members added", "group", view(store, group, J.str(me, "slug")));
        });

        // Members are addressed by the id the member list gives them: their place in it, from 1.
        server.route("DELETE", "groups/{id}/members/{member_id}.json", call -> {
            JsonObject me = call.user();
            JsonObject group = admin(group(store, call.path("id")), me);
            JsonArray members = J.arr(group, "members");
            int index = Integer.parseInt(call.path("member_id")) - 1;
            if (index < 0 || index >= members.size()) {
                throw StandInServer.HttpError.errors(404, "Member not found");
            }
            String slug = members.remove(index).getAsString();
            JsonArray admins = J.arr(group, "admins");
            for (int i = admins.size() - 1; i >= 0; i--) {
                if (admins.get(i).getAsString().equals(slug)) {
                    admins.remove(i);
                }
            }
            return J.obj("success", true, "message", "Member removed", "group", view(store, group, J.str(me, "slug")));
        });

        server.route("POST", "groups/{id}/mute.json", call -> mute(store, call, true));
        server.route("POST", "groups/{id}/unmute.json", call -> mute(store, call, false));

        server.route("POST", "groups/join.json", call -> {
            JsonObject me = call.user();
            JsonObject group = store.find("groups", "invite_code", call.required("code"));
            if (group == null) {
                throw StandInServer.HttpError.errors(422, "The group code is invalid");
            }
            JsonArray members = J.arr(group, "members");
            if (!J.contains(members, J.str(me, "slug"))) {
                members.add(J.str(me, "slug"));
            }
            return J.obj("success", true, "message", "You have joined " + J.str(group, "name"), "group", view(store, group, J.str(me, "slug")));
        });

        server.route("GET", "groups/{id}/group_messages.json", call -> {
            JsonObject me = call.user();
            JsonObject group = member(group(store, call.path("id")), me);
            JsonArray messages = new JsonArray();
            for (JsonElement message : store.where("group_messages", "group_uuid_id", J.str(group, "group_uuid_id"))) {
                JsonObject copy = message.getAsJsonObject().deepCopy();
                copy.addProperty("current_user_slug", J.str(me, "slug"));
                messages.add(copy);
            }
            return J.obj("group", view(store, group, J.str(me, "slug")), "group_messages", messages);
        });

        server.route("POST", "groups/{id}/group_messages.json", call -> {
            JsonObject me = call.user();
            JsonObject group = member(group(store, call.path("id")), me);
            JsonObject message = send(store, group, me, call.param("message_type"), call.required("message"), call.param("identifier_key"), null);
            return J.obj("success", true, "group_message", message);
        });

        server.route("POST", "group_messages/share.json", call -> {
            JsonObject me = call.user();
            JsonObject messageable = new JsonObject();
            String text;
            if (call.param("contest_id") != null) {
                JsonObject contest = store.get("contests", call.param("contest_id"));
                messageable.add("contest", ContestRoutes.view(store, contest, me));
                text = J.str(contest, "title");
            } else {
                JsonObject team = store.get("user_teams", call.required("user_team_id"));
                messageable.add("user_team", TeamRoutes.teamView(store, team));
                text = "Team " + J.str(team, "team_no");
            }
            for (String uuid : call.required("group_ids").split(",")) {
                send(store, member(group(store, uuid.trim()), me), me, call.required("message_type"), text, null, messageable);
            }
            return J.ok("Shared");
        });
    }

    /**
     * Makes the realtime database hold the stored messages of every group and nothing else, as on a
     * fresh backend.
     */
    static void mirror(Store store) {
        FirebaseDatabase.getInstance().getReference().child("quaberen/groups").setValue(null);
        for (JsonElement message : store.list("group_messages")) {
            write(message.getAsJsonObject());
        }
    }

    private static void write(JsonObject message) {
        FirebaseDatabase.getInstance().getReference()
                .child("quaberen/groups/" + J.str(message, "group_uuid_id"))
                .child(J.str(message, "id"))
                .setValue(APP_GSON.fromJson(message, GroupMessage.class));
    }

    private static JsonObject group(Store store, String uuid) {
        JsonObject group = store.find("groups", "group_uuid_id", uuid);
        if (group == null) {
            throw StandInServer.HttpError.errors(404, "Group not found");
        }
        return group;
    }

    private static JsonObject member(JsonObject group, JsonObject me) {
        if (!J.contains(J.arr(group, "members"), J.str(me, "slug"))) {
            throw StandInServer.HttpError.errors(403, "You are not a member of this group");
        }
        return group;
    }

    private static JsonObject admin(JsonObject group, JsonObject me) {
        if (!J.contains(J.arr(group, "admins"), J.str(me, "slug"))) {
            throw StandInServer.HttpError.errors(403, "Only a group admin can do this");
        }
        return group;
    }

    private static void addMembers(Store store, JsonArray members, String slugs) {
        if (slugs == null || slugs.isEmpty()) {
            return;
        }
        for (String slug : slugs.split(",")) {
            String member = J.str(UserRoutes.user(store, slug.trim()), "slug");
            if (!J.contains(members, member)) {
                members.add(member);
            }
        }
    }

    /** The one-to-one group of the two users, made when they first talk. */
    private static JsonObject direct(Store store, JsonObject me, JsonObject other) {
        for (JsonElement item : store.list("groups")) {
            JsonObject group = item.getAsJsonObject();
            JsonArray members = J.arr(group, "members");
            if ("single".equals(J.str(group, "group_type")) && members.size() == 2
                    && J.contains(members, J.str(me, "slug")) && J.contains(members, J.str(other, "slug"))) {
                return group;
            }
        }
        JsonObject group = J.obj("group_uuid_id", UUID.randomUUID().toString(), "group_type", "single",
                "name", J.str(other, "username"), "image", J.str(other, "image"));
        J.arr(group, "members").add(J.str(me, "slug"));
        J.arr(group, "members").add(J.str(other, "slug"));
        store.list("groups").add(group);
        return group;
    }

    private static JsonObject mute(Store store, Call call, boolean mute) {
        JsonObject me = call.user();
        JsonObject group = member(group(store, call.path("id")), me);
        JsonArray muted = J.arr(group, "muted_by");
        if (mute && !J.contains(muted, J.str(me, "slug"))) {
            muted.add(J.str(me, "slug"));
        } else if (!mute) {
            for (int i = muted.size() - 1; i >= 0; i--) {
                if (muted.get(i).getAsString().equals(J.str(me, "slug"))) {
                    muted.remove(i);
                }
            }
        }
        return J.obj("success", true, "group", view(store, group, J.str(me, "slug")));
    }

    private static JsonObject view(Store store, JsonObject group, String viewer) {
        JsonObject view = group.deepCopy();
        JsonArray messages = store.where("group_messages", "group_uuid_id", J.str(group, "group_uuid_id"));
        view.addProperty("members_count", J.arr(group, "members").size());
        view.addProperty("is_muted", J.contains(J.arr(group, "muted_by"), viewer));
        view.addProperty("is_current_user_admin", J.contains(J.arr(group, "admins"), viewer));
        // The invite link is the address the app's deep link /groups/invite/{invite_code} opens.
        if (group.has("invite_code")) {
            view.addProperty("uniq_joining_link", "https://fantasy.example/groups/invite/" + J.str(group, "invite_code"));
        }
        if (messages.size() > 0) {
            JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
            view.add("last_message", J.obj("message", J.str(last, "message")));
            view.addProperty("last_message_time_display", J.str(last, "display_time"));
        }
        view.remove("members");
        view.remove("admins");
        view.remove("muted_by");
        return view;
    }

    /** Stores the message and writes it where the group's chat listens. */
    private static JsonObject send(Store store, JsonObject group, JsonObject me, String type, String text, String key, JsonObject messageable) {
        long now = System.currentTimeMillis();
        JsonObject message = J.obj("group_uuid_id", J.str(group, "group_uuid_id"), "message", text,
                "message_type", type == null ? "text_message" : type, "identifier_key", key, "created_at_in_millis", now,
                "display_time", new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.ENGLISH).format(new java.util.Date(now)),
                "user", J.obj("slug", J.str(me, "slug"), "username", J.str(me, "username"), "image", J.str(me, "image")),
                "current_user_slug", J.str(me, "slug"), "messageable", messageable);
        store.add("group_messages", message);
        write(message);
        return message;
    }
}

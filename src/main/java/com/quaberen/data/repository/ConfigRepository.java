/*
 * Talks to the chat-group endpoints and keeps the group list and fetched messages in GroupDao.
 * getGroups goes through NetworkBoundResource, whose network answer clears and refills the stored
 * groups. getGroupMessages writes messages to the database as a side effect of the request. All
 * other calls are plain requests that run on the IO scheduler and answer on the main thread.
 * randomString supplies the identifier_key that sendMessage carries.
 */
package com.quaberen.data.repository;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quaberen.data.NetworkBoundResource;
import com.quaberen.data.Resource;
import com.quaberen.data.api.PaymentApi;
import com.quaberen.data.api.UserApi2;
import com.quaberen.data.local.dao.GroupDao;
import com.quaberen.models.FPModel;
import com.quaberen.models.Group;
import com.quaberen.models.GroupMessage;
import com.quaberen.utils.MultipartBodyMap;
import com.quaberen.utils.animation.AppExecutors;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Chat groups: the user's groups (kept in GroupDao), one group, its members and messages, creating,
 * updating, muting and joining groups, sending a message and sharing a contest or a team into
 * groups. Answers are delivered on the main thread.
 */
public final class ConfigRepository {
    /**
     * Sent as the fields filter on group calls, so those answers carry the same attributes.
     * getGroupMessages nests it under group{...}.
     */
    private static final String GROUP_FIELDS = "group_uuid_id,image,last_message,last_message_time_display,name,unread_message_count,group_type,members_count,is_muted,is_current_user_admin,uniq_joining_link";
    private static final String MESSAGE_FIELDS = "id,created_at_in_millis,display_time,identifier_key,message,message_type,current_user_slug,messageable,user{slug,image,username}";
    /**
     * 62 characters: 26 upper-case letters, 26 lower-case letters and 10 digits, each drawn with
     * equal chance.
     */
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final PaymentApi groupsApi;
    private final UserApi2 messagesApi;
    private final GroupDao groupDao;
    private final AppExecutors appExecutors;
    private final Context context;

    public ConfigRepository(PaymentApi groupsApi, UserApi2 messagesApi, GroupDao groupDao, AppExecutors appExecutors, Context context) {
        this.groupsApi = groupsApi;
        this.messagesApi = messagesApi;
        this.groupDao = groupDao;
        this.appExecutors = appExecutors;
        this.context = context;
    }

    /**
     * A random key of letters and digits, used to match a message shown as pending with the one the
     * server sends back.
     */
    public static String randomString(int length) {
        // For length 0 the loop is skipped and the result is empty; a negative length throws from
        // the StringBuilder constructor. For length 8 it draws 8 indexes in 0..61: index 0 gives
        // 'A', 52 gives '0' and 61 gives '9'.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return builder.toString();
    }

    private static <T> Observable<T> onMain(Observable<T> call) {
        // Unlike AuctionRepository and ContactsRepository, results arrive on the Android main
        // thread, so subscribers may update views directly.
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The stored groups first, then the server's list, which replaces them.
     */
    public final Observable<Resource<List<Group>>> getGroups() {
        return new NetworkBoundResource<List<Group>, FPModel>() {
            @Override
            protected Observable<Resource<FPModel>> createCall() {
                return groupsApi.getGroups(GROUP_FIELDS).map(Resource::success);
            }

            @Override
            protected Flowable<List<Group>> loadFromDb() {
                // Flowable.just reads the DAO once, when loadFromDb is called, so later database
                // changes do not reach this stream.
                return Flowable.just(groupDao.getGroups());
            }

            @Override
            protected boolean shouldFetch() {
                // Always true, so every call goes to the network even when groups are already
                // stored.
                return true;
            }

            @Override
            protected void saveCallResult(FPModel item) {
                List<Group> groups = item.getGroups();
                // A response without groups leaves the stored list untouched rather than clearing
                // it.
                if (groups == null) {
                    return;
                }
                // All groups from one response get the same insertedAt stamp.
                long now = System.currentTimeMillis();
                for (Group group : groups) {
                    group.setInsertedAt(now);
                }
                // Deleting before inserting makes the table mirror the server's list, so groups
                // absent from the response are dropped from storage.
                groupDao.deleteAllGroups();
                groupDao.insertGroups(groups);
            }
        }.getResultObservable();
    }

    public final Observable<FPModel> getGroup(String groupUuidOrUserSlug) {
        return onMain(groupsApi.getGroup(groupUuidOrUserSlug, GROUP_FIELDS));
    }

    public final Observable<FPModel> getGroupBySlug(String userSlug) {
        return onMain(groupsApi.getGroupBySlug(userSlug, GROUP_FIELDS));
    }

    public final Observable<FPModel> getGroupDetail(String groupUuid) {
        return onMain(groupsApi.getGroupMembers(groupUuid, "id,is_admin,user{slug,image,username,full_name}"));
    }

    /**
     * The group and its messages; the messages are also stored under the group.
     */
    public final Observable<Resource<FPModel>> getGroupMessages(String groupUuid) {
        Observable<Resource<FPModel>> call = messagesApi.getGroupMessages(groupUuid, "group{" + GROUP_FIELDS + "},group_messages{" + MESSAGE_FIELDS + "}")
                .doOnNext(model -> {
                    List<GroupMessage> messages = model.getGroupMessages();
                    // A response without messages stores nothing.
                    if (messages != null) {
                        for (GroupMessage message : messages) {
                            // MESSAGE_FIELDS asks for no group reference, so each message is
                            // stamped with the requested uuid before storing, which lets the
                            // messages be queried by group.
                            message.setGroupUuidId(groupUuid);
                        }
                        groupDao.insertGroupMessages(messages);
                    }
                })
                .map(Resource::success);
        return onMain(call);
    }

    public final Observable<FPModel> createGroup(String name, ArrayList<String> members, Uri image) {
        MultipartBodyMap params = new MultipartBodyMap();
        params.addText("name", name);
        // Member slugs go as one comma-joined field, e.g. [a, b, c] becomes "a,b,c". An empty list
        // sends an empty string.
        params.addText("members", TextUtils.join(",", members));
        params.addText("fields", GROUP_FIELDS);
        // The image part is added only when a Uri is given, and context is passed along with it to
        // MultipartBodyMap.
        if (image != null) {
            params.addFile("image", image, context);
        }
        return onMain(groupsApi.createGroup(params));
    }

    public final Observable<FPModel> updateGroup(String groupUuid, MultipartBodyMap params) {
        return onMain(groupsApi.updateGroup(groupUuid, params));
    }

    public final Observable<FPModel> addMember(String groupUuid, String memberSlug) {
        // A single slug goes to the same endpoint as addMembers, since a lone slug is a
        // comma-joined list of one.
        return onMain(groupsApi.addMembers(groupUuid, memberSlug, GROUP_FIELDS));
    }

    public final Observable<FPModel> addMembers(String groupUuid, ArrayList<String> memberSlugs) {
        return onMain(groupsApi.addMembers(groupUuid, TextUtils.join(",", memberSlugs), GROUP_FIELDS));
    }

    public final Observable<FPModel> removeMember(String groupUuid, String memberId) {
        return onMain(groupsApi.removeMember(groupUuid, memberId));
    }

    public final Observable<FPModel> muteGroup(String groupUuid) {
        return onMain(groupsApi.muteGroup(groupUuid));
    }

    public final Observable<FPModel> unmuteGroup(String groupUuid) {
        return onMain(groupsApi.unmuteGroup(groupUuid));
    }

    public final Observable<FPModel> joinGroupByCode(String code) {
        return onMain(groupsApi.joinGroup(code, GROUP_FIELDS));
    }

    /**
     * identifierKey comes back on the stored message, so the sender can replace its pending row.
     */
    public final Observable<FPModel> sendMessage(String groupUuid, String message, String identifierKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("message", message);
        // Always sent as a text message; contests and teams are shared through shareMessage with
        // their own message types.
        params.put("message_type", "text_message");
        params.put("identifier_key", identifierKey);
        params.put("fields", MESSAGE_FIELDS);
        return onMain(messagesApi.sendMessage(groupUuid, params));
    }

    /**
     * Shares the contest into each group of the comma-separated groupIds.
     */
    public final Observable<FPModel> loadContestInfo(String groupIds, int contestId) {
        HashMap<String, String> params = new HashMap<>();
        // groupIds is sent as given, so one request posts into every listed group.
        params.put("group_ids", groupIds);
        params.put("message_type", "contest_message");
        params.put("contest_id", String.valueOf(contestId));
        return onMain(messagesApi.shareMessage(params));
    }

    /**
     * Shares the user team into each group of the comma-separated groupIds.
     */
    public final Observable<FPModel> loadUserTeam(String groupIds, int userTeamId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("group_ids", groupIds);
        params.put("message_type", "team_message");
        // Same request as loadContestInfo, with team_message and the team id sent as text.
        params.put("user_team_id", String.valueOf(userTeamId));
        return onMain(messagesApi.shareMessage(params));
    }
}

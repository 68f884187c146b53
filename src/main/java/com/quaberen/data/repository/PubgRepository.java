/*
 * Sends room details, score and squad updates, and fetches contest listings and slot lists,
 * through PubgApi. Every method returns the api's Observable<FPModel>, subscribed on
 * Schedulers.io() and observed on a Scheduler built over appExecutors.networkIO(). The three room
 * methods build the same three-key map and differ only in which api method they call. The update
 * methods pass either an UpdatePubgDetailsMembers object or two ints straight through. No state is
 * kept beyond the injected api and executors, so calls need no order.
 */
package com.quaberen.data.repository;

import com.quaberen.data.remote.api.PubgApi;
import com.quaberen.models.FPModel;
import com.quaberen.models.UpdatePubgDetailsMembers;
import com.quaberen.utils.animation.AppExecutors;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class PubgRepository {

    private final PubgApi pubgApi;
    private final AppExecutors appExecutors;

    public PubgRepository(
            PubgApi pubgApi,
            AppExecutors appExecutors
    ) {
        this.pubgApi = pubgApi;
        this.appExecutors = appExecutors;
    }

    /**
     * Builds a new HashMap on each call. HashMap accepts null values, so a null argument is still
     * sent under its key, and how it is handled is left to PubgApi.
     */
    public final Observable<FPModel> addUpdateCodRoom(
            String roomId,
            String roomPassword,
            String youtubeUrl,
            int contestId
    ) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("room_id", roomId);
        hashMap.put("room_password", roomPassword);
        // The youtubeUrl parameter is sent under the key video_url.
        hashMap.put("video_url", youtubeUrl);
        return pubgApi.addUpdateCODRoomDetails(contestId, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    /**
     * Same map as addUpdateCodRoom, sent to addUpdateFreeFireRoomDetails. A change to the keys has
     * to be made in all three room methods.
     */
    public final Observable<FPModel> addUpdateFreeFireRoom(
            String roomId,
            String roomPassword,
            String youtubeUrl,
            int contestId
    ) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("room_id", roomId);
        hashMap.put("room_password", roomPassword);
        hashMap.put("video_url", youtubeUrl);
        return pubgApi.addUpdateFreeFireRoomDetails(contestId, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    /**
     * Same map again, sent to addUpdateRoomDetails with the contest id first.
     */
    public final Observable<FPModel> addUpdateRoomDetails(
            String roomId,
            String roomPassword,
            String youtubeUrl,
            int contestId
    ) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("room_id", roomId);
        hashMap.put("room_password", roomPassword);
        hashMap.put("video_url", youtubeUrl);
        return pubgApi.addUpdateRoomDetails(contestId, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> getPubgContests() {
        // A long field list that selects contest display data, timing, fees, counts and discount
        // info, plus nested user{...} and topic{...} objects. It is rebuilt as a local string on
        // every call.
        String GET_GAMES_FIELDS = "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag";
        return pubgApi.getPubgContests(GET_GAMES_FIELDS).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> getPubgTimeSlots(int tournamentId) {
        // Same field list as getPubgRoundSlots, but this one is keyed by tournamentId and calls
        // getPubgTimeSlots.
        String FIELDS = "id,color_description,contests";
        return pubgApi.getPubgTimeSlots(tournamentId, FIELDS).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> getPubgRoundSlots(int gameId) {
        // Keyed by gameId and calls getPubgRoundSlots, asking for the same id, color_description
        // and contests fields.
        String fields = "id,color_description,contests";
        return pubgApi.getPubgRoundSlots(gameId, fields).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> updateCallOfDutyDetails(UpdatePubgDetailsMembers members) {
        // The members object is sent as is, and nothing here checks its contents.
        return pubgApi.updateCallOfDutyMembers(members).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> updateFreeFireGameDetails(int contestId, int gameId) {
        // The api takes contestId before gameId. Passing them in the other order still compiles,
        // since both are int.
        return pubgApi.updateFreeFireGameDetails(contestId, gameId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> updateFreeFireSquadDetails(UpdatePubgDetailsMembers updatePubgDetailsMembers) {
        return pubgApi.updateFreeFireSquadDetails(updatePubgDetailsMembers).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> updatePubgGameDetails(int contestId, int memberId) {
        // The second int is a member id, not a game id as in updateFreeFireGameDetails. Both are
        // plain ints, so a swap still compiles.
        return pubgApi.updatePubgGameDetails(contestId, memberId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> updatePubgScore(UpdatePubgDetailsMembers gameDetails) {
        // The same UpdatePubgDetailsMembers type carries both score updates and squad data. Which
        // fields matter is decided by the endpoint, not here.
        return pubgApi.updatePubgScore(gameDetails).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> updateSquadEntry(UpdatePubgDetailsMembers gameDetails) {
        // Passes the object straight to updateSquadEntry with no checks or copying.
        return pubgApi.updateSquadEntry(gameDetails).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }
}

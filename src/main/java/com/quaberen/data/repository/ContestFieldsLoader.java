/*
 * Asks the contest API for one fixed set of fields covering contests, matches, series and users,
 * and returns the reply as an RxJava Observable of FPModel. The API is the only collaborator kept.
 * getContestFields builds a fresh request map on each call, so calls share no state.
 */
package com.quaberen.data.repository;

import com.quaberen.data.api.ContestApi;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class ContestFieldsLoader {
    private final ContestApi discoverApi;

    public ContestFieldsLoader(AppExecutors mAppExecutors, ContestApi mDiscoverApi) {
        // Fails fast when a caller passes null, before any field is assigned.
        Intrinsics.checkNotNullParameter(mAppExecutors, "mAppExecutors");
        Intrinsics.checkNotNullParameter(mDiscoverApi, "mDiscoverApi");
        this.discoverApi = mDiscoverApi;
    }

    public final Observable<FPModel> getContestFields() {
        // Keys name the field groups and values are comma-separated field lists. Braces pick
        // sub-fields of a nested object, as in user{slug,image,...}, which asks for six user
        // fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("contest_fields", "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text," +
                "title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info," +
                "is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_type,contest_tags,contest_access," +
                "view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count," +
                "members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,event_details," +
                "is_liked_by_current_user,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account}," +
                "topic{description_html,views_count,posts_count,likes_count},feed_tag");
        map.put("match_fields", "sport_slug,id,match_stage,event_start_time_in_millis,match_status,series{name,slug},team1,team2,contests_count," +
                "fans_playing,total_prizes");
        map.put("series_fields", "slug,name,contests_count,fans_playing,total_prizes");
        map.put("user_fields", "slug,image,username,fullname,cricket_level,profile_status,contests_count,is_current_user_following");
        // The call is subscribed on the io scheduler and results are delivered on a new thread,
        // not the main thread, so subscribers that touch UI must switch threads themselves.
        return discoverApi.getFields(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread());
    }
}

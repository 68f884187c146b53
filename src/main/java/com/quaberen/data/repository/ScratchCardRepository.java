/*
 * Claims and lists scratch cards through ScratchCardApi. Both methods request the same field list,
 * subscribe on Schedulers.io() and deliver items on a Scheduler built over
 * appExecutors.networkIO().
 */
package com.quaberen.data.repository;

import com.quaberen.data.api.ScratchCardApi;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class ScratchCardRepository {

    private final ScratchCardApi scratchCardApi;
    private final AppExecutors appExecutors;

    public ScratchCardRepository(ScratchCardApi mScratchCardApi, AppExecutors mAppExecutors) {
        this.scratchCardApi = mScratchCardApi;
        this.appExecutors = mAppExecutors;
    }

    public final Observable<FPModel> claimScratchCard(int scratchCardId) {
        // The same fields as getScratchCard, so a claimed card comes back with the same attributes
        // as a listed one.
        String fields = "id,claimed,card_image,card_image_name,card_type,value,description,sharing_info_app";
        return scratchCardApi.claimScratchCard(scratchCardId, fields).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> getScratchCard() {
        String fields = "id,claimed,card_image,card_image_name,card_type,value,description,sharing_info_app";
        // No id is passed, so which cards are returned is decided by the api, not this repository.
        return scratchCardApi.getScratchCards(fields).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }
}

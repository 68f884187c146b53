/*
 * Fetches a contest's prize list from PrizeStructureApi as an Observable<FPModel>. The DAO and
 * executors are only stored, and getPrizes reads from the api alone.
 */
package com.quaberen.data.repository;

import com.quaberen.data.local.dao.PrizeDao;
import com.quaberen.data.api.PrizeStructureApi;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class PrizeRepository {

    private final PrizeStructureApi prizesApi;
    private final PrizeDao prizesDao;
    private final AppExecutors appExecutors;

    public PrizeRepository(PrizeStructureApi prizesApi, PrizeDao prizesDao, AppExecutors appExecutors) {
        this.prizesApi = prizesApi;
        this.prizesDao = prizesDao;
        this.appExecutors = appExecutors;
    }

    /**
     * This uses observeOn(io) then subscribeOn(executor), the reverse of most other repositories, so the thread that
     * results arrive on differs.
     */
    public final Observable<FPModel> getPrizes(int contestId) {
        // Limits the response to each prize's id, rank, winnings and current_winnings.
        String FIELDS = "id,rank,winnings,current_winnings";
        // Subscription happens on the networkIO executor, and items are delivered to subscribers
        // on Schedulers.io().
        return prizesApi.getContestPrizes(contestId, FIELDS)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.from(appExecutors.networkIO()));
    }
}

/*
 * Wraps AuctionApi calls for auction contests, pairing each request with the field list it needs
 * and with the threads it runs on. The field constants nest: a manager profile embeds BID_FIELDS
 * inside success_bids, and each bid embeds a player with a subset of the player attributes. Every
 * call subscribes on the IO scheduler and delivers results on the app's network executor, not on
 * the main thread.
 */
package com.quaberen.data.repository;

import com.quaberen.data.api.AuctionApi;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Auction contests: the managers, their bids, the players still up for bidding, and the scores of
 * the players each manager bought.
 */
public final class AuctionRepository {
    /**
     * Braces select the fields of a nested object, so user{slug,image,username} asks for only
     * those keys of the manager's user.
     */
    private static final String MANAGER_FIELDS = "id,name,budget_left,players_count,user{slug,image,username}";
    private static final String BID_FIELDS = "id,bid_amount,status,bid_status,assigned_at_in_millis,released_at_in_millis,user{slug,username,image},"
            + "player{id,name,style,photo,value,base_value,star_player,team{name_attr}},sold_to";
    private static final String PLAYER_FIELDS = "id,name,style,photo,value,base_value,bid_amount,star_player,bid_block,team{name_attr,jersey_photo}";

    private final AuctionApi auctionApi;
    private final AppExecutors appExecutors;

    public AuctionRepository(AuctionApi auctionApi, AppExecutors appExecutors) {
        this.auctionApi = auctionApi;
        this.appExecutors = appExecutors;
    }

    private <T> Observable<T> onNetwork(Observable<T> call) {
        // subscribeOn runs the request on IO, and observeOn hands each result to networkIO.
        // Callers must switch to the main thread themselves before touching views.
        return call.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> getManagerProfile(String managerId) {
        // The joined string reads
        // id,name,budget_left,players_count,user{...},success_bids{id,bid_amount,...,sold_to}, so
        // a profile comes back with its won bids in the same shape as getTournamentBids.
        return onNetwork(auctionApi.getManager(managerId, MANAGER_FIELDS + ",success_bids{" + BID_FIELDS + "}"));
    }

    public final Observable<FPModel> getScoreDetails(String auctionId, String matchId) {
        return onNetwork(auctionApi.getPlayerScores(auctionId, matchId, "id,total_score,batting_score,bowling_score,fielding_score,bonus_score,player{id,name,photo}"));
    }

    public final Observable<FPModel> getTournamentBids(int tournamentId) {
        return onNetwork(auctionApi.getBids(tournamentId, BID_FIELDS));
    }

    public final Observable<FPModel> getBiddingPlayers(int tournamentId) {
        return onNetwork(auctionApi.getPlayers(tournamentId, PLAYER_FIELDS));
    }

    public final Observable<FPModel> getAuctionAssignment(int auctionId) {
        // Assignments reuse BID_FIELDS, so each assignment is read with the same keys as a bid.
        return onNetwork(auctionApi.getAssignments(auctionId, BID_FIELDS));
    }

    /**
     * params carries player_id and bid_amount.
     */
    public final Observable<FPModel> placeBid(int tournamentId, HashMap<String, String> params) {
        return onNetwork(auctionApi.placeBid(tournamentId, params));
    }

    public final Observable<FPModel> releasePlayer(int bidId, int tournamentId) {
        // The API receives the tournament first and the bid second, the reverse of this method's
        // parameter order.
        return onNetwork(auctionApi.releaseBid(tournamentId, bidId));
    }
}

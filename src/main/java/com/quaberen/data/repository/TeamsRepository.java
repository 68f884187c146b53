/*
 * Wraps the team endpoints of ClassicTeamApi so each call returns an RxJava Observable that has
 * already been given its threads. Team writes and reads run on the io scheduler and deliver on the
 * Android main thread through onMain. Member lists and comparisons deliver on the shared network
 * executor through onNetwork. The two fetches of a user's team lists also write the fetched teams
 * into UserTeamDao before the list reaches the caller. The class keeps no state besides the API,
 * the executors and the DAO given to its constructor.
 */
package com.quaberen.data.repository;

import com.quaberen.data.NetworkBoundResource;
import com.quaberen.data.Resource;
import com.quaberen.data.api.ClassicTeamApi;
import com.quaberen.data.local.dao.UserTeamDao;
import com.quaberen.models.FPModel;
import com.quaberen.models.compare.Compare;
import com.quaberen.utils.animation.AppExecutors;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * User teams of a match, championship (classic) teams, their scores and history, the members of a
 * contest and the comparison of two members' teams. The team screens set their live data directly,
 * so the team calls deliver on the main thread; member lists and comparisons, which their callers
 * store or post, deliver on the network executor.
 */
public final class TeamsRepository {
    /**
     * Passed as the fields argument of every create, update and fetch of a team, so all of those
     * calls ask for the same set. The braces after user name the fields wanted for the nested
     * user.
     */
    private static final String TEAM_FIELDS = "id,team_no,captain,vice_captain,team_players,match,rank,score,budget,free_transfers_left,is_contest_joined_with_team,user{slug,image,username}";
    /**
     * Shared by the history and score calls of classic teams, which ask for per-player scores and
     * a creation time instead of the team fields.
     */
    private static final String CLASSIC_TEAM_SCORE_FIELDS = "id,score,rank,captain,vice_captain,players_scores,match,created_at_in_millis";
    /**
     * Sent only with compareTeams.
     */
    private static final String COMPARE_FIELDS = "captains_html,common_players,common_players_html,compare_members,compare_team,current_user_team,compare_team_diff_players,current_user_diff_players,players_html,total_score_html";

    private final ClassicTeamApi teamsApi;
    private final AppExecutors appExecutors;
    private final UserTeamDao userTeamDao;

    public TeamsRepository(ClassicTeamApi teamsApi, AppExecutors appExecutors, UserTeamDao userTeamDao) {
        this.teamsApi = teamsApi;
        this.appExecutors = appExecutors;
        this.userTeamDao = userTeamDao;
    }

    /**
     * Builds a fresh map on every call, so the championship_id the two championship methods add
     * never leaks into another request. Null arguments are stored as they are, since HashMap
     * accepts null values.
     */
    private static HashMap<String, String> teamParams(String players, String captainId, String viceCaptainId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("player_ids", players);
        params.put("captain_id", captainId);
        params.put("vice_captain_id", viceCaptainId);
        return params;
    }

    /**
     * subscribeOn moves the subscription, and so the HTTP call, onto the io scheduler, and
     * observeOn hands every item, error and completion to the main thread. Callers can therefore
     * set live data or touch views directly in their subscribers.
     */
    private static <T> Observable<T> onMain(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An instance method, unlike onMain, because it reads the appExecutors field. Items arrive on
     * a thread of the networkIO executor, which Schedulers.from wraps, and not on the main thread,
     * so subscribers must post any UI change.
     */
    private <T> Observable<T> onNetwork(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> createTeam(int matchId, String players, String captainId, String viceCaptainId) {
        return onMain(teamsApi.createUserTeam(matchId, teamParams(players, captainId, viceCaptainId), TEAM_FIELDS));
    }

    public final Observable<FPModel> updateTeam(int matchId, int teamId, String players, String captainId, String viceCaptainId) {
        return onMain(teamsApi.updateUserTeam(matchId, teamId, teamParams(players, captainId, viceCaptainId), TEAM_FIELDS));
    }

    /**
     * matchId is the championship the classic team is made for.
     */
    public final Observable<FPModel> createChampionshipTeam(int matchId, String players, String captainId, String viceCaptainId) {
        HashMap<String, String> params = teamParams(players, captainId, viceCaptainId);
        // The championship id is sent as a decimal string, so a matchId of 42 becomes "42", next
        // to the player and captain entries.
        params.put("championship_id", String.valueOf(matchId));
        return onMain(teamsApi.createClassicTeam(params, TEAM_FIELDS));
    }

    public final Observable<FPModel> updateChampionshipTeam(int matchId, int teamId, String players, String captainId, String viceCaptainId) {
        HashMap<String, String> params = teamParams(players, captainId, viceCaptainId);
        params.put("championship_id", String.valueOf(matchId));
        return onMain(teamsApi.updateClassicTeam(teamId, params, TEAM_FIELDS));
    }

    public final Observable<FPModel> getUserTeam(int teamId, int matchId) {
        return onMain(teamsApi.getUserTeam(matchId, teamId, TEAM_FIELDS));
    }

    public final Observable<FPModel> getClassicTeam(int teamId) {
        return onMain(teamsApi.getClassicTeam(teamId, TEAM_FIELDS));
    }

    /** The user's classic teams for the phase, stored as the match teams are, so that the join screen finds the one picked. */
    public final Observable<FPModel> getChampionshipTeams(int phaseId) {
        // doOnNext sits upstream of observeOn, so the insert runs before the result is switched to
        // the main thread and never runs on it. A model whose classic-team list is null is passed
        // on without writing anything. An exception from the insert reaches the subscriber as an
        // error.
        return onMain(teamsApi.getClassicTeams(phaseId, TEAM_FIELDS).doOnNext(model -> {
            if (model.getClassicTeams() != null) {
                userTeamDao.insertUserTeams(model.getClassicTeams());
            }
        }));
    }

    public final Observable<FPModel> getTeamHistory(String teamId) {
        return onMain(teamsApi.getClassicTeamHistory(teamId, CLASSIC_TEAM_SCORE_FIELDS));
    }

    public final Observable<FPModel> getTeamScore(int teamId) {
        return onMain(teamsApi.getClassicTeamScores(String.valueOf(teamId), CLASSIC_TEAM_SCORE_FIELDS));
    }

    /**
     * The user's teams for the match, marked with whether each has joined the contest: loading
     * first, then success with the answer or error with the server's message. The teams are stored,
     * so that the join screen finds the ones picked.
     */
    public final Observable<Resource<FPModel>> getContestTeams(int matchId, int contestId) {
        // The stream never ends in an error. onErrorReturn comes after both doOnNext and map, so a
        // failed request and a failed DAO insert are both turned into Resource.error carrying
        // NetworkBoundResource's message and null data.
        Observable<Resource<FPModel>> call = teamsApi.getUserTeams(matchId, contestId, TEAM_FIELDS)
                .doOnNext(model -> {
                    if (model.getUserTeams() != null) {
                        userTeamDao.insertUserTeams(model.getUserTeams());
                    }
                })
                .map(Resource::success)
                .onErrorReturn(t -> Resource.error(NetworkBoundResource.getErrorMessage(t), null));
        // startWith is applied before the scheduler switch, so the loading item is also delivered
        // on the main thread and always arrives ahead of the success or error item.
        return onMain(call.startWith(Resource.loading(null)));
    }

    public final Observable<FPModel> getContestMembers(int contestId, String type, String fields) {
        // The caller picks the member type and the fields string. Nothing is stored locally,
        // unlike the team-list fetches.
        return onNetwork(teamsApi.getContestMembersByType(contestId, type, fields));
    }

    /**
     * The params map goes to the API as given, so page and filter keys are the caller's to set.
     */
    public final Observable<FPModel> getContestMembersByPage(int contestId, HashMap<String, String> params) {
        return onNetwork(teamsApi.getContestMembers(contestId, params));
    }

    /**
     * Compares the team of one contest member with another's; memberIds, when given, names further
     * members for the comparison list.
     */
    public final Observable<Compare> compareTeams(int myContestMemberId, int compareMemberId, String memberIds) {
        // The compared member id is sent as a string, so 17 becomes "17". The memberIds string is
        // passed through untouched, whether it is null or empty.
        return onNetwork(teamsApi.getContestCompare(myContestMemberId, String.valueOf(compareMemberId), memberIds, COMPARE_FIELDS));
    }
}

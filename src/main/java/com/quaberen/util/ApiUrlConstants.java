/*
 * Builds the URL strings of the v1 API; nothing here sends a request. Every path goes through url,
 * which joins NetworkModule.baseUrl(), "v1/" and the path. List endpoints go through paged, which
 * adds the page number and a fixed page size. Ids are placed into paths as given, while query
 * values pass through Uri.Builder, which percent-encodes them.
 */
package com.quaberen.util;

import android.content.Context;
import android.net.Uri;

import com.quaberen.di.module.NetworkModule;

/**
 * URLs of the API calls the older screens make: version 1 of the API, under v1/ on the server the
 * current network layer uses (NetworkModule.baseUrl(): the system property quaberen.api.url, else
 * the app's API host).
 */
public class ApiUrlConstants {
    /**
     * The page size for every paged endpoint; no caller can ask for another.
     */
    private static final int PER_PAGE = 10;

    private static String url(String path) {
        // Plain concatenation: nothing is added between the base and "v1/", and the path is not
        // encoded, so an id such as "a/b" adds a path segment.
        return NetworkModule.baseUrl() + "v1/" + path;
    }

    private static String paged(String path, int pageNumber) {
        // E.g. pageNumber 2 gives url(path) + "?" + the page key + "=2&" + the per-page key +
        // "=10", the keys being RequestContants constants.
        return Uri.parse(url(path)).buildUpon()
                .appendQueryParameter(RequestContants.API_KEY_PAGE, String.valueOf(pageNumber))
                .appendQueryParameter(RequestContants.API_KEY_PER_PAGE, String.valueOf(PER_PAGE))
                .build().toString();
    }

    public static String getOauthLoginUrl() {
        return url("oauth/token.json");
    }

    public static String getForgotPasswordUrl() {
        return url("passwords.json");
    }

    public static String getSignUpUrl() {
        return url("users.json");
    }

    public static String getMeUrl() {
        return url("me.json");
    }

    public static String getCardsUrl(int pageNumber) {
        return paged("feed/cards.json", pageNumber);
    }

    public static String getSeriesUrl() {
        return url("series.json");
    }

    public static String getMatchesUrl(String orderType, int pageNumber, String seriesId, Context context) {
        // Re-parses the paged URL, so the query order is page, per page, series id, order type.
        return Uri.parse(paged("matches.json", pageNumber)).buildUpon()
                .appendQueryParameter(RequestContants.API_KEY_SERIES_ID, seriesId)
                .appendQueryParameter(RequestContants.API_KEY_ORDER_TYPE, orderType)
                .build().toString();
    }

    public static String getRecentMatchesUrl(int pageNumber, String userId) {
        // userId goes into the path unencoded, as every id below does.
        return paged("users/" + userId + "/recent_matches.json", pageNumber);
    }

    public static String getWinningsUrl(int pageNumber, String userId) {
        return paged("users/" + userId + "/wins.json", pageNumber);
    }

    public static String getUserUrl(String userId) {
        return url("users/" + userId + "/profile.json");
    }

    public static String getUserSearchUrl(String query) {
        // The query is encoded as one value: "a b" becomes q=a%20b.
        return Uri.parse(url("users/search.json")).buildUpon().appendQueryParameter("q", query).build().toString();
    }

    public static String getSearchUserSuggestionsUrl() {
        return url("users/suggestions.json");
    }

    public static String getDeleteDeviceUrl(String deviceId) {
        // One URL per device; the HTTP method it is used with is up to the caller.
        return url("devices/" + deviceId + ".json");
    }

    public static String getUpdateNotificationSettingsUrl() {
        return url("notification_settings.json");
    }

    public static String getRulesUrl() {
        return url("rules.json");
    }

    // Leagues
    public static String getMyLeaguesUrl(int pageNumber, String seriesId) {
        // Same series prefix as getAllLeaguesUrl, with mine.json selecting the user's own leagues.
        return paged("series/" + seriesId + "/leagues/mine.json", pageNumber);
    }

    public static String getAllLeaguesUrl(int pageNumber, String seriesId) {
        return paged("series/" + seriesId + "/leagues.json", pageNumber);
    }

    public static String getLeagueDetailsUrl(String seriesId, String leagueId) {
        return url("series/" + seriesId + "/leagues/" + leagueId + ".json");
    }

    public static String getJoinLeagueUrl(String seriesId) {
        // Join and exit carry only the series id in the path and differ by the last segment alone.
        return url("series/" + seriesId + "/leagues/join.json");
    }

    public static String getExitLeagueUrl(String seriesId) {
        return url("series/" + seriesId + "/leagues/exit.json");
    }

    public static String getApproveLeagueMemberUrl(String seriesId, String leagueId) {
        return url("series/" + seriesId + "/leagues/" + leagueId + "/approve.json");
    }

    public static String getRemoveLeagueMemberUrl(String seriesId, String leagueId) {
        return url("series/" + seriesId + "/leagues/" + leagueId + "/remove.json");
    }

    // Leaderboards
    public static String getLeaderboardFiltersUrl(String seriesId) {
        return url("series/" + seriesId + "/leaderboard_filters.json");
    }

    public static String getSeriesLeaderBoardUrl(String seriesId, int pageNumber) {
        return paged("series/" + seriesId + "/leaderboard.json", pageNumber);
    }

    /**
     * Keyed by phase id, not series id, unlike getSeriesLeaderBoardUrl.
     */
    public static String getPhaseLeaderBoardUrl(String phaseId, int pageNumber) {
        return paged("phases/" + phaseId + "/leaderboard.json", pageNumber);
    }

    public static String getMatchLeaderBoardUrl(String matchId, int pageNumber) {
        return paged("matches/" + matchId + "/leaderboard.json", pageNumber);
    }

    // Teams
    public static String getMatchPlayersUrl(String matchId) {
        return url("matches/" + matchId + "/players.json");
    }

    public static String getManageTeamSelectedPlayersUrl(String userId, String matchId) {
        // Keyed by both user and match, so it names one user's team for one match.
        return url("users/" + userId + "/matches/" + matchId + "/team.json");
    }

    public static String getUploadUserTeamUrl() {
        return url("user_teams.json");
    }

    public static String getLiveDataUrl(String matchId, String userIds) {
        // userIds is sent as a single query value and encoded as a whole.
        return Uri.parse(url("matches/" + matchId + "/live.json")).buildUpon()
                .appendQueryParameter("user_ids", userIds).build().toString();
    }

    // Match centre: topics, posts, comments and likes
    public static String getMatchCenterUrl(int pageNumber, String matchId) {
        return paged("matches/" + matchId + "/match_center.json", pageNumber);
    }

    public static String getTopicPostUrl(int pageNumber, String topicId) {
        return paged("topics/" + topicId + "/posts.json", pageNumber);
    }

    public static String getRecentPostsUrl(int pageNumber) {
        return paged("posts/recent.json", pageNumber);
    }

    public static String getUploadPostUrl() {
        return url("posts.json");
    }

    public static String getCommentsUrl(int pageNumber, String postId) {
        return paged("posts/" + postId + "/comments.json", pageNumber);
    }

    public static String getUploadCommentUrl(String postId) {
        // Same path as getCommentsUrl; only the page parameters set the two apart.
        return url("posts/" + postId + "/comments.json");
    }

    public static String getTopicLikeUrl(String topicId) {
        return url("topics/" + topicId + "/like.json");
    }

    public static String getPostLikeUrl(String postId) {
        return url("posts/" + postId + "/like.json");
    }

    public static String getCommentLikeUrl(String postId, String commentId) {
        // Needs both the post id and the comment id, because the comment's path sits under its
        // post.
        return url("posts/" + postId + "/comments/" + commentId + "/like.json");
    }

    public static String getTopicLikedUrl(int pageNumber, String topicId) {
        return paged("topics/" + topicId + "/likes.json", pageNumber);
    }

    public static String getPostLikedUrl(int pageNumber, String postId) {
        return paged("posts/" + postId + "/likes.json", pageNumber);
    }

    public static String getCommentsLikedUrl(int pageNumber, String postId, String commentId) {
        return paged("posts/" + postId + "/comments/" + commentId + "/likes.json", pageNumber);
    }

    // Rewards
    public static String getRedemptionUrl(String userId) {
        // Same path as getRedemptionHistoryUrl, but without the page parameters.
        return url("users/" + userId + "/redemptions.json");
    }

    public static String getRedemptionHistoryUrl(int pageNumber, String userId) {
        return paged("users/" + userId + "/redemptions.json", pageNumber);
    }
}

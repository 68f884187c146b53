/*
 * String keys for notification types, the screens a notification can open and a priority value.
 * NOTIFICATION_TYPE_MATCH and NOTIFICATION_SUB_TYPE_MATCH hold the same text, so comparing against
 * that text cannot tell a type from a subtype.
 */
package com.quaberen.util;

public class NotificationConstants {
	public static final String NOTIFICATION_TYPE_LEAGUE = "league_notification";
	public static final String NOTIFICATION_TYPE_MATCH = "match_notification";
	public static final String NOTIFICATION_TYPE_FORUM = "forum_notification";
	public static final String NOTIFICATION_SUB_TYPE_MATCH = "match_notification";
	/**
	 * A boxed Integer rather than an int, so unlike the other fields it is not a compile-time
	 * constant and is unboxed wherever an int is expected.
	 */
	public static final Integer PRIORITY_COMPULSORY = 0;

	/**
	 * Each action value is its field name without the ACTION_ prefix.
	 */
	public static final String ACTION_OPEN_MATCH_CENTER = "OPEN_MATCH_CENTER";
	public static final String ACTION_OPEN_MANAGE_TEAM = "OPEN_MANAGE_TEAM";
	public static final String ACTION_OPEN_LEAGUE = "OPEN_LEAGUE";
	public static final String ACTION_OPEN_RULES = "OPEN_RULES";
	public static final String ACTION_OPEN_HOME = "OPEN_HOME";
	public static final String ACTION_OPEN_UPDATE_APP = "OPEN_UPDATE_APP";
	public static final String ACTION_OPEN_SETTINGS = "OPEN_SETTINGS";
	public static final String ACTION_OPEN_USER_PROFILE = "OPEN_USER_PROFILE";
	public static final String ACTION_OPEN_VIEW_TEAM = "OPEN_VIEW_TEAM";
	public static final String ACTION_OPEN_COMMENTS = "OPEN_COMMENTS";
	public static final String ACTION_OPEN_MATCH_LEADERBOARD = "OPEN_MATCH_LEADERBOARD";
	public static final String ACTION_OPEN_TOPIC_POSTS = "OPEN_TOPIC_POSTS";
}

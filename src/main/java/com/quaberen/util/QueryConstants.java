/*
 * Column list plus WHERE fragments and their argument arrays for filtering player rows by style or
 * by selection. Each FILTER_SELECTION_* string has exactly one ? per element of the
 * FILTER_SELECTION_ARGS_* array for the same role, and those elements come from PlayerStyle codes,
 * so a pair must change together. ALL uses null for both, which Android query methods treat as no
 * filter.
 */
package com.quaberen.util;

public class QueryConstants {
	public static final String[] MatchesProjection = {
			"_id", "id", "live_flag",
			"match_time", "match_no",
			"match_stage", "match_type",
			"team_created", "team1_name",
			"team1_name_attr", "team1_flag_photo",
			"team2_name", "team2_name_attr",
			"team2_flag_photo", "ground_name",
			"ground_location"
	};
	public static final String FILTER_SELECTION_ALL = null;
	/**
	 * Paired with codes 1, 5 and 3, so batsmen, batsman keepers and batsman all-rounders all
	 * match.
	 */
	public static final String FILTER_SELECTION_BATSMAN = "style"
			+ " IN (?,?,?)";
	public static final String FILTER_SELECTION_ALLROUNDER = "style"
			+ " IN (?,?,?)";
	public static final String FILTER_SELECTION_BOWLER = "style"
			+ " IN (?,?)";
	/**
	 * Matches codes 7 and 5, so a batsman keeper appears under both the batsman and keeper
	 * filters.
	 */
	public static final String FILTER_SELECTION_KEEPER = "style"
			+ " IN (?,?)";
	/**
	 * Paired with the single argument "0", so it keeps rows whose selected value is above zero.
	 */
	public static final String FILTER_SELECTION_SELECTED = "selected"
			+ " > ?";

	public static final String[] FILTER_SELECTION_ARGS_ALL = null;

	public static final String[] FILTER_SELECTION_ARGS_BATSMAN = {
			String.valueOf(PlayerStyle.BATSMEN),
			String.valueOf(PlayerStyle.BATSMEN_KEEPER),
			String.valueOf(PlayerStyle.BATSMEN_ALL_ROUNDER) };
	public static final String[] FILTER_SELECTION_ARGS_KEEPER = {
			String.valueOf(PlayerStyle.KEEPER),
			String.valueOf(PlayerStyle.BATSMEN_KEEPER) };
	public static final String[] FILTER_SELECTION_ARGS_ALLROUNDER = {
			String.valueOf(PlayerStyle.ALL_ROUNDER),
			String.valueOf(PlayerStyle.BATSMEN_ALL_ROUNDER),
			String.valueOf(PlayerStyle.BOWLER_ALL_ROUNDER) };
	public static final String[] FILTER_SELECTION_ARGS_BOWLER = {
			String.valueOf(PlayerStyle.BOWLER),
			String.valueOf(PlayerStyle.BOWLER_ALL_ROUNDER) };
	public static final String[] FILTER_SELECTION_ARGS_SELECTED = { String
			.valueOf(0) };

}

/*
 * Declares match storage: batch or single insert, delete all, lookup by int id, and two time-based
 * list queries that take milliseconds.
 */
package com.quaberen.data.local.dao;

import com.quaberen.models.Match;

import java.util.List;

public interface MatchDao {

    long[] insertMatches(List<Match> matches);

    long insertMatch(Match match);

    void deleteAllMatches();

    List<Match> getMatches(String distinct, long milliSeconds);

    List<Match> getMatchesByTime(long milliSeconds);

    Match getMatch(int id);
}

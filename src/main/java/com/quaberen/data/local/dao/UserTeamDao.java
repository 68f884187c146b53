/*
 * Declares reading one user team by id, listing user teams for a contest id, and inserting a
 * batch.
 */
package com.quaberen.data.local.dao;

import com.quaberen.models.UserTeam;

import java.util.List;

public interface UserTeamDao {
    UserTeam getUserTeam(int id);

    long[] insertUserTeams(List<UserTeam> userTeams);

    List<UserTeam> getUserTeams(int contestId);
}

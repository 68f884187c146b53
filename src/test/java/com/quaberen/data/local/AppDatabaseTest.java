/*
 * Builds the app database as DatabaseModule provides it for the Robolectric application, and
 * closes it after each test. One test inserts a contest, updates it under the same id, reads the
 * new title back, and checks that an unknown id gives null. The other test stores an upcoming
 * match with a team, then reads it back filtered by sport slug and a time bound.
 */
package com.quaberen.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.di.module.DatabaseModule;
import com.quaberen.models.Contest;
import com.quaberen.models.Match;
import com.quaberen.models.Team;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase database;

    @Before
    public void setUp() {
        database = new DatabaseModule().provideAppDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void contestIsStoredUpdatedAndReadBack() {
        ContestDao contests = new DatabaseModule().provideContestDao(database);
        Contest contest = new Contest();
        contest.setId(7);
        contest.setTitle("Mega Contest");
        // The insert comes before the update. The update then changes the row keyed by id 7, and
        // getContest must return the new title.
        contests.insertContest(contest);
        contest.setTitle("Mega Contest 2");
        contests.updateContest(contest);

        assertEquals("Mega Contest 2", contests.getContest(7).getTitle());
        assertNull(contests.getContest(8));
    }

    @Test
    public void upcomingMatchesAreReadBySport() {
        MatchDao matches = new DatabaseModule().provideMatchDao(database);
        Match match = new Match();
        match.setId(101);
        match.setSportSlug("cricket");
        // The start time is set one minute ahead, so a query bounded by the current time still
        // counts the match as upcoming.
        match.setEventStartTimeInMillis(System.currentTimeMillis() + 60_000);
        match.setTeam1(new Team(1, "Mumbai", "MUM", null, null, null, null, "cricket"));
        matches.insertMatches(Collections.singletonList(match));

        assertEquals("MUM", matches.getMatches("cricket", System.currentTimeMillis()).get(0).getTeam1().getNameAttr());
        // The same stored match is queried under a different sport slug, and no rows come back.
        assertEquals(0, matches.getMatches("football", System.currentTimeMillis()).size());
    }
}

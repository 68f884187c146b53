/*
 * Declares storage operations for contests, which can be inserted singly or as a batch, updated,
 * fetched by an int key or all deleted. It also covers PubgUserDetail inserts and a separate set
 * of Series calls.
 */
package com.quaberen.data.local.dao;

import com.quaberen.models.Contest;
import com.quaberen.models.PubgUserDetail;
import com.quaberen.models.Series;

import java.util.List;

public interface ContestDao {

    long[] insertContests(List<Contest> contests);

    long insertContest(Contest contest);

    void deleteAllContests();

    void updateContest(Contest contest);

    Contest getContest(int nickName);

    long insertPubgUserDetail(PubgUserDetail pubgUserDetail);

    long[] insertSeries(List<Series> seriesList);

    List<Series> getSeries();

    void deleteAllSeries();
}

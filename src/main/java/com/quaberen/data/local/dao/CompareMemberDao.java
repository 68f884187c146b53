/*
 * Declares storage operations for CompareMemberData keyed by a user contest id: insert, a LiveData
 * stream, a plain list read and a delete.
 */
package com.quaberen.data.local.dao;

import androidx.lifecycle.LiveData;

import com.quaberen.models.compare.CompareMemberData;

import java.util.List;

public interface CompareMemberDao {

    long insertCompareMember(CompareMemberData compareMemberData);


    LiveData<CompareMemberData> observeCompareMember(int userContestId);

    List<CompareMemberData> getCompareMembers(int userContestId);

    void deleteCompareMembers(int userContestId);
}

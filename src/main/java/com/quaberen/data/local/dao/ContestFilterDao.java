/*
 * Contract for saving contest filters singly or in a batch, listing them all and deleting them
 * all.
 */
package com.quaberen.data.local.dao;

import com.quaberen.models.ContestFilter;

import java.util.List;

public interface ContestFilterDao {

    long[] insertContestFilters(List<ContestFilter> contestFilters);

    long insertContestFilter(ContestFilter contestFilter);

    void deleteContestFilters();

    List<ContestFilter> getFilters();
}

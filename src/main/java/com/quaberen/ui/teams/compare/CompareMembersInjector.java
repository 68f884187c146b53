package com.quaberen.ui.teams.compare;

import com.quaberen.data.local.dao.CompareMemberDao;
import dagger.MembersInjector;

public final class CompareMembersInjector implements MembersInjector<CompareTeamsFragment> {

    /**
     * Writes the DAO straight into the fragment's compareTeamsDao field, so it must run before the
     * fragment reads that field.
     */
    public static void injectLocalStore(CompareTeamsFragment instance, CompareMemberDao compareMemberDao) {
        instance.compareTeamsDao = compareMemberDao;
    }
}

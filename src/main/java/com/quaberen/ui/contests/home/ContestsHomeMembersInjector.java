package com.quaberen.ui.contests.home;

import com.quaberen.data.local.dao.ContestFilterDao;
import dagger.MembersInjector;

/**
 * Field injector for the sheet's local filter store.
 */
public final class ContestsHomeMembersInjector implements MembersInjector<ContestFilterSheet> {
    public static void injectLocalStore(ContestFilterSheet instance, ContestFilterDao localStore) {
        instance.localStore = localStore;
    }
}

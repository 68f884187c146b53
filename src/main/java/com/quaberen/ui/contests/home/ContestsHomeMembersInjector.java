package com.quaberen.ui.contests.home;

import com.quaberen.data.local.dao.ContestFilterDao;

/**
 * Field injector for the sheet's local filter store.
 */
public final class ContestsHomeMembersInjector implements h.a<ContestFilterSheet> {
    public static void injectLocalStore(ContestFilterSheet instance, ContestFilterDao localStore) {
        instance.localStore = localStore;
    }
}

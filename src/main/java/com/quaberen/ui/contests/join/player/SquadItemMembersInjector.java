package com.quaberen.ui.contests.join.player;

import com.quaberen.data.repository.PubgRepository;

/**
 * Puts the repository into the dialog's field, which must be reachable from this package.
 */
public final class SquadItemMembersInjector implements h.a<AddPlayerDialog> {
    public static void injectPubgRepository(AddPlayerDialog addPlayerDialog, PubgRepository pubgRepository) {
        addPlayerDialog.pubgRepository = pubgRepository;
    }
}

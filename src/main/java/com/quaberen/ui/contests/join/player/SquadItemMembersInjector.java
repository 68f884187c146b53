package com.quaberen.ui.contests.join.player;

import com.quaberen.data.repository.PubgRepository;
import dagger.MembersInjector;

/**
 * Puts the repository into the dialog's field, which must be reachable from this package.
 */
public final class SquadItemMembersInjector implements MembersInjector<AddPlayerDialog> {
    public static void injectPubgRepository(AddPlayerDialog addPlayerDialog, PubgRepository pubgRepository) {
        addPlayerDialog.pubgRepository = pubgRepository;
    }
}

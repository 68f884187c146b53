/*
 * Keeps the contest members whose scores are being entered and applies edits from the score-update
 * rows to them. Row view holders call the update methods as the user types kills, placement
 * position or rank. Each method finds the stored member with indexOf, so a match depends on
 * ContestMember.equals, and it does nothing when no stored member matches or its memberable is
 * null. The list starts empty, and the getter hands out the live list, so whoever fills it shares
 * the same state. Removing the listener empties the list.
 */
package com.quaberen.ui.contestdetails.pubg.scoreupdate;

import com.quaberen.models.ContestMember;
import com.quaberen.models.SquadPlayerInfo;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.commons.adapter2.ProgressItem;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import kotlin.collections.CollectionsKt;

public final class ScoreUpdateAdapter extends FPAdapter {
    private final ArrayList<ContestMember> contestMembers = new ArrayList<>();

    public ScoreUpdateAdapter(Object listener) {
        // The adapter starts with a single ProgressItem as its only item.
        super(CollectionsKt.mutableListOf(new IFlexible<?>[]{new ProgressItem()}), listener, false);
    }

    public ScoreUpdateAdapter() {
        this(null);
    }

    public final void clearState() {
    }

    /**
     * Returns the list itself, so members read through it are the same objects the update methods
     * write into.
     */
    public final ArrayList<ContestMember> getContestMembers() {
        return this.contestMembers;
    }

    public final void updateKills(ContestMember contestMember, int kills) {
        int indexOf = this.contestMembers.indexOf(contestMember);
        if (indexOf != -1) {
            ContestMember.ContestMemberable contestMemberable = this.contestMembers.get(indexOf).getContestMemberable();
            if (contestMemberable != null) {
                contestMemberable.setKills(kills);
            }
        }
    }

    /**
     * Does two lookups: the member by indexOf in the list, then the player by indexOf in that
     * member's squad list. For example, if the player equals the second entry, index 1 is read
     * back and given the kills string. A missing member, a null memberable or squad list, or a
     * player not in the squad leaves everything unchanged.
     */
    public final void updateSquadPlayerKills(SquadPlayerInfo squadPlayerInfo, ContestMember contestMember, String kills) {
        int indexOf = this.contestMembers.indexOf(contestMember);
        if (indexOf != -1) {
            ContestMember member = this.contestMembers.get(indexOf);
            Integer playerIndex = null;
            ContestMember.ContestMemberable contestMemberable = member.getContestMemberable();
            List<SquadPlayerInfo> squadPlayersInfo;
            if (contestMemberable != null && (squadPlayersInfo = contestMemberable.getSquadPlayersInfo()) != null) {
                playerIndex = squadPlayersInfo.indexOf(squadPlayerInfo);
            }
            if (playerIndex != null && playerIndex.intValue() != -1) {
                SquadPlayerInfo storedPlayer = null;
                ContestMember.ContestMemberable storedMemberable = member.getContestMemberable();
                if (storedMemberable != null) {
                    List<SquadPlayerInfo> storedPlayers = storedMemberable.getSquadPlayersInfo();
                    if (storedPlayers != null) {
                        storedPlayer = storedPlayers.get(playerIndex.intValue());
                    }
                }
                if (storedPlayer != null) {
                    storedPlayer.setKills(kills);
                }
            }
        }
    }

    public final void updatePosition(ContestMember contestMember, int position) {
        int indexOf = this.contestMembers.indexOf(contestMember);
        if (indexOf != -1) {
            ContestMember.ContestMemberable contestMemberable = this.contestMembers.get(indexOf).getContestMemberable();
            if (contestMemberable != null) {
                contestMemberable.setPosition(position);
            }
        }
    }

    /**
     * A null rank is stored as is; the rank watcher passes null when the field is empty or zero.
     */
    public final void updateRank(ContestMember contestMember, Integer rank) {
        int indexOf = this.contestMembers.indexOf(contestMember);
        if (indexOf != -1) {
            this.contestMembers.get(indexOf).setRank(rank);
        }
    }

    @Override
    public FlexibleAdapter<IFlexible<?>> removeListener(Object listener) {
        clearState();
        this.contestMembers.clear();
        return super.removeListener(listener);
    }
}

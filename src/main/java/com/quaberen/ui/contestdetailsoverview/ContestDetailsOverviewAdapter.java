/*
 * Recycler adapter for the contest overview screen that starts with a single progress row and
 * passes row events to a typed Listener. The listener object is handed to the base adapter as is.
 * It is also kept in a typed field here, but only when it implements Listener. removeListener
 * clears that typed copy before delegating to the base class.
 */
package com.quaberen.ui.contestdetailsoverview;

import android.view.View;

import com.quaberen.contest.AuctionPlayersItem;
import com.quaberen.contest.UserTeamItem;
import com.quaberen.models.Contest;
import com.quaberen.models.SquadDetails;
import com.quaberen.models.section.Section;
import com.quaberen.ui.contests.join.GameAccountItem;
import com.quaberen.ui.contestdetailsoverview.items.ContestVideoItem;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.commons.adapter2.ProgressItem;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

public final class ContestDetailsOverviewAdapter extends FPAdapter {
    /**
     * This is null when no Listener was given or after removeListener, so every caller of
     * getListener must handle null.
     */
    private Listener listener;

    public interface Listener {
        void onAttachmentClicked(Section.Attachment attachment);

        void onAttachmentViewed(Section.Attachment attachment);

        void onHorizontalItemsClicked(int position, ArrayList<AbstractFlexibleItem<?>> items);

        void onInfoClicked(HashMap<String, String> info);

        void onJoinContestClicked(GameAccountItem item);

        void onLikeClicked(int position, Contest contest);

        void onMemberTeamAction(AuctionPlayersItem item);

        void onMemberTeamClicked(View view, UserTeamItem item);

        void onPlayerClicked(ContestVideoItem item);

        void onSquadClicked(SquadDetails item);
    }

    // Applies the default value for each argument whose bit is set in the mask.
    public ContestDetailsOverviewAdapter(Object listener, boolean stableIds, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces listener with null and bit 2 replaces stableIds with false. The
        // no-argument constructor passes 3, which gives a null listener and no stable ids.
        this((mask & 1) != 0 ? null : listener, (mask & 2) != 0 ? false : stableIds);
    }

    public final Listener getListener() {
        return this.listener;
    }

    @Override
    public FlexibleAdapter<IFlexible<?>> removeListener(Object listener) {
        // Only a Listener clears the typed field. A listener of any other type is still passed on
        // to the base removal.
        if (listener instanceof Listener) {
            this.listener = null;
        }
        return super.removeListener(listener);
    }

    public ContestDetailsOverviewAdapter() {
        this(null, false, 3, null);
    }

    public ContestDetailsOverviewAdapter(Object listener, boolean stableIds) {
        // The starting list holds one ProgressItem, so a new adapter shows a loading row until its
        // items are replaced.
        super(CollectionsKt.mutableListOf(new AbstractFlexibleItem<?>[]{new ProgressItem()}), listener, stableIds);
        if (listener instanceof Listener) {
            this.listener = (Listener) listener;
        }
    }
}

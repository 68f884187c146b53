/*
 * FlexibleAdapter over AbstractFlexibleItem rows that starts with an empty item list and keeps one
 * ItemActionListener taken from its registered listeners. The addListener and removeListener
 * overrides keep that field in step with registration, and getPrizeStructureListener wraps the
 * current listener for prize rows.
 */
package com.quaberen.ui.contests.create;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public class CreateAdapter extends FlexibleAdapter<AbstractFlexibleItem<?>> {
    /**
     * The last ItemActionListener added or set, or null after any ItemActionListener is removed.
     */
    private ItemActionListener listener;

    public CreateAdapter(Object listeners) {
        super(new ArrayList<>(), listeners, false);
        // The check runs after super, which has already received the listeners.
        Intrinsics.checkNotNullParameter(listeners, "listener");
    }

    public final ItemActionListener getListener() {
        return this.listener;
    }

    public final void setListener(ItemActionListener itemActionListener) {
        this.listener = itemActionListener;
    }

    // The base constructor adds the listeners given to it; an ItemActionListener among them is kept.
    @Override
    public FlexibleAdapter<AbstractFlexibleItem<?>> addListener(Object listener) {
        if (listener instanceof ItemActionListener) {
            // A later ItemActionListener replaces an earlier one; other listener types leave the
            // field unchanged.
            this.listener = (ItemActionListener) listener;
        }
        return super.addListener(listener);
    }

    /**
     * Edits of a prize row's prize or ranks, reported to the ItemActionListener as a selection of
     * the new value; null when there is no listener.
     */
    public final PrizeStructureListener getPrizeStructureListener() {
        // The listener is captured now, so later setListener or removeListener calls do not change
        // a wrapper already handed out.
        final ItemActionListener itemActionListener = this.listener;
        if (itemActionListener == null) {
            return null;
        }
        return new PrizeStructureListener() {
            @Override
            public void onRankChanged(int rank) {
                // Rank and prize changes both arrive as onItemSelected, so the receiver cannot
                // tell them apart from the call alone.
                itemActionListener.onItemSelected(rank);
            }

            @Override
            public void onPrizeChanged(int prize) {
                itemActionListener.onItemSelected(prize);
            }
        };
    }

    @Override
    public FlexibleAdapter<AbstractFlexibleItem<?>> removeListener(Object listener) {
        if (listener instanceof ItemActionListener) {
            // Removing any ItemActionListener clears the field, whether or not it is the one held.
            this.listener = null;
        }
        return super.removeListener(listener);
    }

    public interface ItemActionListener {
        void onItemRemoved(int position);

        void onItemSelected(int position);
    }

    public interface PrizeStructureListener {
        void onRankChanged(int rank);

        void onPrizeChanged(int prize);
    }
}

/*
 * Shows one tournament slot's start time as a clickable button in a sectionable FlexibleAdapter
 * list, with no header attached. equals and hashCode identify items by slot id, so the adapter can
 * match rebuilt items to existing rows. When the button is tapped, the view holder resolves its
 * current adapter position and passes it to the adapter's item click listener. The caller then
 * looks up the item and calls getSlot.
 */
package com.quaberen.ui.contests.join.slottime;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.models.tounament.PubgTournament;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SlotTimeItem extends AbstractSectionableItem<SlotTimeItem.ViewHolder, IHeader> {

    private PubgTournament.Slot slot;

    /**
     * Leaves slot null, and equals, hashCode and bindViewHolder all dereference it, so each of
     * them requires a slot.
     */
    protected SlotTimeItem() {
        super(null);
    }

    public SlotTimeItem(PubgTournament.Slot slot) {
        super(null);
        this.slot = slot;
    }

    public final PubgTournament.Slot getSlot() {
        return this.slot;
    }

    /**
     * Two items are equal when their slots' ids are equal under Intrinsics.areEqual, which also
     * treats two null ids as equal; other slot fields are ignored.
     */
    public boolean equals(@Nullable Object other) {
        if (other instanceof SlotTimeItem) {
            return Intrinsics.areEqual(this.slot.getId(), ((SlotTimeItem) other).slot.getId());
        }
        return false;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull ViewHolder holder, int position, @NotNull List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        FPTextView textView = holder.itemView.findViewById(R.id.buttonSlotTime);
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.itemView.buttonSlotTime");
        Number startTimeInMillis = slot.getStartTimeInMillis();
        // A null start time clears the text, so a recycled row does not keep an earlier time;
        // otherwise DateFormatter.formatTime renders the millisecond value.
        textView.setText(startTimeInMillis != null ? DateFormatter.formatTime(startTimeInMillis.longValue()) : null);
    }

    /**
     * Hashes only the slot id, as equals compares.
     */
    public int hashCode() {
        return java.util.Objects.hashCode(this.slot.getId());
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> flexAdapter) {
        return new ViewHolder(view, flexAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_slot_time;
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(@NonNull View view, @NotNull FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // The listener is set once per holder, not on each bind, and reads the position at
            // click time, so it stays correct after the row moves or is recycled.
            FPTextView textViewSlotTime = itemView.findViewById(R.id.buttonSlotTime);
            textViewSlotTime.setOnClickListener(v -> {
                int adapterPosition = getFlexibleAdapterPosition();
                // NO_POSITION means the holder has no current item in the adapter, so there is
                // nothing to report.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                FlexibleAdapter flexibleAdapter = adapterOf(this);
                if (flexibleAdapter != null) {
                    // The click goes straight to the adapter's item click listener with the button
                    // view and position; nothing happens if no listener is registered.
                    if (flexibleAdapter.mItemClickListener != null) {
                        flexibleAdapter.mItemClickListener.onItemClick(v, adapterPosition);
                    }

                }
            });
        }

        /**
         * Gives the click lambda access to the holder's adapter field.
         */
        public static final FlexibleAdapter adapterOf(ViewHolder holder) {
            return holder.mAdapter;
        }
    }
}

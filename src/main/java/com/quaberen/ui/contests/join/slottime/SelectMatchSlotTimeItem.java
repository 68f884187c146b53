/*
 * Shows one optional slot time as a single row in a FlexibleAdapter list. The adapter inflates the
 * layout named by getLayoutRes, builds a ViewHolder through createViewHolder, then calls
 * bindViewHolder, which reads the mutable slotTime field. setSlotTime changes the text on the same
 * instance, and equals and hashCode make every instance alike, so the list treats this as one item
 * whose content is updated in place and rebound.
 */
package com.quaberen.ui.contests.join.slottime;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectMatchSlotTimeItem extends AbstractFlexibleItem<SelectMatchSlotTimeItem.ViewHolder> {

    /**
     * Text to show; null means the row's text view is hidden on the next bind. setSlotTime changes
     * it but does not refresh the view itself.
     */
    private String slotTime;

    public SelectMatchSlotTimeItem(@Nullable String slotTime) {
        this.slotTime = slotTime;

    }

    /**
     * Starts with no time, so a bind before setSlotTime hides the text.
     */
    public SelectMatchSlotTimeItem() {
        this(null);
    }

    public final void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    // Every instance counts as the same item
    public boolean equals(@Nullable Object other) {
        return other instanceof SelectMatchSlotTimeItem;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull ViewHolder holder, int position, @NotNull List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        View itemView = holder.itemView;
        // A null time hides the view; a non-null time shows it again, since a recycled holder may
        // have been hidden by an earlier bind.
        if(slotTime == null){
            FPTextView textView = itemView.findViewById(R.id.textViewMatchSlotTime);
            Intrinsics.checkExpressionValueIsNotNull(textView,"textViewMatchSlotTime");
            ViewUtils.hide(textView);
        }else {
            FPTextView textView = itemView.findViewById(R.id.textViewMatchSlotTime);
            Intrinsics.checkExpressionValueIsNotNull(textView,"textViewMatchSlotTime");
            textView.setVisibility(View.VISIBLE);
            textView.setText(slotTime);
        }

    }

    /**
     * Returns the same hash for every instance, matching equals, so hash-based lookups still find
     * the item after its time changes.
     */
    public int hashCode() {
        return SelectMatchSlotTimeItem.class.hashCode();
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> flexAdapter) {
        return new ViewHolder(view, flexAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_select_match_slot_time;
    }

    /**
     * Holds no views of its own; bindViewHolder looks up the text view from itemView on each bind.
     */
    public static final class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

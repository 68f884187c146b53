/*
 * Shows a placeholder player row with a title and an add-player button. The title is written on
 * each bind, and the button's clicks go to the holder's own FlexibleViewHolder click handling. All
 * instances are equal and share one hash, so the adapter sees any two placeholders as the same row
 * even when their titles differ.
 */
package com.quaberen.ui.contests.join.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyPlayerItem extends AbstractFlexibleItem<EmptyPlayerItem.EmptyPlayerViewHolder> {
    /**
     * Not checked for null; it is passed straight to setText on each bind.
     */
    private final CharSequence title;

    public EmptyPlayerItem(CharSequence title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EmptyPlayerItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_empty_player;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, EmptyPlayerViewHolder emptyPlayerViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(emptyPlayerViewHolder, "holder");
        View view = emptyPlayerViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        FPTextView fPTextView = view.findViewById(ViewIds.textViewTitle);
        Intrinsics.checkNotNullExpressionValue(fPTextView, "holder.itemView.textViewTitle");
        fPTextView.setText(this.title);
    }

    @Override
    public EmptyPlayerViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new EmptyPlayerViewHolder(view, adapter);
    }

    @Override
    public int hashCode() {
        // Constant, matching equals, which ignores the title.
        return EmptyPlayerItem.class.hashCode();
    }

    /**
     * The holder itself listens for add-player button clicks, so a tap reaches
     * FlexibleViewHolder's onClick rather than a handler in this file.
     */
    public static final class EmptyPlayerViewHolder extends FlexibleViewHolder {
        public EmptyPlayerViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            ((MaterialButton) view2.findViewById(ViewIds.buttonAddPlayer)).setOnClickListener(this);
        }
    }
}

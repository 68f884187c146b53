package com.quaberen.ui.contests.join.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;

import j.a.b.i.h_2;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Placeholder row shown when there is no player, with a button to add one.
 */
public final class EmptyPlayerItem extends j.a.b.i.c<EmptyPlayerItem.EmptyPlayerViewHolder> {
    private final CharSequence title;

    public EmptyPlayerItem(CharSequence charSequence) {
        this.title = charSequence;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two empty items are equal whatever their titles, so the list treats them as the same
        // row.
        return obj instanceof EmptyPlayerItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_empty_player;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> aVar, EmptyPlayerViewHolder emptyPlayerViewHolder, int i2, List<Object> list) {
        k_2.e(emptyPlayerViewHolder, "holder");
        View view = emptyPlayerViewHolder.itemView;
        k_2.d(view, "holder.itemView");
        FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewTitle);
        k_2.d(fPTextView, "holder.itemView.textViewTitle");
        // A null title clears the text.
        fPTextView.setText(this.title);
    }

    @Override
    public EmptyPlayerViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> aVar) {
        return new EmptyPlayerViewHolder(view, aVar);
    }

    @Override
    public int hashCode() {
        // The hash follows the title, so two equal items with different titles hash differently; a
        // null title gives 0.
        CharSequence charSequence = this.title;
        if (charSequence != null) {
            return charSequence.hashCode();
        }
        return 0;
    }

    public static final class EmptyPlayerViewHolder extends j.a.c.d {
        public EmptyPlayerViewHolder(View view, j.a.b.b<? extends h_2<?>> aVar) {
            super(view, aVar);
            View view2 = this.itemView;
            k_2.d(view2, "itemView");
            ((MaterialButton) view2.findViewById(ViewIds.buttonAddPlayer)).setOnClickListener(this);
        }
    }
}

package com.quaberen.ui.contestdetailsoverview.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.b;
import j.a.b.i.e_2;
import j.a.b.i.h_2;

import java.util.List;

/**
 * Row showing a single note under a contest section header; the header is passed to the
 * superclass.
 */
public final class SimpleTextItem extends e_2<SimpleTextItem.SimpleTextViewHolder, ContestSectionHeaderItem> {

    private final CharSequence note;

    public SimpleTextItem(CharSequence note, ContestSectionHeaderItem headerItem) {
        super(headerItem);
        this.note = note;
    }

    /**
     * Every SimpleTextItem equals every other, so the adapter treats any two as the same row
     * regardless of note.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof SimpleTextItem;
    }

    @Override
    public int getItemViewType() {
        // Fixed view type shared by all instances; it must not collide with other item types in
        // the same adapter.
        return 7890;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_simple_text;
    }

    @Override
    public void bindViewHolder(final b<h_2<RecyclerView.d0>> adapter, final SimpleTextViewHolder holder, final int position, List<Object> payloads) {
        FPTextView textView = holder.itemView.findViewById(ViewIds.textView);
        textView.setText(note);
        // Looks up the same view as the bound text above; size 12 applies to that one view.
        FPTextView textTextView = holder.itemView.findViewById(ViewIds.textView);
        textTextView.setTextSize(12f);
    }

    @Override
    public void unbindViewHolder(b<h_2<RecyclerView.d0>> adapter, SimpleTextViewHolder holder, int position) {
        // Holder and its view are null-checked before resetting the text view, then the superclass
        // unbind always runs.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                FPTextView textView = itemView.findViewById(ViewIds.textView);
                if (textView != null) {
                    ViewUtils.reset(textView);
                }
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public int hashCode() {
        // Hash follows the note while equals ignores it; a null note throws here.
        return note.hashCode();
    }

    @Override
    public SimpleTextViewHolder createViewHolder(View view, b<h_2<RecyclerView.d0>> adapter) {
        return new SimpleTextViewHolder(view, adapter);
    }

    public static final class SimpleTextViewHolder extends j.a.c.d {
        public SimpleTextViewHolder(View view, b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}

/*
 * Describes a row that shows a title and an optional subtitle in two text views of the
 * item_empty_state layout. bindViewHolder copies both strings into the views. unbindViewHolder
 * runs the base class first and then passes each view to ViewUtils.reset.
 */
package com.quaberen.utils.commons.adapter2;

import android.view.View;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyStateItem extends AbstractFlexibleItem<EmptyStateItem.EmptyStateViewHolder> {
    private String title;
    private String subtitle;

    /**
     * The null checks on holder and its view let an unbind with no holder pass without touching
     * any view.
     */
    @Override
    public void unbindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @Nullable EmptyStateViewHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                ViewUtils.reset((FPTextView) itemView.findViewById(ViewIds.textViewTitle));
                ViewUtils.reset((FPTextView) itemView.findViewById(ViewIds.textViewSubTitle));
            }
        }
    }

    public EmptyStateItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Single-argument form for rows with no subtitle.
     */
    public EmptyStateItem(String title) {
        this(title, null);
    }

    /**
     * All EmptyStateItems compare equal whatever their text, and share one hash.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof EmptyStateItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_empty_state;
    }

    @Override
    public int hashCode() {
        return EmptyStateItem.class.hashCode();
    }

    // Each set bit in mask replaces the matching argument with null.
    public EmptyStateItem(String title, String subtitle, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps title and nulls subtitle, the same as the one-argument
        // constructor; mask 3 nulls both.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : subtitle);
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @Nullable EmptyStateViewHolder holder, int position, @NotNull List<Object> payloads) {
        // holder is nullable here, so the views are written only when a holder and its itemView
        // both exist.
        View view = null;
        if (holder != null) {
            view = holder.itemView;
        }
        if (view != null) {
            // Nothing is hidden here, unlike EmptyScreenItem: a null subtitle is set as is, and
            // the view keeps whatever visibility it had.
            TextView textView = (FPTextView) view.findViewById(ViewIds.textViewTitle);
            textView.setText(this.title);
            textView = (FPTextView) view.findViewById(ViewIds.textViewSubTitle);
            textView.setText(this.subtitle);
        }
    }

    @NotNull
    @Override
    public EmptyStateViewHolder createViewHolder(@Nullable View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new EmptyStateViewHolder(view, adapter);
    }

    /**
     * Adds nothing to FlexibleViewHolder; the row has no click handling of its own.
     */
    public static final class EmptyStateViewHolder extends FlexibleViewHolder {
        public EmptyStateViewHolder(@Nullable View view, @NotNull FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

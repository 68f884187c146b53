/*
 * Describes a progress row drawn entirely by the item_progress layout, with no data to bind. Every
 * instance equals every other and they share one hash, so any two are interchangeable to code that
 * compares items.
 */
package com.quaberen.utils.commons.adapter2;

import android.view.View;

import com.quaberen.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public class ProgressItem extends AbstractFlexibleItem<ProgressItem.ProgressViewHolder> {

    public static final class ProgressViewHolder extends FlexibleViewHolder {
        public ProgressViewHolder(@Nullable View view, @NotNull FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof also accepts subclasses, which this non-final class allows.
        return obj instanceof ProgressItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_progress;
    }

    @Override
    public int hashCode() {
        return ProgressItem.class.hashCode();
    }

    /**
     * Nothing is bound; the row looks the same at every position.
     */
    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @Nullable ProgressViewHolder progressViewHolder, int position, @NotNull List<Object> payloads) {
    }

    @NotNull
    @Override
    public ProgressViewHolder createViewHolder(@Nullable View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new ProgressViewHolder(view, adapter);
    }
}

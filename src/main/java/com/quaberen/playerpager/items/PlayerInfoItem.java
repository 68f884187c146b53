/*
 * Shows a line of text as a header row in a FlexibleAdapter list, with an action icon whose taps
 * go to the adapter's item click listener along with the row's position. The text is set on bind,
 * and the text view is reset through ViewUtils on unbind. Equality is by identity, so each
 * instance is a distinct header even when two share the same text.
 */
package com.quaberen.playerpager.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class PlayerInfoItem extends AbstractHeaderItem<PlayerInfoItem.PlayerInfoViewHolder> {

    @NotNull
    private final String text;

    public PlayerInfoItem(@NotNull String text) {
        super();
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality means two items with equal text still differ; the text-based hashCode
        // stays consistent because equal items are the same object.
        return obj == this;
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_choose_player_info;
    }

    @NotNull
    @Override
    public PlayerInfoViewHolder createViewHolder(@NotNull View view,
                                                 @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new PlayerInfoViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter,
                               @Nullable PlayerInfoViewHolder holder, int position,
                               @NotNull List<Object> payloads) {
        // A null holder or view leaves nothing to bind, so the call returns without error.
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        FPTextView textView = itemView.findViewById(ViewIds.textView);

        textView.setText(text);
    }

    @Override
    public void unbindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter,
                                 @Nullable PlayerInfoViewHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        // Only the text view is reset; the action icon and its listener stay as the holder set
        // them.
        FPTextView textView = itemView.findViewById(ViewIds.textView);

        ViewUtils.resetView(textView);
    }

    public static final class PlayerInfoViewHolder extends FlexibleViewHolder {
        public PlayerInfoViewHolder(@NotNull View view, @NotNull FlexibleAdapter<?> adapter) {
            super(view, adapter);
            FPImageView imageView = itemView.findViewById(ViewIds.imageViewAction);

            // The listener is attached once, when the holder is created, and reads the position at
            // tap time, so it stays correct after the holder is reused for another row.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    int pos = getFlexibleAdapterPosition();
                    // NO_POSITION means the row has no current adapter position, for example while
                    // it is being removed, so the tap is dropped instead of reporting a wrong
                    // position.
                    if (pos != RecyclerView.NO_POSITION) {
                        mAdapter.mItemClickListener.onItemClick(it, pos);
                    }
                }
            });
        }
    }
}

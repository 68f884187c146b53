/*
 * Describes one empty-screen row for a FlexibleAdapter list, with an optional image, title,
 * subtitle, description and button. bindViewHolder shows each view only when its value is present
 * and hides it otherwise. The view holder forwards button taps to the adapter's item click
 * listener along with the row's position. The three constructors differ only in how callers leave
 * arguments out.
 */
package com.quaberen.utils.commons.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyScreenItem extends AbstractFlexibleItem<EmptyScreenItem.EmptyScreenViewHolder> {
    /**
     * Any of these strings may be null; null or empty text hides the matching view on bind, and an
     * imageRes of 0 means no image.
     */
    private String title;
    private String subtitle;
    private String description;
    private int imageRes;
    private String buttonText;

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull EmptyScreenViewHolder holder, int position, @NotNull List<Object> payloads) {
        View itemView = holder.itemView;
        // An imageRes of 0 clears any image left by an earlier bind before hiding the view.
        if (this.imageRes == 0) {
            ((FPImageView) itemView.findViewById(ViewIds.imageView)).clearImage();
            ViewUtils.hide((FPImageView) itemView.findViewById(ViewIds.imageView));
        } else {
            ViewUtils.show((FPImageView) itemView.findViewById(ViewIds.imageView));
            ((FPImageView) itemView.findViewById(ViewIds.imageView)).loadImage(this.imageRes);
        }
        ((FPTextView) itemView.findViewById(ViewIds.textViewTitle)).setText(this.title);
        // Text is set before the visibility check, so a hidden view still holds the current value;
        // the condition is true for null or zero-length text, e.g. "" gives true and " " gives
        // false.
        ViewUtils.hideIf((FPTextView) itemView.findViewById(ViewIds.textViewTitle), this.title == null || this.title.length() == 0);
        ((FPTextView) itemView.findViewById(ViewIds.textViewSubtitle)).setText(this.subtitle);
        ViewUtils.hideIf((FPTextView) itemView.findViewById(ViewIds.textViewSubtitle), this.subtitle == null || this.subtitle.length() == 0);
        ((FPTextView) itemView.findViewById(ViewIds.textViewDescription)).setText(this.description);
        ViewUtils.hideIf((FPTextView) itemView.findViewById(ViewIds.textViewDescription), this.description == null || this.description.length() == 0);
        // The button test checks only for null, unlike the text fields, so an empty buttonText
        // still shows a blank button.
        if (this.buttonText != null) {
            ((MaterialButton) itemView.findViewById(ViewIds.button)).setText(this.buttonText);
            ViewUtils.show((MaterialButton) itemView.findViewById(ViewIds.button));
        } else {
            ViewUtils.hide((MaterialButton) itemView.findViewById(ViewIds.button));
        }
    }

    /**
     * Title and subtitle only, the rest at their defaults, as Kotlin callers leave them out.
     */
    public EmptyScreenItem(String title, String subtitle) {
        this(title, subtitle, null, 0, null);
    }

    public EmptyScreenItem(String title, String subtitle, String description, int imageRes, String buttonText) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.imageRes = imageRes;
        this.buttonText = buttonText;
    }

    /**
     * Every EmptyScreenItem equals every other one, so the adapter treats any two as the same row.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof EmptyScreenItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_empty_screen;
    }

    /**
     * Constant, matching equals, which ignores the content.
     */
    @Override
    public int hashCode() {
        return EmptyScreenItem.class.hashCode();
    }

    @NotNull
    @Override
    public EmptyScreenViewHolder createViewHolder(@Nullable View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new EmptyScreenViewHolder(view, adapter);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public EmptyScreenItem(String title, String subtitle, String description, int imageRes, String buttonText, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x0C (8 | 4) keeps title, subtitle and buttonText but turns
        // description into null and imageRes into 0, which hides the image and the description on
        // bind.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : subtitle, (mask & 4) != 0 ? null : description, (mask & 8) != 0 ? 0 : imageRes,
                (mask & 0x10) != 0 ? null : buttonText);
    }

    /**
     * Wires the button once per holder rather than on each bind, so taps reach whichever row the
     * holder currently shows.
     */
    public static final class EmptyScreenViewHolder extends FlexibleViewHolder {
        public EmptyScreenViewHolder(@Nullable View view, @NotNull FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((MaterialButton) itemView.findViewById(ViewIds.button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The position is read at tap time; NO_POSITION, as when the row is being
                    // removed or its layout is pending, ends the tap with no callback.
                    int position = getFlexibleAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        FlexibleAdapter flexibleAdapter = mAdapter;
                        if (flexibleAdapter != null) {
                            // A tap reaches the adapter's item click listener with the button as
                            // the view; if there is no adapter or no listener, the tap is dropped.
                            FlexibleAdapter.OnItemClickListener itemClickListener = flexibleAdapter.mItemClickListener;
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(view, position);
                            }
                        }
                    }
                }
            });
        }
    }
}

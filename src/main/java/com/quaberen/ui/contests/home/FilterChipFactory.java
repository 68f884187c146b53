/*
 * Builds a checkable Material Chip for a Filter, or returns null when the filter lacks an id or an
 * HTML name. The chip takes the filter's selected state, an optional icon that Glide loads
 * synchronously, and color state lists for text and background. A click flips the filter's
 * selected flag and then notifies an optional listener.
 */
package com.quaberen.ui.contests.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.quaberen.R;
import com.quaberen.models.Filter;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.google.android.material.chip.Chip;

import kotlin.jvm.internal.Intrinsics;

public final class FilterChipFactory {
    public static final Chip getChip(final Filter filter, Context context, final FilterSelectionListener listener) {
        Intrinsics.checkNotNullParameter(filter, "$this$getChip");
        Intrinsics.checkNotNullParameter(context, "context");
        Integer id = filter.getId();
        if (id == null) {
            return null;
        }
        id.intValue();
        String name = filter.getNameHtml();
        if (name == null) {
            return null;
        }
        Chip chip = new Chip(context);
        // The chip's view id is the filter id, unboxed after the null check above.
        chip.setId(filter.getId());
        chip.setCheckable(true);
        String image = filter.getImage();
        if (image != null) {
            try {
                // submit().get() waits on the calling thread until Glide delivers the drawable. A
                // load failure or interruption escapes getChip unchanged through rethrow.
                chip.setChipIcon((Drawable) Glide.with(context).load(image).submit().get());
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
        chip.setChecked(filter.isSelected());
        // The check icon stays hidden, so selection shows only through the color state lists set
        // next.
        chip.setCheckedIconVisible(false);
        chip.setTextColor(ResourceUtils.getColorStateList(context, R.color.stats_tab_text_color));
        chip.setChipBackgroundColor(ResourceUtils.getColorStateList(context, R.color.chip_background_selector));
        // Names shorter than 4 characters are padded with a tab and space on each side, so "AB"
        // becomes "\t AB \t". A 4-character name is used as is.
        ViewUtils.setHtmlText(chip, name.length() < 4 ? "\t " + name + " \t" : name);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The model flag is flipped before the listener runs, so the listener sees the new
                // value; a null listener is skipped.
                filter.setSelected(!filter.isSelected());
                if (listener != null) {
                    listener.onFilterSelected(filter);
                }
            }
        });
        chip.setMinHeight(ResourceUtils.dpToPx(context, 36));
        return chip;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked by erasure, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

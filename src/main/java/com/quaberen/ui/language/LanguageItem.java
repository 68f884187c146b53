/*
 * List row for one language choice, shown as a checkbox labelled with the language name and
 * checked according to a mutable selected flag. The view holder sends taps on the checkbox to the
 * owning FlexibleAdapter's item click listener, so they reach the same listener as row clicks. The
 * checked state shown is reapplied from selected each time the row is bound. Items are identified
 * by localeCode alone, since equals and hashCode both use it.
 */
package com.quaberen.ui.language;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageItem extends AbstractFlexibleItem<LanguageItem.LanguageItemViewHolder> {
    /**
     * Display label, written into the checkbox text.
     */
    private final String language;
    private final String localeCode;
    /**
     * Starts false and changes only through setSelected. The checkbox shows the new value on the
     * next bind.
     */
    private boolean selected;

    public static final class LanguageItemViewHolder extends FlexibleViewHolder {
        /**
         * Gives the anonymous click listener below access to the holder's mAdapter.
         */
        public static final FlexibleAdapter getAdapter(LanguageItemViewHolder holder) {
            return holder.mAdapter;
        }

        public LanguageItemViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View checkedItemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(checkedItemView, "itemView");
            ((MaterialCheckBox) checkedItemView.findViewById(ViewIds.checkbox)).setOnCheckedChangeListener(null);
            View clickItemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(clickItemView, "itemView");
            // Checkbox clicks are forwarded to the adapter's item click listener
            ((MaterialCheckBox) clickItemView.findViewById(ViewIds.checkbox)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // NO_POSITION (-1) is returned while the holder has no current adapter
                    // position, and the click is dropped in that case.
                    int flexibleAdapterPosition = LanguageItemViewHolder.this.getFlexibleAdapterPosition();
                    if (flexibleAdapterPosition != RecyclerView.NO_POSITION) {
                        FlexibleAdapter.OnItemClickListener mItemClickListener = getAdapter(LanguageItemViewHolder.this).mItemClickListener;
                        // With no item click listener set on the adapter, a tap does nothing
                        // beyond the checkbox's own toggle.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(view, flexibleAdapterPosition);
                        }
                    }
                }
            });
        }
    }

    /**
     * Note the parameter order: localeCode comes first, then language. Both must be non-null or
     * the runtime check throws.
     */
    public LanguageItem(String localeCode, String language) {
        Intrinsics.checkNotNullParameter(localeCode, "localeCode");
        Intrinsics.checkNotNullParameter(language, "language");
        this.localeCode = localeCode;
        this.language = language;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LanguageItem)) {
            return false;
        }
        // Equality uses localeCode only, as hashCode does.
        return Intrinsics.areEqual(this.localeCode, ((LanguageItem) obj).localeCode);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, LanguageItemViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        MaterialCheckBox checkBox = (MaterialCheckBox) itemView.findViewById(ViewIds.checkbox);
        Intrinsics.checkNotNullExpressionValue(checkBox, "holder.itemView.checkbox");
        // The checked-change listener was cleared in the holder, so this only updates the view.
        checkBox.setChecked(this.selected);
        View labelItemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(labelItemView, "holder.itemView");
        MaterialCheckBox labelCheckBox = (MaterialCheckBox) labelItemView.findViewById(ViewIds.checkbox);
        Intrinsics.checkNotNullExpressionValue(labelCheckBox, "holder.itemView.checkbox");
        labelCheckBox.setText(this.language);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: two items with the same localeCode, e.g. "en", hash alike
        // whatever their labels.
        return this.localeCode.hashCode();
    }

    @Override
    public LanguageItemViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new LanguageItemViewHolder(view, adapter);
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getLocaleCode() {
        return this.localeCode;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * The same as isSelected, for callers that read item.selected.
     */
    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_select_language;
    }
}

package com.quaberen.ui.language;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.google.android.material.checkbox.MaterialCheckBox;

import j.a.b.i.h_2;
import j.a.c.d;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Selectable language row; identity is the locale code, while the checked state is kept in the
 * mutable selected field.
 */
public final class LanguageItem extends j.a.b.i.c<LanguageItem.LanguageItemViewHolder> {
    private final String language;
    private final String localeCode;
    private boolean selected;

    public static final class LanguageItemViewHolder extends d {
        public static final j.a.b.b getAdapter(LanguageItemViewHolder holder) {
            return holder.mAdapter;
        }

        public LanguageItemViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter);
            View checkedItemView = this.itemView;
            k_2.d(checkedItemView, "itemView");
            ((MaterialCheckBox) checkedItemView.findViewById(ViewIds.checkbox)).setOnCheckedChangeListener(null);
            View clickItemView = this.itemView;
            k_2.d(clickItemView, "itemView");
            // Checkbox clicks are forwarded to the adapter's item click listener
            ((MaterialCheckBox) clickItemView.findViewById(ViewIds.checkbox)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int flexibleAdapterPosition = LanguageItemViewHolder.this.getFlexibleAdapterPosition();
                    // -1 means the holder is no longer bound to a position, so the click is
                    // dropped.
                    if (flexibleAdapterPosition != -1) {
                        // A null listener means no one handles clicks, and the click is ignored.
                        j.a.b.b.z mItemClickListener = getAdapter(LanguageItemViewHolder.this).mItemClickListener;
                        if (mItemClickListener != null) {
                            mItemClickListener.i(view, flexibleAdapterPosition);
                        }
                    }
                }
            });
        }
    }

    public LanguageItem(String localeCode, String language) {
        k_2.e(localeCode, "localeCode");
        k_2.e(language, "language");
        this.localeCode = localeCode;
        this.language = language;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LanguageItem)) {
            return false;
        }
        // Equality uses localeCode only, but hashCode also mixes in language and selected, so
        // equal items can hash differently once selected changes.
        return k_2.a(this.localeCode, ((LanguageItem) obj).localeCode);
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, LanguageItemViewHolder holder, int position, List<Object> payloads) {
        k_2.e(holder, "holder");
        View itemView = holder.itemView;
        k_2.d(itemView, "holder.itemView");
        MaterialCheckBox checkBox = (MaterialCheckBox) itemView.findViewById(ViewIds.checkbox);
        k_2.d(checkBox, "holder.itemView.checkbox");
        // Checked state comes from the item, not the view, so recycled rows show the right state.
        checkBox.setChecked(this.selected);
        View labelItemView = holder.itemView;
        k_2.d(labelItemView, "holder.itemView");
        MaterialCheckBox labelCheckBox = (MaterialCheckBox) labelItemView.findViewById(ViewIds.checkbox);
        k_2.d(labelCheckBox, "holder.itemView.checkbox");
        labelCheckBox.setText(this.language);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of localeCode, language and selected.
        return (((this.localeCode.hashCode() * 31) + this.language.hashCode()) * 31) + Boolean.hashCode(this.selected);
    }

    @Override
    public LanguageItemViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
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
     * Does not rebind; the adapter must be notified for the checkbox to update.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_select_language;
    }
}

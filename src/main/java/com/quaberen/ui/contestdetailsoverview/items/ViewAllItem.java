/*
 * Renders one button that offers to show the whole of a section, keyed by the section type it
 * belongs to. The button text joins the view_all string and the label, and the button's visibility
 * is set from whether a label was given. Equality and hashing both rest on the section type, so
 * two items for the same type are one item to the adapter whatever their labels. getSectionType
 * exposes that type to callers.
 */
package com.quaberen.ui.contestdetailsoverview.items;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.helpers.contest.SectionType;
import com.quaberen.utils.ui.ViewUtils;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class ViewAllItem extends AbstractSectionableItem<ViewAllItem.ViewAllViewHolder, ContestSectionHeaderItem> {

    /**
     * Identity of the item: compared with == in equals and hashed in hashCode, so it must be
     * non-null for hashCode to return.
     */
    private final SectionType sectionType;
    private final String label;

    public ViewAllItem(SectionType sectionType, String label) {
        // Passes a null header, so an item built this way belongs to no section header.
        this(sectionType, label, null);
    }

    public ViewAllItem(SectionType sectionType, String label, ContestSectionHeaderItem headerItem) {
        super(headerItem);
        this.sectionType = sectionType;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ViewAllItem && this.sectionType == ((ViewAllItem) other).sectionType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter, final ViewAllViewHolder holder, final int position, List<Object> payloads) {
        MaterialButton buttonViewAll = holder.itemView.findViewById(ViewIds.buttonViewAll);
        // Plain concatenation: with a label of Entries the text is the view_all string, a space,
        // then Entries; the SetTextI18n lint check for this is suppressed on the method.
        buttonViewAll.setText(holder.itemView.getContext().getString(R.string.view_all) + " " + label);
        buttonViewAll = holder.itemView.findViewById(ViewIds.buttonViewAll);
        // Visibility is decided only by whether a label was given, after the text has already been
        // set.
        ViewUtils.showIf(buttonViewAll, label != null);
    }

    public final SectionType getSectionType() {
        return sectionType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_view_all_contest_overview;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because equal items hold the same sectionType value and so hash
        // alike.
        return sectionType.hashCode();
    }

    @Override
    public ViewAllViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewAllViewHolder(view, adapter);
    }

    public static final class ViewAllViewHolder extends FlexibleViewHolder {
        public ViewAllViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

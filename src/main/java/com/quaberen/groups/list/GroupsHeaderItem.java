/*
 * A section header row for the groups list that shows a given text and is identified only by an
 * integer id. equals and hashCode both use headerId alone, so headers with the same id count as
 * the same item whatever their text.
 */
package com.quaberen.groups.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class GroupsHeaderItem extends AbstractHeaderItem<GroupsHeaderItem.HeaderViewHolder> {
    /**
     * The header's identity key: it is the only field equals compares, and it is also the hash
     * code.
     */
    private final int headerId;

    /**
     * Display text only; equals ignores it, so an item with changed text still equals one with the
     * old text.
     */
    private final CharSequence headerText;

    public GroupsHeaderItem(int headerId, CharSequence headerText) {
        this.headerId = headerId;
        this.headerText = headerText;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof GroupsHeaderItem && this.headerId == ((GroupsHeaderItem) other).headerId);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        FPTextView textViewTitle = holder.itemView.findViewById(ViewIds.textViewTitle);
        textViewTitle.setText(this.headerText);
    }

    public int getHeaderId() {
        return this.headerId;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals; two headers with id 3 hash alike
        // even when their texts differ.
        return this.headerId;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_groups_header;
    }

    public static final class HeaderViewHolder extends FlexibleViewHolder {
        public HeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

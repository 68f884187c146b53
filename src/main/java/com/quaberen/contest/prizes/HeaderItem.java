/*
 * Section header row for the contest prizes list, inflated from item_contest_prizes_header and
 * wrapped around a ContestSectionHeaderItem passed to the sectionable base. The adapter gets a
 * HeaderViewHolder through createViewHolder, and bindViewHolder writes nothing, so the row shows
 * its layout as inflated.
 */
package com.quaberen.contest.prizes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class HeaderItem extends AbstractSectionableItem<HeaderItem.HeaderViewHolder, ContestSectionHeaderItem> {

    public HeaderItem(ContestSectionHeaderItem header) {
        super(header);
    }

    @Override
    public boolean equals(Object o) {
        // Any two HeaderItem objects are equal whatever header they wrap, so the adapter treats a
        // new header as the same row as the old one.
        return o instanceof HeaderItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_prizes_header;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               HeaderItem.HeaderViewHolder holder, int position,
                               List<Object> payloads) {

    }

    @Override
    public int hashCode() {
        // One hash for the whole class, which keeps hashCode consistent with equals treating all
        // instances alike.
        return HeaderItem.class.hashCode();
    }

    @Override
    public HeaderItem.HeaderViewHolder createViewHolder(View view,
                                                        FlexibleAdapter<IFlexible> adapter) {
        return new HeaderItem.HeaderViewHolder(view, adapter);
    }

    public static final class HeaderViewHolder extends FlexibleViewHolder {
        public HeaderViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter);
        }
    }
}

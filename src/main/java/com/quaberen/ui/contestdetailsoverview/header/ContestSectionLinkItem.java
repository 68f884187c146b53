/*
 * A header for TEXT_LINK sections that reuses the base header's legend, icon and binding logic. It
 * adds a trailing arrow to the title and reports its own view type. Two link headers are equal
 * when their sections carry the same absolute link.
 */
package com.quaberen.ui.contestdetailsoverview.header;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.models.section.Section;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.helpers.contest.SectionType;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContestSectionLinkItem extends ContestSectionHeaderItem {
    public ContestSectionLinkItem(Context context, Contest contest, ContestType contestType, Section section) {
        // The section type is fixed to TEXT_LINK, so compareIcon is null. Without a known icon
        // key, the icon is the yellow PUBG one in PUBG contests and none otherwise.
        super(context, contest, contestType, SectionType.TEXT_LINK, section);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contest, "contest");
        Intrinsics.checkNotNullParameter(contestType, "contestType");
        Intrinsics.checkNotNullParameter(section, "section");
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ContestSectionLinkItem) {
            // Two link headers are equal when their sections have the same absolute link; nulls
            // compare through Intrinsics.areEqual.
            return Intrinsics.areEqual(getSection().getAbsoluteLink(), ((ContestSectionLinkItem) other).getSection().getAbsoluteLink());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every link header returns the same hash, which stays consistent with the link-based
        // equals because equal items always share it.
        return ContestSectionLinkItem.class.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The base binding runs first to set the title, icons and legend. The arrow is then added
        // at the end edge of the title, on the right in left-to-right layouts.
        super.bindViewHolder(adapter, holder, position, payloads);

        FPTextView fpTextView = holder.itemView.findViewById(ViewIds.textView);
        fpTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_right, 0);
    }

    @Override
    public int getItemViewType() {
        // This view type is separate from the plain header's, so the adapter keeps holders that
        // carry the arrow apart even though both use the same layout.
        return R.id.contest_section_header_with_link_item;
    }

}

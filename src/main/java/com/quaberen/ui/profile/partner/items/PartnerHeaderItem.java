/*
 * Header row for the partner program list. The constructor strips div tags from the program's
 * title and description HTML once, and bindViewHolder renders what is left as HTML in two text
 * views. Every PartnerHeaderItem equals every other, so the list keeps it as a single row.
 */
package com.quaberen.ui.profile.partner.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.PartnerProgram;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.text.StringsKt;

public final class PartnerHeaderItem extends AbstractFlexibleItem<PartnerHeaderItem.HeaderViewHolder> {
    private final String description;
    private final String title;

    public PartnerHeaderItem(PartnerProgram partnerProgram) {
        String titleWithoutOpen;
        String titleHtml = partnerProgram.getTitleHtml();
        // Every "<div>" and "</div>" is removed, case-sensitively since ignoreCase is false. For
        // example, "<div>Earn <b>more</b></div>" becomes "Earn <b>more</b>", while "<DIV>" or a
        // div with attributes stays. A null title stays null.
        if (titleHtml != null && (titleWithoutOpen = StringsKt.replace(titleHtml, "<div>", "", false)) != null) {
            this.title = StringsKt.replace(titleWithoutOpen, "</div>", "", false);
        } else {
            this.title = null;
        }
        // The description goes through the same two replacements here in the constructor, so
        // binding does no string work.
        String descriptionHtml = partnerProgram.getDescriptionHtml();
        String description = null;
        if (descriptionHtml != null) {
            String descriptionWithoutOpen = StringsKt.replace(descriptionHtml, "<div>", "", false);
            if (descriptionWithoutOpen != null) {
                description = StringsKt.replace(descriptionWithoutOpen, "</div>", "", false);
            }
        }
        this.description = description;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_partner_program_header;
    }

    @Override
    public boolean equals(Object other) {
        // Title and description play no part in equality, and hashCode below is constant to match.
        return other instanceof PartnerHeaderItem;
    }

    @Override
    public int hashCode() {
        return PartnerHeaderItem.class.hashCode();
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewTitle);
        // Both strings may be null when the program had no HTML for them, and they are passed on
        // as they are.
        ViewUtils.setHtmlText(fPTextView, this.title);
        FPTextView fPTextView2 = (FPTextView) view.findViewById(ViewIds.textViewDescription);
        ViewUtils.setHtmlText(fPTextView2, this.description);
    }

    /**
     * Adds nothing to FlexibleViewHolder; the item does all binding.
     */
    public static final class HeaderViewHolder extends FlexibleViewHolder {
        public HeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

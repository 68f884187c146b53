package com.quaberen.ui.profile.partner.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.PartnerProgram;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.b;
import j.a.b.i.c;
import j.a.b.i.h_2;
import j.a.c.d;

import java.util.List;

import kotlin.i0.i_2;

/**
 * Header row for the partner program; only one is expected per list, since all instances are
 * equal.
 */
public final class PartnerHeaderItem extends c<PartnerHeaderItem.HeaderViewHolder> {
    private final String description;
    private final String title;

    public PartnerHeaderItem(PartnerProgram partnerProgram) {
        String titleWithoutOpen;
        String titleHtml = partnerProgram.getTitleHtml();
        // Strips every "<div>" and "</div>" so the title renders without block wrapping, e.g.
        // "<div>Earn</div>" becomes "Earn"; a null title stays null.
        if (titleHtml != null && (titleWithoutOpen = i_2.y(titleHtml, "<div>", "", false, 4, null)) != null) {
            this.title = i_2.y(titleWithoutOpen, "</div>", "", false, 4, null);
        } else {
            this.title = null;
        }
        String descriptionHtml = partnerProgram.getDescriptionHtml();
        String description = null;
        if (descriptionHtml != null) {
            String descriptionWithoutOpen = i_2.y(descriptionHtml, "<div>", "", false, 4, null);
            if (descriptionWithoutOpen != null) {
                description = i_2.y(descriptionWithoutOpen, "</div>", "", false, 4, null);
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
        // Any two headers compare equal, so the adapter treats a new header as the same row as the
        // old one.
        return other instanceof PartnerHeaderItem;
    }

    @Override
    public int hashCode() {
        return PartnerHeaderItem.class.hashCode();
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, b<h_2<RecyclerView.d0>> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(b<h_2<RecyclerView.d0>> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewTitle);
        ViewUtils.setHtmlText(fPTextView, this.title);
        FPTextView fPTextView2 = (FPTextView) view.findViewById(ViewIds.textViewDescription);
        ViewUtils.setHtmlText(fPTextView2, this.description);
    }

    public static final class HeaderViewHolder extends d {
        public HeaderViewHolder(View view, b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}

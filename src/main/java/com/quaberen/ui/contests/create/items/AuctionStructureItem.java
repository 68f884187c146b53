/*
 * Header row summarising an AuctionContestStructure: member size, entry fee and auction window,
 * each shown as a label line over a bold value at 1.2 times the text size. The holder wires the
 * edit icon once to the shared AuctionStructureClickListener, which navigates back to the
 * structure screen. Any two instances compare equal, so the adapter treats them as one header.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contests.create.models.AuctionContestStructure;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AuctionStructureItem extends AbstractHeaderItem<AuctionStructureItem.AuctionStructureViewHolder> {
    /**
     * Read on every bind; equals and hashCode do not use it.
     */
    private final AuctionContestStructure contestStructure;

    public AuctionStructureItem(AuctionContestStructure contestStructure) {
        Intrinsics.checkNotNullParameter(contestStructure, "contestStructure");
        this.contestStructure = contestStructure;
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores contestStructure, so rows holding different sizes or fees still compare
        // equal.
        return other instanceof AuctionStructureItem;
    }

    @Override
    public int hashCode() {
        // The class hash is the same for every instance, which matches an equals that is true for
        // any pair.
        return AuctionStructureItem.class.hashCode();
    }

    @Override
    public AuctionStructureViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new AuctionStructureViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_auction_structure_edit;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, AuctionStructureViewHolder holder, int position, List<Object> payloads) {
        // Builds three SpannableBuilder texts in the same pattern; payloads are ignored, so each
        // bind rewrites all three.
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewMemberSize);
        Intrinsics.checkNotNullExpressionValue(fPTextView, "textViewMemberSize");
        // Example: a contest size of 10 gives the member_size label, a new line, then 10 in bold
        // at 1.2 times the size.
        SpannableBuilder builder = new SpannableBuilder();
        String string = itemView.getContext().getString(R.string.member_size);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.member_size)");
        builder.append(string);
        builder.newLine();
        String valueOf = String.valueOf(this.contestStructure.getContestSize());
        SpanStyle.FontStyle fontStyle = SpanStyle.FontStyle.BOLD;
        // A fresh SpanStyle is made for each value, so each appended span has its own style
        // object.
        SpanStyle style = new SpanStyle();
        style.setFontStyle(fontStyle);
        style.setRelativeSize(1.2f);
        builder.appendStyled(valueOf, style);
        fPTextView.setText(builder.build());
        fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewEntryFees);
        Intrinsics.checkNotNullExpressionValue(fPTextView, "textViewEntryFees");
        SpannableBuilder builder2 = new SpannableBuilder();
        String string2 = itemView.getContext().getString(R.string.entry);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.entry)");
        builder2.append(string2);
        builder2.newLine();
        String valueOf2 = String.valueOf(this.contestStructure.getEntryFees());
        fontStyle = SpanStyle.FontStyle.BOLD;
        SpanStyle style2 = new SpanStyle();
        style2.setFontStyle(fontStyle);
        style2.setRelativeSize(1.2f);
        builder2.appendStyled(valueOf2, style2);
        fPTextView.setText(builder2.build());
        fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewAuctionWindow);
        Intrinsics.checkNotNullExpressionValue(fPTextView, "textViewAuctionWindow");
        SpannableBuilder builder3 = new SpannableBuilder();
        string2 = itemView.getContext().getString(R.string.window);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.window)");
        builder3.append(string2);
        builder3.newLine();
        // Only the window value gets a unit: for example, 24 becomes 24, a space and the hrs
        // string, all styled together in bold.
        valueOf2 = String.valueOf(this.contestStructure.getAuctionWindow()) + " " + itemView.getContext().getString(R.string.hrs);
        fontStyle = SpanStyle.FontStyle.BOLD;
        SpanStyle style3 = new SpanStyle();
        style3.setFontStyle(fontStyle);
        style3.setRelativeSize(1.2f);
        builder3.appendStyled(valueOf2, style3);
        fPTextView.setText(builder3.build());
    }

    public static final class AuctionStructureViewHolder extends FlexibleViewHolder {

        public AuctionStructureViewHolder(View view, FlexibleAdapter<?> adapter) {
            // The listener is set in the constructor, not on bind, so a recycled holder keeps
            // exactly one listener on its edit icon.
            super(view, adapter);
            ((AppCompatImageView) this.itemView.findViewById(ViewIds.imageViewEdit)).setOnClickListener(AuctionStructureClickListener.INSTANCE);
        }
    }
}

/*
 * Shows the contest's size, entry fee and per-kill prize as a header row, each in a two-line text
 * with a plain label over a bold value one fifth larger. The values come from the structure passed
 * to the constructor and are rebuilt on every bind. The row's edit icon uses the shared listener
 * that pops navigation back to the contest structure screen.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contests.create.models.PubgContestStructure;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import java.text.MessageFormat;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class PubgContestItem extends AbstractHeaderItem<PubgContestItem.ViewHolder> {
    private final PubgContestStructure pubgContestStructure;

    public PubgContestItem(PubgContestStructure contestStructure) {
        this.pubgContestStructure = contestStructure;
    }

    @Override
    public boolean equals(Object obj) {
        // All instances are equal and share one class hash, so the adapter treats any two of these
        // headers as the same item.
        return obj instanceof PubgContestItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder,
                               int position, List<Object> payloads) {
        View view = holder.itemView;
        TextView textView = (FPTextView) view.findViewById(ViewIds.textViewMemberSize);
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        // The label follows the entry mode: squad entry shows the squads string, otherwise the
        // players string, with the contest size under it.
        String string =
            this.pubgContestStructure.getSquadEntry()
                ? view.getContext().getString(R.string.squads)
                : view.getContext().getString(R.string.players);
        spannableBuilder.append(string);
        spannableBuilder.newLine();
        String valueOf = String.valueOf(this.pubgContestStructure.getContestSize());
        SpanStyle spanStyle = new SpanStyle();
        spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle.setRelativeSize(1.2f);
        spannableBuilder.appendStyled(valueOf, spanStyle);
        textView.setText(spannableBuilder.build());
        TextView textView2 = (FPTextView) view.findViewById(ViewIds.textViewEntryFees);
        SpannableBuilder spannableBuilder2 = new SpannableBuilder();
        String string2 = view.getContext().getString(R.string.entry);
        spannableBuilder2.append(string2);
        spannableBuilder2.newLine();
        // MessageFormat formats the Integer with the default locale's number format, so an entry
        // fee of 1500 shows as the currency sign, a space and 1,500 in a locale that groups by
        // commas.
        String format =
            MessageFormat.format("\u20b9 {0}",
                Integer.valueOf(this.pubgContestStructure.getEntryFees()));
        SpanStyle spanStyle2 = new SpanStyle();
        spanStyle2.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle2.setRelativeSize(1.2f);
        spannableBuilder2.appendStyled(format, spanStyle2);
        textView2.setText(spannableBuilder2.build());
        // The per-kill prize is written into the view whose id is textViewAuctionWindow, since
        // this item inflates the auction structure edit layout.
        TextView textView3 = (FPTextView) view.findViewById(ViewIds.textViewAuctionWindow);
        SpannableBuilder spannableBuilder3 = new SpannableBuilder();
        String string3 = view.getContext().getString(R.string.prize_per_kill_per_player);
        spannableBuilder3.append(string3);
        spannableBuilder3.newLine();
        String format2 =
            MessageFormat.format("\u20b9 {0}",
                Integer.valueOf(this.pubgContestStructure.getPerKill()));
        SpanStyle spanStyle3 = new SpanStyle();
        spanStyle3.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle3.setRelativeSize(1.2f);
        spannableBuilder3.appendStyled(format2, spanStyle3);
        textView3.setText(spannableBuilder3.build());
    }

    @Override
    public int hashCode() {
        return PubgContestItem.class.hashCode();
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        // This layout must contain the member size, entry fee, auction window and edit views
        // looked up by id, or the casts and setText calls fail.
        return R.layout.item_auction_structure_edit;
    }
    
    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((AppCompatImageView)itemView.findViewById(
                ViewIds.imageViewEdit)).setOnClickListener(
                ContestStructureClickListener.INSTANCE);
        }
    }
}

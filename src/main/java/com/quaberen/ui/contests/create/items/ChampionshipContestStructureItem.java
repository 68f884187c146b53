/*
 * Renders a fixed header row that sums up a championship contest's structure: team size, entry fee
 * and free subs. Each value appears as a plain label, a separator and a bold value drawn 1.2 times
 * larger. The item keeps the structure it was given and reads it on every bind. Its view holder
 * wires the edit icon once, at creation, to a shared listener that pops navigation back to the
 * championship structure screen. Only the entry fee goes through amount formatting; the two counts
 * are shown as plain numbers.
 */
package com.quaberen.ui.contests.create.items;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contests.create.models.ChampionshipContestStructure;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Header item holding one championship structure; the adapter builds its holder from the layout
 * resource below and then calls bindViewHolder to fill it.
 */
public final class ChampionshipContestStructureItem extends AbstractHeaderItem<ChampionshipContestStructureItem.ChampionshipViewHolder> {
    /**
     * Read on each bind, so the row shows whatever the structure object holds at that moment.
     */
    private final ChampionshipContestStructure contestStructure;

    public ChampionshipContestStructureItem(ChampionshipContestStructure contestStructure) {
        this.contestStructure = contestStructure;
    }

    /**
     * Any two instances compare equal whatever structures they hold, and the class-based hash
     * below keeps equal items hashing alike.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ChampionshipContestStructureItem;
    }

    @Override
    public int hashCode() {
        return ChampionshipContestStructureItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_championship_structure_edit;
    }

    @Override
    public ChampionshipViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ChampionshipViewHolder(view, adapter);
    }

    /**
     * Fills the three rows with the same steps each time: label from string resources, separator,
     * then the styled value. Payloads are ignored, so every bind redraws all three rows.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChampionshipViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewTeamSize);
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        String string = itemView.getContext().getString(R.string.team_size);
        spannableBuilder.append(string);
        spannableBuilder.appendSeparator();
        String valueOf = String.valueOf(this.contestStructure.getContestSize());
        SpanStyle spanStyle = new SpanStyle();
        spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
        // The value is scaled 1.2 times relative to the label, so a team size of 11 shows as a
        // larger bold "11" after the label text.
        spanStyle.setRelativeSize(1.2f);
        spannableBuilder.appendStyled(valueOf, spanStyle);
        fPTextView.setText(spannableBuilder.build());
        FPTextView fPTextView2 = (FPTextView) itemView.findViewById(ViewIds.textViewEntryFees);
        SpannableBuilder spannableBuilder2 = new SpannableBuilder();
        String string2 = itemView.getContext().getString(R.string.entry);
        spannableBuilder2.append(string2);
        spannableBuilder2.appendSeparator();
        View itemView2 = holder.itemView;
        Context context = itemView2.getContext();
        // Only the entry fee is formatted through ResourceUtils with the view's context; the team
        // size and free subs are printed raw with String.valueOf.
        String q = ResourceUtils.formatAmount(context, this.contestStructure.getEntryFees());
        SpanStyle spanStyle2 = new SpanStyle();
        spanStyle2.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle2.setRelativeSize(1.2f);
        spannableBuilder2.appendStyled(q, spanStyle2);
        fPTextView2.setText(spannableBuilder2.build());
        FPTextView fPTextView3 = (FPTextView) itemView.findViewById(ViewIds.textViewFreeSubs);
        SpannableBuilder spannableBuilder3 = new SpannableBuilder();
        String string3 = itemView.getContext().getString(R.string.free_subs);
        spannableBuilder3.append(string3);
        spannableBuilder3.appendSeparator();
        String valueOf2 = String.valueOf(this.contestStructure.getFreeSubs());
        SpanStyle spanStyle3 = new SpanStyle();
        spanStyle3.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle3.setRelativeSize(1.2f);
        spannableBuilder3.appendStyled(valueOf2, spanStyle3);
        fPTextView3.setText(spannableBuilder3.build());
    }

    /**
     * Holder for this row. The edit icon's click handler is set once here rather than on each
     * bind, since the shared listener needs no per-row data.
     */
    public static final class ChampionshipViewHolder extends FlexibleViewHolder {
        public ChampionshipViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((AppCompatImageView) itemView.findViewById(ViewIds.imageViewEdit)).setOnClickListener(OpenChampionshipStructureListener.INSTANCE);
        }
    }
}

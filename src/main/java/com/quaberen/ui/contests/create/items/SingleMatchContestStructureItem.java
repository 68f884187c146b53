/*
 * Renders a header row for a single-match contest's structure: member count and entry fee, each as
 * a label, separator and bold enlarged value, plus a mode button that reads "M" or "S". The item
 * holds the structure and reads it on every bind. Its view holder attaches the edit icon, once at
 * creation, to a shared listener that pops navigation back to the single-match structure screen.
 * Unlike the championship row, the entry fee here is printed with String.valueOf rather than
 * formatted as an amount.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contests.create.models.SingleMatchContestStructure;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SingleMatchContestStructureItem extends AbstractHeaderItem<SingleMatchContestStructureItem.SingleMatchViewHolder> {
    /**
     * Read on each bind, so the row reflects the structure's values at that moment.
     */
    private final SingleMatchContestStructure contestStructure;

    public SingleMatchContestStructureItem(SingleMatchContestStructure contestStructure) {
        this.contestStructure = contestStructure;
    }

    /**
     * Any two instances compare equal whatever structure they hold, and the class-based hash keeps
     * equal items hashing alike.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SingleMatchContestStructureItem;
    }

    @Override
    public int hashCode() {
        return SingleMatchContestStructureItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_match_structure_edit;
    }

    @Override
    public SingleMatchViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SingleMatchViewHolder(view, adapter);
    }

    /**
     * Payloads are ignored, so each bind rewrites both text rows and the mode button.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SingleMatchViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewMembers);
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        String string = itemView.getContext().getString(R.string.members);
        spannableBuilder.append(string);
        spannableBuilder.appendSeparator();
        String valueOf = String.valueOf(this.contestStructure.getContestSize());
        SpanStyle spanStyle = new SpanStyle();
        spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
        // The value is scaled 1.2 times, so a contest size of 4 shows as a bold, larger "4" after
        // the members label.
        spanStyle.setRelativeSize(1.2f);
        spannableBuilder.appendStyled(valueOf, spanStyle);
        fPTextView.setText(spannableBuilder.build());
        FPTextView fPTextView2 = (FPTextView) itemView.findViewById(ViewIds.textViewEntryFees);
        SpannableBuilder spannableBuilder2 = new SpannableBuilder();
        String string2 = itemView.getContext().getString(R.string.entry);
        spannableBuilder2.append(string2);
        spannableBuilder2.appendSeparator();
        // The entry fee becomes text as it stands, with no amount formatting.
        String valueOf2 = String.valueOf(this.contestStructure.getEntryFees());
        SpanStyle spanStyle2 = new SpanStyle();
        spanStyle2.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle2.setRelativeSize(1.2f);
        spannableBuilder2.appendStyled(valueOf2, spanStyle2);
        fPTextView2.setText(spannableBuilder2.build());
        Button button;
        // Allowing friends to join selects "M", otherwise "S"; the early return only skips the
        // second branch.
        if (this.contestStructure.getAllowFriendsToJoin()) {
            button = (MaterialButton) itemView.findViewById(ViewIds.textViewMode);
            button.setText("M");
            return;
        }
        button = (MaterialButton) itemView.findViewById(ViewIds.textViewMode);
        button.setText("S");
    }

    /**
     * Holder whose edit icon is wired once, at creation, to the shared single-match structure
     * listener.
     */
    public static final class SingleMatchViewHolder extends FlexibleViewHolder {
        public SingleMatchViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((AppCompatImageView) itemView.findViewById(ViewIds.imageViewEdit)).setOnClickListener(OpenSingleMatchStructureListener.INSTANCE);
        }
    }
}

package com.quaberen.ui.contests.home.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.EmptyContest;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyContestItem extends AbstractFlexibleItem<EmptyContestItem.EmptyContestViewHolder> {

    /**
     * Supplies every text on this row; never null after construction and exposed through
     * getEmptyContest.
     */
    private final EmptyContest emptyContest;

    public EmptyContestItem(EmptyContest emptyContest) {
        Intrinsics.checkNotNullParameter(emptyContest, "emptyContest");
        this.emptyContest = emptyContest;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_empty;
    }

    public final EmptyContest getEmptyContest() {
        return emptyContest;
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores the held content, matching the class-constant hashCode below.
        return other instanceof EmptyContestItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, EmptyContestViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewTitle = itemView.findViewById(ViewIds.textViewTitle);
        Intrinsics.checkNotNullExpressionValue(textViewTitle, "textViewTitle");
        ViewUtils.setHtmlText(textViewTitle, emptyContest.getTitleHtml());

        FPTextView textViewDescription1 = itemView.findViewById(ViewIds.textViewDescription1);
        Intrinsics.checkNotNullExpressionValue(textViewDescription1, "textViewDescription1");
        CharSequence line1Html = emptyContest.getLine1Html();
        ViewUtils.setGone(textViewDescription1, !(true ^ (line1Html == null || line1Html.length() == 0)));

        FPTextView textViewDescription11 = itemView.findViewById(ViewIds.textViewDescription1);
        Intrinsics.checkNotNullExpressionValue(textViewDescription11, "textViewDescription1");
        // The same view is looked up again by its id and gets its HTML after its visibility flag
        // is set.
        ViewUtils.setHtmlText(textViewDescription11, emptyContest.getLine1Html());

        MaterialButton buttonAction1 = itemView.findViewById(ViewIds.buttonAction1);
        Intrinsics.checkNotNullExpressionValue(buttonAction1, "buttonAction1");
        buttonAction1.setText(emptyContest.getBtnText());

        FPTextView textViewOr = itemView.findViewById(ViewIds.textViewOr);
        Intrinsics.checkNotNullExpressionValue(textViewOr, "textViewOr");
        CharSequence line2Html = emptyContest.getLine2Html();
        ViewUtils.setGone(textViewOr, !(true ^ (line2Html == null || line2Html.length() == 0)));

        FPTextView textViewDescription2 = itemView.findViewById(ViewIds.textViewDescription2);
        Intrinsics.checkNotNullExpressionValue(textViewDescription2, "textViewDescription2");
        CharSequence line2Html2 = emptyContest.getLine2Html();
        ViewUtils.setGone(textViewDescription2, !(true ^ (line2Html2 == null || line2Html2.length() == 0)));

        FPTextView textViewDescription22 = itemView.findViewById(ViewIds.textViewDescription2);
        Intrinsics.checkNotNullExpressionValue(textViewDescription22, "textViewDescription2");
        ViewUtils.setHtmlText(textViewDescription22, emptyContest.getLine2Html());

        MaterialButton buttonAction2 = itemView.findViewById(ViewIds.buttonAction2);
        Intrinsics.checkNotNullExpressionValue(buttonAction2, "buttonAction2");
        buttonAction2.setText(emptyContest.getBtn2Text());
    }

    @Override
    public int hashCode() {
        return EmptyContestItem.class.hashCode();
    }

    @Override
    public EmptyContestViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new EmptyContestViewHolder(view, adapter);
    }

    public static final class EmptyContestViewHolder extends FlexibleViewHolder {
        public EmptyContestViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // Listeners are attached in the holder constructor, so they are added once per holder
            // rather than on every bind. The holder itself receives both buttons' clicks.
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            ((MaterialButton) itemView.findViewById(ViewIds.buttonAction1)).setOnClickListener(this);
            View itemView2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            ((MaterialButton) itemView2.findViewById(ViewIds.buttonAction2)).setOnClickListener(this);
        }
    }
}

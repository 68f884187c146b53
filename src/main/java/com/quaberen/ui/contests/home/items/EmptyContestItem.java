package com.quaberen.ui.contests.home.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.EmptyContest;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;

import j.a.b.i.h_2;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Placeholder shown when there are no contests, with up to two description lines and two action
 * buttons.
 */
public final class EmptyContestItem extends j.a.b.i.c<EmptyContestItem.EmptyContestViewHolder> {

    private final EmptyContest emptyContest;

    public EmptyContestItem(EmptyContest emptyContest) {
        k_2.e(emptyContest, "emptyContest");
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
        // Any two empty-contest rows are equal, so the adapter keeps only one.
        return other instanceof EmptyContestItem;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, EmptyContestViewHolder holder, int position, List<Object> payloads) {
        k_2.e(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewTitle = itemView.findViewById(ViewIds.textViewTitle);
        k_2.d(textViewTitle, "textViewTitle");
        ViewUtils.setHtmlText(textViewTitle, emptyContest.getTitleHtml());

        FPTextView textViewDescription1 = itemView.findViewById(ViewIds.textViewDescription1);
        k_2.d(textViewDescription1, "textViewDescription1");
        CharSequence line1Html = emptyContest.getLine1Html();
        // The double negation means the view is hidden exactly when the line is null or empty.
        ViewUtils.setGone(textViewDescription1, !(true ^ (line1Html == null || line1Html.length() == 0)));

        FPTextView textViewDescription11 = itemView.findViewById(ViewIds.textViewDescription1);
        k_2.d(textViewDescription11, "textViewDescription1");
        ViewUtils.setHtmlText(textViewDescription11, emptyContest.getLine1Html());

        MaterialButton buttonAction1 = itemView.findViewById(ViewIds.buttonAction1);
        k_2.d(buttonAction1, "buttonAction1");
        buttonAction1.setText(emptyContest.getBtnText());

        FPTextView textViewOr = itemView.findViewById(ViewIds.textViewOr);
        k_2.d(textViewOr, "textViewOr");
        CharSequence line2Html = emptyContest.getLine2Html();
        // The "or" divider follows the second line, so it only shows when that line has text.
        ViewUtils.setGone(textViewOr, !(true ^ (line2Html == null || line2Html.length() == 0)));

        FPTextView textViewDescription2 = itemView.findViewById(ViewIds.textViewDescription2);
        k_2.d(textViewDescription2, "textViewDescription2");
        CharSequence line2Html2 = emptyContest.getLine2Html();
        ViewUtils.setGone(textViewDescription2, !(true ^ (line2Html2 == null || line2Html2.length() == 0)));

        FPTextView textViewDescription22 = itemView.findViewById(ViewIds.textViewDescription2);
        k_2.d(textViewDescription22, "textViewDescription2");
        ViewUtils.setHtmlText(textViewDescription22, emptyContest.getLine2Html());

        // The second button's visibility is left unchanged whether or not line 2 exists.
        MaterialButton buttonAction2 = itemView.findViewById(ViewIds.buttonAction2);
        k_2.d(buttonAction2, "buttonAction2");
        buttonAction2.setText(emptyContest.getBtn2Text());
    }

    @Override
    public int hashCode() {
        return EmptyContestItem.class.hashCode();
    }

    @Override
    public EmptyContestViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
        return new EmptyContestViewHolder(view, adapter);
    }

    /**
     * Both buttons forward clicks to the holder itself, which passes them on to the adapter's
     * click handling.
     */
    public static final class EmptyContestViewHolder extends j.a.c.d {
        public EmptyContestViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            k_2.d(itemView, "itemView");
            ((MaterialButton) itemView.findViewById(ViewIds.buttonAction1)).setOnClickListener(this);
            View itemView2 = this.itemView;
            k_2.d(itemView2, "itemView");
            ((MaterialButton) itemView2.findViewById(ViewIds.buttonAction2)).setOnClickListener(this);
        }
    }
}

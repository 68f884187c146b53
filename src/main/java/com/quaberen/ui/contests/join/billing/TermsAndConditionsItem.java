package com.quaberen.ui.contests.join.billing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import j.a.b.i.h_2;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * A static terms row; all instances are equal, so it appears as a single row.
 */
public final class TermsAndConditionsItem extends j.a.b.i.c<TermsAndConditionsItem.TermsAndConditionsViewHolder> {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TermsAndConditionsItem;
    }

    @Override
    public int hashCode() {
        // The class hash keeps the hash constant for every instance, in line with equals.
        return TermsAndConditionsItem.class.hashCode();
    }

    @Override
    public TermsAndConditionsViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> aVar) {
        return new TermsAndConditionsViewHolder(view, aVar);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_join_terms_and_condition;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> aVar, TermsAndConditionsViewHolder termsAndConditionsViewHolder, int i2, List<Object> list) {
        k_2.e(termsAndConditionsViewHolder, "holder");
    }

    public static final class TermsAndConditionsViewHolder extends j.a.c.d {
        public TermsAndConditionsViewHolder(View view, j.a.b.b<? extends h_2<?>> aVar) {
            super(view, aVar);
        }
    }
}

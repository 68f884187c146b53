/*
 * Adds a fixed terms-and-conditions row that inflates item_join_terms_and_condition and binds
 * nothing, so the layout holds all its content. Every instance equals every other and hashes to
 * the class hash, which gives the adapter one stable identity for this row.
 */
package com.quaberen.ui.contests.join.billing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TermsAndConditionsItem extends AbstractFlexibleItem<TermsAndConditionsItem.TermsAndConditionsViewHolder> {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TermsAndConditionsItem;
    }

    @Override
    public int hashCode() {
        return TermsAndConditionsItem.class.hashCode();
    }

    @Override
    public TermsAndConditionsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new TermsAndConditionsViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_join_terms_and_condition;
    }

    /**
     * Only the holder null check runs, since the row has no item state to bind.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TermsAndConditionsViewHolder termsAndConditionsViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(termsAndConditionsViewHolder, "holder");
    }

    /**
     * The holder registers no listeners, so this file gives taps on the row no handling.
     */
    public static final class TermsAndConditionsViewHolder extends FlexibleViewHolder {
        public TermsAndConditionsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

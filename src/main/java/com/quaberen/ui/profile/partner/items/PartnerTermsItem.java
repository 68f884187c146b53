/*
 * Terms row for the partner program: terms text with a checkbox set from the accepted flag at bind
 * time. The view holder reports each click on that checkbox, with its new checked state, to the
 * adapter's PartnerProgramTermsListener when the adapter is an FPAdapter. accepted is final, so
 * showing a different state needs a new item.
 */
package com.quaberen.ui.profile.partner.items;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class PartnerTermsItem extends AbstractFlexibleItem<PartnerTermsItem.TermsViewHolder> {
    private final boolean accepted;
    /**
     * Held as a CharSequence, so any spans in the passed text reach setText as they are.
     */
    private final CharSequence terms;

    public PartnerTermsItem(CharSequence terms, boolean accepted) {
        this.terms = terms;
        this.accepted = accepted;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_partner_program_terms;
    }

    @Override
    public boolean equals(Object other) {
        // Every terms item equals every other, so the list keeps one terms row; hashCode below is
        // constant to match.
        return other instanceof PartnerTermsItem;
    }

    @Override
    public int hashCode() {
        return PartnerTermsItem.class.hashCode();
    }

    @Override
    public TermsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new TermsViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TermsViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) view.findViewById(ViewIds.checkboxTerms);
        // The stored flag goes to ViewUtils.setCheckedState on every bind, so a recycled view gets
        // this item's state back.
        ViewUtils.setCheckedState(appCompatCheckBox, this.accepted);
        FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewTerms);
        fPTextView.setText(this.terms);
    }

    public static final class TermsViewHolder extends FlexibleViewHolder {
        public TermsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            CheckBox initialCheckBox = (AppCompatCheckBox) itemView.findViewById(ViewIds.checkboxTerms);
            // The box starts unchecked when the holder is created, and bindViewHolder then applies
            // the accepted flag.
            initialCheckBox.setChecked(false);
            ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkboxTerms)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // mAdapter is the adapter given to the constructor. With a plain
                    // FlexibleAdapter or a null listener, the click only toggles the box.
                    FlexibleAdapter termsAdapter = TermsViewHolder.this.mAdapter;
                    if (termsAdapter instanceof FPAdapter) {
                        FPAdapter.PartnerProgramTermsListener mPartnerProgramTermsListener = ((FPAdapter) termsAdapter).getMPartnerProgramTermsListener();
                        if (mPartnerProgramTermsListener != null) {
                            // The box is looked up and read at click time, after the toggle, so
                            // tapping an unchecked box reports true.
                            CheckBox checkBox = (AppCompatCheckBox) TermsViewHolder.this.itemView.findViewById(ViewIds.checkboxTerms);
                            mPartnerProgramTermsListener.onTermsChecked(checkBox.isChecked());
                        }
                    }
                }
            });
        }
    }
}

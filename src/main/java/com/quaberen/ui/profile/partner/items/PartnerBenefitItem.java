/*
 * Row for one PartnerBenefit in a FlexibleAdapter list. It binds an image loaded from a URL, the
 * plan name, two task lines, extra text and an HTML earnings line. Rows are matched by plan.
 */
package com.quaberen.ui.profile.partner.items;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.PartnerBenefit;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PartnerBenefitItem extends AbstractFlexibleItem<PartnerBenefitItem.BenefitViewHolder> {
    private final PartnerBenefit partnerBenefit;

    public PartnerBenefitItem(PartnerBenefit partnerBenefit) {
        this.partnerBenefit = partnerBenefit;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_partner_program_benefit;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof PartnerBenefitItem) {
            // Two items with the same plan count as the same row even if their other fields
            // differ; a null plan equals only another null plan.
            return Intrinsics.areEqual(this.partnerBenefit.getPlan(), ((PartnerBenefitItem) other).partnerBenefit.getPlan());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The same hash for every instance keeps hashCode consistent with equals whatever the plan
        // is, though every item lands in one hash bucket.
        return PartnerBenefitItem.class.hashCode();
    }

    @Override
    public BenefitViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new BenefitViewHolder(view, adapter);
    }

    /**
     * The SetTextI18n warning is suppressed because the task text below is built by concatenation.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, BenefitViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        ((FPImageView) view.findViewById(ViewIds.imageViewBenefit)).setImageUrl(this.partnerBenefit.getImage());
        FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewBenefit);
        fPTextView.setText(this.partnerBenefit.getPlan());
        FPTextView fPTextView2 = (FPTextView) view.findViewById(ViewIds.textViewMembers);
        // The tasks are joined with a newline so they show as two lines in one view. String
        // concatenation turns a null task into the text "null", so task1 "5 members" with a null
        // task2 shows "5 members\nnull".
        fPTextView2.setText(this.partnerBenefit.getTask1() + "\n" + this.partnerBenefit.getTask2());
        FPTextView fPTextView3 = (FPTextView) view.findViewById(ViewIds.textViewExtraText);
        fPTextView3.setText(this.partnerBenefit.getExtraText());
        FPTextView fPTextView4 = (FPTextView) view.findViewById(ViewIds.textViewCommission);
        // Only the earnings text is parsed as HTML; the plan, tasks and extra text are set as
        // plain text.
        ViewUtils.setHtmlText(fPTextView4, this.partnerBenefit.getEarningsHtml());
    }

    public static final class BenefitViewHolder extends FlexibleViewHolder {
        public BenefitViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

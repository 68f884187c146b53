/*
 * A FlexibleAdapter list item that shows one contest-creation type as a text label and a
 * rounded-corner image. The adapter inflates item_create_contest_type and gets a
 * ContestTypeViewHolder from createViewHolder. It then calls bindViewHolder, which fills both
 * views from the held CreateType. Items compare equal by CreateType id, and hashCode is one
 * constant for the class, so equal items always share a hash.
 */
package com.quaberen.ui.contests.create.selecttypeofcontest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContestTypeItem extends AbstractFlexibleItem<ContestTypeItem.ContestTypeViewHolder> {

    /**
     * The type this row shows, never null after construction; getContestType hands it back to
     * callers.
     */
    private final CreateType createType;

    public ContestTypeItem(CreateType createType) {
        Intrinsics.checkNotNullParameter(createType, "createType");
        this.createType = createType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_create_contest_type;
    }

    public final CreateType getContestType() {
        return createType;
    }

    @Override
    public boolean equals(Object other) {
        // Only the id is compared: two items whose types both have id 3 are equal even if their
        // names or images differ.
        return other instanceof ContestTypeItem && createType.getId() == ((ContestTypeItem) other).createType.getId();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestTypeViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewContestType = itemView.findViewById(ViewIds.textViewContestType);
        Intrinsics.checkNotNullExpressionValue(textViewContestType, "textViewContestType");
        // getName holds a string resource id, so it is resolved through the item view's context at
        // bind time.
        textViewContestType.setText(itemView.getContext().getString(createType.getName()));
        FPImageView imageViewLogo = itemView.findViewById(ViewIds.imageViewLogo);
        Intrinsics.checkNotNullExpressionValue(imageViewLogo, "imageViewLogo");
        ImageLoadersKt.loadWithRoundedCorner(imageViewLogo, createType.getDrawable());
    }

    @Override
    public int hashCode() {
        // Every instance returns this same value, which keeps hashCode consistent with the id-only
        // equals; hash containers then fall back to equals.
        return ContestTypeItem.class.hashCode();
    }

    @Override
    public ContestTypeViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestTypeViewHolder(view, adapter);
    }

    public static final class ContestTypeViewHolder extends FlexibleViewHolder {
        public ContestTypeViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

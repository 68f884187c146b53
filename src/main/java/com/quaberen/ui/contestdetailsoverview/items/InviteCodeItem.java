/*
 * Sectioned list row that shows a contest invite code with a copy action. The holder sets up the
 * copy click once, when it is created. On each click it looks up the item it is bound to at that
 * moment and copies that item's code to the clipboard. Any two InviteCodeItems are equal and have
 * the same hash, so the adapter treats them as one item whatever code they hold.
 */
package com.quaberen.ui.contestdetailsoverview.items;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class InviteCodeItem extends AbstractSectionableItem<InviteCodeItem.InviteCodeViewHolder, ContestSectionHeaderItem> {
    private final String inviteCode;

    public static final class InviteCodeViewHolder extends FlexibleViewHolder {
        public InviteCodeViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // The click listener is set once per holder, so it cannot keep a reference to one
            // item. Instead it finds the bound item by position on each click.
            View view2 = this.itemView;
            ((FPTextView) view2.findViewById(ViewIds.textViewCopy)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    try {
                        int flexibleAdapterPosition = InviteCodeViewHolder.this.getFlexibleAdapterPosition();
                        // NO_POSITION means the holder has no current adapter position, for
                        // example while it is being removed, so the click is ignored.
                        if (flexibleAdapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        IFlexible item = ((FlexibleAdapter) InviteCodeViewHolder.this.mAdapter).getItem(flexibleAdapterPosition);
                        // The copy happens only when an InviteCodeItem sits at that position; any
                        // other item type does nothing.
                        if (item instanceof InviteCodeItem) {
                            Context context = view3.getContext();
                            ResourceUtils.copyToClipboard(context, ((InviteCodeItem) item).getInviteCode());
                        }
                    } catch (Exception e) {
                        // Any failure during the lookup or the copy is printed, and the click is
                        // dropped.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public InviteCodeItem(String inviteCode, ContestSectionHeaderItem headerItem) {
        super(headerItem);
        this.inviteCode = inviteCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores the code, so diffing sees an item holding a different code as the same
        // item.
        return obj instanceof InviteCodeItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, InviteCodeViewHolder holder, int position, List<Object> payloads) {
        // If the holder or its view is null, nothing is bound.
        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewContestCode);
                fPTextView.setText(this.inviteCode);
            }
        }
    }

    /**
     * Constant hash per class, as equals ignores the code.
     */
    @Override
    public int hashCode() {
        return InviteCodeItem.class.hashCode();
    }

    @Override
    public InviteCodeViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new InviteCodeViewHolder(view, adapter);
    }

    public final String getInviteCode() {
        return this.inviteCode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_invite_code;
    }
}

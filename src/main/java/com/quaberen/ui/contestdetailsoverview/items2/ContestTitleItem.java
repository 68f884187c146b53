/*
 * A list row for the FlexibleAdapter library that shows a contest's icon and title inside the
 * item_contest_title layout. The title is built once, when the item is created, from the contest
 * and a Context by ContestDetailsBuilder. Binding loads the icon and puts the stored title into
 * the text view. Equality and the hash code depend only on the contest's own title, so an adapter
 * that compares items with equals treats rows with equal titles as the same row.
 */
package com.quaberen.ui.contestdetailsoverview.items2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.widgets.FPImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContestTitleItem extends AbstractFlexibleItem<ContestTitleItem.ContestTitleViewHolder> {
    private final Contest contest;
    private final CharSequence contestTitle;

    public ContestTitleItem(Contest contest, Context context) {
        this.contest = contest;
        // The title is built once here, so later changes to the contest or the Context do not show
        // up until a new item is created.
        this.contestTitle = ContestDetailsBuilder.buildContestTitle(contest, context);
    }

    @Override
    public boolean equals(Object other) {
        // Two rows count as equal when their contests have the same title, even if the contests or
        // built titles differ; the hash code is therefore taken from that title alone.
        return other instanceof ContestTitleItem && Intrinsics.areEqual(this.contest.getTitle(), ((ContestTitleItem) other).contest.getTitle());
    }

    @Override
    public int hashCode() {
        Object title = this.contest.getTitle();
        // A null title hashes to 0, which keeps hashCode consistent with areEqual: two null titles
        // count as equal.
        return title == null ? 0 : title.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_title;
    }

    @Override
    public ContestTitleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestTitleViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestTitleViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        // The view found under imageViewIcon is cast to FPImageView, so the layout must hold that
        // type there or binding throws ClassCastException.
        ImageLoadersKt.loadContestIcon((FPImageView) view.findViewById(ViewIds.imageViewIcon), this.contest.getContestIcon());
        TextView textViewContestTitle = holder.itemView.findViewById(ViewIds.textViewContestTitle);
        textViewContestTitle.setText(this.contestTitle);
    }

    /**
     * The holder keeps no view references, so bindViewHolder looks its views up by id on every
     * bind.
     */
    public static final class ContestTitleViewHolder extends FlexibleViewHolder {
        public ContestTitleViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

/*
 * Shows the user's own contests as a horizontal strip nested inside one row of an outer
 * FlexibleAdapter list, with a button that dispatches a fixed deep link. The item turns each
 * Contest into a ContestItem2 once, in its constructor. The holder builds the nested
 * RecyclerView's spacing, layout manager and ContestAdapter once, when it is created. Each bind
 * then hands the prepared item list to that adapter. Constant equality makes any two instances the
 * same outer row.
 */
package com.quaberen.contest.item;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.commons.ContestAdapter;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class UserContestsItem extends AbstractFlexibleItem<UserContestsItem.UserContestsViewHolder> {

    /**
     * Built once in the constructor and reused on every bind. It is a separate list, so later
     * changes to the caller's contest list do not show up here.
     */
    private final ArrayList<AbstractFlexibleItem<?>> contestItems = new ArrayList<>();

    /**
     * The loop iterates myContests directly, so a null list throws here, and an empty list yields
     * an empty strip.
     */
    public UserContestsItem(Context context, List<Contest> myContests) {
        for (com.quaberen.models.Contest contest : myContests) {
            contestItems.add(new ContestItem2(context, contest));
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserContestsItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, UserContestsViewHolder holder, int position, List<Object> payloads) {
        // Replaces the nested adapter's data with this item's list on every bind, so a recycled
        // holder shows the current item's contests rather than those of the item it showed before.
        holder.getContestAdapter().updateDataSet(contestItems);
    }

    @Override
    public int hashCode() {
        return UserContestsItem.class.hashCode();
    }

    @Override
    public UserContestsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new UserContestsViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_contest;
    }

    public static final class UserContestsViewHolder extends FlexibleViewHolder implements FlexibleAdapter.OnItemClickListener {

        /**
         * One nested adapter per holder, created with this holder (an OnItemClickListener) as an
         * argument, so it is reused for as long as the holder's view is recycled.
         */
        private ContestAdapter contestAdapter = new ContestAdapter(null, this, true);

        public UserContestsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            // Decoration, layout manager and adapter are set up in the constructor rather than in
            // bind. Because of that, the spacing decoration is added once per view and does not
            // pile up each time the holder is rebound.
            RecyclerView recyclerViewUserContests = itemView.findViewById(ViewIds.recyclerViewUserContests);
            View itemView1 = this.itemView;
            Context context = itemView1.getContext();
            View itemView2 = this.itemView;
            Context context2 = itemView2.getContext();
            int dimensionPixelSize = context2.getResources().getDimensionPixelSize(R.dimen.margin_small);
            recyclerViewUserContests.addItemDecoration(new SpacingItemDecoration(context, dimensionPixelSize));
            View itemView3 = this.itemView;
            RecyclerView recyclerViewUserContests1 = itemView3.findViewById(ViewIds.recyclerViewUserContests);
            View itemView4 = this.itemView;
            RecyclerView recyclerViewUserContests2 = itemView4.findViewById(ViewIds.recyclerViewUserContests);
            Context context3 = recyclerViewUserContests2.getContext();
            // Horizontal and not reversed, so the contests scroll sideways in list order.
            recyclerViewUserContests1.setLayoutManager(new LinearLayoutManager(context3, LinearLayoutManager.HORIZONTAL, false));
            View itemView5 = this.itemView;
            RecyclerView recyclerViewUserContests3 = itemView5.findViewById(ViewIds.recyclerViewUserContests);
            recyclerViewUserContests3.setAdapter(contestAdapter);
            View itemView6 = this.itemView;
            MaterialButton btnViewAllContests = itemView6.findViewById(ViewIds.buttonViewAll);
            btnViewAllContests.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    View itemView = UserContestsViewHolder.this.itemView;
                    Context context = itemView.getContext();
                    // The dispatch runs only when the view has a context; otherwise the tap does
                    // nothing.
                    if (context != null) {
                        DeepLinkDispatchActivity.Companion.dispatch(context, "https://www.sportsapp.example/my-contests");
                    }
                }
            });
        }

        public final ContestAdapter getContestAdapter() {
            return contestAdapter;
        }

        @Override
        public boolean onItemClick(View view, int position) {
            return false;
        }
    }
}

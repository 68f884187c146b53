/*
 * Puts a horizontally scrolling nested list inside one row of a sectioned vertical list, with an
 * optional HTML description below it. Each bind builds a new inner FPAdapter over the item's
 * horizontalItems and makes the holder its click listener; unbind detaches it again. Clicks on
 * inner items reach onItemClick. There, the clicked item's type decides which callback runs on the
 * Listener of the outer ContestDetailsOverviewAdapter. Team clicks also log a UI event through the
 * hosting FPActivity. Two items count as equal when they have the same section type.
 */
package com.quaberen.ui.contestdetailsoverview.items;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.contest.AuctionPlayersItem;
import com.quaberen.contest.UserTeamItem;
import com.quaberen.contestdetails.items.SquadItem;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewAdapter;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.ui.contests.join.GameAccountItem;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.commons.FPActivity;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.helpers.contest.SectionType;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.recyclerview.listener.PaddingItemDecoration;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HorizontalListItem extends AbstractSectionableItem<HorizontalListItem.HorizontalListViewHolder, ContestSectionHeaderItem> {
    private final String description;
    private final ArrayList<AbstractFlexibleItem<?>> horizontalItems;
    private final SectionType sectionType;

    /**
     * This holder is non-static, so each one belongs to an outer item. It serves as the click
     * listener of the inner adapter and forwards those clicks to the outer adapter's Listener.
     */
    public final class HorizontalListViewHolder extends FlexibleViewHolder implements FlexibleAdapter.OnItemClickListener {
        /**
         * Holds the inner adapter of the current bind. It is null before the first bind and after
         * unbind, and onItemClick treats null as nothing to handle.
         */
        private FPAdapter adapter;

        public HorizontalListViewHolder(final View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // The layout manager, animator and decoration are set once per holder rather than on
            // each bind. This keeps the padding decoration from being added again every time the
            // holder is reused.
            RecyclerView recyclerView = this.itemView.findViewById(ViewIds.recyclerView);
            recyclerView.setHasFixedSize(true);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(this.itemView.getContext(), 0, false));
            recyclerView.setItemAnimator(null);
            recyclerView.addItemDecoration(new PaddingItemDecoration(this.itemView.getContext()));
        }

        public final FPAdapter getAdapter() {
            return this.adapter;
        }

        // Forwards clicks on the inner list's items to the outer adapter's listener.
        @Override
        public boolean onItemClick(View v, int position) {
            FPAdapter fPAdapter = this.adapter;
            // Only ContestDetailsOverviewAdapter exposes a Listener, so inner clicks do nothing
            // when the outer adapter is of any other type.
            if (fPAdapter == null || !(this.mAdapter instanceof ContestDetailsOverviewAdapter)) {
                return false;
            }
            AbstractFlexibleItem<?> item = fPAdapter != null ? (AbstractFlexibleItem) fPAdapter.getItem(position) : null;
            // The type checks run in this order and stop at the first match. Item types not listed
            // here are ignored.
            if (item instanceof UserTeamItem) {
                UserTeamItem userTeamItem = (UserTeamItem) item;
                // A team click needs the clicked view, because the listener receives that view and
                // the event name depends on its id.
                if (v != null) {
                    ContestDetailsOverviewAdapter.Listener listener = ((ContestDetailsOverviewAdapter) this.mAdapter).getListener();
                    if (listener != null) {
                        listener.onMemberTeamClicked(v, userTeamItem);
                    }
                    // Logging is wrapped so that any failure there is printed and swallowed. The
                    // listener has already run by this point.
                    try {
                        Context context = this.itemView.getContext();
                        if (context instanceof FPActivity) {
                            // A click on the edit icon logs member_team_edit; a click on any other
                            // view in the team row logs member_team_click.
                            if (v.getId() == R.id.imageViewEdit) {
                                UiEventLogger.UiEventLoggerDefaults.logUiEvent$default(((FPActivity) context).getMAnalyticsHelper(), "member_team_edit", null, null, null, 14, null);
                            } else {
                                UiEventLogger.UiEventLoggerDefaults.logUiEvent$default(((FPActivity) context).getMAnalyticsHelper(), "member_team_click", null, null, null, 14, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item instanceof AuctionPlayersItem) {
                // Auction rows log the same member_team_click event but call onMemberTeamAction
                // instead.
                ContestDetailsOverviewAdapter.Listener listener2 = ((ContestDetailsOverviewAdapter) this.mAdapter).getListener();
                if (listener2 != null) {
                    listener2.onMemberTeamAction((AuctionPlayersItem) item);
                }
                try {
                    Context context2 = this.itemView.getContext();
                    if (context2 instanceof FPActivity) {
                        UiEventLogger.UiEventLoggerDefaults.logUiEvent$default(((FPActivity) context2).getMAnalyticsHelper(), "member_team_click", null, null, null, 14, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item instanceof ContestVideoItem) {
                ContestDetailsOverviewAdapter.Listener listener3 = ((ContestDetailsOverviewAdapter) this.mAdapter).getListener();
                if (listener3 != null) {
                    listener3.onPlayerClicked((ContestVideoItem) item);
                }
            } else if (item instanceof ContestResultItem) {
                ContestDetailsOverviewAdapter.Listener listener4 = ((ContestDetailsOverviewAdapter) this.mAdapter).getListener();
                if (listener4 != null) {
                    // The receiver gets a new list copied from the inner adapter's current items,
                    // together with the clicked index. It can change that list without affecting
                    // the adapter's own.
                    listener4.onHorizontalItemsClicked(position, new ArrayList(fPAdapter.getCurrentItems()));
                }
            } else if (item instanceof SquadItem) {
                ContestDetailsOverviewAdapter.Listener listener5 = ((ContestDetailsOverviewAdapter) this.mAdapter).getListener();
                if (listener5 != null) {
                    // The listener receives the item's squad details rather than the item itself.
                    listener5.onSquadClicked(((SquadItem) item).getSquadDetails());
                }
            } else if (item instanceof GameAccountItem) {
                ContestDetailsOverviewAdapter.Listener listener6 = ((ContestDetailsOverviewAdapter) this.mAdapter).getListener();
                if (listener6 != null) {
                    listener6.onJoinContestClicked((GameAccountItem) item);
                }
            }
            // Every path returns false, even after a callback has run, so the inner adapter never
            // marks the clicked item as activated.
            return false;
        }

        public final void setAdapter(FPAdapter fPAdapter) {
            this.adapter = fPAdapter;
        }
    }

    // Applies the default value for each argument whose bit is set in the mask.
    public HorizontalListItem(SectionType sectionType, ArrayList horizontalItems, String description, ContestSectionHeaderItem contestSectionHeaderItem, int mask, DefaultConstructorMarker marker) {
        // Bit 4 sets description to null and bit 8 sets the header to null. Bits 1 and 2 are not
        // checked, so the first two arguments always pass through. For example, a mask of 12 gives
        // an item with neither a description nor a header.
        this(sectionType, horizontalItems, (mask & 4) != 0 ? null : description, (mask & 8) != 0 ? null : contestSectionHeaderItem);
    }

    @Override
    public boolean equals(Object obj) {
        // Items with the same section type are equal whatever their lists or descriptions hold.
        // The outer adapter therefore sees at most one distinct item per section type.
        return (obj instanceof HorizontalListItem) && this.sectionType == ((HorizontalListItem) obj).sectionType;
    }

    /**
     * Binding always creates a new inner adapter, even when the holder is reused for the same
     * item.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HorizontalListViewHolder holder, int position, List<Object> payloads) {
        RecyclerView recyclerView = holder.itemView.findViewById(ViewIds.recyclerView);
        // The inner adapter uses the holder as its listener and has stable ids on. It is stored in
        // the holder before being attached, so onItemClick can read it.
        holder.setAdapter(new FPAdapter(this.horizontalItems, holder, true));
        recyclerView.setAdapter(holder.getAdapter());
        FPTextView fPTextView = holder.itemView.findViewById(ViewIds.textViewDescription);
        // The description is hidden when it is null or empty, and the text below is set in both
        // cases.
        ViewUtils.setGone(fPTextView, this.description == null || this.description.length() == 0);
        FPTextView fPTextView2 = holder.itemView.findViewById(ViewIds.textViewDescription);
        fPTextView2.setText(HtmlUtils.fromHtml(this.description));
    }

    @Override
    public int hashCode() {
        // Uses only the section type, matching equals.
        return this.sectionType.hashCode();
    }

    @Override
    public HorizontalListViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HorizontalListViewHolder(view, adapter);
    }

    public final ArrayList<AbstractFlexibleItem<?>> getHorizontalItems() {
        return this.horizontalItems;
    }

    public final SectionType getSectionType() {
        return this.sectionType;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, HorizontalListViewHolder holder, int position) {
        View view;
        // A null holder or item view is tolerated; in that case only the superclass unbind runs.
        RecyclerView recyclerView = (holder == null || (view = holder.itemView) == null) ? null : (RecyclerView) view.findViewById(ViewIds.recyclerView);
        if (recyclerView != null) {
            // Detaching the inner adapter and clearing the holder's reference stops a recycled
            // holder from keeping this item's list. It also stops it from sending clicks for this
            // item before its next bind.
            recyclerView.setAdapter(null);
            holder.setAdapter(null);
        }
        super.unbindViewHolder((FlexibleAdapter) adapter, holder, position);
    }

    public HorizontalListItem(SectionType sectionType, ArrayList<AbstractFlexibleItem<?>> horizontalItems, String description, ContestSectionHeaderItem contestSectionHeaderItem) {
        // The header places the row under that section of the outer adapter, and the constructor
        // with the mask may pass null here.
        super(contestSectionHeaderItem);
        this.sectionType = sectionType;
        this.horizontalItems = horizontalItems;
        this.description = description;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_horizontal_list;
    }
}

/*
 * Builds one leaderboard row for a FlexibleAdapter list, made of a title, an icon and a horizontal
 * child list of users. The constructor picks an indicator drawable from the leaderboard's icon key
 * and wraps each LeaderboardUser in a HorizontalLeaderboardItem once, and every bind reuses those
 * items. bindViewHolder sets the title and icon and hands the items to the holder, which wraps
 * them in a fresh child FlexibleAdapter on a horizontal RecyclerView. unbindViewHolder detaches
 * that adapter and resets the views. A tap on a child passes its user to the parent UserAdapter's
 * listener, while a tap on the view-all text goes to the parent adapter's item click listener.
 */
package com.quaberen.ui.leaderboards.header;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Leaderboard;
import com.quaberen.models.LeaderboardUser;
import com.quaberen.models.User;
import com.quaberen.utils.commons.adapter.UserAdapter;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LeaderboardHeaderItem extends AbstractFlexibleItem<LeaderboardHeaderItem.LeaderboardHeaderViewHolder> {
    /**
     * Indicator drawable given to every child row. It is worked out once in the constructor, so a
     * later change to the leaderboard's icon key has no effect on it.
     */
    private final int iconRes;
    /**
     * One child row per leaderboard user, in the order getUsers yields them, and empty when
     * getUsers returns null. The same list is handed to every new child adapter on bind.
     */
    private final ArrayList<HorizontalLeaderboardItem> items;
    private final Leaderboard leaderboard;

    public LeaderboardHeaderItem(Context context, Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
        this.items = new ArrayList<>();
        String icon = this.leaderboard.getIcon();
        // Indicator drawable chosen by the leaderboard's icon key
        int resId = R.drawable.ic_cricket_indicator;
        // A key picks a drawable only when its hash matches a branch and equals confirms the exact
        // text. Any other key, including null, keeps ic_cricket_indicator. The "ball-icon" branch
        // also picks ic_cricket_indicator, so that key gives the same result either way.
        if (icon != null) {
            int hashCode = icon.hashCode();
            if (hashCode != 680566304) {
                if (hashCode != 714882951) {
                    if (hashCode == 1248544604) {
                        if (icon.equals("pubg-icon")) {
                            resId = R.drawable.ic_pub_g_indicator;
                        }
                    }
                } else if (icon.equals("ball-icon")) {
                    resId = R.drawable.ic_cricket_indicator;
                }
            } else if (icon.equals("quaberen-coin-icon")) {
                resId = R.drawable.ic_ipl_indicator;
            }
        }
        this.iconRes = resId;
        Iterable<LeaderboardUser> iterable = this.leaderboard.getUsers();
        if (iterable != null) {
            for (LeaderboardUser leaderboardUser : iterable) {
                this.items.add(new HorizontalLeaderboardItem(context, leaderboardUser, iconRes));
            }
        }
    }

    public final Leaderboard getLeaderboard() {
        return this.leaderboard;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof com.quaberen.ui.leaderboards.header.LeaderboardHeaderItem) {
            return Objects.equals(this.leaderboard.getId(), ((com.quaberen.ui.leaderboards.header.LeaderboardHeaderItem) obj).leaderboard.getId());
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_leaderboard_header_view_all;
    }

    @Override
    public LeaderboardHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new LeaderboardHeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, LeaderboardHeaderViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView textViewTitle = (FPTextView) itemView.findViewById(ViewIds.textViewTitle);
        textViewTitle.setText(this.leaderboard.getName());
        FPImageView imageViewIcon = (FPImageView) itemView.findViewById(ViewIds.imageViewIcon);
        // Matches keys the same way as the constructor but picks larger icons, and the default is
        // the launcher icon. A null or unknown key therefore shows R.mipmap.ic_launcher here,
        // while its indicator falls back to the cricket one.
        String icon = this.leaderboard.getIcon();
        int resId = R.mipmap.ic_launcher;
        if (icon != null) {
            int hashCode = icon.hashCode();
            if (hashCode != 680566304) {
                if (hashCode != 714882951) {
                    if (hashCode == 1248544604) {
                        if (icon.equals("pubg-icon")) {
                            resId = R.drawable.ic_pub_g_assets_for_create;
                        }
                    }
                } else if (icon.equals("ball-icon")) {
                    resId = R.drawable.ic_cricket_ball;
                }
            } else if (icon.equals("quaberen-coin-icon")) {
                resId = R.drawable.ic_f_coin;
            }
        }
        imageViewIcon.loadImage(resId);
        holder.setItems(this.items);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, LeaderboardHeaderViewHolder holder, int position) {
        // Detaches the child adapter, then resets the title and icon. No value from this
        // leaderboard then stays on a holder that another item may bind next.
        if (holder != null) {
            holder.clearAdapter();
        }
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                FPTextView textViewTitle = (FPTextView) itemView.findViewById(ViewIds.textViewTitle);
                ViewUtils.reset(textViewTitle);
                ((FPImageView) itemView.findViewById(ViewIds.imageViewIcon)).clearImage();
            }
        }
        super.unbindViewHolder((FlexibleAdapter) adapter, holder, position);
    }

    /**
     * The hash comes from the leaderboard id, the same field equals() compares.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(this.leaderboard.getId());
    }

    public static final class LeaderboardHeaderViewHolder extends FlexibleViewHolder implements FlexibleAdapter.OnItemClickListener {
        /**
         * Replaced on every setItems call. It stays null while the parent adapter is not a
         * UserAdapter, and in that case onItemClick does nothing.
         */
        private FlexibleAdapter<HorizontalLeaderboardItem> childAdapter;

        public LeaderboardHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            RecyclerView recyclerView = (RecyclerView) this.itemView.findViewById(ViewIds.recyclerView);
            // Set up once per holder: a horizontal layout and no item animator. With a UserAdapter
            // parent the list also uses that adapter's shared view pool, so child rows can be
            // reused across different leaderboard rows.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setItemAnimator(null);
            if (this.mAdapter instanceof UserAdapter) {
                recyclerView.setRecycledViewPool(((UserAdapter) this.mAdapter).getViewPool());
            }
            ((FPTextView) this.itemView.findViewById(ViewIds.textViewViewAll)).setOnClickListener(new ViewAllClickListener(this));
        }

        public final void setItems(ArrayList<HorizontalLeaderboardItem> items) {
            RecyclerView recyclerView = (RecyclerView) this.itemView.findViewById(ViewIds.recyclerView);
            // Only a UserAdapter parent gets a child adapter. Otherwise the list keeps whatever
            // adapter it had, which after unbind is none.
            if (this.mAdapter instanceof UserAdapter) {
                // Passing this registers the holder as the child adapter's click listener, which
                // routes child taps to onItemClick.
                this.childAdapter = new FlexibleAdapter<>(items, this, true);
                recyclerView.setAdapter(this.childAdapter);
            }
        }

        public final void clearAdapter() {
            RecyclerView recyclerView = (RecyclerView) this.itemView.findViewById(ViewIds.recyclerView);
            recyclerView.setAdapter(null);
        }

        // Forwards clicks on the header's text to the parent adapter's item click listener
        public final class ViewAllClickListener implements View.OnClickListener {
            final LeaderboardHeaderViewHolder holder;

            ViewAllClickListener(LeaderboardHeaderViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public final void onClick(View view) {
                // NO_POSITION means the holder is not tied to an adapter position at the moment,
                // for example while its row is being removed. The tap is then dropped.
                int position = this.holder.getFlexibleAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    FlexibleAdapter.OnItemClickListener mItemClickListener = this.holder.mAdapter.mItemClickListener;
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, position);
                    }
                }
            }
        }

        @Override
        public boolean onItemClick(View view, int position) {
            // Passes the tapped child's user to the parent UserAdapter's listener. A parent of
            // another type, a missing child adapter, a null user or a null listener each end the
            // call quietly, and every path returns false.
            if (!(this.mAdapter instanceof UserAdapter)) {
                return false;
            }
            FlexibleAdapter<HorizontalLeaderboardItem> adapter = this.childAdapter;
            if (adapter != null) {
                // The position comes from the child adapter's own click, so it indexes the child
                // items, not the parent's rows.
                HorizontalLeaderboardItem adapterItem = adapter.getItem(position);
                if (adapterItem instanceof HorizontalLeaderboardItem) {
                    User user = adapterItem.getLeaderboardUser().getUser();
                    if (user != null) {
                        UserAdapter.UserClickListener listener = ((UserAdapter) this.mAdapter).getListener();
                        if (listener != null) {
                            listener.onUserClicked(user);
                        }
                    }
                }
            }
            return false;
        }
    }
}

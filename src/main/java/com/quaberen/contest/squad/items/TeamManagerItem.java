/*
 * Represents one manager row inside an expandable squad section of a FlexibleAdapter list. The
 * constructor ties the row to its ExpandableSquadItem header and keeps the user and a highlight
 * flag. createViewHolder builds a holder that routes taps on the name and avatar to the holder,
 * and bindViewHolder then fills the label, name, image and background from the stored fields.
 * Identity for the adapter rests on itemId alone, so two rows with the same itemId count as the
 * same item even if their users differ.
 */
package com.quaberen.contest.squad.items;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.contest.squad.items.expandable.ExpandableSquadItem;
import com.quaberen.models.User;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.SquareImageView;

import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TeamManagerItem extends AbstractSectionableItem<TeamManagerItem.TeamManagerViewHolder, ExpandableSquadItem> {
    /**
     * Identity key: equals and hashCode use only this value, so manager rows with equal ids are
     * treated as one item by the adapter.
     */
    private final int itemId;
    @NotNull
    private final User user;
    /**
     * When true, the row's main layout gets the contest card background colour; otherwise the
     * background is transparent.
     */
    private final boolean highlighted;

    public TeamManagerItem(int itemId, @NotNull User user, boolean highlighted, @NotNull ExpandableSquadItem header) {
        // Passing the header to the superclass makes this row a child of that expandable squad
        // section.
        super(header);
        this.itemId = itemId;
        this.user = user;
        this.highlighted = highlighted;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Only itemId is compared; user and highlight state are ignored, so a changed user under
        // the same id still matches the old item.
        return other instanceof TeamManagerItem && itemId == ((TeamManagerItem)other).itemId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_team_manager;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull TeamManagerViewHolder holder, int position, @NotNull List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView textViewLevel = (FPTextView)itemView.findViewById(ViewIds.textViewLevel);
        // The level label always reads the manager string resource, whatever the user is.
        textViewLevel.setText(itemView.getContext().getString(R.string.manager));
        FPTextView textViewUserName = (FPTextView)itemView.findViewById(ViewIds.textViewUserName);
        textViewUserName.setText(this.user.getUsername());
        SquareImageView imageViewUser = (SquareImageView)itemView.findViewById(ViewIds.imageViewUser);
        ImageLoadersKt.loadImage(imageViewUser, this.user.getImage(), null, 2, null);
        ConstraintLayout mainLayout = (ConstraintLayout)itemView.findViewById(ViewIds.mainLayout);
        Context context = itemView.getContext();
        // Both branches set a colour, so a recycled view never keeps the highlight of the item it
        // showed before.
        mainLayout.setBackgroundColor(ResourceUtils.getColor(context, highlighted ? R.color.contest_card_bg : R.color.transparent));
    }

    @Override
    public int hashCode() {
        // The hash uses itemId, as equality does.
        return this.itemId;
    }

    @NotNull
    public final User getUser() {
        return this.user;
    }

    @NotNull
    @Override
    public TeamManagerViewHolder createViewHolder(@NotNull View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new TeamManagerViewHolder(view, adapter);
    }

    public static final class TeamManagerViewHolder extends FlexibleViewHolder {
        public TeamManagerViewHolder(@NotNull View view, @Nullable FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // The name and avatar views use this holder as their click listener, so taps on them
            // reach FlexibleViewHolder's click handling.
            View itemView = this.itemView;
            FPTextView textViewUserName = (FPTextView)itemView.findViewById(ViewIds.textViewUserName);
            textViewUserName.setOnClickListener(this);
            View itemView1 = this.itemView;
            SquareImageView imageViewUser = (SquareImageView)itemView1.findViewById(ViewIds.imageViewUser);
            imageViewUser.setOnClickListener(this);
        }
    }
}

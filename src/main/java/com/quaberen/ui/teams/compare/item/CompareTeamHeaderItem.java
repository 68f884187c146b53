/*
 * Renders the header row of the team comparison list: both users' images, names, team labels,
 * total scores and an HTML lead line, all read from one CompareTeamHeaderData. FlexibleAdapter
 * inflates the layout from getLayoutRes, builds the holder with createViewHolder and calls
 * bindViewHolder, which looks up each view and fills it. Equality and hashing depend only on the
 * current user's name.
 */
package com.quaberen.ui.teams.compare.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.compare.CompareTeamHeaderData;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.SquareImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CompareTeamHeaderItem
        extends AbstractFlexibleItem<CompareTeamHeaderItem.ViewHolder> {

    /**
     * The item's only state, set once, so the row shows the data it was built with until the item
     * is replaced.
     */
    private final CompareTeamHeaderData compareTeamHeaderData;

    public CompareTeamHeaderItem(CompareTeamHeaderData compareTeamHeaderData) {
        this.compareTeamHeaderData = compareTeamHeaderData;
    }

    @Override
    public CompareTeamHeaderItem.ViewHolder createViewHolder(View view,
                                                             FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_compare_teams_details_header;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               CompareTeamHeaderItem.ViewHolder holder, int position,
                               List<Object> payloads) {
        // Every view is found by id on each bind because the holder keeps no references. Payloads
        // are ignored, so a partial update redraws the whole header.
        View view = holder.itemView;
        SquareImageView currentUserImage = view.findViewById(ViewIds.imageViewCurrentUser);
        ImageLoadersKt.loadSquareImage(currentUserImage, compareTeamHeaderData.getCurrentTeamUserImage(),
                null, 2, null);
        SquareImageView compareUserImage = view.findViewById(ViewIds.imageViewCompareUser);
        ImageLoadersKt.loadSquareImage(compareUserImage, compareTeamHeaderData.getCompareTeamUserImage(), null, 2, null);

        TextView currentUserUserName = view.findViewById(ViewIds.textViewCurrentUserUserName);
        currentUserUserName.setText(compareTeamHeaderData.getCurrentTeamUserName());

        TextView compareUserUserName = view.findViewById(ViewIds.textViewCompareUserUserName);
        compareUserUserName.setText(compareTeamHeaderData.getCompareTeamUserName());

        TextView currentUserTeamNo = view.findViewById(ViewIds.textViewCurrentUserTeamNo);
        currentUserTeamNo.setText(compareTeamHeaderData.getCurrentTeamTeam());

        TextView compareUserTeamNo = view.findViewById(ViewIds.textViewCompareUserTeamNo);
        compareUserTeamNo.setText(compareTeamHeaderData.getCompareTeamTeam());

        TextView currentUserScore = view.findViewById(ViewIds.textViewCurrentUserScore);
        currentUserScore.setText(compareTeamHeaderData.getCurrentTeamTotalScore());
        TextView compareUserScore = view.findViewById(ViewIds.textViewCompareUserScore);
        compareUserScore.setText(compareTeamHeaderData.getCompareTeamTotalScore());

        FPTextView textViewLeadByPoints = view.findViewById(ViewIds.textViewLeadByPoints);
        // The lead text is parsed as HTML by setHtmlText, unlike the plain setText calls above.
        ViewUtils.setHtmlText(textViewLeadByPoints, compareTeamHeaderData.getHeaderLeadText());
    }

    @Override
    public int hashCode() {
        // The hash covers only the current user name, matching what equals checks.
        Object currentTeamUserName = compareTeamHeaderData.getCurrentTeamUserName();
        return currentTeamUserName != null ? currentTeamUserName.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two headers match when their current user names match, null with null included. Scores
        // and the other user are ignored, so a header with new scores still counts as the same
        // item in any lookup by equals.
        if (obj instanceof CompareTeamHeaderItem) {
            return Intrinsics.areEqual(compareTeamHeaderData.getCurrentTeamUserName(), ((CompareTeamHeaderItem) obj).compareTeamHeaderData.getCurrentTeamUserName());
        }
        return false;
    }

    /**
     * Holds no view references of its own; bindViewHolder reads every view from itemView.
     */
    public static final class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(View view,
                          FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

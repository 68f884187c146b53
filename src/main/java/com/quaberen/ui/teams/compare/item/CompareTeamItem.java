/*
 * Renders one row of the team comparison: a player from the current user's team beside one from
 * the compared team, with images, captain tags, styles, team names, player names and scores. Each
 * row belongs to the CompareTeamTitleItem section passed to the constructor. bindViewHolder copies
 * fields from its CompareTeamData into the row. The isLastItem and showScore flags, fixed at
 * construction, change the view type and whether the compared side's score shows. Equality depends
 * only on the current player's name.
 */
package com.quaberen.ui.teams.compare.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.compare.CompareTeamData;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CompareTeamItem extends AbstractSectionableItem<CompareTeamItem.ViewHolder, CompareTeamTitleItem> {

    private final CompareTeamData compareTeamData;
    /**
     * Marks the section's final row; it changes only the view type below, not the layout.
     */
    private final boolean isLastItem;
    /**
     * When false, the compared side's score and the compare icon are hidden.
     */
    private final boolean showScore;

    public CompareTeamItem(CompareTeamData compareTeamData, boolean isLastItem, boolean showScore,
                           CompareTeamTitleItem compareTeamTitleItem) {
        // The title item becomes this row's section header for the adapter.
        super(compareTeamTitleItem);
        this.compareTeamData = compareTeamData;
        this.isLastItem = isLastItem;
        this.showScore = showScore;
    }

    @Override
    public CompareTeamItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_compare_team;
    }

    @Override
    public int getItemViewType() {
        // The last row gets its own view type, so the recycler keeps its holders apart from
        // ordinary rows even though both use the same layout. Other rows keep the inherited type.
        if (isLastItem) {
            return R.id.item_compare_team_last_item;
        }
        return super.getItemViewType();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               CompareTeamItem.ViewHolder holder, int position,
                               List<Object> payloads) {
        View view = holder.itemView;
        FPImageView imageView = view.findViewById(ViewIds.imageViewCurrentUserPlayer);
        ImageLoadersKt.loadImage(imageView, compareTeamData.getCurrentTeamPlayerImage());
        FPImageView imageView2 = view.findViewById(ViewIds.imageViewCompareUserPlayer);
        ImageLoadersKt.loadImage(imageView2, compareTeamData.getCompareTeamPlayerImage());

        FPTextView textView = view.findViewById(ViewIds.textViewCurrentUserCaptain);
        textView.setText(compareTeamData.getCurrentTeamCaptainText());
        textView = view.findViewById(ViewIds.textViewCurrentUserCaptain);
        // The captain tag is set to gone when its text is null, so a row without a captain leaves
        // no gap; an empty string still shows.
        ViewUtils.setVisibleOrGone(textView, compareTeamData.getCurrentTeamCaptainText() != null);
        textView = view.findViewById(ViewIds.textViewCompareUserCaptain);
        textView.setText(compareTeamData.getCompareTeamCaptainText());
        textView = view.findViewById(ViewIds.textViewCompareUserCaptain);
        ViewUtils.setVisibleOrGone(textView, compareTeamData.getCompareTeamCaptainText() != null);

        textView = view.findViewById(ViewIds.textViewCurrentUserPlayerStyle);
        // The player's style goes into the PlayerStyle view and his team's name into the Team view
        // below.
        textView.setText(compareTeamData.getCurrentTeamPlayerStyle());

        textView = view.findViewById(ViewIds.textViewCompareUserPlayerStyle);
        textView.setText(compareTeamData.getCompareTeamPlayerStyle());

        textView = view.findViewById(ViewIds.textViewCurrentUserTeam);
        // A null team leaves the text null instead of throwing; otherwise the team's name
        // attribute is shown.
        textView.setText(compareTeamData.getCurrentTeamPlayerTeam() == null ? null : compareTeamData.getCurrentTeamPlayerTeam().getNameAttr());
        textView = view.findViewById(ViewIds.textViewCompareUserTeam);
        textView.setText(compareTeamData.getCompareTeamPlayerTeam() == null ? null : compareTeamData.getCompareTeamPlayerTeam().getNameAttr());

        textView = view.findViewById(ViewIds.textViewCurrentUserPlayerName);
        textView.setText(compareTeamData.getCurrentTeamPlayerName());

        textView = view.findViewById(ViewIds.textViewCompareUserPlayerName);
        textView.setText(compareTeamData.getCompareTeamPlayerName());

        textView = view.findViewById(ViewIds.textViewCurrentUserScore);
        textView.setText(compareTeamData.getCurrentTeamScore());
        textView = view.findViewById(ViewIds.textViewCompareUserScore);
        textView.setText(compareTeamData.getCompareTeamScore());
        textView = view.findViewById(ViewIds.textViewCompareUserScore);
        // Invisible keeps the space, so the columns stay aligned when showScore is false. The
        // current user's score is shown either way.
        ViewUtils.setVisibleOrInvisible(textView, showScore);
        FPImageView imageViewCompareIcon = view.findViewById(ViewIds.imageViewCompareIcon);
        ViewUtils.setVisibleOrInvisible(imageViewCompareIcon, showScore);
    }

    @Override
    public int hashCode() {
        // The hash covers only the current player's name, as equals compares.
        return java.util.Objects.hashCode(compareTeamData.getCurrentTeamPlayerName());
    }

    @Override
    public boolean equals(Object obj) {
        // Two rows are equal when their current player names are equal, null with null included,
        // even if they sit in different sections or differ in every other field.
        if (obj instanceof CompareTeamItem) {
            CompareTeamItem compareTeamItem = (CompareTeamItem) obj;
            return Intrinsics.areEqual(compareTeamData.getCurrentTeamPlayerName(), compareTeamItem.compareTeamData.getCurrentTeamPlayerName());
        }
        return false;
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

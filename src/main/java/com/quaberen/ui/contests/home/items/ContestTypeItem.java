/*
 * Draws one contest type tab on the home screen: an icon, a label and a bottom marker, each of
 * which depends on whether the outer adapter has this position selected. Binding reads the
 * selection from the adapter, picks a coloured or black-and-white drawable for the type, and
 * passes the selected flag to the bottom view. It then sets the label text from string resources
 * and colours it with the accent or the secondary text colour. Items compare equal and hash by
 * their ContestType, so the adapter can tell tabs apart by type.
 */
package com.quaberen.ui.contests.home.items;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ContestTypeItem extends AbstractFlexibleItem<ContestTypeItem.ContestTypeViewHolder> {
    /**
     * The only state of the item; it drives equality, hashing and every choice of icon and label.
     */
    private final ContestType contestType;

    public ContestTypeItem(ContestType contestType) {
        this.contestType = contestType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_contest_type;
    }

    @Override
    public boolean equals(Object other) {
        // Reference comparison works here because ContestType is an enum, as the switches over it
        // show, so each type has a single instance.
        return other instanceof ContestTypeItem && contestType == ((ContestTypeItem) other).contestType;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestTypeViewHolder holder, int position, List<Object> payloads) {
        View containerView = holder.itemView;
        // A null adapter counts as unselected, so the black-and-white icon and the secondary text
        // colour are used.
        boolean selected = adapter != null && adapter.isSelected(position);
        // Selected items show the coloured icon, the others the black-and-white one
        if (selected) {
            FPImageView imageViewIcon = containerView.findViewById(ViewIds.imageViewIcon);
            int resId;
            // DAILY_CONTEST has no case here and, like any other unlisted type, takes the default
            // cricket icon; for example, a selected FREE_FIRE_CONTEST loads ic_free_fire_home.
            switch (contestType) {
                case AUCTION_CONTEST:
                    resId = R.drawable.ic_auction_home;
                    break;
                case CHAMPIONSHIP_CONTEST:
                    resId = R.drawable.ic_champion_home;
                    break;
                case DAILY_FOOTBALL_CONTEST:
                    resId = R.drawable.ic_football_home;
                    break;
                case FREE_FIRE_CONTEST:
                    resId = R.drawable.ic_free_fire_home;
                    break;
                case CALL_OF_DUTY_CONTEST:
                    resId = R.drawable.ic_call_of_duty_home;
                    break;
                default:
                    resId = R.drawable.ic_cricket_home;

            }
            ImageLoadersKt.loadImage(imageViewIcon, resId);
        } else {
            FPImageView imageViewIcon = containerView.findViewById(ViewIds.imageViewIcon);
            int resId;
            // Unlike the selected switch, this one lists DAILY_CONTEST, so only types outside
            // these six cases reach the default.
            switch (contestType) {
                case AUCTION_CONTEST:
                    resId = R.drawable.ic_bw_auction_home;
                    break;
                case CHAMPIONSHIP_CONTEST:
                    resId = R.drawable.ic_bw_champion_home;
                    break;
                case DAILY_CONTEST:
                    resId = R.drawable.ic_bw_cricket_home;
                    break;
                case FREE_FIRE_CONTEST:
                    resId = R.drawable.ic_bw_free_fire_home;
                    break;
                case CALL_OF_DUTY_CONTEST:
                    resId = R.drawable.ic_bw_call_of_duty_home;
                    break;
                case DAILY_FOOTBALL_CONTEST:
                    resId = R.drawable.ic_bw_football_home;
                    break;
                default:
                    resId = R.drawable.ic_cricket_home;
            }
            ImageLoadersKt.loadImage(imageViewIcon, resId);
        }
        View bottomView = containerView.findViewById(ViewIds.bottomView);
        // The bottom marker gets the same selected flag as the icon, so marker and icon change
        // together.
        ViewUtils.setSelectedVisibility(bottomView, selected);
        FPTextView textViewContestType = containerView.findViewById(ViewIds.textViewContestType);
        // Starts empty, so a type outside the six cases below gets an empty label instead of the
        // text left from the holder's previous bind.
        String text = "";
        switch (contestType) {
            case AUCTION_CONTEST:
                text = containerView.getContext().getString(R.string.auction);
                break;
            case CHAMPIONSHIP_CONTEST:
                text = containerView.getContext().getString(R.string.champion);
                break;
            case DAILY_CONTEST:
                text = containerView.getContext().getString(R.string.cricket);
                break;
            case FREE_FIRE_CONTEST:
                text = containerView.getContext().getString(R.string.free_fire);
                break;
            case CALL_OF_DUTY_CONTEST:
                text = containerView.getContext().getString(R.string.cod);
                break;
            case DAILY_FOOTBALL_CONTEST:
                text = containerView.getContext().getString(R.string.football);
                break;

        }
        textViewContestType.setText(text);
        FPTextView textViewContestTypeColored = containerView.findViewById(ViewIds.textViewContestType);
        Context context = containerView.getContext();
        // Selection also picks the label colour: colorAccentDark when selected and secondary_text
        // otherwise, resolved with the view's context.
        int color = ResourceUtils.getColor(context, selected ? R.color.colorAccentDark : R.color.secondary_text);
        textViewContestTypeColored.setTextColor(ColorStateList.valueOf(color));
    }

    @Override
    public int hashCode() {
        // Agrees with equals because both depend only on contestType, so equal items share a hash.
        return contestType.hashCode();
    }

    @Override
    public ContestTypeViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestTypeViewHolder(view, adapter);
    }

    public final ContestType getContestType() {
        return contestType;
    }

    /**
     * Adds nothing to FlexibleViewHolder; bindViewHolder looks up each view on itemView on every
     * bind.
     */
    public final class ContestTypeViewHolder extends FlexibleViewHolder {

        public ContestTypeViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

/*
 * Shows one contest tag as a row with its description and either a text label or a tinted icon.
 * Binding always sets the description. When the tag has both an icon name and a colour, and the
 * name is "lock" or "security", the matching drawable is loaded, tinted with the parsed colour and
 * shown in place of the text. Every other case hides the image and shows the tag's attr text.
 * Unbinding clears both text views, so a recycled holder carries no old text.
 */
package com.quaberen.ui.contests.home.items;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ContestTagItem extends AbstractFlexibleItem<ContestTagItem.ContestTagViewHolder> {
    /**
     * The tag bound into the row; description, attr, icon name and colour are all read from it
     * again on each bind.
     */
    private final Contest.ContestTag tag;

    public ContestTagItem(Contest.ContestTag contestTag) {
        this.tag = contestTag;
    }

    @Override
    public boolean equals(Object other) {
        // Every ContestTagItem equals every other regardless of its tag, and all share one hash.
        return other instanceof ContestTagItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_tags;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestTagViewHolder holder, int position, List<Object> payloads) {
        View containerView = holder.itemView;
        FPTextView textViewDescription = containerView.findViewById(ViewIds.textViewDescription);
        textViewDescription.setText(tag.getDesc());
        // A missing icon name or a missing colour on its own is enough to fall back to the text
        // tag, since the icon path needs both.
        if (tag.getMaterialIcon() == null || tag.getColor() == null) {
            ImageView imageViewTag = containerView.findViewById(ViewIds.imageViewTag);
            imageViewTag.setVisibility(View.GONE);
            FPTextView textViewTag = containerView.findViewById(ViewIds.textViewTag);
            textViewTag.setVisibility(View.VISIBLE);
            textViewTag.setText(tag.getAttr());
        } else {
            // Known material icons are shown as a tinted image instead of the text tag
            String materialIcon = tag.getMaterialIcon();
            if (materialIcon != null) {
                // The hash only narrows the choice to one candidate and the equals check confirms
                // it, so a different name with the same hash breaks out to the text fallback
                // below.
                switch (materialIcon.hashCode()) {
                    case 3327275:
                        if (materialIcon.equals("lock")) {
                            FPImageView imageViewTag = containerView.findViewById(ViewIds.imageViewTag);
                            imageViewTag.loadDrawable(R.drawable.ic_lock);
                            // Color.parseColor throws IllegalArgumentException on a colour string
                            // it cannot parse, so a malformed colour fails the bind; a value such
                            // as "#FF0000" tints the icon red.
                            imageViewTag.setImageTintList(ColorStateList.valueOf(Color.parseColor(tag.getColor())));
                            FPTextView textViewTag = containerView.findViewById(ViewIds.textViewTag);
                            textViewTag.setVisibility(View.GONE);
                            imageViewTag.setVisibility(View.VISIBLE);
                            // Returning here skips the text fallback at the end of the else
                            // branch, leaving the image as the only visible tag.
                            return;
                        }
                        break;
                    case 949122880:
                        if (materialIcon.equals("security")) {
                            FPImageView imageViewTag = containerView.findViewById(ViewIds.imageViewTag);
                            imageViewTag.loadDrawable(R.drawable.ic_security);
                            imageViewTag.setImageTintList(ColorStateList.valueOf(Color.parseColor(tag.getColor())));
                            FPTextView textViewTag = containerView.findViewById(ViewIds.textViewTag);
                            textViewTag.setVisibility(View.GONE);
                            imageViewTag.setVisibility(View.VISIBLE);
                            return;
                        }
                        break;
                }
            }
            // Reached for any icon name other than the two handled, for example "star", so the
            // text tag is shown with attr even though a colour is present.
            ImageView imageViewTag = containerView.findViewById(ViewIds.imageViewTag);
            imageViewTag.setVisibility(View.GONE);
            FPTextView textViewTag = containerView.findViewById(ViewIds.textViewTag);
            textViewTag.setVisibility(View.VISIBLE);
            textViewTag.setText(tag.getAttr());
        }
    }

    @Override
    public int hashCode() {
        return ContestTagItem.class.hashCode();
    }

    @Override
    public ContestTagViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestTagViewHolder(view, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestTagViewHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
        // Skips clearing when the holder or its view is null; image visibility is left alone
        // because every path through bindViewHolder sets it again.
        if (holder != null && holder.itemView != null) {
            View containerView = holder.itemView;
            FPTextView textViewDescription = containerView.findViewById(ViewIds.textViewDescription);
            ViewUtils.clear(textViewDescription);
            FPTextView textViewTag = containerView.findViewById(ViewIds.textViewTag);
            ViewUtils.clear(textViewTag);
        }
    }

    public static final class ContestTagViewHolder extends FlexibleViewHolder {

        public ContestTagViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

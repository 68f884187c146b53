/*
 * Shows a profile's about-me text as one row of a FlexibleAdapter list. The adapter inflates the
 * layout named by getLayoutRes and wraps it with createViewHolder. On each bind, bindViewHolder
 * copies the text held by the item into the row's TextView.
 */
package com.quaberen.ui.profile.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class AboutMeItem extends AbstractFlexibleItem<AboutMeItem.AboutMeViewHolder> {
    private final String aboutMe;

    public AboutMeItem(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    /**
     * Every AboutMeItem equals every other, whatever its text; equality only checks the type.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof AboutMeItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, AboutMeViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        // The view is looked up again on every bind rather than kept in the holder, and a null
        // text passed to setText leaves the view empty.
        TextView textViewAboutMe = itemView.findViewById(ViewIds.textViewAboutMe);
        textViewAboutMe.setText(aboutMe);
    }

    /**
     * Returns the same value for every AboutMeItem, matching equals(), which ignores the text
     * entirely.
     */
    @Override
    public int hashCode() {
        return AboutMeItem.class.hashCode();
    }

    @Override
    public AboutMeViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new AboutMeViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_profile_about_me;
    }

    public static final class AboutMeViewHolder extends FlexibleViewHolder {

        public AboutMeViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

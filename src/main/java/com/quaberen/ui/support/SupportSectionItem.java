/*
 * Displays one Contest.Sections entry as a MaterialButton row in a FlexibleAdapter list, labelled
 * with the section name. On each bind, the button's icon and icon tint are chosen from the section
 * id. Items compare by section id, and getSection hands the wrapped section back to callers.
 */
package com.quaberen.ui.support;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.ui.ResourceUtils;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Objects;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SupportSectionItem extends AbstractFlexibleItem<SupportSectionItem.SupportSectionViewHolder> {
    /**
     * Provides both the button label and the id used for icon choice and for equality. It must be
     * non-null, because both methods call into it directly.
     */
    private final Contest.Sections section;

    public SupportSectionItem(Contest.Sections section) {
        super();
        this.section = section;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SupportSectionItem) {
            return Objects.equals(this.section.getId(), ((SupportSectionItem) o).section.getId());
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SupportSectionViewHolder holder, int position, List<Object> payloads) {
        Button button = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonSection);
        button.setText(this.section.getName());
        // The id is a boxed Integer, so each check tests for null before calling intValue. A null
        // id would otherwise throw a NullPointerException; instead it falls through to the default
        // branch.
        Integer id = this.section.getId();
        // Sections 1001 and 1002 get their own icons; all others show an arrow
        if (id != null && id.intValue() == 1001) {
            // Id 1001 gets ic_send tinted primary_text. Both tint and icon are set in every branch
            // because holders are recycled between sections. For example, a holder that last
            // showed id 1001 is reset to the arrow with colorAccent when it is rebound to id 7.
            MaterialButton materialButton = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonSection);
            View view = holder.itemView;
            materialButton.setIconTint(ContextCompat.getColorStateList(view.getContext(), R.color.primary_text));
            MaterialButton materialButton2 = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonSection);
            View view2 = holder.itemView;
            Context context = view2.getContext();
            materialButton2.setIcon(ResourceUtils.getDrawable(context, R.drawable.ic_send));
        } else if (id != null && id.intValue() == 1002) {
            // Id 1002 gets ic_email, with the same primary_text tint as 1001.
            MaterialButton materialButton3 = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonSection);
            View view3 = holder.itemView;
            materialButton3.setIconTint(ContextCompat.getColorStateList(view3.getContext(), R.color.primary_text));
            MaterialButton materialButton4 = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonSection);
            View view4 = holder.itemView;
            Context context2 = view4.getContext();
            materialButton4.setIcon(ResourceUtils.getDrawable(context2, R.drawable.ic_email));
        } else {
            // Default branch: the arrow icon is tinted colorAccent rather than primary_text.
            MaterialButton materialButton5 = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonSection);
            View view5 = holder.itemView;
            materialButton5.setIconTint(ContextCompat.getColorStateList(view5.getContext(), R.color.colorAccent));
            MaterialButton materialButton6 = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonSection);
            View view6 = holder.itemView;
            Context context3 = view6.getContext();
            materialButton6.setIcon(ResourceUtils.getDrawable(context3, R.drawable.ic_keyboard_arrow_right));
        }
    }

    @Override
    public int hashCode() {
        return SupportSectionItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_support_section;
    }

    @Override
    public SupportSectionViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SupportSectionViewHolder(view, adapter);
    }

    public static final class SupportSectionViewHolder extends FlexibleViewHolder {
        public SupportSectionViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    /**
     * Returns the same Sections object that was passed to the constructor.
     */
    public final Contest.Sections getSection() {
        return this.section;
    }
}

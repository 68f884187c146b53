package com.quaberen.ui.contests.create.billing;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.utils.animation.HtmlUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Row showing a single saving message whose text is parsed as HTML on each bind.
 */
public final class SaveBillingItem extends AbstractFlexibleItem<SaveBillingItem.SaveBillingViewHolder> {

    public static final class SaveBillingViewHolder extends FlexibleViewHolder {
        public SaveBillingViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    private final String savingText;

    public SaveBillingItem(String savingText) {
        this.savingText = savingText;
    }

    /**
     * Identity equality: each instance is its own row regardless of text.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SaveBillingViewHolder holder, int position, List<Object> payloads) {
        TextView textViewTitle = holder.itemView.findViewById(R.id.textViewTitle);
        // savingText is rendered as HTML markup, so markup characters in it are interpreted, not
        // shown literally.
        textViewTitle.setText(HtmlUtils.fromHtml(this.savingText));
    }

    @Override
    public SaveBillingViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SaveBillingViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_save_billing;
    }
}

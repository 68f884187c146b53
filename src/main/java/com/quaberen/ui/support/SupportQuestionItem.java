/*
 * Represents one support question as an expandable header in a FlexibleAdapter list, with
 * SupportAnswerItem children shown beneath it while expanded. Binding sets the question text and
 * turns the arrow image according to the expanded state inherited from
 * AbstractExpandableHeaderItem. Items compare by question text.
 */
package com.quaberen.ui.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;
import java.util.Objects;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class SupportQuestionItem extends AbstractExpandableHeaderItem<SupportQuestionItem.SupportQuestionViewHolder, SupportAnswerItem> {
    /**
     * Question text, which also serves as the equality key. Each SupportAnswerItem built with this
     * item as its header refers back to it.
     */
    private final String question;

    public SupportQuestionItem(String question) {
        super();
        this.question = question;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SupportQuestionItem) {
            return Objects.equals(this.question, ((SupportQuestionItem) o).question);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return SupportQuestionItem.class.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SupportQuestionViewHolder holder, int position, List<Object> payloads) {
        TextView textView = (FPTextView) holder.itemView.findViewById(ViewIds.textViewQuestion);
        textView.setText(this.question);
        // The arrow points one way while expanded and the other while collapsed
        if (isExpanded()) {
            ImageView imageView = (AppCompatImageView) holder.itemView.findViewById(ViewIds.imageViewArrow);
            imageView.setRotation(-90.0f);
            return;
        }
        ImageView imageView2 = (AppCompatImageView) holder.itemView.findViewById(ViewIds.imageViewArrow);
        imageView2.setRotation(90.0f);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_support_question;
    }

    @Override
    public SupportQuestionViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SupportQuestionViewHolder(view, adapter);
    }

    public static final class SupportQuestionViewHolder extends ExpandableViewHolder {
        public SupportQuestionViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

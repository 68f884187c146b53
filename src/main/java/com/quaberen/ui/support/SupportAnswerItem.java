/*
 * Renders the answer under an expandable support question as a sectionable FlexibleAdapter item
 * whose header is the SupportQuestionItem given to the constructor. The answer string is parsed as
 * HTML with clickable links, and an optional contact button is shown or hidden per item. The view
 * holder wires the button once, when it is created, to forward presses to the adapter's item click
 * listener with the holder's position. The screen therefore handles the contact action in the same
 * callback as ordinary row clicks.
 */
package com.quaberen.ui.support;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Objects;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SupportAnswerItem extends AbstractSectionableItem<SupportAnswerItem.SupportAnswerViewHolder, SupportQuestionItem> {
    /**
     * HTML source of the answer and the sole key for equals. Two answers with the same text
     * compare equal even under different questions.
     */
    private final String answer;
    /**
     * Passed to ViewUtils.setVisible on each bind to decide whether the contact button is shown.
     */
    private final boolean showContact;

    public SupportAnswerItem(String answer, boolean showContact, SupportQuestionItem supportQuestionItem) {
        super(supportQuestionItem);
        this.answer = answer;
        this.showContact = showContact;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SupportAnswerItem) {
            return Objects.equals(this.answer, ((SupportAnswerItem) o).answer);
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SupportAnswerViewHolder holder, int position, List<Object> payloads) {
        MaterialButton buttonContactCreator = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonContactCreator);
        ViewUtils.setVisible(buttonContactCreator, this.showContact);
        TextView textViewAnswer = (FPTextView) holder.itemView.findViewById(ViewIds.textViewAnswer);
        textViewAnswer.setText(HtmlUtils.fromHtml(this.answer));
    }

    @Override
    public int hashCode() {
        return SupportAnswerItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_support_answer;
    }

    @Override
    public SupportAnswerViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SupportAnswerViewHolder(view, adapter);
    }

    public static final class SupportAnswerViewHolder extends FlexibleViewHolder {
        public SupportAnswerViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // Set up in the holder's constructor rather than in bindViewHolder. Each holder then
            // gets its movement method and click listener once, not again on every rebind.
            TextView textViewAnswer = (FPTextView) this.itemView.findViewById(ViewIds.textViewAnswer);
            // Makes links in the answer text clickable
            textViewAnswer.setMovementMethod(LinkMovementMethod.getInstance());
            // The contact button is reported as a click on the item itself
            ((MaterialButton) this.itemView.findViewById(ViewIds.buttonContactCreator)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // The adapter and its listener are read at click time, so nothing happens if
                    // either is null. A listener registered after the holder was built is still
                    // used. The view passed on is the button, not the whole row.
                    if (adapter != null) {
                        FlexibleAdapter.OnItemClickListener itemClickListener = adapter.mItemClickListener;
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(clickedView, SupportAnswerViewHolder.this.getFlexibleAdapterPosition());
                        }
                    }
                }
            });
        }
    }
}

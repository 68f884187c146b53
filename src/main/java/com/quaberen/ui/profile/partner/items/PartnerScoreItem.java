/*
 * Score card row for the partner program that binds an Earnings object into four text blocks, each
 * a bold value above a caption. It also drives two progress bars, one for each task. Each block is
 * drawn only when its Stats or Task is present. Every PartnerScoreItem equals every other, so the
 * list holds it as one row.
 */
package com.quaberen.ui.profile.partner.items;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Earnings;
import com.quaberen.models.Stats;
import com.quaberen.models.Task;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpanStyle.FontStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class PartnerScoreItem extends AbstractFlexibleItem<PartnerScoreItem.ScoreViewHolder> {
    /**
     * Read only in bindViewHolder; equals and hashCode ignore it.
     */
    private final Earnings earnings;

    public PartnerScoreItem(Earnings earnings) {
        this.earnings = earnings;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_partner_program_score;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PartnerScoreItem;
    }

    @Override
    public int hashCode() {
        // Constant, matching equals, which ignores the earnings.
        return PartnerScoreItem.class.hashCode();
    }

    @Override
    public ScoreViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ScoreViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ScoreViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        Stats currentMonthStats = this.earnings.getCurrentMonthStats();
        // When a part is null its views are not written on this bind, so they keep the layout
        // default or whatever an earlier bind set.
        if (currentMonthStats != null) {
            FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewEarnings);
            SpannableBuilder spannableBuilder = new SpannableBuilder();
            // The value arrives as HTML. fromHtml parses it and String.valueOf flattens the result
            // to plain text, so the tags are dropped and any markup styling is replaced by the
            // span style below.
            String valueOf = String.valueOf(HtmlUtils.fromHtml(currentMonthStats.getValueHtml()));
            SpanStyle spanStyle = new SpanStyle();
            spanStyle.setFontStyle(FontStyle.BOLD);
            Context context = view.getContext();
            spanStyle.setColor(ResourceUtils.getColor(context, R.color.text_yellow));
            // The value is bold and yellow with a relative size factor of 1.3, so beside a 14sp
            // caption it is drawn at about 18.2sp.
            spanStyle.setRelativeSize(1.3f);
            spannableBuilder.append(valueOf, spanStyle);
            // newLine puts the caption on its own line under the value inside one TextView.
            spannableBuilder.newLine();
            spannableBuilder.appendText(String.valueOf(HtmlUtils.fromHtml(currentMonthStats.getTextHtml())));
            fPTextView.setText(spannableBuilder.build());
        }
        Stats nextTargetStats = this.earnings.getNextTargetStats();
        if (nextTargetStats != null) {
            FPTextView fPTextView2 = (FPTextView) view.findViewById(ViewIds.textViewNextTarget);
            SpannableBuilder spannableBuilder2 = new SpannableBuilder();
            String valueOf2 = String.valueOf(HtmlUtils.fromHtml(nextTargetStats.getValueHtml()));
            SpanStyle spanStyle2 = new SpanStyle();
            spanStyle2.setFontStyle(FontStyle.BOLD);
            Context context2 = view.getContext();
            spanStyle2.setColor(ResourceUtils.getColor(context2, R.color.text_yellow));
            spanStyle2.setRelativeSize(1.3f);
            spannableBuilder2.append(valueOf2, spanStyle2);
            spannableBuilder2.newLine();
            spannableBuilder2.appendText(String.valueOf(HtmlUtils.fromHtml(nextTargetStats.getTextHtml())));
            // Unlike the current-month block, this one ends with one more newLine, which leaves a
            // trailing empty line.
            spannableBuilder2.newLine();
            fPTextView2.setText(spannableBuilder2.build());
        }
        Task task1 = this.earnings.getTask1();
        if (task1 != null) {
            FPTextView fPTextView3 = (FPTextView) view.findViewById(ViewIds.textViewMembers);
            SpannableBuilder spannableBuilder3 = new SpannableBuilder();
            // Task totals are plain values, not HTML, and get bold and the 1.3 size but no color.
            String valueOf3 = String.valueOf(task1.getTotal());
            SpanStyle spanStyle3 = new SpanStyle();
            spanStyle3.setFontStyle(FontStyle.BOLD);
            spanStyle3.setRelativeSize(1.3f);
            spannableBuilder3.append(valueOf3, spanStyle3);
            spannableBuilder3.newLine();
            spannableBuilder3.appendText(String.valueOf(task1.getTaskTitle()));
            fPTextView3.setText(spannableBuilder3.build());
            ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.progressMembers);
            // getBarPer goes straight to setProgress. ProgressBar clamps to its range, so with a
            // max of 100, 120 shows as full and -5 as empty.
            progressBar.setProgress(task1.getBarPer());
        }
        // Task2 fills the followers text and progress bar the same way task1 fills the members
        // ones.
        Task task2 = this.earnings.getTask2();
        if (task2 != null) {
            FPTextView fPTextView4 = (FPTextView) view.findViewById(ViewIds.textViewFollowers);
            SpannableBuilder spannableBuilder4 = new SpannableBuilder();
            String valueOf4 = String.valueOf(task2.getTotal());
            SpanStyle spanStyle4 = new SpanStyle();
            spanStyle4.setFontStyle(FontStyle.BOLD);
            spanStyle4.setRelativeSize(1.3f);
            spannableBuilder4.append(valueOf4, spanStyle4);
            spannableBuilder4.newLine();
            spannableBuilder4.appendText(String.valueOf(task2.getTaskTitle()));
            fPTextView4.setText(spannableBuilder4.build());
            ProgressBar progressBar2 = (ProgressBar) view.findViewById(ViewIds.progressFollowers);
            progressBar2.setProgress(task2.getBarPer());
        }
    }

    /**
     * Adds nothing to FlexibleViewHolder; the item does all binding.
     */
    public static final class ScoreViewHolder extends FlexibleViewHolder {
        public ScoreViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

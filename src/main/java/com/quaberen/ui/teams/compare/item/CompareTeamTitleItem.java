/*
 * Renders the collapsible title of one comparison section and owns that section's rows as sub
 * items. The raw title is kept for equality and hashing, while a copy with its div tags stripped
 * is shown as HTML. Rows are added with addItem, and getItemCount reports how many there are.
 */
package com.quaberen.ui.teams.compare.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CompareTeamTitleItem
        extends AbstractExpandableHeaderItem<CompareTeamTitleItem.ViewHolder, CompareTeamItem> {

    private final String title;
    /**
     * Every div and closing div tag anywhere in the title is removed, not just the outer pair, and
     * the match is case sensitive. For example, "<div>Captain</div>" becomes "Captain".
     */
    private final String formattedTitle;

    public CompareTeamTitleItem(String title) {
        this.title = title;
        // Title without its <div> wrapper
        this.formattedTitle = StringsKt.replace(StringsKt.replace(title, "<div>", "", false), "</div>",
                "", false);
    }

    /**
     * Adds a row to the section; the compare screen fills each section this way.
     */
    public final void addItem(CompareTeamItem item) {
        addSubItem(item);
    }

    public final int getItemCount() {
        // Counts only the rows added so far, so an empty section gives zero.
        return getSubItemsCount();
    }

    @Override
    public CompareTeamTitleItem.ViewHolder createViewHolder(View view,
                                                            FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_compare_team_title;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               CompareTeamTitleItem.ViewHolder holder, int position,
                               List<Object> payloads) {
        View view = holder.itemView;
        FPTextView textView = view.findViewById(ViewIds.textViewTitle);
        // Any markup left after the div tags are removed is rendered as HTML.
        ViewUtils.setHtmlText(textView, formattedTitle);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Sections match by raw title, so two sections with the same title are equal whatever rows
        // they hold.
        if (obj instanceof CompareTeamTitleItem) {
            return Intrinsics.areEqual(title, ((CompareTeamTitleItem) obj).title);
        }
        return false;
    }

    public static final class ViewHolder extends ExpandableViewHolder {

        public ViewHolder(View view,
                          FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

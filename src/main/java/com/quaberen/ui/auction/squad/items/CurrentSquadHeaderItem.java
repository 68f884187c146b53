package com.quaberen.ui.auction.squad.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.auction.Manager;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import j.a.b.b;
import j.a.b.i.h_2;
import j.a.c.d;

import java.text.MessageFormat;
import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Header row showing the squad size against 15 and the current budget in thousands.
 */
public final class CurrentSquadHeaderItem extends j.a.b.i.c {
    private final Manager manager;

    public CurrentSquadHeaderItem(Manager manager) {
        k_2.e(manager, "manager");
        this.manager = manager;
    }

    @Override
    public void bindViewHolder(b adapter, RecyclerView.d0 holder, int i, List list) {
        bindViewHolder(adapter, (CurrentSquadHeaderViewHolder) holder, i, list);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof CurrentSquadHeaderItem) && this.manager.getId() == ((CurrentSquadHeaderItem) obj).manager.getId();
    }

    public void bindViewHolder(b<h_2<?>> adapter, CurrentSquadHeaderViewHolder currentSquadHeaderViewHolder, int i, List<? extends Object> list) {
        k_2.e(currentSquadHeaderViewHolder, "holder");
        k_2.e(list, "payloads");
        View view = currentSquadHeaderViewHolder.itemView;
        FPTextView playersCountView = (FPTextView) view.findViewById(ViewIds.textViewPlayersCount);
        k_2.d(playersCountView, "textViewPlayersCount");
        SpannableBuilder builder = new SpannableBuilder();
        String playersCount = String.valueOf(this.manager.getPlayersCount());
        SpanStyle countStyle = new SpanStyle();
        countStyle.textColor(f.h.e.a.d(view.getContext(), R.color.primary_text));
        countStyle.fontStyle(SpanStyle.FontStyle.BOLD);
        builder.appendStyled(playersCount, countStyle);
        SpanStyle totalStyle = new SpanStyle();
        totalStyle.textColor(f.h.e.a.d(view.getContext(), R.color.primary_text));
        totalStyle.relativeSize(0.8f);
        // The total of 15 is fixed text and is not read from the manager.
        builder.appendStyled(" /15", totalStyle);
        playersCountView.setText(builder.build());
        FPTextView budgetView = (FPTextView) view.findViewById(ViewIds.textViewBudget);
        // Unlike the other rows, this uses the plain non-null check, without the view's name in
        // its message.
        k_2.c(budgetView);
        // The localised suffix is added to the pattern, and the budget is rounded down in
        // thousands; 99999 shows as "99" followed by the suffix.
        budgetView.setText(MessageFormat.format("{0}" + view.getContext().getString(R.string.k), Integer.valueOf(this.manager.getCurrentBudget() / 1000)));
    }

    @Override
    public int hashCode() {
        return this.manager.hashCode();
    }

    public CurrentSquadHeaderViewHolder createViewHolder(View view, b<h_2<?>> adapter) {
        k_2.e(view, "view");
        return new CurrentSquadHeaderViewHolder(view, adapter);
    }

    public void unbindViewHolder(b<h_2<?>> adapter, CurrentSquadHeaderViewHolder currentSquadHeaderViewHolder, int i) {
        k_2.e(currentSquadHeaderViewHolder, "holder");
        super.unbindViewHolder((b) adapter, currentSquadHeaderViewHolder, i);
        View view = currentSquadHeaderViewHolder.itemView;
        FPTextView playersCountView = (FPTextView) view.findViewById(ViewIds.textViewPlayersCount);
        k_2.d(playersCountView, "textViewPlayersCount");
        ViewUtils.clear(playersCountView);
        FPTextView budgetView = (FPTextView) view.findViewById(ViewIds.textViewBudget);
        k_2.d(budgetView, "textViewBudget");
        ViewUtils.clear(budgetView);
    }

    @Override
    public void unbindViewHolder(b adapter, RecyclerView.d0 holder, int i) {
        unbindViewHolder(adapter, (CurrentSquadHeaderViewHolder) holder, i);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_current_squad_header;
    }

    public static final class CurrentSquadHeaderViewHolder extends d {
        public CurrentSquadHeaderViewHolder(View view, b<?> adapter) {
            super(view, adapter);
        }
    }
}

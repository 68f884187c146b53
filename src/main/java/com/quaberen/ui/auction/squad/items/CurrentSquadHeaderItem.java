/*
 * Binds a manager's squad header: the number of players against a fixed total of 15, and the
 * current budget in thousands. bindViewHolder builds the count as a styled span and formats the
 * budget with a localized K suffix. unbindViewHolder clears both views for reuse. The raw adapter
 * callbacks cast and delegate to the typed overloads, and equality and hash depend on the manager
 * id.
 */
package com.quaberen.ui.auction.squad.items;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.auction.Manager;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentSquadHeaderItem extends AbstractFlexibleItem {
    private final Manager manager;

    public CurrentSquadHeaderItem(Manager manager) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        this.manager = manager;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // Casts to the holder type that this item's createViewHolder builds; any other holder type
        // throws ClassCastException.
        bindViewHolder(adapter, (CurrentSquadHeaderViewHolder) holder, position, payloads);
    }

    @Override
    public boolean equals(Object obj) {
        // Headers for the same manager id compare equal whatever their player count or budget.
        return (obj instanceof CurrentSquadHeaderItem) && this.manager.getId() == ((CurrentSquadHeaderItem) obj).manager.getId();
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CurrentSquadHeaderViewHolder currentSquadHeaderViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(currentSquadHeaderViewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        View view = currentSquadHeaderViewHolder.itemView;
        FPTextView playersCountView = (FPTextView) view.findViewById(ViewIds.textViewPlayersCount);
        Intrinsics.checkNotNullExpressionValue(playersCountView, "textViewPlayersCount");
        // Builds two styled runs: the count in bold primary_text colour, then " /15" in the same
        // colour at 0.8 of the text size. For 11 players the view reads "11 /15", with the "/15"
        // part smaller.
        SpannableBuilder builder = new SpannableBuilder();
        String playersCount = String.valueOf(this.manager.getPlayersCount());
        SpanStyle countStyle = new SpanStyle();
        // Colours are resolved from the item view's context on each bind, so they follow that
        // context's theme.
        countStyle.textColor(ContextCompat.getColor(view.getContext(), R.color.primary_text));
        countStyle.fontStyle(SpanStyle.FontStyle.BOLD);
        builder.appendStyled(playersCount, countStyle);
        SpanStyle totalStyle = new SpanStyle();
        totalStyle.textColor(ContextCompat.getColor(view.getContext(), R.color.primary_text));
        totalStyle.relativeSize(0.8f);
        builder.appendStyled(" /15", totalStyle);
        playersCountView.setText(builder.build());
        FPTextView budgetView = (FPTextView) view.findViewById(ViewIds.textViewBudget);
        // checkNotNull throws a NullPointerException if the layout has no textViewBudget.
        Intrinsics.checkNotNull(budgetView);
        // The localized R.string.k text is concatenated into the MessageFormat pattern, so it is
        // parsed as pattern text, and braces or single quotes in that string change the output.
        // Example: a budget of 12,340,000 gives 12340, printed with default-locale grouping as
        // "12,340" followed by the suffix.
        budgetView.setText(MessageFormat.format("{0}" + view.getContext().getString(R.string.k), Integer.valueOf(this.manager.getCurrentBudget() / 1000)));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.manager.getId());
    }

    public CurrentSquadHeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new CurrentSquadHeaderViewHolder(view, adapter);
    }

    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, CurrentSquadHeaderViewHolder currentSquadHeaderViewHolder, int position) {
        Intrinsics.checkNotNullParameter(currentSquadHeaderViewHolder, "holder");
        // Base unbinding runs first, then the count span and the budget text are reset with
        // ViewUtils.clear so a reused holder starts blank.
        super.unbindViewHolder((FlexibleAdapter) adapter, currentSquadHeaderViewHolder, position);
        View view = currentSquadHeaderViewHolder.itemView;
        FPTextView playersCountView = (FPTextView) view.findViewById(ViewIds.textViewPlayersCount);
        Intrinsics.checkNotNullExpressionValue(playersCountView, "textViewPlayersCount");
        ViewUtils.clear(playersCountView);
        FPTextView budgetView = (FPTextView) view.findViewById(ViewIds.textViewBudget);
        Intrinsics.checkNotNullExpressionValue(budgetView, "textViewBudget");
        ViewUtils.clear(budgetView);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        // Casts to the holder type that this item's createViewHolder builds; any other holder type
        // throws ClassCastException.
        unbindViewHolder(adapter, (CurrentSquadHeaderViewHolder) holder, position);
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain textViewPlayersCount and textViewBudget.
        return R.layout.item_current_squad_header;
    }

    public static final class CurrentSquadHeaderViewHolder extends FlexibleViewHolder {
        public CurrentSquadHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

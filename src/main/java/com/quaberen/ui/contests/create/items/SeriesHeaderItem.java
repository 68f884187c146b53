/*
 * Shows a series as a list header with its name, a horizontal strip of team flags, and a drop-down
 * icon that leads back to series selection. The constructor turns the series' teams into flag
 * items once. Each bind writes the name and hands that prebuilt list to the holder's nested flag
 * adapter. Identity is by series slug, so the adapter treats two headers for the same series as
 * the same item.
 */
package com.quaberen.ui.contests.create.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Series;
import com.quaberen.models.Team;
import com.quaberen.utils.commons.FPAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SeriesHeaderItem extends AbstractHeaderItem<SeriesHeaderItem.SeriesHeaderViewHolder> {

    /**
     * Flag items are built once from the teams, skipping teams with a null flag URL, so this can
     * hold fewer entries than there are teams, or none.
     */
    private final ArrayList<AbstractFlexibleItem<?>> items;
    private final Series series;

    public SeriesHeaderItem(Series series) {
        Intrinsics.checkNotNullParameter(series, "series");
        this.series = series;
        this.items = new ArrayList<>();
        // A null team list leaves items empty, so the flag strip binds to an empty data set
        // instead of failing.
        if (series.getTeams() != null)
            for (Team team : series.getTeams()) {
                String flagPhotoUrl = team.getFlagPhotoUrl();
                if (flagPhotoUrl != null)
                    this.items.add(new TeamFlagItem(flagPhotoUrl));
            }
    }

    @Override
    public boolean equals(Object o) {
        // Two headers whose series both have a null slug compare equal, because areEqual treats
        // two nulls as equal.
        return o instanceof SeriesHeaderItem && Intrinsics.areEqual(this.series.getSlug(), ((SeriesHeaderItem) o).series.getSlug());
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SeriesHeaderViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView textViewSeries = holder.itemView.findViewById(ViewIds.TEXT_VIEW_SERIES);
        Intrinsics.checkNotNullExpressionValue(textViewSeries, "textViewSeries");
        textViewSeries.setText(this.series.getName());
        // The nested adapter's data is replaced on every bind, because a recycled holder may still
        // show another series' flags.
        holder.getFlagsAdapter().updateDataSet(this.items);
    }

    @Override
    public int hashCode() {
        // Hashes only the series slug, matching equals, so equal headers hash alike.
        return Objects.hashCode(this.series.getSlug());
    }

    @Override
    public SeriesHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SeriesHeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_series_edit;
    }

    /**
     * Sets up the nested flag list once per holder, with a horizontal, reversed layout manager and
     * its own adapter, both reused across binds.
     */
    public static final class SeriesHeaderViewHolder extends FlexibleViewHolder {

        private final FPAdapter flagsAdapter;

        public SeriesHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            this.flagsAdapter = new FPAdapter(null, null, false);
            Context context = this.itemView.getContext();
            // The third argument, true, reverses the layout, so the first flag is placed at the
            // end edge of the strip.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true);
            RecyclerView recyclerViewSeries = this.itemView.findViewById(ViewIds.RECYCLER_VIEW_SERIES);
            Intrinsics.checkNotNullExpressionValue(recyclerViewSeries, "itemView.recyclerViewSeries");
            recyclerViewSeries.setLayoutManager(linearLayoutManager);
            RecyclerView recyclerViewSeries2 = this.itemView.findViewById(ViewIds.RECYCLER_VIEW_SERIES);
            Intrinsics.checkNotNullExpressionValue(recyclerViewSeries2, "itemView.recyclerViewSeries");
            recyclerViewSeries2.setAdapter(this.flagsAdapter);
            AppCompatImageView imageViewDropDown = this.itemView.findViewById(ViewIds.IMAGE_VIEW_DROP_DOWN);
            // Tapping the drop-down returns to series selection through the shared listener
            // instance.
            imageViewDropDown.setOnClickListener(SelectSeriesClickListener.INSTANCE);
        }

        public final FPAdapter getFlagsAdapter() {
            return this.flagsAdapter;
        }
    }

}

/*
 * Shows one selectable series as a list row with its name, an optional series image and a
 * horizontal strip of team flags. Flag items are built once in the constructor from the teams that
 * have a flag URL. Each bind pushes that list into the holder's own nested adapter. Rows are
 * identified by series slug, and getSeries exposes the wrapped Series to callers.
 */
package com.quaberen.ui.contests.create.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Series;
import com.quaberen.models.Team;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public class SeriesItem extends AbstractFlexibleItem<SeriesItem.SeriesItemViewHolder> {

    /**
     * Flag items in team order, skipping teams without a flag URL; the list is empty when the
     * series has no teams.
     */
    private final ArrayList<AbstractFlexibleItem<?>> items;
    private final Series series;

    public SeriesItem(Series series) {
        Intrinsics.checkNotNullParameter(series, "series");
        this.series = series;
        this.items = new ArrayList<>();
        if (series.getTeams() != null)
            for (Team team : series.getTeams()) {
                String flagPhotoUrl = team.getFlagPhotoUrl();
                if (flagPhotoUrl != null)
                    this.items.add(new TeamFlagItem(flagPhotoUrl));
            }
    }

    @Override
    public boolean equals(Object o) {
        // Equal when slugs match; hashCode uses the slug too, so equal items hash alike.
        return o instanceof SeriesItem && Intrinsics.areEqual(this.series.getSlug(), ((SeriesItem) o).series.getSlug());
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SeriesItemViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        TextView textViewSeries = itemView.findViewById(ViewIds.TEXT_VIEW_SERIES);
        Intrinsics.checkNotNullExpressionValue(textViewSeries, "textViewSeries");
        textViewSeries.setText(this.series.getName());
        AspectRatioImageView imageViewSeries = itemView.findViewById(ViewIds.IMAGE_VIEW_SERIES);
        imageViewSeries.loadImage(this.series.getImage());
        AspectRatioImageView imageViewSeries2 = itemView.findViewById(ViewIds.IMAGE_VIEW_SERIES);
        Intrinsics.checkNotNullExpressionValue(imageViewSeries2, "imageViewSeries");
        String image = this.series.getImage();
        // The image is loaded first, and hideIf then gets true when the image string is null or
        // has length zero, and false otherwise.
        ViewUtils.hideIf(imageViewSeries2, image == null || image.length() == 0);
        // The flag strip is reset on every bind so that a recycled holder drops flags left over
        // from an earlier series.
        holder.getFlagsAdapter().updateDataSet(this.items);
    }

    @Override
    public int hashCode() {
        // A null slug hashes to 0, which matches equals, where two null slugs compare equal.
        return this.series.getSlug() != null ? this.series.getSlug().hashCode() : 0;
    }

    @Override
    public SeriesItemViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SeriesItemViewHolder(view, adapter);
    }

    /**
     * Returns the wrapped series, the same instance that was passed to the constructor.
     */
    public final Series getSeries() {
        return this.series;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_series;
    }

    /**
     * There is one holder per row view. It wires its flag RecyclerView once, with a reversed
     * horizontal layout and a dedicated adapter, so binds only swap data.
     */
    public static final class SeriesItemViewHolder extends FlexibleViewHolder {

        private final FPAdapter flagsAdapter;

        public SeriesItemViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // Built with null, null and false; the flags arrive later through updateDataSet in
            // bindViewHolder.
            this.flagsAdapter = new FPAdapter(null, null, false);
            Context context = this.itemView.getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true);
            RecyclerView recyclerViewSeries = this.itemView.findViewById(ViewIds.RECYCLER_VIEW_SERIES);
            Intrinsics.checkNotNullExpressionValue(recyclerViewSeries, "itemView.recyclerViewSeries");
            recyclerViewSeries.setLayoutManager(linearLayoutManager);
            RecyclerView recyclerViewSeries2 = this.itemView.findViewById(ViewIds.RECYCLER_VIEW_SERIES);
            Intrinsics.checkNotNullExpressionValue(recyclerViewSeries2, "itemView.recyclerViewSeries");
            recyclerViewSeries2.setAdapter(this.flagsAdapter);
        }

        public final FPAdapter getFlagsAdapter() {
            return this.flagsAdapter;
        }

    }

}

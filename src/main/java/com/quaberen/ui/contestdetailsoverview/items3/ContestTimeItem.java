/*
 * Builds the header row for a contest: a banner image and the start time split into clock time, an
 * AM/PM marker and an ordinal date. The constructor formats all three strings once, using
 * English-locale patterns. bindViewHolder only copies those strings and loads the large thumbnail
 * into the banner. Every ContestTimeItem equals every other and shares one hash, so equality never
 * tells two of them apart. unbindViewHolder clears the image and all three texts.
 */
package com.quaberen.ui.contestdetailsoverview.items3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.ContestImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class ContestTimeItem extends AbstractFlexibleItem<ContestTimeItem.ContestTimeViewHolder> {

    private final Contest contest;
    /**
     * These three strings stay null when the contest has no start time, and binding then passes
     * null text to the views.
     */
    private String timeText;
    private String amPm;
    private String dateText;

    public ContestTimeItem(Contest contest) {
        this.contest = contest;
        Number startTimeMillis = contest.getStartTimeInMillis();
        if (startTimeMillis != null) {
            long startTime = startTimeMillis.longValue();
            // HH is the 24-hour clock, so an afternoon start at 14:05 shows "14:05" next to the
            // "PM" marker from the "a" pattern.
            this.timeText = DateFormatter.formatDate(startTime, new SimpleDateFormat("HH:mm", Locale.ENGLISH));
            this.amPm = DateFormatter.formatDate(startTime, new SimpleDateFormat("a", Locale.ENGLISH));
            // dd is zero-padded, so the 3rd gives "03". The padded string is what is shown, while
            // the parsed value 3 is used only to look up the suffix.
            String day = DateFormatter.formatDate(startTime, new SimpleDateFormat("dd", Locale.ENGLISH));
            String dayFooter = null;
            // A failed parse or lookup is printed and leaves the suffix null, so the date falls
            // back to day and month with no suffix, such as "03 March".
            try {
                dayFooter = DateFormatter.getOrdinalSuffix(Integer.parseInt(day));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String month = DateFormatter.formatDate(startTime, new SimpleDateFormat("MMMM", Locale.ENGLISH));
            this.dateText = dayFooter != null ? day + dayFooter + " " + month : day + " " + month;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal whatever their contest, which matches the single class-wide
        // hash below.
        return o instanceof ContestTimeItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestTimeViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        ContestImageView imageViewBanner = itemView.findViewById(ViewIds.imageViewBanner);
        imageViewBanner.loadImage(contest.getThumbnailImageLarge());
        FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
        textViewTime.setText(this.timeText);
        FPTextView textViewTimeOfDay = itemView.findViewById(ViewIds.textViewTimeOfDay);
        textViewTimeOfDay.setText(this.amPm);
        FPTextView textViewDate = itemView.findViewById(ViewIds.textViewDate);
        textViewDate.setText(this.dateText);
    }

    @Override
    public int hashCode() {
        return ContestTimeItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_round_contest_image;
    }

    @Override
    public ContestTimeViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestTimeViewHolder(view, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestTimeViewHolder holder, int position) {
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView instanceof View) {
                ContestImageView imageViewBanner = itemView.findViewById(ViewIds.imageViewBanner);
                // The banner image is cleared first, so the old image is not left in place on a
                // reused row.
                imageViewBanner.clear();
                FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
                ViewUtils.resetView(textViewTime);
                FPTextView textViewTimeOfDay = itemView.findViewById(ViewIds.textViewTimeOfDay);
                ViewUtils.resetView(textViewTimeOfDay);
                FPTextView textViewDate = itemView.findViewById(ViewIds.textViewDate);
                ViewUtils.resetView(textViewDate);
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    public static final class ContestTimeViewHolder extends FlexibleViewHolder {

        public ContestTimeViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }

    }
}

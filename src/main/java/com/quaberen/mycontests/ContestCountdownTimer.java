/*
 * Counts down to a contest's start and keeps one row's time label in step with it. Each tick
 * formats the remaining milliseconds with DateFormatter.formatCountdown and shows the result in
 * the time_left colour with no background. On finish the label becomes a rounded badge with white
 * text: the contest status text in its status colour, or a red badge when there is no status text.
 * MyContestItem.startCountdown creates the timer with a one-second interval and stores it on the
 * view holder and in the adapter's map. MyContestItem cancels it on rebind and unbind.
 */
package com.quaberen.mycontests;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.DrawableUtils;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.commons.ContestAdapter;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

public final class ContestCountdownTimer extends CountDownTimer {
    /**
     * The row whose contest supplies the status text and colour used by onFinish.
     */
    final MyContestItem item;
    /**
     * Root view of the row; each callback finds the time label under it again through
     * ViewIds.textViewTime.
     */
    final View itemView;

    /**
     * millisInFuture is the time left until contest start, and countDownInterval is the tick
     * period. MyContestItem passes the same value as startTime and millisInFuture, and 1000 ms as
     * the interval. When the start has already passed, the value is zero or negative, and
     * CountDownTimer.start goes straight to onFinish with no ticks.
     */
    ContestCountdownTimer(View view, Long startTime, long millisInFuture, long countDownInterval, MyContestItem item, MyContestItem.ContestViewHolder holder, ContestAdapter fpAdapter) {
        super(millisInFuture, countDownInterval);
        this.itemView = view;
        this.item = item;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // When formatCountdown returns null, the time view is hidden for this tick. A later tick
        // that yields text sets the text and makes the view visible again.
        String formattedTime = DateFormatter.formatCountdown(millisUntilFinished);
        if (formattedTime == null) {
            TextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
            ViewUtils.hide(textViewTime);
            TextView timeView = itemView.findViewById(ViewIds.textViewTime);
            Context context = itemView.getContext();
            timeView.setTextColor(ResourceUtils.getColor(context, R.color.time_left));
            TextView textViewTime3 = itemView.findViewById(ViewIds.textViewTime);
            textViewTime3.setBackground(null);
        } else {
            TextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
            textViewTime.setVisibility(View.VISIBLE);
            // The text is wrapped in a span of the time_left colour. The label colour and the
            // cleared background below match it, so no part of a finish badge set earlier remains.
            SpannableBuilder builder = new SpannableBuilder();
            SpanStyle span = new SpanStyle();
            Context context = itemView.getContext();
            span.setColor(ResourceUtils.getColor(context, R.color.time_left));
            builder.append(formattedTime, span);
            textViewTime.setText(builder.build());


            TextView timeView = itemView.findViewById(ViewIds.textViewTime);
            Context context2 = itemView.getContext();
            timeView.setTextColor(ResourceUtils.getColor(context2, R.color.time_left));


            TextView textViewTime3 = itemView.findViewById(ViewIds.textViewTime);
            textViewTime3.setBackground(null);
        }
    }

    @Override
    public void onFinish() {
        // The text is null when the contest has no status or its status has no text; both cases,
        // like an empty text, take the Locked branch.
        Contest.Status statusData = item.getContest().getStatus();
        CharSequence text = statusData != null ? statusData.getText() : null;
        TextView textViewTime8 = (TextView) itemView.findViewById(ViewIds.textViewTime);
        if (text != null && text.length() != 0) {
            int color;
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
            // Without a status colour, the time_left resource is used instead.
            if (item.getContest().getStatus() != null && item.getContest().getStatus().getColor() != null) {
                String status = item.getContest().getStatus().getColor();
                color = Color.parseColor(status);
            } else {
                Context context = itemView.getContext();
                color = ResourceUtils.getColor(context, R.color.time_left);
            }

            TextView timeView = itemView.findViewById(ViewIds.textViewTime);
            Context context = itemView.getContext();
            timeView.setTextColor(ResourceUtils.getColor(context, R.color.text_white));

            TextView textViewTimeTemp = itemView.findViewById(ViewIds.textViewTime);
            // Uses the same rounded-badge helper as the status branch of
            // MyContestItem.updateTimeStatus. Here the second colour is transparent and the last
            // size is 0, instead of the status colour and 1 dp.
            textViewTimeTemp.setBackground(DrawableUtils.createRoundedBackground(itemView.getContext(), color, ResourceUtils.getColor(itemView.getContext(), R.color.transparent), ResourceUtils.dpToPx(itemView.getContext(), 4), 0));
        } else {
            TextView timeView = itemView.findViewById(ViewIds.textViewTime);
            Context context = itemView.getContext();
            timeView.setTextColor(ResourceUtils.getColor(context, R.color.text_white));


            TextView textViewTime3 = itemView.findViewById(ViewIds.textViewTime);
            textViewTime3.setBackground(DrawableUtils.createRoundedBackground(itemView.getContext(), ResourceUtils.getColor(itemView.getContext(), R.color.text_red), ResourceUtils.getColor(itemView.getContext(), R.color.transparent), ResourceUtils.dpToPx(itemView.getContext(), 4), 0));
            // Without a status text the finished countdown shows a red "Locked" badge
            text = "Locked";

        }

        // textViewTime8 was looked up before the branch and receives either the status text or
        // "Locked". Visibility is not changed here, so a label hidden by the last tick stays
        // hidden.
        textViewTime8.setText(text);
    }


}

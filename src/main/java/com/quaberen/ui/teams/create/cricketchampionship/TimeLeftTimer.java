/*
 * Counts down to a match's start and writes the formatted remaining time into the row's time-left
 * text view on each tick. When the countdown ends, it replaces that text with the match status.
 * UpcomingMatchItem creates and starts it and keeps the returned timer on the view holder, so a
 * rebind can cancel it.
 */
package com.quaberen.ui.teams.create.cricketchampionship;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.quaberen.ViewIds;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.commons.ContestAdapter;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

public final class TimeLeftTimer extends CountDownTimer {
    final UpcomingMatchItem item;
    final View itemView;

    /**
     * Only millisInFuture and countDownInterval reach CountDownTimer. Of the other arguments, just
     * the row view and the item are stored, for the lookups done on each tick and at the finish.
     */
    TimeLeftTimer(View itemView, Long timeLeft, long millisInFuture, long countDownInterval, UpcomingMatchItem item, UpcomingMatchItem.UpcomingMatchViewHolder holder, ContestAdapter adapter) {
        super(millisInFuture, countDownInterval);
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onFinish() {
        String matchStatus = item.getMatch().getMatchStatus();
        // A null status falls back to the literal text "Locked".
        if (matchStatus == null) {
            matchStatus = "Locked";
        }
        TextView textViewTimeLeft = itemView.findViewById(ViewIds.textViewTimeLeft);
        textViewTimeLeft.setText(matchStatus);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String timeLeftString = DateFormatter.formatCountdown(millisUntilFinished);
        // When the formatter returns no text, the view is reset rather than left showing the
        // previous tick's value.
        if (timeLeftString == null) {
            TextView textViewTimeLeft = itemView.findViewById(ViewIds.textViewTimeLeft);
            ViewUtils.reset(textViewTimeLeft);
        } else {
            TextView textViewTimeLeft = itemView.findViewById(ViewIds.textViewTimeLeft);
            SpannableBuilder spannableBuilder = new SpannableBuilder();
            spannableBuilder.append(timeLeftString);
            textViewTimeLeft.setText(spannableBuilder.build());
        }
    }
}

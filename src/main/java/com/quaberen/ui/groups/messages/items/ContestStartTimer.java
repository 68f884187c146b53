/*
 * Drives the live countdown on a contest card. On each tick it writes a bold "starting in" label
 * followed by the formatted remaining time into the row's textViewTime. When the count ends, it
 * replaces that text with the contest's status text. It keeps the row's item view and the
 * ContestItem it was started for, and reads the contest status only at finish time.
 */
package com.quaberen.ui.groups.messages.items;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.ui.groups.messages.items.ContestItem.ContestViewHolder;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.commons.ContestAdapter;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class ContestStartTimer extends CountDownTimer {
    final View itemView;
    final ContestItem contestItem;

    ContestStartTimer(View itemView, Long timeLeft, long millisInFuture, long countDownInterval, ContestItem contestItem, ContestViewHolder holder, ContestAdapter adapter) {
        super(millisInFuture, countDownInterval);
        this.itemView = itemView;
        this.contestItem = contestItem;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // When the formatter returns null for the remaining time, the time view is hidden for that
        // tick. Otherwise it is shown again, so a later non-null tick brings it back.
        String text = DateFormatter.formatCountdown(millisUntilFinished);
        if (text == null) {
            FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
            Intrinsics.checkNotNullExpressionValue(textViewTime, "textViewTime");
            ViewUtils.hide(textViewTime);
        } else {
            TextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
            Intrinsics.checkNotNullExpressionValue(textViewTime, "textViewTime");
            ViewUtils.show(textViewTime);
            // The label uses the primary_text color and the countdown uses the time_left color,
            // joined with a space.
            SpannableBuilder builder = new SpannableBuilder();
            String startingIn = itemView.getContext().getString(R.string.starting_in);
            Intrinsics.checkNotNullExpressionValue(startingIn, "context.getString(R.string.starting_in)");
            SpanStyle style = new SpanStyle();
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            style.setForegroundColor(ResourceUtils.getColor(context, R.color.primary_text));
            style.setFontStyle(SpanStyle.FontStyle.BOLD);
            builder.append(startingIn, style);
            SpanStyle style2 = new SpanStyle();
            Context context1 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context1, "context");
            style2.setForegroundColor(ResourceUtils.getColor(context1, R.color.time_left));
            builder.appendWithSpace(text, style2);
            textViewTime.setText(builder.build());
        }
    }

    @Override
    public void onFinish() {
        // At the end, the status text replaces the countdown. A null or empty status text falls
        // back to the literal Locked in the time_left color.
        CharSequence timeTextStr = contestItem.getContest().getStatus() != null ? contestItem.getContest().getStatus().getText() : null;
        FPTextView tvTime = itemView.findViewById(ViewIds.textViewTime);
        Intrinsics.checkNotNullExpressionValue(tvTime, "textViewTime");
        int color;
        if (timeTextStr == null || timeTextStr.length() == 0) {
            FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            textViewTime.setTextColor(ResourceUtils.getColor(context, R.color.time_left));
            timeTextStr = "Locked";
        } else {
            FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
            Contest.Status status = contestItem.getContest().getStatus();
            // A status color string goes through Color.parseColor, which throws
            // IllegalArgumentException for a string it does not recognize. A status without a
            // color uses time_left.
            if (status != null && status.getColor() != null) {
                Contest.Status status2 = contestItem.getContest().getStatus();
                color = Color.parseColor(status2 != null ? status2.getColor() : null);
            } else {
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                color = ResourceUtils.getColor(context, R.color.time_left);
            }
            textViewTime.setTextColor(color);
        }
        tvTime.setText(timeTextStr);
    }
}

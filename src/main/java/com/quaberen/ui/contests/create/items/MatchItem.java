/*
 * Renders a match row with teams, series, stage and a time-left label that depends on how far off
 * the match start is. The constructor either computes that label or decides that a countdown is
 * needed. bindViewHolder then either writes the label or starts a one-second CountDownTimer that
 * updates it until the start, then shows the match status in red. Timers live in a SparseArray
 * that the owner supplies through setCountDownTimers, keyed by adapter position. Binding cancels
 * any timer already at that position before storing a new one, and unbinding cancels and removes
 * it.
 */
package com.quaberen.ui.contests.create.items;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Match;
import com.quaberen.models.Series;
import com.quaberen.models.Team;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.animation.ValidationUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class MatchItem extends AbstractFlexibleItem<MatchItem.MatchViewHolder> {
    /**
     * True when the start is less than a day away; set once, by updateTimeLeft at construction.
     */
    private boolean countingDown;
    /**
     * Store of running timers keyed by adapter position, handed in by the caller; null until
     * setCountDownTimers is called.
     */
    private SparseArray<CountDownTimer> countDownTimers;
    private final Match match;
    /**
     * Precomputed label shown when no countdown runs; left unset when the match has no start time
     * or needs a countdown.
     */
    private String timeLeftText;

    public MatchItem(Match match) {
        this.match = match;
        updateTimeLeft();
    }

    // Started matches show their status, matches a day or more away show a date text,
    // and matches less than a day away get a live countdown.
    private final void updateTimeLeft() {
        // With no start time neither field is touched, so the label stays null and countingDown
        // stays false.
        Long eventStartTimeInMillis = this.match.getEventStartTimeInMillis();
        if (eventStartTimeInMillis != null) {
            // A start already in the past shows the match status, falling back to "Locked" when
            // the match has none.
            if (eventStartTimeInMillis.longValue() < System.currentTimeMillis()) {
                String matchStatus = this.match.getMatchStatus();
                if (matchStatus == null) {
                    matchStatus = "Locked";
                }
                this.timeLeftText = matchStatus;
                this.countingDown = false;
                return;
            }
            long longValue = eventStartTimeInMillis - System.currentTimeMillis();
            // toDays truncates, so a start 30 hours ahead gives 1, 50 hours gives 2 and 90 minutes
            // gives 0.
            long toDays = TimeUnit.MILLISECONDS.toDays(longValue);
            // The range test admits exactly one day, which gets days-and-hours text. Two days or
            // more get days-only text, and anything under one day falls through to the countdown
            // branch.
            if (1 <= toDays && 1 >= toDays) {
                this.timeLeftText = DateFormatter.getDaysAndHoursUntil(eventStartTimeInMillis);
                this.countingDown = false;
            } else if (toDays >= 2) {
                this.timeLeftText = DateFormatter.getDaysUntil(eventStartTimeInMillis);
                this.countingDown = false;
            } else {
                // The label is left unset here; bindViewHolder drives it from a timer instead.
                this.countingDown = true;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their matches have equal ids, null ids included, since
        // Objects.equals tolerates null.
        if (o instanceof MatchItem) {
            return Objects.equals(this.match.getId(), ((MatchItem) o).match.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the match id alone, as equals compares it, so equal items hash alike.
        return Objects.hashCode(this.match.getId());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_match;
    }

    @Override
    public MatchViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MatchViewHolder(view, adapter);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final MatchViewHolder holder, final int position, List<Object> payloads) {
        View itemView = holder.itemView;
        Team team1 = this.match.getTeam1();
        if (team1 != null) {
            FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewTeam1);
            fPTextView.setVisibility(View.VISIBLE);
            fPTextView.setText(team1.getNameAttr());
            ((CircleImageView) itemView.findViewById(ViewIds.imageViewTeam1Icon)).loadImage(team1.getFlagPhoto());
        } else {
            FPTextView fPTextView2 = (FPTextView) itemView.findViewById(ViewIds.textViewTeam1);
            ViewUtils.hide(fPTextView2);
            ((CircleImageView) itemView.findViewById(ViewIds.imageViewTeam1Icon)).clearImage();
        }
        Team team2 = this.match.getTeam2();
        if (team2 != null) {
            FPTextView fPTextView3 = (FPTextView) itemView.findViewById(ViewIds.textViewTeam2);
            fPTextView3.setVisibility(View.VISIBLE);
            fPTextView3.setText(team2.getNameAttr());
            ((CircleImageView) itemView.findViewById(ViewIds.imageViewTeam2Icon)).loadImage(team2.getFlagPhoto());
        } else {
            FPTextView fPTextView4 = (FPTextView) itemView.findViewById(ViewIds.textViewTeam2);
            ViewUtils.hide(fPTextView4);
            ((CircleImageView) itemView.findViewById(ViewIds.imageViewTeam2Icon)).clearImage();
        }
        FPTextView fPTextView5 = (FPTextView) itemView.findViewById(ViewIds.textViewSeriesName);
        Series series = this.match.getSeries();
        fPTextView5.setText(series != null ? series.getName() : null);
        FPTextView fPTextView6 = (FPTextView) itemView.findViewById(ViewIds.textViewMatchStage);
        fPTextView6.setText("(" + this.match.getMatchStage() + ")");
        // A live countdown runs only when the owner has supplied the timer store.
        if (this.countingDown && this.countDownTimers != null) {
            CountDownTimer countDownTimer;
            // Any timer stored at this position by an earlier bind is cancelled first, so the old
            // timer stops writing to this row's label.
            if (!(this.countDownTimers == null || (countDownTimer = this.countDownTimers.get(position, null)) == null)) {
                countDownTimer.cancel();
            }
            Long eventStartTimeInMillis = this.match.getEventStartTimeInMillis();
            // The duration is recomputed from the current clock, so a rebind a few seconds later
            // starts a shorter countdown. For example, a start 90 minutes away gives 5,400,000 ms,
            // or about 5,400 one-second ticks.
            long longValue = eventStartTimeInMillis - System.currentTimeMillis();
            CountDownTimer countDownTimer2 = new CountDownTimer(longValue, 1000) {

                @Override
                public void onFinish() {
                    View itemView = holder.itemView;
                    FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewTimeLeft);
                    fPTextView.setText(ValidationUtils.hasText(MatchItem.this.getMatch().getMatchStatus()) ? MatchItem.this.getMatch().getMatchStatus() : "Locked");
                    itemView = holder.itemView;
                    FPTextView fPTextView2 = (FPTextView) itemView.findViewById(ViewIds.textViewTimeLeft);
                    itemView = holder.itemView;
                    fPTextView2.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_darken_4));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick, about once a second, formats the remaining milliseconds into the
                    // label.
                    String text = DateFormatter.formatCountdown(millisUntilFinished);
                    View itemView = holder.itemView;
                    FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewTimeLeft);
                    fPTextView.setText(text);
                }
            };
            countDownTimer2.start();
            if (this.countDownTimers != null) {
                // Stored under the position so a later bind or unbind at the same position can
                // cancel it.
                this.countDownTimers.put(position, countDownTimer2);
                return;
            }
            return;
        }
        // Non-countdown path: the precomputed label is written directly.
        View itemView2 = holder.itemView;
        FPTextView fPTextView7 = (FPTextView) itemView2.findViewById(ViewIds.textViewTimeLeft);
        fPTextView7.setText(this.timeLeftText);
    }

    public final Match getMatch() {
        return this.match;
    }

    /**
     * Must be called before binding for a countdown to start; until then a match under a day away
     * gets no timer.
     */
    public final void setCountDownTimers(SparseArray<CountDownTimer> countDownTimers) {
        this.countDownTimers = countDownTimers;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, MatchViewHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
        try {
            if (this.countDownTimers != null) {
                CountDownTimer countDownTimer;
                SparseArray<CountDownTimer> sparseArray = this.countDownTimers;
                if (sparseArray != null) {
                    countDownTimer = sparseArray.get(position, null);
                } else {
                    countDownTimer = null;
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                SparseArray<CountDownTimer> sparseArray2 = this.countDownTimers;
                if (sparseArray2 != null) {
                    sparseArray2.remove(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder; all the wiring happens in the item's bind.
     */
    public static final class MatchViewHolder extends FlexibleViewHolder {
        public MatchViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

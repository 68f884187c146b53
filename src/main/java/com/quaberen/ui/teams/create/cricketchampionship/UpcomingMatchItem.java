/*
 * Represents one upcoming match as a list row showing each team's selected-player count on a
 * team-colored badge, the team names, the stage and a time-left label. Badges and status text are
 * built once in the constructor. bindViewHolder writes them and the current counts, so the count
 * setters only show after a rebind. When the status text is null and the adapter is a
 * ContestAdapter, a TimeLeftTimer is started and stored both on the view holder and in the
 * adapter's timer array, keyed by match id.
 */
package com.quaberen.ui.teams.create.cricketchampionship;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Match;
import com.quaberen.utils.DrawableUtils;
import com.quaberen.utils.commons.ContestAdapter;
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UpcomingMatchItem extends AbstractFlexibleItem<UpcomingMatchItem.UpcomingMatchViewHolder> {

    private final Match match;

    private final Drawable team1Background;

    private final Drawable team2Background;

    private int team1SelectedCount;
    private int team2SelectedCount;
    private final CharSequence timeLeftText;

    /**
     * Only a null team or a null color falls back to black. A malformed color string makes
     * Color.parseColor throw IllegalArgumentException out of the constructor.
     */
    public UpcomingMatchItem(Context context, Match match) {
        this.match = match;
        int title1Color;
        if (match.getTeam1() != null && match.getTeam1().getTeamColor() != null) {
            title1Color = Color.parseColor(match.getTeam1().getTeamColor());
        } else {
            title1Color = ResourceUtils.getColor(context, R.color.black);
        }
        // The badge combines the team color, the shared border color and two sizes, 24 dp and 1
        // dp, converted to pixels for the device density.
        this.team1Background = DrawableUtils.createBorderedDrawable(context, title1Color, ResourceUtils.getColor(context, R.color.team_players_selected_count_border), ResourceUtils.dpToPx(context, 24), ResourceUtils.dpToPx(context, 1));
        int title2Color;
        if (match.getTeam2() != null && match.getTeam2().getTeamColor() != null) {
            title2Color = Color.parseColor(match.getTeam2().getTeamColor());
        } else {
            title2Color = ResourceUtils.getColor(context, R.color.black);
        }
        this.team2Background = DrawableUtils.createBorderedDrawable(context, title2Color, ResourceUtils.getColor(context, R.color.team_players_selected_count_border), ResourceUtils.dpToPx(context, 24), ResourceUtils.dpToPx(context, 1));
        // A null result here is what makes binding run a live countdown instead of showing fixed
        // text.
        timeLeftText = ContestDetailsBuilder.formatMatchStatus(match);
    }

    public final Match getMatch() {
        return match;
    }

    @Override
    public UpcomingMatchViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new UpcomingMatchViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UpcomingMatchItem) {
            // Items match by match id, so two items for the same match are equal even if counts
            // differ; hashCode uses the match id as well.
            return Intrinsics.areEqual(match.getId(), ((UpcomingMatchItem) o).match.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and Intrinsics.areEqual treats two null ids as equal. All items
        // without an id are therefore equal to one another.
        return match.getId() != null ? match.getId().hashCode() : 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_upcoming_match;
    }

    /**
     * Runs on every bind and ignores payloads, rewriting the whole row each time.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, UpcomingMatchViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        TextView textViewTeam1 = itemView.findViewById(ViewIds.textViewTeam1SelectedPlayersCount);
        textViewTeam1.setText(String.valueOf(team1SelectedCount));
        TextView textViewTeam2 = itemView.findViewById(ViewIds.textViewTeam2SelectedPlayersCount);
        textViewTeam2.setText(String.valueOf(team2SelectedCount));

        TextView textViewTeam1Bg = itemView.findViewById(ViewIds.textViewTeam1SelectedPlayersCount);
        textViewTeam1Bg.setBackground(team1Background);
        TextView textViewTeam2Bg = itemView.findViewById(ViewIds.textViewTeam2SelectedPlayersCount);
        textViewTeam2Bg.setBackground(team2Background);

        TextView textViewTeam1Title = itemView.findViewById(ViewIds.textViewTeam1Title);
        textViewTeam1Title.setText(match.getTeam1() != null ? match.getTeam1().getNameAttr() : null);
        TextView textViewTeam2Title = itemView.findViewById(ViewIds.textViewTeam2Title);
        textViewTeam2Title.setText(match.getTeam2() != null ? match.getTeam2().getNameAttr() : null);

        TextView textViewGroupStage = itemView.findViewById(ViewIds.textViewGroupStage);
        textViewGroupStage.setText(match.getMatchStage());
        updateTimeLeftText(adapter, holder);
    }

    /**
     * There are three cases. A ContestAdapter with null status text starts a countdown. A
     * ContestAdapter with status text first cancels any timer still on the holder, so a recycled
     * row is not overwritten by a stale tick. Any other adapter just sets the text, which may be
     * null.
     */
    private void updateTimeLeftText(FlexibleAdapter<IFlexible> adapter, UpcomingMatchViewHolder holder) {
        if ((Object) adapter instanceof ContestAdapter) {
            if (timeLeftText == null) {
                startCountdown((ContestAdapter) (Object) adapter, holder);
            } else {
                if (holder.getTimer() != null) {
                    holder.getTimer().cancel();
                    holder.setTimer(null);
                }
                View itemView = holder.itemView;
                TextView textViewTimeLeft = itemView.findViewById(ViewIds.textViewTimeLeft);
                textViewTimeLeft.setText(timeLeftText);
            }
        } else {
            View itemView = holder.itemView;
            TextView textViewTimeLeft = itemView.findViewById(ViewIds.textViewTimeLeft);
            textViewTimeLeft.setText(timeLeftText);
        }
    }

    /**
     * The holder's previous timer is cancelled first. A recycled holder may still be ticking for
     * another match and would keep overwriting this row's label.
     */
    private void startCountdown(ContestAdapter adapter, UpcomingMatchViewHolder holder) {
        View itemView = holder.itemView;
        CountDownTimer timer = holder.getTimer();
        if (timer != null) {
            timer.cancel();
        }

        Long matchStartTime = match.getEventStartTimeInMillis();
        Long timeLeft = null;
        if (matchStartTime != null) {
            // Example: a start at 1,000,000 ms with the clock at 940,000 ms gives 60,000 ms, so
            // the timer ticks about 60 times at the 1,000 ms interval. A start already in the past
            // yields a negative value, which is passed on unchanged.
            timeLeft = matchStartTime - System.currentTimeMillis();
        }
        // With no start time the label is reset. The holder keeps its old, already cancelled timer
        // reference because setTimer is not called on this path.
        if (timeLeft == null) {
            TextView textViewTimeLeft = itemView.findViewById(ViewIds.textViewTimeLeft);
            ViewUtils.reset(textViewTimeLeft);
        } else {
            CountDownTimer timer1 = new TimeLeftTimer(itemView, timeLeft, timeLeft, 1000, this, holder, adapter);
            // CountDownTimer.start() returns the timer itself, so the holder keeps the running
            // instance.
            holder.setTimer(timer1.start());
            Number matchId = match.getId();
            if (matchId != null) {
                // The key is the id's int value, so an id beyond int range is truncated. A later
                // timer for the same match replaces the earlier entry in the array.
                adapter.getMSparseArrayTimer().put(matchId.intValue(), holder.getTimer());
            }
        }
    }

    /**
     * Changes only the stored count; the row shows the new value after its next bind.
     */
    public final void setTeam1SelectedCount(int team1SelectedCount) {
        this.team1SelectedCount = team1SelectedCount;
    }

    public final void setTeam2SelectedCount(int team2SelectedCount) {
        this.team2SelectedCount = team2SelectedCount;
    }

    /**
     * Carries the row's running countdown between binds so the item can cancel it when the row is
     * rebound.
     */
    public static final class UpcomingMatchViewHolder extends FlexibleViewHolder {
        private CountDownTimer timer;

        public UpcomingMatchViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }

        public final CountDownTimer getTimer() {
            return timer;
        }

        public final void setTimer(CountDownTimer timer) {
            this.timer = timer;
        }
    }
}

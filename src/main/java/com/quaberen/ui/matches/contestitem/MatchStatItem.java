/*
 * Binds one row of a per-player stats table, where the row is either a column header or a player's
 * scores, depending on the TeamStat id. On each bind the sport name is parsed through
 * ContestHelper.parseSport to choose the columns. Cricket shows batting, bowling and fielding
 * scores, and football shows selected-by, captain-by and vice-captain-by figures in the same three
 * views. Any other or unparsed sport blanks them. Data rows also show the player's name, position
 * and credits, plus a total with an optional bonus block. Equality and hashing both follow the
 * TeamStat id.
 */
package com.quaberen.ui.matches.contestitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Player;
import com.quaberen.models.TeamStat;
import com.quaberen.utils.helpers.contest.ContestHelper;
import com.quaberen.utils.helpers.contest.Sport;
import com.quaberen.utils.PositionLabels;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class MatchStatItem extends AbstractFlexibleItem<MatchStatItem.MatchStatViewHolder> {
    /**
     * Stats for one player, or a header marker when its id is zero or less; its id is the identity
     * used by equals and hashCode.
     */
    private final TeamStat teamStat;
    /**
     * Raw sport name, parsed again on every bind instead of being stored as a Sport.
     */
    private final String sportName;

    public MatchStatItem(String sportName, TeamStat teamStat) {
        this.sportName = sportName;
        this.teamStat = teamStat;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items are equal when their TeamStat ids match; hashCode uses that id too.
        return obj instanceof MatchStatItem && teamStat.getId() == ((MatchStatItem) obj).teamStat.getId();
    }

    /**
     * In both header and data rows, the bat, bowl, field and total views are written in every
     * branch, so a holder recycled between the two kinds of row gets fresh text in those columns.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MatchStatViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        TeamStat teamStat = this.teamStat;
        // A positive id marks a player row; zero or a negative id makes this row the table header
        // with localized column titles.
        if (teamStat.getId() > 0) {
            Player player = teamStat.getPlayer();
            if (player != null) {
                FPTextView playerView = itemView.findViewById(ViewIds.textViewPlayer);
                SpannableBuilder builder = new SpannableBuilder();
                SpanStyle spanStyle = new SpanStyle();
                spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                builder.appendText(String.valueOf(player.getDisplayName()), spanStyle);
                builder.appendLine();
                SpanStyle spanStyle2 = new SpanStyle();
                spanStyle2.setRelativeSize(0.8f);
                // The second line is at 80% size and reads position label, a dash, then the credit
                // value, so a value of 9 ends the line with "- 9 credits".
                builder.appendText(PositionLabels.INSTANCE.positionLabel(player.getStyle()) + " - " + player.getValue() + " credits", spanStyle2);
                playerView.setText(builder.build());
            }
            Sport sport = ContestHelper.parseSport(sportName);
            if (sport != null) {
                switch (sport) {
                    case CRICKET: {
                        FPTextView batView = itemView.findViewById(ViewIds.textViewBat);
                        SpannableBuilder builder = new SpannableBuilder();
                        // Bat column: the batting score on top, then runs with balls in brackets
                        // in the secondary colour at 80% size, so 45 runs off 30 balls gives "45
                        // (30)".
                        builder.appendScore(String.valueOf(teamStat.getBattingScore()));
                        builder.appendLine();
                        SpanStyle spanStyle = new SpanStyle();
                        spanStyle.setColor(ResourceUtils.getColor(itemView.getContext(), R.color.secondary_text));
                        spanStyle.setRelativeSize(0.8f);
                        builder.appendText(teamStat.getRuns() + " (" + teamStat.getBalls() + ")", spanStyle);
                        batView.setText(builder.build());
                        SpannableBuilder builder1 = new SpannableBuilder();
                        builder1.appendScore(String.valueOf(teamStat.getBowlingScore()));
                        // The bowling detail line is skipped only when the bowling score is
                        // exactly 0; a null score still adds it.
                        if (teamStat.getBowlingScore() == null || teamStat.getBowlingScore() != 0) {
                            builder1.appendLine();
                            SpanStyle spanStyle2 = new SpanStyle();
                            spanStyle2.setColor(ResourceUtils.getColor(itemView.getContext(), R.color.secondary_text));
                            spanStyle2.setRelativeSize(0.8f);
                            // Figures are joined by dashes in the order overs, maidens, runs
                            // given, wickets, so 4 overs, 0 maidens, 28 runs and 2 wickets read
                            // "4-0-28-2".
                            builder1.appendText(teamStat.getOvers() + "-" + teamStat.getMaidens() + "-" + teamStat.getRunsGiven() + "-" + teamStat.getWickets(), spanStyle2);
                        }
                        FPTextView bowlView = itemView.findViewById(ViewIds.textViewBowl);
                        bowlView.setText(builder1.build());

                        FPTextView fieldView = itemView.findViewById(ViewIds.textViewField);
                        // The field column shows only the fielding score, with no detail line.
                        fieldView.setText(String.valueOf(teamStat.getFieldingScore()));
                        break;
                    }
                    case FOOTBALL: {
                        // Football reuses the bat, bowl and field views for the player's
                        // selected-by, captain-by and vice-captain-by figures; each read first
                        // checks the player and its match stats for null.
                        FPTextView selectedView = itemView.findViewById(ViewIds.textViewBat);
                        selectedView.setText(String.valueOf(this.teamStat.getPlayer() == null ? null : this.teamStat.getPlayer().getMatchStats() == null ? null : this.teamStat.getPlayer().getMatchStats().getSelectedBy()));

                        FPTextView captainView = itemView.findViewById(ViewIds.textViewBowl);
                        captainView.setText(String.valueOf(this.teamStat.getPlayer() == null ? null : this.teamStat.getPlayer().getMatchStats() == null ? null : this.teamStat.getPlayer().getMatchStats().getCaptainBy()));


                        FPTextView viceCaptainView = itemView.findViewById(ViewIds.textViewField);
                        viceCaptainView.setText(String.valueOf(this.teamStat.getPlayer() == null ? null : this.teamStat.getPlayer().getMatchStats() == null ? null : this.teamStat.getPlayer().getMatchStats().getViceCaptainBy()));
                        break;
                    }
                    // Sports other than cricket and football blank the three columns, the same as
                    // an unparsed sport name below.
                    default: {
                        FPTextView batView = itemView.findViewById(ViewIds.textViewBat);
                        batView.setText("");

                        FPTextView bowlView = itemView.findViewById(ViewIds.textViewBowl);
                        bowlView.setText("");

                        FPTextView fieldView = itemView.findViewById(ViewIds.textViewField);
                        fieldView.setText("");
                        break;
                    }
                }
            } else {
                FPTextView batView = itemView.findViewById(ViewIds.textViewBat);
                batView.setText("");

                FPTextView bowlView = itemView.findViewById(ViewIds.textViewBowl);
                bowlView.setText("");

                FPTextView fieldView = itemView.findViewById(ViewIds.textViewField);
                fieldView.setText("");
            }
            // Total column: the total score, plus an orange 80%-size bonus block when the bonus is
            // null or non-zero; a bonus of 5 shows "5" with the localized bonus label on the next
            // line.
            SpannableBuilder builder2 = new SpannableBuilder();
            builder2.appendScore(String.valueOf(teamStat.getTotalScore()));
            if (teamStat.getBonusScore() == null || teamStat.getBonusScore() != 0) {
                builder2.appendLine();
                SpanStyle spanStyle2 = new SpanStyle();
                spanStyle2.setColor(ResourceUtils.getColor(itemView.getContext(), R.color.orange));
                spanStyle2.setRelativeSize(0.8f);
                builder2.appendText(teamStat.getBonusScore() + "\n" + itemView.getContext().getString(R.string.bonus), spanStyle2);
            }
            FPTextView totalView = itemView.findViewById(ViewIds.textViewTotal);
            totalView.setText(builder2.build());
        } else {
            // Header row: column titles come from string resources chosen by sport, so football
            // labels the reused bat, bowl and field views as selected-by, captain and
            // vice-captain.
            Sport sport = ContestHelper.parseSport(sportName);
            if (sport != null) {
                switch (sport) {
                    case CRICKET: {
                        FPTextView playerView = itemView.findViewById(ViewIds.textViewPlayer);
                        playerView.setText(itemView.getContext().getString(R.string.players));
                        FPTextView batView = itemView.findViewById(ViewIds.textViewBat);
                        batView.setText(itemView.getContext().getString(R.string.bat));
                        FPTextView bowlView = itemView.findViewById(ViewIds.textViewBowl);
                        bowlView.setText(itemView.getContext().getString(R.string.bowl));

                        FPTextView fieldView = itemView.findViewById(ViewIds.textViewField);
                        fieldView.setText(itemView.getContext().getString(R.string.field));

                        FPTextView totalView = itemView.findViewById(ViewIds.textViewTotal);
                        totalView.setText(itemView.getContext().getString(R.string.total));
                        break;
                    }
                    case FOOTBALL: {
                        FPTextView playerView = itemView.findViewById(ViewIds.textViewPlayer);
                        playerView.setText(itemView.getContext().getString(R.string.players));
                        FPTextView selectedView = itemView.findViewById(ViewIds.textViewBat);
                        selectedView.setText(itemView.getContext().getString(R.string.sel_by));
                        FPTextView captainView = itemView.findViewById(ViewIds.textViewBowl);
                        captainView.setText(itemView.getContext().getString(R.string.c));

                        FPTextView viceCaptainView = itemView.findViewById(ViewIds.textViewField);
                        viceCaptainView.setText(itemView.getContext().getString(R.string.vc));

                        FPTextView totalView = itemView.findViewById(ViewIds.textViewTotal);
                        totalView.setText(itemView.getContext().getString(R.string.points_text));
                        break;
                    }
                    // A sport other than cricket or football gives a header row with every title
                    // empty, as does an unparsed name below.
                    default: {
                        FPTextView playerView = itemView.findViewById(ViewIds.textViewPlayer);
                        playerView.setText("");
                        FPTextView batView = itemView.findViewById(ViewIds.textViewBat);
                        batView.setText("");
                        FPTextView bowlView = itemView.findViewById(ViewIds.textViewBowl);
                        bowlView.setText("");

                        FPTextView fieldView = itemView.findViewById(ViewIds.textViewField);
                        fieldView.setText("");

                        FPTextView totalView = itemView.findViewById(ViewIds.textViewTotal);
                        totalView.setText("");
                        break;
                    }
                }
            } else {
                FPTextView playerView = itemView.findViewById(ViewIds.textViewPlayer);
                playerView.setText("");
                FPTextView batView = itemView.findViewById(ViewIds.textViewBat);
                batView.setText("");
                FPTextView bowlView = itemView.findViewById(ViewIds.textViewBowl);
                bowlView.setText("");

                FPTextView fieldView = itemView.findViewById(ViewIds.textViewField);
                fieldView.setText("");

                FPTextView totalView = itemView.findViewById(ViewIds.textViewTotal);
                totalView.setText("");
            }
        }
    }

    /**
     * Hashes the same id that equals compares, so equal items share a hash.
     */
    @Override
    public int hashCode() {
        return Integer.hashCode(teamStat.getId());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_match_stat;
    }

    @Override
    public MatchStatViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MatchStatViewHolder(view, adapter);
    }

    /**
     * Returns the TeamStat instance this item binds from.
     */
    public final TeamStat getTeamStat() {
        return this.teamStat;
    }

    /**
     * Plain holder; all views are looked up by id during each bind.
     */
    public static final class MatchStatViewHolder extends FlexibleViewHolder {
        public MatchStatViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

/*
 * Binds one match's scoreboard row in a FlexibleAdapter list: team flags and names on every bind,
 * then, when the match carries score info, each team's innings lines, current score and the match
 * status. bindViewHolder reads the held Match each time and looks up every view by id in the
 * item_live_match_score layout. Innings and score strings are each passed through
 * HtmlUtils.fromHtml and joined in a SpannableBuilder. Equality and hashing ignore the match, so
 * the adapter sees every instance of this item as the same item.
 */
package com.quaberen.ui.matches.contestitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Match;
import com.quaberen.models.ScoreInfo;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class MatchScoreItem extends AbstractFlexibleItem<MatchScoreItem.MatchScoreViewHolder> {

    /**
     * The Match.
     */
    private final Match match;

    /**
     * Instantiates a new Match score item.
     *
     * @param match the match
     */
    public MatchScoreItem(Match match) {
        this.match = match;
    }

    /**
     * Any MatchScoreItem equals any other, whatever match it holds, which matches the
     * class-constant hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MatchScoreItem;
    }

    /**
     * Reads from the match on every call, so a recycled holder shows this item's data; when a team
     * is null, the flag loader and the team name view are given null.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MatchScoreViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        FPImageView imgTeam1 = itemView.findViewById(ViewIds.imageViewTeam1);
        ImageLoadersKt.loadCircular(imgTeam1, match.getTeam1() != null ? match.getTeam1().getFlagPhoto() : null);
        FPImageView imgTeam2 = itemView.findViewById(ViewIds.imageViewTeam2);
        ImageLoadersKt.loadCircular(imgTeam2, match.getTeam2() != null ? match.getTeam2().getFlagPhoto() : null);
        FPTextView txtTeam1 = itemView.findViewById(ViewIds.textViewTeam1);
        txtTeam1.setText(match.getTeam1() != null ? match.getTeam1().getNameAttr() : null);
        FPTextView txtTeam2 = itemView.findViewById(ViewIds.textViewTeam2);
        txtTeam2.setText(match.getTeam2() != null ? match.getTeam2().getNameAttr() : null);

        // Without score info, all four innings and score views are hidden; the status view is not
        // touched in that case.
        if (match.getScoreInfo() != null) {
            ScoreInfo scoreInfo = match.getScoreInfo();
            if (scoreInfo != null) {
                // Team 1's innings and score views are shown only when its innings list exists; an
                // empty list still shows them, with nothing appended to the builder.
                if (scoreInfo.getInnings() != null) {
                    List<String> team1Innings = scoreInfo.getInnings().getTeam1Innings();
                    if (team1Innings != null) {
                        FPTextView txtInnings1 = itemView.findViewById(ViewIds.textViewTeamInnings1);
                        ViewUtils.show(txtInnings1);
                        SpannableBuilder builder = new SpannableBuilder();
                        int index = 0;
                        for (String str : team1Innings) {
                            // The last entry goes through appendLast instead of append, so with
                            // three innings strings the first two use append and the third uses
                            // appendLast.
                            if (index == team1Innings.size() - 1) {
                                builder.appendLast(HtmlUtils.fromHtml(str));
                            } else {
                                builder.append(HtmlUtils.fromHtml(str));
                            }
                            index++;
                        }
                        txtInnings1.setText(builder.build());
                        FPTextView txtScore1 = itemView.findViewById(ViewIds.textViewTeamScore1);
                        ViewUtils.show(txtScore1);
                        SpannableBuilder builder1 = new SpannableBuilder();
                        // Current score strings are appended in order, with no special handling
                        // for the last one; a null list leaves the score view shown with an empty
                        // builder.
                        Iterable<String> currentScoreTeam1 = scoreInfo.getCurrentScoreTeam1();
                        if (currentScoreTeam1 != null) {
                            for (String str : currentScoreTeam1) {
                                builder1.append(HtmlUtils.fromHtml(str));
                            }
                        }
                        txtScore1.setText(builder1.build());
                    }
                }

                // Same steps as for team 1, applied to team 2's innings list and current score
                // views.
                if (scoreInfo.getInnings() != null) {
                    List<String> team2Innings = scoreInfo.getInnings().getTeam2Innings();
                    if (team2Innings != null) {
                        FPTextView txtInnings2 = itemView.findViewById(ViewIds.textViewTeamInnings2);
                        ViewUtils.show(txtInnings2);
                        SpannableBuilder builder2 = new SpannableBuilder();
                        int index = 0;
                        for (String str : team2Innings) {
                            if (index == team2Innings.size() - 1) {
                                builder2.appendLast(HtmlUtils.fromHtml(str));
                            } else {
                                builder2.append(HtmlUtils.fromHtml(str));
                            }
                            index++;
                        }
                        txtInnings2.setText(builder2.build());
                        FPTextView txtScore2 = itemView.findViewById(ViewIds.textViewTeamScore2);
                        ViewUtils.show(txtScore2);
                        SpannableBuilder builder3 = new SpannableBuilder();
                        Iterable<String> currentScoreTeam2 = scoreInfo.getCurrentScoreTeam2();
                        if (currentScoreTeam2 != null) {
                            for (String str : currentScoreTeam2) {
                                builder3.append(HtmlUtils.fromHtml(str));
                            }
                        }
                        txtScore2.setText(builder3.build());
                    }
                }
                // Status is shown with its text when present and hidden otherwise, so a recycled
                // view does not keep an earlier match's status.
                if (scoreInfo.getMatchStatus() != null) {
                    FPTextView txtStatus = itemView.findViewById(ViewIds.textViewStatus);
                    ViewUtils.show(txtStatus);
                    txtStatus.setText(scoreInfo.getMatchStatus());
                } else {
                    FPTextView txtStatus = itemView.findViewById(ViewIds.textViewStatus);
                    ViewUtils.hide(txtStatus);
                }
            }
        } else {
            FPTextView txtInnings1 = itemView.findViewById(ViewIds.textViewTeamInnings1);
            ViewUtils.hide(txtInnings1);
            FPTextView txtScore1 = itemView.findViewById(ViewIds.textViewTeamScore1);
            ViewUtils.hide(txtScore1);
            FPTextView txtInnings2 = itemView.findViewById(ViewIds.textViewTeamInnings2);
            ViewUtils.hide(txtInnings2);
            FPTextView txtScore2 = itemView.findViewById(ViewIds.textViewTeamScore2);
            ViewUtils.hide(txtScore2);
        }
    }

    /**
     * Constant for all instances, consistent with equals treating every MatchScoreItem as equal.
     */
    @Override
    public int hashCode() {
        return MatchScoreItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_live_match_score;
    }

    /**
     * The holder adds nothing to FlexibleViewHolder; all view lookups happen in bindViewHolder.
     */
    @Override
    public MatchScoreViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MatchScoreViewHolder(view, adapter);
    }

    /**
     * The type Match score view holder.
     */
    public static final class MatchScoreViewHolder extends FlexibleViewHolder {
        /**
         * Instantiates a new Match score view holder.
         *
         * @param view    the view
         * @param adapter the adapter
         */
        public MatchScoreViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

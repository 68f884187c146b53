/*
 * Shows one player's header in a FlexibleAdapter list: photo, name, position label, team, value,
 * and a row of statistic tabs that switch the points, selected-by and skill-percentage figures.
 * The item holds the player and a position label prepared in the constructor. bindViewHolder fills
 * the fixed fields and shows the batting, bowling and fielding rows only when the team's sport
 * parses to cricket. The view holder keeps its own reference to the player it last built tabs for.
 * bindPlayer must run before any tab selection, since each tab's view id is its index into that
 * player's statistics list, and onCheckedChanged redraws the figures from that entry.
 */
package com.quaberen.ui.players;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Player;
import com.quaberen.models.Statistics;
import com.quaberen.models.Team;
import com.quaberen.utils.PositionLabels;
import com.quaberen.utils.helpers.contest.ContestHelper;
import com.quaberen.utils.helpers.contest.Sport;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;
import com.google.android.material.radiobutton.MaterialRadioButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Header row for one player. The statistics tabs are built when the view holder is created, and
 * built again when a recycled holder is bound to a different player, so the tabs and the stats
 * follow the bound item like the fields set in bindViewHolder.
 */
public final class PlayerInfoHeaderItem extends AbstractFlexibleItem<PlayerInfoHeaderItem.PlayerInfoHeaderViewHolder> {
    /**
     * Compared by id in equals, and by reference in bindViewHolder to decide whether the holder's
     * tabs must be rebuilt.
     */
    private final Player player;
    /**
     * Position label built once in the constructor, so a later change to the player's style number
     * does not show here.
     */
    private final CharSequence styleText;

    public PlayerInfoHeaderItem(Player player) {
        Intrinsics.checkNotNullParameter(player, "player");
        this.player = player;
        SpannableBuilder styleBuilder = new SpannableBuilder();
        Number style = this.player.getStyle();
        // A null style, or a style with no label, leaves the builder empty, so the style view
        // shows blank text.
        if (style != null) {
            int positionInt = style.intValue();
            String positionLabel = PositionLabels.INSTANCE.positionLabel(positionInt);
            if (positionLabel != null) {
                styleBuilder.append(positionLabel);
            }
        }
        this.styleText = styleBuilder.build();
    }

    /**
     * Items match when their players' ids are equal, even if the Player objects or their other
     * fields differ; any object of another class never matches.
     */
    public boolean equals(Object obj) {
        if (obj instanceof PlayerInfoHeaderItem) {
            return Intrinsics.areEqual(this.player.getId(), ((PlayerInfoHeaderItem) obj).player.getId());
        }
        return false;
    }

    /**
     * The hash comes from the player id alone, the field that equals compares.
     */
    public int hashCode() {
        return java.util.Objects.hashCode(player.getId());
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PlayerInfoHeaderViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Reference comparison: a new Player object with the same id still rebuilds the tabs,
        // while binding the same object again keeps the current tabs and the selected tab.
        if (holder.player != this.player) {
            holder.bindPlayer(this.player);
        }
        View itemView = holder.itemView;
        ((FPImageView) itemView.findViewById(ViewIds.imageViewPlayer)).setImage(this.player.getPhoto());
        FPTextView playerNameView = (FPTextView) itemView.findViewById(ViewIds.textViewPlayerName);
        Intrinsics.checkNotNullExpressionValue(playerNameView, "textViewPlayerName");
        playerNameView.setText(this.player.getName());
        FPTextView playerStyleView = (FPTextView) itemView.findViewById(ViewIds.textViewPlayerStyle);
        Intrinsics.checkNotNullExpressionValue(playerStyleView, "textViewPlayerStyle");
        playerStyleView.setText(this.styleText);
        FPTextView teamNameView = (FPTextView) itemView.findViewById(ViewIds.textViewTeamName);
        Intrinsics.checkNotNullExpressionValue(teamNameView, "textViewTeamName");
        Team team = this.player.getTeam();
        // Without a team the team name view gets null text.
        teamNameView.setText(team != null ? team.getName() : null);
        FPTextView valueView = (FPTextView) itemView.findViewById(ViewIds.textViewValue);
        Intrinsics.checkNotNullExpressionValue(valueView, "textViewValue");
        valueView.setText(String.valueOf(this.player.getValue()));
        TableRow battingRow = (TableRow) itemView.findViewById(ViewIds.wrapperBatting);
        Intrinsics.checkNotNullExpressionValue(battingRow, "wrapperBatting");
        Team battingTeam = this.player.getTeam();
        // The sport comes from the team's sport slug, and null is parsed when there is no team.
        // The batting, bowling and fielding rows show only when this yields cricket; the same
        // parse is repeated for each row below.
        Sport sport = ContestHelper.parseSport(battingTeam != null ? battingTeam.getSportSlug() : null);
        Sport cricket = Sport.CRICKET;
        ViewUtils.setVisible(battingRow, sport == cricket);
        TableRow bowlingRow = (TableRow) itemView.findViewById(ViewIds.wrapperBowling);
        Intrinsics.checkNotNullExpressionValue(bowlingRow, "wrapperBowling");
        Team bowlingTeam = this.player.getTeam();
        ViewUtils.setVisible(bowlingRow, ContestHelper.parseSport(bowlingTeam != null ? bowlingTeam.getSportSlug() : null) == cricket);
        TableRow fieldingRow = (TableRow) itemView.findViewById(ViewIds.wrapperFielding);
        Intrinsics.checkNotNullExpressionValue(fieldingRow, "wrapperFielding");
        Team fieldingTeam = this.player.getTeam();
        ViewUtils.setVisible(fieldingRow, ContestHelper.parseSport(fieldingTeam != null ? fieldingTeam.getSportSlug() : null) == cricket);
    }

    @Override
    public PlayerInfoHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // The holder builds its tabs for the player of the item that creates it; later bindings to
        // other items go through bindViewHolder's player check.
        return new PlayerInfoHeaderViewHolder(view, adapter, this.player);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_player_info_header;
    }

    /**
     * Owns the radio group's listener and the statistics tabs, and remembers which player the tabs
     * were built for.
     */
    public static final class PlayerInfoHeaderViewHolder extends FlexibleViewHolder implements RadioGroup.OnCheckedChangeListener {
        /**
         * Player whose statistics list the tab ids index into; set only by bindPlayer.
         */
        private Player player;

        public PlayerInfoHeaderViewHolder(View view, FlexibleAdapter<?> adapter, Player player) {
            super(view, adapter);
            Intrinsics.checkNotNullParameter(player, "player");
            bindPlayer(player);
        }

        /**
         * Builds the statistics tabs for the given player. A recycled holder runs this again when
         * it is bound to another player.
         */
        private void bindPlayer(Player player) {
            // Stored first because onCheckedChanged, called at the end, reads the statistics from
            // this field.
            this.player = player;
            View itemView = this.itemView;
            ((RadioGroup) itemView.findViewById(ViewIds.radioGroupStatistics)).setOnCheckedChangeListener(null);
            ((RadioGroup) itemView.findViewById(ViewIds.radioGroupStatistics)).clearCheck();
            ((RadioGroup) itemView.findViewById(ViewIds.radioGroupStatistics)).removeAllViews();
            // The listener is detached before clearCheck, so the -1 that clearing reports never
            // reaches onCheckedChanged, which uses the id as a list index; the old buttons are
            // then removed so the group holds only this player's tabs.
            Iterable statisticsList = this.player.getStatistics();
            // A null list leaves the group without buttons.
            if (statisticsList != null) {
                int index = 0;
                Iterator iterator = statisticsList.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int nextIndex = index + 1;
                    // index turns negative only after counting past Integer.MAX_VALUE;
                    // throwIndexOverflow then throws, and the line after it is never reached.
                    if (index >= 0) {
                        Statistics statistics = (Statistics) item;
                        MaterialRadioButton radioButton = new MaterialRadioButton(itemView.getContext());
                        radioButton.setText(statistics.getTitle());
                        // The view id is the list position, which onCheckedChanged uses to pick
                        // the Statistics entry; ids restart at 0 for each player.
                        radioButton.setId(index);
                        Context context = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        // A transparent button drawable hides the radio circle, so only the text
                        // and the background show.
                        radioButton.setButtonDrawable(ResourceUtils.getDrawable(context, R.color.transparent));
                        // First, last and middle tabs get their own backgrounds to form a segmented control
                        if (index == 0 && this.player.getStatistics().size() > 1) {
                            Context context2 = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "context");
                            radioButton.setBackground(ResourceUtils.getDrawable(context2, R.drawable.left_radio_button_selector_bg));
                        } else if (index == this.player.getStatistics().size() - 1) {
                            Context context3 = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context3, "context");
                            radioButton.setBackground(ResourceUtils.getDrawable(context3, R.drawable.right_radio_button_selector_bg));
                        } else {
                            Context context4 = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context4, "context");
                            radioButton.setBackground(ResourceUtils.getDrawable(context4, R.drawable.middle_radio_button_selector_bg));
                        }
                        Context context5 = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context5, "context");
                        // 10 dp of horizontal padding on each side, converted to pixels for this
                        // context.
                        int start = ResourceUtils.dp(context5, 10);
                        Context context6 = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context6, "context");
                        radioButton.setPadding(start, 0, ResourceUtils.dp(context6, 10), 0);
                        Context context7 = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context7, "context");
                        radioButton.setTextColor(ResourceUtils.getColorStateList(context7, R.color.stats_tab_text_color));
                        ((RadioGroup) itemView.findViewById(ViewIds.radioGroupStatistics)).addView(radioButton);
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
            }
            ((RadioGroup) itemView.findViewById(ViewIds.radioGroupStatistics)).setOnCheckedChangeListener(this);
            // Fills the figures for the first entry directly. check(0) then marks the first tab
            // and, because the listener is attached by then, runs onCheckedChanged for 0 again.
            // With no statistics there is no button 0, and onCheckedChanged returns without
            // changes.
            onCheckedChanged((RadioGroup) itemView.findViewById(ViewIds.radioGroupStatistics), 0);
            ((RadioGroup) itemView.findViewById(ViewIds.radioGroupStatistics)).check(0);
        }

        /**
         * checkId is used directly as the index into the statistics list, which holds because
         * bindPlayer gives each button its position as its id. A null or empty list leaves every
         * view untouched.
         */
        @SuppressLint({"SetTextI18n"})
        public void onCheckedChanged(RadioGroup group, int checkId) {
            boolean noStatistics;
            Collection collection = this.player.getStatistics();
            if (collection == null || collection.isEmpty()) {
                noStatistics = true;
            } else {
                noStatistics = false;
            }
            if (!noStatistics) {
                Statistics statistics = this.player.getStatistics().get(checkId);
                View itemView = this.itemView;
                FPTextView pointsView = (FPTextView) itemView.findViewById(ViewIds.textViewPoints);
                Intrinsics.checkNotNullExpressionValue(pointsView, "textViewPoints");
                SpannableBuilder builder = new SpannableBuilder();
                // For an average score whose string form is 42, the view reads 42 in bold blue,
                // then a space and the points string in the primary text color at 60% size.
                String pointsValue = String.valueOf(statistics.getAvgScore());
                SpanStyle pointsValueStyle = new SpanStyle();
                pointsValueStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                pointsValueStyle.setColor(ResourceUtils.getColor(context, R.color.blue));
                builder.append(pointsValue, pointsValueStyle);
                String pointsLabel = ' ' + itemView.getContext().getString(R.string.points);
                SpanStyle pointsLabelStyle = new SpanStyle();
                Context context2 = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                pointsLabelStyle.setColor(ResourceUtils.getColor(context2, R.color.primary_text));
                pointsLabelStyle.setScale(0.6f);
                builder.append(pointsLabel, pointsLabelStyle);
                pointsView.setText(builder.build());
                FPTextView selectedByView = (FPTextView) itemView.findViewById(ViewIds.textViewSelectedBy);
                Intrinsics.checkNotNullExpressionValue(selectedByView, "textViewSelectedBy");
                SpannableBuilder selectedByBuilder = new SpannableBuilder();
                // The percent sign follows the value directly, so a string form of 35 gives 35%;
                // the selected-by label is styled like the points label.
                String selectedByValue = String.valueOf(statistics.getAvgSelectedBy()) + "%";
                SpanStyle selectedByValueStyle = new SpanStyle();
                selectedByValueStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                Context context3 = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                selectedByValueStyle.setColor(ResourceUtils.getColor(context3, R.color.blue));
                selectedByBuilder.append(selectedByValue, selectedByValueStyle);
                String selectedByLabel = ' ' + itemView.getContext().getString(R.string.selected_by);
                SpanStyle selectedByLabelStyle = new SpanStyle();
                Context context4 = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "context");
                selectedByLabelStyle.setColor(ResourceUtils.getColor(context4, R.color.primary_text));
                selectedByLabelStyle.setScale(0.6f);
                selectedByBuilder.append(selectedByLabel, selectedByLabelStyle);
                selectedByView.setText(selectedByBuilder.build());
                Number battingPer = statistics.getBattingPer();
                // Each percentage updates only when present, and a null value skips its row.
                // Batting text prints the double, so 72.5 shows 72.5%, while the bar gets the
                // value cut to an int, 72.
                if (battingPer != null) {
                    double battingPercentage = battingPer.doubleValue();
                    FPTextView battingView = (FPTextView) itemView.findViewById(ViewIds.textViewBatting);
                    Intrinsics.checkNotNullExpressionValue(battingView, "textViewBatting");
                    battingView.setText(String.valueOf(battingPercentage) + "%");
                    ProgressBar battingBar = (ProgressBar) itemView.findViewById(ViewIds.progressBarBatting);
                    Intrinsics.checkNotNullExpressionValue(battingBar, "progressBarBatting");
                    battingBar.setProgress((int) battingPercentage);
                }
                Number bowlingPer = statistics.getBowlingPer();
                if (bowlingPer != null) {
                    double bowlingPercentage = bowlingPer.doubleValue();
                    FPTextView bowlingView = (FPTextView) itemView.findViewById(ViewIds.textViewBowling);
                    Intrinsics.checkNotNullExpressionValue(bowlingView, "textViewBowling");
                    // Unlike batting, the text prints the Number as returned, so an integer value
                    // shows without a decimal part; the bar still gets the double cut to an int.
                    bowlingView.setText(String.valueOf(statistics.getBowlingPer()) + "%");
                    ProgressBar bowlingBar = (ProgressBar) itemView.findViewById(ViewIds.progressBarBowling);
                    Intrinsics.checkNotNullExpressionValue(bowlingBar, "progressBarBowling");
                    bowlingBar.setProgress((int) bowlingPercentage);
                }
                Number fieldingPer = statistics.getFieldingPer();
                if (fieldingPer != null) {
                    double fieldingPercentage = fieldingPer.doubleValue();
                    FPTextView fieldingView = (FPTextView) itemView.findViewById(ViewIds.textViewFielding);
                    Intrinsics.checkNotNullExpressionValue(fieldingView, "textViewFielding");
                    // Fielding follows the bowling form: the Number's text plus a percent sign,
                    // and a bar from the double cut to an int.
                    fieldingView.setText(String.valueOf(statistics.getFieldingPer()) + "%");
                    ProgressBar fieldingBar = (ProgressBar) itemView.findViewById(ViewIds.progressBarFielding);
                    Intrinsics.checkNotNullExpressionValue(fieldingBar, "progressBarFielding");
                    fieldingBar.setProgress((int) fieldingPercentage);
                }
            }
        }
    }
}

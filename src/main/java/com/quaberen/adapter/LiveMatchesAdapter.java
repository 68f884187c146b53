/*
 * Binds live match rows on top of the base match layout, adding a live indicator and wiring two
 * buttons and a score card link that open other screens with the match id. Button one leads to
 * team management while the match time is still ahead and to the match leaderboard once it has
 * passed; button two opens the match center. Footers are turned off at construction.
 */
package com.quaberen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.quaberen.R;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.ManageTeamActivity;
import com.quaberen.ui.MatchCenterActivity;
import com.quaberen.ui.MatchLeaderboardActivity;
import com.quaberen.ui.ViewTeamActivity;

public class LiveMatchesAdapter extends BaseMatchesAdapter {

    public LiveMatchesAdapter(Activity activity, Cursor cursor, IAdapterCallback iAdapterCallback) {
        super(activity, cursor, iAdapterCallback);
        setIsFooterPresent(false);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder passedViewHolder, Cursor data) {
        super.onBindViewHolder(passedViewHolder, data);
        // Only item rows get the extra wiring; other holder types keep what the base bind set.
        if (passedViewHolder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) passedViewHolder;
            viewHolder.liveIndicator.setVisibility(View.VISIBLE);
            // This default label is replaced below with the manage-team label when the match has
            // not started yet.
            viewHolder.matchItemButton1.setText(mContext.getString(R.string.leaderboard));
            viewHolder.matchItemButton2.setText(mContext.getString(R.string.match_center));

            final String matchId = data.getString(data.getColumnIndex("id"));
            // Boolean.parseBoolean gives true only for "true" in any letter case; null or any
            // other text gives false.
            final boolean isLive = Boolean.parseBoolean(data.getString(data.getColumnIndex("live_flag")));
            viewHolder.matchItemButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MatchCenterActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("is_live", isLive);
                    mContext.startActivity(intent);
                }
            });

            // match_time is compared with System.currentTimeMillis, so it holds epoch
            // milliseconds, and non-numeric text throws NumberFormatException here; a time equal
            // to now still counts as upcoming.
            long matchTime = Long.parseLong(data.getString(data.getColumnIndex("match_time")));
            if (matchTime >= System.currentTimeMillis()) {
                viewHolder.matchItemButton1.setText(mContext.getString(R.string.manage_team));

                viewHolder.matchItemButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ManageTeamActivity.class);
                        intent.putExtra("match_id", matchId);
                        intent.putExtra("update_contentUri", QuaberenContract.Matches.CONTENT_URI);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                String team1NameAttr = data.getString(data.getColumnIndex("team1_name_attr"));
                String team2NameAttr = data.getString(data.getColumnIndex("team2_name_attr"));
                String stage = data.getString(data.getColumnIndex("match_stage"));
                // For team attributes "A" and "B" at stage "Final" the title reads "A VS B
                // (Final)"; a null column appears as the text "null".
                final String matchName = team1NameAttr + " VS " + team2NameAttr + " (" + stage + ")";

                viewHolder.matchItemButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MatchLeaderboardActivity.class);
                        intent.putExtra("match_id", matchId);
                        intent.putExtra("match_name", matchName);
                        mContext.startActivity(intent);
                    }
                });

            }

            String teamCreated = data.getString(data.getColumnIndex("team_created"));
            // Unlike live_flag, team_created is compared case-sensitively and must not be null, so
            // only the exact text "true" makes the score card link visible.
            if (teamCreated.equals(String.valueOf(true))) {
                viewHolder.scoreCardTV.setVisibility(View.VISIBLE);
                viewHolder.scoreCardTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ViewTeamActivity.class);
                        intent.putExtra("match_id", matchId);
                        intent.putExtra("is_score_card", true);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

}

/*
 * Adds finished-match actions to the shared match row binding. The base binding runs first; then,
 * for rows using BaseMatchesAdapter.ViewHolder, the two row buttons are labelled leaderboard and
 * match center and given listeners. Each button starts an activity with the row's match id. A
 * score card link is also shown and wired when the row's team_created column is the string "true".
 */
package com.quaberen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.quaberen.R;
import com.quaberen.ui.MatchCenterActivity;
import com.quaberen.ui.MatchLeaderboardActivity;
import com.quaberen.ui.ViewTeamActivity;

public class FinishedMatchesAdapter extends BaseMatchesAdapter
{
    public FinishedMatchesAdapter(Activity activity, Cursor cursor, IAdapterCallback iAdapterCallback)
    {
        super(activity, cursor, iAdapterCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder passedViewHolder, final Cursor cursor)
    {
        // The base binding runs first so that the text and listeners set below are the final ones
        // for these buttons.
        super.onBindViewHolder(passedViewHolder, cursor);
        // Other holder types get only the base binding.
        if (passedViewHolder instanceof BaseMatchesAdapter.ViewHolder)
        {
            final BaseMatchesAdapter.ViewHolder viewHolder = (BaseMatchesAdapter.ViewHolder) passedViewHolder;

            viewHolder.matchItemButton1.setText(mContext.getString(R.string.leaderboard));
            viewHolder.matchItemButton2.setText(mContext.getString(R.string.match_center));

            // Values are read into final locals so each tap handler uses this row's data, not
            // whatever row the cursor is on when tapped.
            final String matchId = cursor.getString(cursor.getColumnIndex("id"));

            viewHolder.matchItemButton2.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(mContext, MatchCenterActivity.class);
                            intent.putExtra("match_id", matchId);
                            mContext.startActivity(intent);
                        }
                    });

            final String team1Name = cursor.getString(cursor.getColumnIndex("team1_name_attr"));
            final String team2Name = cursor.getString(cursor.getColumnIndex("team2_name_attr"));
            final String matchStage = cursor.getString(cursor.getColumnIndex("match_stage"));
            // Title passed to the leaderboard. Teams A and B at stage Final give "A VS B (Final)",
            // and a null column shows up as "null".
            final String matchName = team1Name + " VS " + team2Name + " (" + matchStage + ")";

            viewHolder.matchItemButton1.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(mContext, MatchLeaderboardActivity.class);
                            intent.putExtra("match_id", matchId);
                            intent.putExtra("match_name", matchName);
                            mContext.startActivity(intent);
                        }
                    });

            // Only the exact string "true" counts. The score card then opens ViewTeamActivity with
            // is_score_card set. Any other value leaves the score card's visibility as it was
            // before this method.
            boolean teamCreated = cursor.getString(cursor.getColumnIndex("team_created")).equals(String.valueOf(true));
            if (teamCreated)
            {
                viewHolder.scoreCardTV.setVisibility(View.VISIBLE);
                viewHolder.scoreCardTV.setOnClickListener(
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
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

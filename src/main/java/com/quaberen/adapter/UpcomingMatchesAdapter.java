/*
 * Adds match actions on top of BaseMatchesAdapter's binding: a button to manage the team and a
 * button to open the match center. When the row's team_created column is "true", it also shows a
 * link to view the created team. Each action starts its activity with the row's match id.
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
import com.quaberen.ui.ViewTeamActivity;

public class UpcomingMatchesAdapter extends BaseMatchesAdapter {

    public UpcomingMatchesAdapter(Activity context, Cursor cursor, IAdapterCallback adapterCallback) {
        super(context, cursor, adapterCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        // The base class binds the shared match fields first; this method then only adds the
        // actions.
        super.onBindViewHolder(passedViewHolder, cursor);

        // Other holder types from the base adapter are left as the base bound them.
        if(passedViewHolder instanceof ViewHolder) {
            final ViewHolder viewHolder=(ViewHolder)passedViewHolder;

            // Captured by the click listeners, which are replaced on every bind so a recycled row
            // opens the match it now shows.
            final String matchId=cursor.getString(cursor.getColumnIndex("id"));

            viewHolder.matchItemButton1.setText(mContext.getString(R.string.manage_team));
            viewHolder.matchItemButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent manageTeamIntent=new Intent(mContext,ManageTeamActivity.class);
                    manageTeamIntent.putExtra("match_id",matchId);
                    manageTeamIntent.putExtra("update_contentUri", QuaberenContract.Matches.CONTENT_URI);
                    mContext.startActivity(manageTeamIntent);
                }
            });

            viewHolder.matchItemButton2.setText(mContext.getString(R.string.match_center));
            viewHolder.matchItemButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent matchCenterIntent=new Intent(mContext,MatchCenterActivity.class);
                    matchCenterIntent.putExtra("match_id",matchId);
                    mContext.startActivity(matchCenterIntent);
                }
            });

            String teamCreatedString=cursor.getString(cursor.getColumnIndex("team_created"));
            // The column is compared as text with "true", so values such as "1" or "TRUE" do not
            // show the link.
            if(teamCreatedString.equals(String.valueOf(true))){
                viewHolder.scoreCardTV.setVisibility(View.VISIBLE);
                viewHolder.scoreCardTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent viewTeamIntent=new Intent(mContext,ViewTeamActivity.class);
                        viewTeamIntent.putExtra("match_id",matchId);
                        viewTeamIntent.putExtra("is_score_card",false);
                        mContext.startActivity(viewTeamIntent);
                    }
                });
            }
        }

    }
}

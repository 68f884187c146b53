/*
 * Binds one row per player to a scorecard showing the name, batting runs(balls), bowling figures,
 * a style icon and total points with a breakdown. The header shows the team name and flag taken
 * from mTeamBundle. When a user team bundle is set, the captain's row turns grey with all points
 * doubled, the user's other players turn light gray, and the rest turn white. No footer is used,
 * and only position 0 counts as the header.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.util.PlayerStyle;
import com.quaberen.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ScorecardAdapter  extends BaseHeaderFooterAdapter {

    /**
     * Must be set through setTeamBundle before the header binds, because onBindHeaderViewHolder
     * reads it without a null check.
     */
    private Bundle mTeamBundle;
    /**
     * Optional; while null, rows get no background change and no points doubling.
     */
    private Bundle mUserTeamBundle;

    public ScorecardAdapter(Context context,
                            Cursor c,
                            IAdapterCallback adapterCallback) {
        super(context, c, true, adapterCallback);
        setShowHeaderWhenEmpty(true);
        setIsFooterPresent(false);
    }

    @Override
    protected String getNoMoreDataText() {
        return null;
    }

    /**
     * Only position 0 is reported as the header.
     */
    public boolean isHeader(int position) {
        if(position == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) passedViewHolder;

        headerViewHolder.mTeamName.setText(mTeamBundle.getString("name_attr"));
        String flagPhotoUrl = mTeamBundle.getString("flag_photo");
        // The flag is loaded only for a non-empty URL; otherwise the ImageView is left as it was.
        if(flagPhotoUrl != null && !flagPhotoUrl.equals("")) {
            Picasso.with(mContext)
                    .load(flagPhotoUrl)
                    .into(headerViewHolder.mTeamFlag);
        }
    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_live_players, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(itemView);
        return viewHolder;
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        int battingPoints = cursor.getInt(cursor.getColumnIndex("batting"));
        int bowlingPoints = cursor.getInt(cursor.getColumnIndex("bowling"));
        int fieldingPoints = cursor.getInt(cursor.getColumnIndex("fielding"));
        int bonusPoints = cursor.getInt(cursor.getColumnIndex("bonus"));
        int totalPoints = cursor.getInt(cursor.getColumnIndex("total_score"));

        // The captain's points count double
        if(mUserTeamBundle != null) {
            String playerId = cursor.getString(cursor.getColumnIndex("id"));
            ArrayList<String> players = mUserTeamBundle.getStringArrayList("players");
            // The bundle must hold a captain id, and a players list whenever the row is not the
            // captain, or these calls throw.
            String captainId = mUserTeamBundle.getString("captain");

            if(captainId.equals(playerId)) {
                viewHolder.parent.setCardBackgroundColor(Color.LTGRAY);
                // Every component is doubled along with the total; for example batting 12 and
                // total 30 become 24 and 60.
                battingPoints *= 2;
                bowlingPoints *= 2;
                fieldingPoints *= 2;
                bonusPoints *= 2;
                totalPoints *= 2;
            } else if(players.contains(playerId)) {
                viewHolder.parent.setCardBackgroundColor(
                    Util.getColor(mContext, R.color.light_gray));
            } else {
                viewHolder.parent.setCardBackgroundColor(Color.WHITE);
            }
        }

        String playerName = cursor.getString(cursor.getColumnIndex("name"));
        viewHolder.playerName.setText(playerName);

        int runs = cursor.getInt(cursor.getColumnIndex("runs"));
        int balls = cursor.getInt(cursor.getColumnIndex("balls"));
        // Batting figures show only when the player faced a ball; runs 0 from 3 balls gives "0(3)
        // ".
        if(balls > 0) {
            viewHolder.batScore.setVisibility(View.VISIBLE);
            viewHolder.batScore.setText(runs+"("+balls+") ");
        } else {
            viewHolder.batScore.setVisibility(View.GONE);
        }

        int overs = cursor.getInt(cursor.getColumnIndex("overs"));
        int maidens = cursor.getInt(cursor.getColumnIndex("maidens"));
        int runsGiven = cursor.getInt(cursor.getColumnIndex("runs_given"));
        int wicket = cursor.getInt(cursor.getColumnIndex("wickets"));

        // "overs" holds the number of balls bowled
        String oversString = String.valueOf(overs/6);
        // Balls are turned into overs.balls; 15 gives "2.3", 12 gives "2" and 5 gives "0.5".
        if(overs%6 != 0) {
            oversString += "."+(overs%6);
        }
        if(overs > 0) {
            viewHolder.ballScore.setVisibility(View.VISIBLE);
            // Shown as overs-maidens-runs-wickets; for example "2.3-0-18-1".
            viewHolder.ballScore.setText(oversString+"-"+maidens+"-"+runsGiven+"-"+wicket);
        } else {
            viewHolder.ballScore.setVisibility(View.GONE);
        }

        // The style is stored as text and parsed to int. A -1 drawable id leaves the image as it
        // was.
        int playerStyle = Integer.parseInt(
                cursor.getString(cursor.getColumnIndex("style")));
        int playerStyleDrawableId = PlayerStyle.getDrawableId(playerStyle);
        if(playerStyleDrawableId != -1) {
            viewHolder.playerStyleImage.setImageResource(playerStyleDrawableId);
        }

        // The total is bolded through Html.fromHtml, followed by batting, bowling, fielding and
        // bonus; for example "60 (24,0,6,30)".
        viewHolder.totalScore.setText(Html.fromHtml("<b>"+String.valueOf(totalPoints)+"</b>"+
              " ("+battingPoints+","+bowlingPoints+","+fieldingPoints+","+bonusPoints+")"));
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_scorecard_player, parent, false);

        final ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    public void setTeamBundle(Bundle teamBundle) {
        mTeamBundle = teamBundle;
    }

    public void setUserTeamBundle(Bundle userTeamBundle) {
        mUserTeamBundle = userTeamBundle;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        public TextView playerName;
        public TextView totalScore;
        public TextView batScore;
        public TextView ballScore;
        public ImageView playerStyleImage;
        /**
         * The card whose background marks the captain, the user's other players and everyone else.
         */
        public CardView parent;

        public ViewHolder(View view) {
            super(view);
            playerName = (TextView) view.findViewById(R.id.playerName);
            totalScore = (TextView)  view.findViewById(R.id.totalPoints);
            batScore = (TextView)  view.findViewById(R.id.batScore);
            ballScore = (TextView)  view.findViewById(R.id.ballsScore);
            playerStyleImage = (ImageView)  view.findViewById(R.id.playerStyleImage);
            parent = (CardView)  view.findViewById(R.id.parentCardView);
        }
    }

    /**
     * Holds the team name and flag views filled from mTeamBundle.
     */
    protected class HeaderViewHolder extends ViewHolderHeader {
        private TextView mTeamName;
        private ImageView mTeamFlag;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mTeamName = (TextView) itemView.findViewById(R.id.teamName);
            mTeamFlag = (ImageView) itemView.findViewById(R.id.flagPhoto);
        }
    }

}

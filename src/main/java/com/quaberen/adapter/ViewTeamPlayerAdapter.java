/*
 * Renders a team's players from a cursor with photo, style icon, name, value, points and team
 * flag. Captain rows get a highlighted background, white text and doubled points. Other rows reset
 * to the default colors, so recycled rows lose the highlight. When the match bundle is present and
 * non-empty, the player's team_id picks one of two flag URLs; otherwise the flag view is not
 * touched.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.util.PlayerStyle;
import com.quaberen.view.BezelImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class ViewTeamPlayerAdapter extends CursorRecyclerViewAdapter {

    /**
     * Kept for Picasso and resource lookups in onBindViewHolder.
     */
    private Context mContext;
    /**
     * Expected keys are team1_id, team2_id, team1_flag_photo and team2_flag_photo; may be null.
     */
    private Bundle mMatchBundle;

    public ViewTeamPlayerAdapter(Context context, Cursor cursor, Bundle matchBundle) {
        super(context, cursor);
        this.mContext = context;
        this.mMatchBundle = matchBundle;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {

        final ViewHolder viewHolder= (ViewHolder)passedViewHolder;

        // The placeholder is set before any load, so a recycled row does not keep the previous
        // player's photo when this player has none.
        viewHolder.playerImage.setImageResource(R.drawable.person_image_empty);
        String playerImage=cursor.getString(cursor.getColumnIndex("standard_photo"));

        if(playerImage!=null && !playerImage.equals("")) {
            Picasso.with(mContext)
                    .load(playerImage)
                    .into(viewHolder.playerImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            viewHolder.playerImage.setImageResource(R.drawable.person_image_empty);
                        }
                    });
        }

        // The style column is stored as text and parsed with Integer.parseInt, which throws
        // NumberFormatException on a non-numeric value. If getDrawableId returns -1, the style
        // icon is left unchanged.
        int styleDrawable=PlayerStyle.getDrawableId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("style"))));
        if(styleDrawable!=-1) {
            viewHolder.playerStyleImage.setImageResource(styleDrawable);
        }

        viewHolder.playerName.setText(cursor.getString(cursor.getColumnIndex("name")));
        // The value is scaled by 100000 and grouped in threes with no decimals: "9.5" becomes
        // 950000 and shows as 950,000.
        double value=Double.parseDouble(cursor.getString(cursor.getColumnIndex("value")))*100000;
        String finalValue=new DecimalFormat("#,###,###").format(value);
        viewHolder.playerValue.setText(finalValue);
        // Points are parsed from text the same way; the captain branch below overwrites the text
        // with twice this number.
        Integer totalScore=Integer.parseInt(cursor.getString(cursor.getColumnIndex("total_score")));
        viewHolder.playerPoints.setText(String.valueOf(totalScore));

        int isCaptan=cursor.getInt(cursor.getColumnIndex("is_captain"));
        // A captain with a total_score of 45 shows 90 points.
        if(isCaptan==1) {
            viewHolder.parent.setBackgroundColor(mContext.getResources().getColor(R.color.captain_selection));
            viewHolder.playerName.setTextColor(Color.WHITE);
            viewHolder.playerValue.setTextColor(Color.WHITE);
            viewHolder.playerPoints.setTextColor(Color.WHITE);
            viewHolder.playerPoints.setText(String.valueOf(totalScore*2));
            viewHolder.playerStyleImage.setColorFilter(Color.WHITE);
        } else {
            // Every color set in the captain branch is reset here, since a holder may come from a
            // captain row.
            viewHolder.parent.setBackgroundColor(Color.WHITE);
            viewHolder.playerName.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            viewHolder.playerValue.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            viewHolder.playerPoints.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            viewHolder.playerStyleImage.setColorFilter(
                    mContext.getResources().getColor(R.color.player_style_color_filter));
        }

        if(mMatchBundle!=null && !mMatchBundle.isEmpty()) {

            String playerTeamId=cursor.getString(cursor.getColumnIndex("team_id"));
            String team1Id=mMatchBundle.getString("team1_id");
            String team2Id=mMatchBundle.getString("team2_id");

            // A player whose team_id matches neither match team leaves the flag view unchanged.
            if(playerTeamId.equals(team1Id)) {
                String teamFlagUrl=mMatchBundle.getString("team1_flag_photo");
                if(teamFlagUrl!=null && !teamFlagUrl.equals("")) {
                    Picasso.with(mContext)
                            .load(teamFlagUrl)
                            .into(viewHolder.playerFlagImage);
                } else {
                    // Cancelling the pending load keeps an earlier flag request for this holder
                    // from filling the cleared view.
                    Picasso.with(mContext).cancelRequest(viewHolder.playerFlagImage);
                    viewHolder.playerFlagImage.setImageDrawable(null);
                }
            } else if(playerTeamId.equals(team2Id)) {
                String teamFlagUrl=mMatchBundle.getString("team2_flag_photo");
                if(teamFlagUrl!=null && !teamFlagUrl.equals("")) {
                    Picasso.with(mContext)
                            .load(teamFlagUrl)
                            .into(viewHolder.playerFlagImage);
                } else {
                    Picasso.with(mContext).cancelRequest(viewHolder.playerFlagImage);
                    viewHolder.playerFlagImage.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_view_team_players, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Looks up each view once, so binding only sets values.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout parent;
        private BezelImageView playerImage;
        public ImageView playerStyleImage,playerFlagImage;
        private TextView playerName,playerValue,playerPoints;

        public ViewHolder(View itemView) {
            super(itemView);

            parent=(FrameLayout)itemView.findViewById(R.id.parent);
            playerImage=(BezelImageView)itemView.findViewById(R.id.playerImage);
            playerStyleImage=(ImageView)itemView.findViewById(R.id.playerStyleImage);
            playerFlagImage=(ImageView)itemView.findViewById(R.id.playerFlagPhoto);
            playerName=(TextView)itemView.findViewById(R.id.playerName);
            playerValue=(TextView)itemView.findViewById(R.id.playerValue);
            playerPoints=(TextView)itemView.findViewById(R.id.playerPoints);
        }
    }

}

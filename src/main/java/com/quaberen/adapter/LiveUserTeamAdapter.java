/*
 * Shows a user's team for a live match as a RecyclerView list: a header with the user's photo and
 * total points, then one card per player row of a cursor. The header and the captain highlight
 * read from a Bundle that setUserTeamBundle supplies. The header reads that Bundle directly, while
 * player rows skip captain handling when it is absent. Each player row formats batting, bowling
 * and point columns from the cursor, doubling every point figure for the captain. Tapping the
 * header photo opens the user's profile, and tapping the points opens the team view for this
 * match.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.ui.ViewTeamActivity;
import com.quaberen.util.PlayerStyle;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class LiveUserTeamAdapter extends BaseHeaderFooterAdapter {

    /**
     * Team data read by key: total_points, image and id for the header, captain for the player
     * rows.
     */
    private Bundle mUserTeamBundle;
    /**
     * Sent as match_id when the header points are tapped.
     */
    private String mMatchId;

    public LiveUserTeamAdapter(Context context, Cursor cursor, IAdapterCallback mAdapterCallback, String matchId) {
        super(context, cursor, true, mAdapterCallback);
        mMatchId = matchId;
        setShowHeaderWhenEmpty(true);
        setIsFooterPresent(false);
    }

    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder) {
        // The header reads mUserTeamBundle without checking it, so setUserTeamBundle must be
        // called before the header is bound.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) passedViewHolder;
        headerViewHolder.points.setText(mUserTeamBundle.getString("total_points"));

        // Only a non-empty URL is loaded; if the load fails, the empty-person drawable replaces
        // the photo.
        String userPhotoUrl = mUserTeamBundle.getString("image");
        if (userPhotoUrl != null && !userPhotoUrl.equals("")) {
            Picasso.with(mContext).load(userPhotoUrl).into(headerViewHolder.userImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    headerViewHolder.userImage.setImageResource(R.drawable.person_image_empty);
                }
            });
        }

        final String userId = mUserTeamBundle.getString("id");
        // Both click listeners are attached only when the bundle holds an id.
        if (userId != null) {
            headerViewHolder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserProfileActivity.class);
                    intent.putExtra("user_id", userId);
                    mContext.startActivity(intent);
                }
            });

            headerViewHolder.points.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the team view for this user and match with is_score_card set to true.
                    Intent intent = new Intent(mContext, ViewTeamActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("match_id", mMatchId);
                    intent.putExtra("is_score_card", true);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_compare_user_teams, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected String getNoMoreDataText() {
        return null;
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) passedViewHolder;
        // The point columns are read before the captain check so they can all be doubled in one
        // place.
        int points_batting = cursor.getInt(cursor.getColumnIndex("batting"));
        int points_bowling = cursor.getInt(cursor.getColumnIndex("bowling"));
        int points_fielding = cursor.getInt(cursor.getColumnIndex("fielding"));
        int points_bonus = cursor.getInt(cursor.getColumnIndex("bonus"));
        int total_points = cursor.getInt(cursor.getColumnIndex("total_score"));
        // Without a team bundle, the card colour is left as it was and the points show undoubled.
        if (mUserTeamBundle != null) {
            String playerId = cursor.getString(cursor.getColumnIndex("id"));
            // Compared as strings with the row's id column.
            String captainId = mUserTeamBundle.getString("captain");
            // The captain's points count double
            if (captainId.equals(playerId)) {
                // The captain's card turns light grey and every other card turns white, so a
                // recycled card never keeps the captain colour; for example, batting 12 and total
                // 40 show as 24 and 80.
                viewHolder.parent.setCardBackgroundColor(Color.LTGRAY);
                points_batting *= 2;
                points_bowling *= 2;
                points_fielding *= 2;
                points_bonus *= 2;
                total_points *= 2;
            } else {
                viewHolder.parent.setCardBackgroundColor(Color.WHITE);
            }
        }
        String playerName = cursor.getString(cursor.getColumnIndex("name"));
        viewHolder.playerName.setText(playerName);
        int runs = cursor.getInt(cursor.getColumnIndex("runs"));
        int balls = cursor.getInt(cursor.getColumnIndex("balls"));
        // The batting line appears only once a ball has been faced; for example, runs 34 and balls
        // 20 give "34(20) ".
        if (balls > 0) {
            viewHolder.batScore.setVisibility(View.VISIBLE);
            viewHolder.batScore.setText(runs + "(" + balls + ") ");
        } else {
            viewHolder.batScore.setVisibility(View.GONE);
        }

        int overs = cursor.getInt(cursor.getColumnIndex("overs"));
        int maidens = cursor.getInt(cursor.getColumnIndex("maidens"));
        int runsGiven = cursor.getInt(cursor.getColumnIndex("runs_given"));
        int wicket = cursor.getInt(cursor.getColumnIndex("wickets"));
        // "overs" holds the number of balls bowled
        String strOver = String.valueOf(overs / 6);
        strOver =  overs%6 == 0 ? strOver : strOver + "." + overs%6;
        // The bowling line is hidden until a ball is bowled; for example, 27 balls, 1 maiden, 30
        // runs and 2 wickets show "4.3-1-30-2".
        if (overs > 0) {
            viewHolder.ballScore.setVisibility(View.VISIBLE);
            viewHolder.ballScore.setText(strOver + "-" + maidens + "-" + runsGiven + "-" + wicket);
        } else {
            viewHolder.ballScore.setVisibility(View.GONE);
        }

        // The style is stored as text and parsed here; a drawable id of -1 leaves the current
        // image unchanged.
        int style = Integer.parseInt(cursor.getString(cursor.getColumnIndex("style")));
        int drawableId = PlayerStyle.getDrawableId(style);
        if (drawableId != -1)
            viewHolder.playerStyleImage.setImageResource(drawableId);
        // Shows the total in bold, followed by batting, bowling, fielding and bonus points; for
        // example, 80 (24,30,10,16).
        viewHolder.totalScore.setText(Html.fromHtml("<b>" + String.valueOf(total_points) + "</b> (" + points_batting + "," + points_bowling + "," + points_fielding + "," + points_bonus + ")"));
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_scorecard_player, parent, false);
        return new ViewHolder(view);
    }

    public boolean isHeader(int position) {
        // Only the first adapter position is treated as the header.
        return position == 0;
    }

    public void setUserTeamBundle(Bundle userTeamData) {
        mUserTeamBundle = userTeamData;
    }

    /**
     * Caches the views of one player card, looked up once per inflated layout.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView playerName;
        public TextView totalScore;
        public ImageView playerStyleImage;
        public TextView batScore;
        public TextView ballScore;
        public CardView parent;

        public ViewHolder(View view) {
            super(view);
            playerName = (TextView) view.findViewById(R.id.playerName);
            totalScore = (TextView) view.findViewById(R.id.totalPoints);
            batScore = (TextView) view.findViewById(R.id.batScore);
            ballScore = (TextView) view.findViewById(R.id.ballsScore);
            playerStyleImage = (ImageView) view.findViewById(R.id.playerStyleImage);
            parent = (CardView) view.findViewById(R.id.parentCardView);
        }
    }

    /**
     * Caches the header's points text and user photo.
     */
    protected class HeaderViewHolder extends ViewHolderHeader {
        private TextView points;
        private ImageView userImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            points = (TextView) itemView.findViewById(R.id.points);
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
        }
    }

}

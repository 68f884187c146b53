/*
 * Binds a cursor of match results to list cards showing series, match, rank, score, budget and
 * views, with no header row. Card buttons open the match leaderboard or the team view. For live
 * matches, when a user id was given, a compare button first records the user in the CompareUsers
 * content provider table and then opens the compare screen. Binding any of the last three rows
 * asks the IAdapterCallback for the next page once, until setMakeRequest(true) re-arms it.
 */
package com.quaberen.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.CompareUsersActivity;
import com.quaberen.ui.MatchLeaderboardActivity;
import com.quaberen.ui.ViewTeamActivity;
import com.quaberen.util.Util;

import java.text.DecimalFormat;

public class RecentMatchesAdapter extends BaseHeaderFooterAdapter
{
    /**
     * Above this many views, the count is shown in millions.
     */
    private static final int MILLION = 1000000;
    /**
     * User to compare; when null, the compare button stays hidden and insertCompareUser writes
     * nothing.
     */
    private String mUserId;
    /**
     * Paging gate: cleared when a page is requested and re-armed only through setMakeRequest.
     */
    private boolean mMakeRequest=true;

    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder)
    {

    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent)
    {
        // Returns null; this adapter shows no header row.
        return null;
    }

    @Override
    protected String getNoMoreDataText()
    {
        // No footer text is supplied.
        return null;
    }

    public RecentMatchesAdapter(Context context, Cursor cursor, IAdapterCallback callback, String userId) {
        super(context, cursor, false, callback);
        mUserId = userId;
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor)
    {
        ViewHolder viewHolder =  (ViewHolder)passedViewHolder;
        viewHolder.seriesName.setText(cursor.getString(cursor.getColumnIndex("series_name")));
        // Built as "team1 VS team2 (stage)". On the card the stage is appended once more, and the
        // same text is passed to the leaderboard screen.
        final String matchName = cursor.getString(cursor.getColumnIndex("team1_name_attr")) +
        " VS " + cursor.getString(cursor.getColumnIndex("team2_name_attr")) + " " +
        "(" + cursor.getString(cursor.getColumnIndex("match_stage")) + ")";

        String matchStage = cursor.getString(cursor.getColumnIndex("match_stage"));
        String matchNumber = mContext.getString(R.string.match) + " " + cursor.getString(cursor.getColumnIndex("match_no"));
        // match_time must be a numeric string; it is parsed to a long before Util.getMatchTime
        // formats it.
        long timeInMiliSeconds = Long.parseLong(cursor.getString(cursor.getColumnIndex("match_time")));
        CharSequence matchTime = Util.getMatchTime(timeInMiliSeconds);
        viewHolder.matchTime.setText(matchNumber + " - " +matchTime);
        viewHolder.matchInfo.setText(matchName + ", " + matchStage);
        viewHolder.teamRank.setText(mContext.getString(R.string.rank) + "\n" + cursor.getString(cursor.getColumnIndex("user_rank")));

        // The pattern adds grouping commas and no decimals, so a score of 12345.6 is rounded to
        // "12,346".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        double pointsDouble = Double.parseDouble(cursor.getString(cursor.getColumnIndex("score")));
        String userPoints = formatter.format(pointsDouble);
        viewHolder.teamScore.setText(mContext.getString(R.string.score) + "\n" + userPoints);
        viewHolder.teamBudget.setText(mContext.getString(R.string.budget) + "\n" + cursor.getString(cursor.getColumnIndex("budget")));
        int views = Integer.parseInt(cursor.getString(cursor.getColumnIndex("views")));
        String viewsInString;
        // The test is strictly greater than MILLION: 2,500,000 views show "2.50M", while exactly
        // 1,000,000 keeps the grouped form "1,000,000".
        if (views > MILLION){
            viewsInString= String.format("%.2fM", views / (double) MILLION);
        }else {
            viewsInString= formatter.format(views);
        }
        viewHolder.teamViews.setText(mContext.getString(R.string.views) + "\n" + viewsInString);
        final String matchId=cursor.getString(cursor.getColumnIndex("match_id"));
        viewHolder.leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext , MatchLeaderboardActivity.class);
                intent.putExtra("match_id" , matchId);
                intent.putExtra("match_name", matchName);
                mContext.startActivity(intent);
            }
        });
        // Boolean.parseBoolean is true only for "true" ignoring case, so a null or any other flag
        // hides the button. The listener is cleared in that branch because the holder may be
        // recycled from a live match.
        if (mUserId != null && Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("match_live_flag")))){
            viewHolder.compareButton.setVisibility(View.VISIBLE);
            viewHolder.compareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The compare row is written before the screen starts. SINGLE_TOP with
                    // CLEAR_TOP reuses an existing CompareUsersActivity in the task instead of
                    // stacking a new one.
                    insertCompareUser(matchId);
                    Intent intent = new Intent(mContext,CompareUsersActivity.class);
                    intent.putExtra("match_id" , matchId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });
        }else {
            viewHolder.compareButton.setVisibility(View.GONE);
            viewHolder.compareButton.setOnClickListener(null);
        }

        // The threshold here is the last three rows: with 10 rows, binding row 7 requests the next
        // page.
        int position = getCursor().getPosition();
        if (mAdapterCallback != null && position >= getCursor().getCount() - 3 && mMakeRequest)
        {
            mMakeRequest=false;
            mAdapterCallback.loadNextPage();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent)
    {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.list_item_recent_matches, parent, false);

        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    /**
     * Update-or-insert: the row keyed by this user and match gets a new time_requested, and if no
     * row matched, the same values are inserted. Nothing is written when either id is null.
     */
    private void insertCompareUser(String matchId){
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",mUserId);
        contentValues.put("time_requested",System.currentTimeMillis());
        if (matchId != null && mUserId != null){
            String selection = "id =? AND match_id =?";
            String selectionArgs[] = {mUserId,matchId};
            contentValues.put("match_id",matchId);
            int rows = mContext.getContentResolver().update(QuaberenContract.CompareUsers.CONTENT_URI,contentValues,selection ,selectionArgs);
            if (rows<=0){
                mContext.getContentResolver().insert(QuaberenContract.CompareUsers.CONTENT_URI,contentValues);
            }
        }
    }
    public void setMakeRequest(boolean requestMade){
        mMakeRequest=requestMade;
    }

    /**
     * Card views for one match; the holder itself handles taps on the view-team button.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView seriesName;
        public TextView matchInfo;
        public TextView matchTime;
        public TextView teamScore;
        public TextView teamBudget;
        public TextView teamRank;
        public TextView teamViews;
        public Button viewTeamButton;
        public Button leaderboardButton;
        public ImageView compareButton;

        public ViewHolder(View itemView)
        {
            super(itemView);

            seriesName = (TextView) itemView.findViewById(R.id.seriesName);
            matchInfo = (TextView) itemView.findViewById(R.id.matchInfo);
            matchTime = (TextView) itemView.findViewById(R.id.matchTime);
            teamScore = (TextView) itemView.findViewById(R.id.teamScore);
            teamBudget = (TextView) itemView.findViewById(R.id.teamBudget);
            teamRank = (TextView) itemView.findViewById(R.id.teamRank);
            teamViews = (TextView) itemView.findViewById(R.id.teamViews);
            viewTeamButton = (Button) itemView.findViewById(R.id.viewTeamButton);
            leaderboardButton = (Button) itemView.findViewById(R.id.leaderboardButton);
            compareButton = (ImageView) itemView.findViewById(R.id.compareButton);

            viewTeamButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // There is no header here, so the adapter position is used directly as the cursor row.
            Cursor cursor = getCursor();
            int position = getAdapterPosition();
            if (position >= 0 && position < cursor.getCount())
            {
                cursor.moveToPosition(position);
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String matchId = cursor.getString(cursor.getColumnIndex("match_id"));
                Intent intent = new Intent(mContext,ViewTeamActivity.class);
                intent.putExtra("user_id",userId);
                intent.putExtra("match_id",matchId);
                // Both boolean extras are set to true on every launch from this list.
                intent.putExtra("is_score_card",true);
                intent.putExtra("to_update_recent_matches",true);
                mContext.startActivity(intent);
            }
        }
    }
}

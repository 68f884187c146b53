/*
 * Binds a cursor of leaderboard rows into a RecyclerView under a summary header, highlights the
 * signed-in user's row, and wires taps to the profile, team and comparison screens. Header values
 * and the match id and live flag come from a Bundle given to setLeaderBoardData; the match name
 * comes from setUserMatchName. Both are read only while binding, so they must be set before rows
 * bind, or the list rebound afterwards. Binding a row near the cursor's end asks the callback for
 * one more page, and setMakeRequest re-arms that request. A comparison tap saves the tapped user
 * to the compare-users provider table and then opens the comparison screen.
 */
package com.quaberen.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.CompareUsersActivity;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.ui.ViewTeamActivity;

public class LeaderboardAdapter extends BaseHeaderFooterAdapter {
    /**
     * Paging gate: true lets the next bind near the end request a page. It is cleared when that
     * request fires, so repeated binds near the end don't send duplicate loads until
     * setMakeRequest(true) is called.
     */
    private boolean mMakeRequest = true;
    /**
     * Starts as an empty Bundle so the header can call getString before any data arrives; every
     * value is then null and each header field is hidden.
     */
    private Bundle mLeaderBoardData = new Bundle();
    private String mUserMatchName;

    public LeaderboardAdapter(Context context, Cursor cursor, IAdapterCallback callback) {
        super(context, cursor, true, callback);
        this.mAdapterCallback = callback;
    }

    /**
     * Replaces the whole bundle but refreshes no views; only later binds see the new values.
     */
    public void setLeaderBoardData(Bundle leaderBoardData) {
        mLeaderBoardData = leaderBoardData;
    }

    public void setUserMatchName(String userMatchName) {
        this.mUserMatchName = userMatchName;
    }

    /**
     * Each header field shows a label, a newline, then the value, and is set to GONE when the
     * value is null or empty. For example, user_rank "12" shows the my_rank label with "12" below
     * it.
     */
    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) passedViewHolder;
        String userRank = mLeaderBoardData.getString("user_rank");
        if (userRank != null && !userRank.equals("")) {
            viewHolder.mUserRankTV.setVisibility(View.VISIBLE);
            viewHolder.mUserRankTV.setText(mContext.getString(R.string.my_rank) + "\n" + userRank);
        } else {
            viewHolder.mUserRankTV.setVisibility(View.GONE);
        }

        String memberCount = mLeaderBoardData.getString("members_count");
        if (memberCount != null && !memberCount.equals("")) {
            viewHolder.mMemberCountTV.setVisibility(View.VISIBLE);
            viewHolder.mMemberCountTV.setText(mContext.getString(R.string.members) + "\n" + memberCount);
        } else {
            viewHolder.mMemberCountTV.setVisibility(View.GONE);
        }

        String userPoints = mLeaderBoardData.getString("user_points");
        if (userPoints != null && !userPoints.equals("")) {
            viewHolder.mUserPointsTV.setVisibility(View.VISIBLE);
            viewHolder.mUserPointsTV.setText(mContext.getString(R.string.points) + "\n" + userPoints);
        } else {
            viewHolder.mUserPointsTV.setVisibility(View.GONE);
        }

        if (mUserMatchName != null && !mUserMatchName.equals("")) {
            viewHolder.mMatchName.setVisibility(View.VISIBLE);
            viewHolder.mMatchName.setText(mUserMatchName);
        } else {
            viewHolder.mMatchName.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_leaderboard, parent, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(itemView);
        return headerViewHolder;
    }

    @Override
    protected String getNoMoreDataText() {
        return mContext.getString(R.string.no_more_users);
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, final Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) passedViewHolder;
        if (mLeaderBoardData != null && mLeaderBoardData.getBoolean("live_flag")) {
            // Captured at bind time so the click handler can move the cursor back to this row
            // before reading it.
            final int cursorPosition = cursor.getPosition();
            viewHolder.compareButton.setVisibility(View.VISIBLE);
            viewHolder.compareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the shared cursor may have moved on since this row was bound
                    if (cursor.moveToPosition(cursorPosition)) {
                        insertCompareUser(cursor);
                    }
                    Intent intent = new Intent(mContext, CompareUsersActivity.class);
                    intent.putExtra("match_id", mLeaderBoardData.getString("match_id"));
                    // CLEAR_TOP with SINGLE_TOP reuses an existing CompareUsersActivity on the
                    // back stack and finishes the activities above it, instead of stacking another
                    // copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Holders are recycled, so the listener is cleared explicitly; otherwise a row reused
            // from a live match would keep its old compare action.
            viewHolder.compareButton.setVisibility(View.GONE);
            viewHolder.compareButton.setOnClickListener(null);
        }
        final String userId = cursor.getString(cursor.getColumnIndex("user_id"));

        String currentUserId = PreferenceHelper.getInstance(mContext.getApplicationContext()).getUserId();
        // Each style set in one branch is reset in the other, so a recycled holder never keeps
        // another row's highlight.
        if (userId.equals(currentUserId)) {
            viewHolder.parent.setBackgroundColor(mContext.getResources().getColor(R.color.leaderboard_selection));
            viewHolder.userName.setTextColor(Color.WHITE);
            viewHolder.userName.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.userTeamName.setTextColor(Color.WHITE);
            viewHolder.userRank.setTextColor(Color.WHITE);
            viewHolder.userTotalScore.setTextColor(Color.WHITE);
            // Hides the compare button on the user's own row, overriding the live-match branch
            // above.
            viewHolder.compareButton.setVisibility(View.GONE);
        } else {
            viewHolder.parent.setBackgroundColor(Color.WHITE);
            viewHolder.userName.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            viewHolder.userName.setTypeface(Typeface.DEFAULT);
            viewHolder.userTeamName.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            viewHolder.userRank.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            viewHolder.userTotalScore.setTextColor(mContext.getResources().getColor(R.color.primary_text));
        }

        // The listener captures the userId string rather than the cursor, so it still opens the
        // right profile after the cursor has moved on.
        View.OnClickListener userProfileOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mContext.startActivity(intent);
            }
        };
        viewHolder.userName.setOnClickListener(userProfileOnClickListener);

        // The whole row opens the team view only when a match id exists; otherwise the listener is
        // cleared so a recycled row keeps no old target.
        final String matchId = mLeaderBoardData.getString("match_id");
        if (matchId == null || matchId.equals("")) {
            viewHolder.parent.setOnClickListener(null);
        } else {
            View.OnClickListener viewTeamOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ViewTeamActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("is_score_card", true);
                    mContext.startActivity(intent);
                }
            };
            viewHolder.parent.setOnClickListener(viewTeamOnClickListener);
        }

        viewHolder.userName.setText(cursor.getString(cursor.getColumnIndex("user_name")));
        viewHolder.userTeamName.setText(cursor.getString(cursor.getColumnIndex("user_team_name")));
        viewHolder.userTotalScore.setText(cursor.getString(cursor.getColumnIndex("total_score")));
        String rank = cursor.getString(cursor.getColumnIndex("rank"));
        viewHolder.userRank.setText(rank);
        // Paging trigger: with 50 rows loaded, binding position 40 or later (40 >= 50 - 10) calls
        // loadNextPage once and clears mMakeRequest.
        int position = cursor.getPosition();
        if (mAdapterCallback != null && position >= (getCursor().getCount() - 10) && mMakeRequest) {
            mMakeRequest = false;
            mAdapterCallback.loadNextPage();
        }
    }

    /**
     * Upsert keyed on user id and match id: it refreshes the display name and request time of an
     * existing row, and inserts only when the update reports no rows. It does nothing without
     * leaderboard data, and the cursor must already sit on the tapped row.
     */
    private void insertCompareUser(Cursor cursor) {
        final String userId = cursor.getString(cursor.getColumnIndex("user_id"));
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", userId);
        contentValues.put("display_name", cursor.getString(cursor.getColumnIndex("user_name")));
        contentValues.put("time_requested", System.currentTimeMillis());
        if (mLeaderBoardData != null) {
            String matchId = mLeaderBoardData.getString("match_id");
            String where = "id =? AND match_id =?";
            String[] selectionArgs = new String[]{userId, matchId};
            contentValues.put("match_id", matchId);
            int noOfRowsUpdated = mContext.getContentResolver().update(QuaberenContract.CompareUsers.CONTENT_URI, contentValues, where, selectionArgs);
            if (noOfRowsUpdated <= 0) {
                mContext.getContentResolver().insert(QuaberenContract.CompareUsers.CONTENT_URI, contentValues);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_leaderboard, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    /**
     * Passing true lets the next bind near the list's end request another page.
     */
    public void setMakeRequest(boolean requestMade) {
        mMakeRequest = requestMade;
    }

    /**
     * Holds the header's rank, points, member count and match name views. Each is shown or hidden
     * per bind.
     */
    protected class HeaderViewHolder extends ViewHolderHeader {
        private TextView mUserRankTV;
        private TextView mUserPointsTV;
        private TextView mMemberCountTV;
        private TextView mMatchName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.mUserRankTV = (TextView) itemView.findViewById(R.id.userRank);
            this.mUserPointsTV = (TextView) itemView.findViewById(R.id.userPoints);
            this.mMemberCountTV = (TextView) itemView.findViewById(R.id.memberCount);
            this.mMatchName = (TextView) itemView.findViewById(R.id.matchName);
        }

    }

    /**
     * Row holder; parent is the whole item view, which takes the background highlight and the
     * team-view tap.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView userName;
        public TextView userTeamName;
        public TextView userTotalScore;
        public TextView userRank;
        public ImageView compareButton;
        public View parent;

        public ViewHolder(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.userName);
            userTeamName = (TextView) view.findViewById(R.id.userTeamName);
            userTotalScore = (TextView) view.findViewById(R.id.userTotalScore);
            userRank = (TextView) view.findViewById(R.id.userRank);
            compareButton = (ImageView) view.findViewById(R.id.compareButton);
            parent = view;
        }
    }

}

/*
 * Shows the user's leagues as cards from a paged cursor, with no header holder, and asks for the
 * next page as binding nears the end. onBindChildViewHolder fills the name, motto, owner, two
 * photos and four labelled stats from the row, and wires the owner's photo and name to open that
 * user's profile. Paging is gated by mMakeRequest: binding near the end clears it and calls
 * mAdapterCallback.loadNextPage, and setMakeRequest(true) must be called before another page is
 * requested. Tapping a card reports the row's id column to the ItemClickListener.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class MyLeaguesAdapter extends BaseHeaderFooterAdapter {
    private ItemClickListener mItemClickListener;
    /**
     * Latch that allows one loadNextPage call at a time; it starts true, so the first approach to
     * the end triggers a request.
     */
    private boolean mMakeRequest = true;

    public MyLeaguesAdapter(Context context, Cursor cursor, IAdapterCallback adapterCallback) {
        super(context, cursor, false, adapterCallback);
    }

    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder) {

    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    protected String getNoMoreDataText() {
        return mContext.getString(R.string.no_more_leagues);
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        String leagueName = cursor.getString(cursor.getColumnIndex("name"));
        viewHolder.leagueName.setText(leagueName);
        String leagueMoto = cursor.getString(cursor.getColumnIndex("league_motto"));
        viewHolder.leagueMoto.setText(leagueMoto);
        String leagueUserName = cursor.getString(cursor.getColumnIndex("league_user_name"));
        viewHolder.leagueUserName.setText(leagueUserName);
        String leagueUserPhotoUrl = cursor.getString(cursor.getColumnIndex("league_user_image"));

        leagueUserPhotoUrl = Util.getUserImageUrl(leagueUserPhotoUrl);

        // Cancel any earlier load aimed at this recycled view and show the placeholder before
        // starting a new load, so a previous owner's photo cannot land on this row. The
        // placeholder also stays for an empty URL or a failed load.
        Picasso.with(mContext).cancelRequest(viewHolder.leagueUserPhoto);
        viewHolder.leagueUserPhoto.setImageResource(R.drawable.person_image_empty);
        if (leagueUserPhotoUrl != null && !leagueUserPhotoUrl.equals("")) {
            Picasso.with(mContext).load(leagueUserPhotoUrl).into(viewHolder.leagueUserPhoto, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    viewHolder.leagueUserPhoto.setImageResource(R.drawable.person_image_empty);
                }
            });
        }

        String score = cursor.getString(cursor.getColumnIndex("score"));
        // Each stat shows its localized label and its value on two lines, for example the points
        // label, a newline, then the score text.
        viewHolder.leagueScore.setText(mContext.getString(R.string.points) + "\n" + score);
        String leagueMembersCount = cursor.getString(cursor.getColumnIndex("league_members_count"));
        viewHolder.leagueMembers.setText(mContext.getString(R.string.members) + "\n" + leagueMembersCount);
        String userRank = cursor.getString(cursor.getColumnIndex("user_rank"));
        viewHolder.userRank.setText(mContext.getString(R.string.rank) + "\n" + userRank);
        String userPoint = cursor.getString(cursor.getColumnIndex("user_point"));
        viewHolder.userPoints.setText(mContext.getString(R.string.my_score) + "\n" + userPoint);

        String leaguePhotoUrl = cursor.getString(cursor.getColumnIndex("league_photo"));

        Picasso.with(mContext).cancelRequest(viewHolder.leaguePhoto);
        // The league photo follows the same cancel, placeholder, load and fallback pattern, using
        // the quaberen_bg drawable.
        viewHolder.leaguePhoto.setImageResource(R.drawable.quaberen_bg);
        if (leaguePhotoUrl != null && !leaguePhotoUrl.equals("")) {
            Picasso.with(mContext).load(leaguePhotoUrl).into(viewHolder.leaguePhoto, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    viewHolder.leaguePhoto.setImageResource(R.drawable.quaberen_bg);
                }
            });
        }

        String leagueType = cursor.getString(cursor.getColumnIndex("league_type"));
        if (leagueType != null && leagueType.equals("private")) {
        }

        final String userId = cursor.getString(cursor.getColumnIndex("league_user_id"));

        // A fresh listener is built on every bind so it captures this row's league_user_id, not
        // the one the recycled holder showed before.
        View.OnClickListener userOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mContext.startActivity(intent);
            }
        };
        viewHolder.leagueUserPhoto.setOnClickListener(userOnClickListener);
        viewHolder.leagueUserName.setOnClickListener(userOnClickListener);

        int position = getCursor().getPosition();

        // Request the next page once binding gets within five items of the end
        if (mAdapterCallback != null) {
            // With 20 rows the threshold is 15, so binding position 15 makes the request and
            // clears the latch, and positions 16 to 19 do nothing until setMakeRequest(true) is
            // called. With fewer than five rows the threshold is negative, so the first bind
            // qualifies.
            if (position >= getCursor().getCount() - 5 && mMakeRequest) {
                mMakeRequest = false;
                mAdapterCallback.loadNextPage();
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_leagues, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Re-arms paging: after a request has cleared the latch, no further loadNextPage call is made
     * until this is called with true.
     */
    public void setMakeRequest(boolean makeRequest) {
        mMakeRequest = makeRequest;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String leagueId);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView leagueName, leagueMoto, leagueUserName;
        public ImageView leagueUserPhoto;
        public TextView leagueScore, leagueMembers, userRank, userPoints;
        public ImageView leaguePhoto;

        public ViewHolder(View view) {
            super(view);
            leagueName = (TextView) view.findViewById(R.id.leagueCardTitle);
            leagueMoto = (TextView) view.findViewById(R.id.leagueMotto);
            leagueUserName = (TextView) view.findViewById(R.id.userDisplayName);
            leagueUserPhoto = (ImageView) view.findViewById(R.id.userImage);
            leagueScore = (TextView) view.findViewById(R.id.leagueScore);
            leagueMembers = (TextView) view.findViewById(R.id.leagueMemberCount);
            userRank = (TextView) view.findViewById(R.id.userRank);
            userPoints = (TextView) view.findViewById(R.id.userPoints);
            leaguePhoto = (ImageView) view.findViewById(R.id.leaguePhoto);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cursor is re-read at click time at the holder's current adapter
                    // position, and the range check skips taps while the holder has no valid
                    // position.
                    Cursor cursor = getCursor();
                    int position = getAdapterPosition();
                    if (position >= 0 && position < cursor.getCount()) {
                        cursor.moveToPosition(position);
                        String leagueId = cursor.getString(cursor.getColumnIndex("id"));
                        mItemClickListener.onItemClick(leagueId);
                    }
                }
            });
        }
    }
}

/*
 * Binds league rows from a Cursor into cards for a RecyclerView list that has a footer but no
 * header, and relies on BaseHeaderFooterAdapter for the footer's loading, retry and end-of-list
 * states. onBindChildViewHolder fills each card from named cursor columns and loads the league and
 * owner images with Picasso. Near the end of the cursor it asks the IAdapterCallback for the next
 * page, once, until setMakeRequest(true) re-arms it. Tapping a card reports the row's id to the
 * ItemClickListener, while tapping the owner's photo or name opens UserProfileActivity.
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

/**
 * The leagues adapter
 */
public class AllLeaguesAdapter extends BaseHeaderFooterAdapter {
    /**
     * Paging gate: starts true and is cleared when a next-page request is sent. Only
     * setMakeRequest sets it again, so each re-arm allows one request however many rows bind in
     * the meantime.
     */
    private boolean mMakeRequest = true;
    /**
     * Set through setItemClickListener. It must be set before any card can be tapped, because the
     * row click handler calls it directly.
     */
    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(String leagueId);
    }


    public AllLeaguesAdapter(Context context, Cursor cursor, IAdapterCallback adapterCallback) {
        // Passes false for the header flag, so getItemCount adds only the footer slot to the
        // cursor rows.
        super(context, cursor, false, adapterCallback);
    }

    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder) {

    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent) {
        // Not reached while the header flag is false, since getItemViewType then never yields the
        // header type.
        return null;
    }

    @Override
    protected String getNoMoreDataText() {
        return mContext.getString(R.string.no_more_leagues);
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {

        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        final String name = cursor.getString(cursor.getColumnIndex("name"));
        viewHolder.leagueName.setText(name);

        String motto = cursor.getString(cursor.getColumnIndex("league_motto"));
        // A null column clears the motto so a recycled holder does not show the previous row's.
        if (motto != null) {
            viewHolder.leagueMotto.setText(motto);
        } else {
            viewHolder.leagueMotto.setText("");
        }

        final String userName = cursor.getString(cursor.getColumnIndex("league_user_name"));
        viewHolder.leagueUserName.setText(userName);

        String userImage = cursor.getString(cursor.getColumnIndex("league_user_image"));
        userImage = Util.getUserImageUrl(userImage);
        // Cancels any pending load for this recycled ImageView and shows the placeholder first, so
        // a previous row's photo cannot appear here. A null or blank URL leaves the placeholder,
        // and a failed load puts it back.
        Picasso.with(mContext).cancelRequest(viewHolder.leagueUserPhoto);
        viewHolder.leagueUserPhoto.setImageResource(R.drawable.person_image_empty);
        if (userImage != null && !userImage.equals("")) {
            Picasso.with(mContext).load(userImage).into(viewHolder.leagueUserPhoto, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    viewHolder.leagueUserPhoto.setImageResource(R.drawable.person_image_empty);
                }
            });
        }

        // Label and value sit on two lines: the points label, a newline, then the score column as
        // text.
        viewHolder.leagueScore.setText(mContext.getString(R.string.points) + "\n" + cursor.getString(cursor.getColumnIndex("score")));

        viewHolder.leagueMembers.setText(mContext.getString(R.string.members) + "\n" + cursor.getString(cursor.getColumnIndex("league_members_count")));

        String url = cursor.getString(cursor.getColumnIndex("league_photo"));
        Picasso.with(mContext).cancelRequest(viewHolder.leaguePhoto);
        viewHolder.leaguePhoto.setImageResource(R.drawable.quaberen_bg);
        if (url != null && !url.equals("")) {
            Picasso.with(mContext).load(url).into(viewHolder.leaguePhoto, new Callback() {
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
        // One listener serves both the owner's photo and name. It captures this row's owner id, so
        // it is rebuilt on every bind and sent as the user_id extra.
        View.OnClickListener userOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mContext.startActivity(intent);
            }
        };
        viewHolder.leagueUserPhoto.setOnClickListener(userOnClickListener);
        viewHolder.leagueUserName.setOnClickListener(userOnClickListener);

        // Paging trigger: with 20 rows loaded, binding row 15 or any later row (15 >= 20 - 5)
        // requests the next page. This happens only if a callback exists and the gate is open.
        int position = getCursor().getPosition();
        if (mAdapterCallback != null && position >= getCursor().getCount() - 5 && mMakeRequest) {
            mMakeRequest = false;
            mAdapterCallback.loadNextPage();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_leagues, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    /**
     * Opens (true) or closes the paging gate. Nothing inside this adapter sets it back to true.
     */
    public void setMakeRequest(boolean makeRequest) {
        this.mMakeRequest = makeRequest;
    }

    /**
     * Cache of the children views for a league list item.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView leagueName, leagueMotto, leagueUserName, leagueScore, leagueMembers;
        public final ImageView leagueUserPhoto, leaguePhoto;

        public ViewHolder(View view) {
            super(view);
            leagueName = (TextView) view.findViewById(R.id.leagueCardTitle);
            leagueMotto = (TextView) view.findViewById(R.id.leagueMotto);
            leagueUserName = (TextView) view.findViewById(R.id.userDisplayName);
            leagueUserPhoto = (ImageView) view.findViewById(R.id.userImage);
            leagueScore = (TextView) view.findViewById(R.id.leagueScore);
            leagueMembers = (TextView) view.findViewById(R.id.leagueMemberCount);
            leaguePhoto = (ImageView) view.findViewById(R.id.leaguePhoto);

            // The row click reads the adapter's shared cursor at the holder's current adapter
            // position. That position can be -1 (RecyclerView.NO_POSITION) while the list is
            // changing, hence the range check before the cursor is moved to that row and its id is
            // read.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Cursor cursor = getCursor();
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition >= 0 && adapterPosition < cursor.getCount()) {
                        cursor.moveToPosition(adapterPosition);
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        mItemClickListener.onItemClick(id);
                    }
                }
            });
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}

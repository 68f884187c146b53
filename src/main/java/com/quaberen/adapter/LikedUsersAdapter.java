/*
 * Shows users from a cursor with no header, each with a display name and a picture loaded through
 * Picasso, and opens a user's profile when a row is tapped. While binding rows near the end of the
 * cursor it asks the adapter callback for the next page once, then cannot ask again until
 * setMakeRequest(true) re-arms it.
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

public class LikedUsersAdapter extends BaseHeaderFooterAdapter {
    /**
     * Paging latch: cleared when a next-page request is sent and set again only through
     * setMakeRequest, so binding the last rows over and over does not fire repeated requests.
     */
    private boolean mMakeRequest = true;

    public LikedUsersAdapter(Context context, Cursor cursor, IAdapterCallback adapterCallback) {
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
        return null;
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor data) {
        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        viewHolder.userDisplayName.setText(data.getString(data.getColumnIndex("user_display_name")));
        String imageUrl = data.getString(data.getColumnIndex("user_image"));
        // The stored column value goes through Util.getUserImageUrl first, and the empty check
        // below applies to that result.
        imageUrl = Util.getUserImageUrl(imageUrl);
        // With no image URL, any earlier load into the view is cancelled and the placeholder is shown.
        if (imageUrl != null && !imageUrl.equals("")) {
            Picasso.with(mContext).load(imageUrl).into(viewHolder.userImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // A failed load falls back to the same placeholder used when there is no URL.
                    viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
                }
            });
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
        }

        // With 20 rows, binding any of positions 15 to 19 meets count minus 5, so the request
        // starts five rows before the end; with 3 rows the threshold is -2 and the first bind
        // triggers it.
        int currentPosition = getCursor().getPosition();
        if (mAdapterCallback != null && currentPosition >= getCursor().getCount() - 5 && mMakeRequest) {
            mMakeRequest = false;
            mAdapterCallback.loadNextPage();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_liked_users, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Passing true re-arms the next-page request in onBindChildViewHolder; passing false holds it
     * off.
     */
    public void setMakeRequest(boolean makeRequest) {
        this.mMakeRequest = makeRequest;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView userImage;
        public TextView userDisplayName;
        public TextView userTeamName;

        public ViewHolder(View view) {
            super(view);
            userImage = (ImageView) view.findViewById(R.id.userImage);
            userDisplayName = (TextView) view.findViewById(R.id.userDisplayName);
            userTeamName = (TextView) view.findViewById(R.id.userTeamName);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter is built with no header, and the tapped row is read from the cursor at
            // the adapter position; the checks skip taps on rows with no position or beyond the
            // current cursor's count.
            int adapterPosition = getAdapterPosition();
            Cursor data = getCursor();
            if (data != null && adapterPosition != RecyclerView.NO_POSITION && adapterPosition < data.getCount()) {
                // Moves the shared cursor to the tapped row before user_id is read from it.
                data.moveToPosition(adapterPosition);
                String userId = data.getString(data.getColumnIndex("user_id"));
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mContext.startActivity(intent);
            }

        }
    }
}

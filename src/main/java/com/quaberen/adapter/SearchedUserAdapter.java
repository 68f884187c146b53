/*
 * Shows user suggestions from a cursor as rows with a name, a photo loaded by Picasso and an icon
 * chosen by suggestion_type. A tap marks the row as history with the current time through the
 * content resolver. It then either stores the user in the compare-users table for the current
 * match and opens CompareUsersActivity, or opens UserProfileActivity. A long press on a history
 * row hands its id and name to DeleteHistoryInterface. Match and series ids come from setters, so
 * set them before a tap in compare mode.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.CompareUsersActivity;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class SearchedUserAdapter extends BaseHeaderFooterAdapter {

    public interface DeleteHistoryInterface {
        void deleteUser(String userId, String userName);
    }

    /**
     * Called on long press without a null check, so it must be non-null whenever a history row can
     * be long-pressed.
     */
    private DeleteHistoryInterface mDeleteHistoryInterface;
    /**
     * Chooses the tap path: true for the compare flow, false for opening the profile.
     */
    private boolean mCompareUser;
    /**
     * Both start null and are read only at tap time. A null match id means no compare row is
     * written, and null ids are sent as extras as they are.
     */
    private String mMatchId, mSeriesId;

    public SearchedUserAdapter(Context context, Cursor cursor, boolean compareUser, IAdapterCallback adapterCallback, DeleteHistoryInterface deleteHistoryInterface) {
        super(context, cursor, false, adapterCallback);
        setIsFooterPresent(false);
        mDeleteHistoryInterface = deleteHistoryInterface;
        mCompareUser=compareUser;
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
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;
        viewHolder.userDisplayName.setText(cursor.getString(cursor.getColumnIndex("display_name")));
        String url = cursor.getString(cursor.getColumnIndex("image"));
        // The empty check below applies to the value returned by Util.getUserImageUrl, not to the
        // raw column.
        url = Util.getUserImageUrl(url);
        // An empty or null URL skips loading and shows the placeholder instead.
        if (url != null && !url.equals("")) {
            Picasso.with(mContext)
                    .load(url)
                    .into(viewHolder.userImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
                        }
                    });
        } else {
            // Cancelling any pending load for this recycled holder stops an earlier row's photo
            // from replacing the placeholder later.
            Picasso.with(mContext).cancelRequest(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
        }

        // The same column also decides whether a long press can delete the row.
        int type = cursor.getInt(cursor.getColumnIndex("suggestion_type"));
        // 0: history, 1: leaderboard, otherwise search result
        if (type == 0) {
            viewHolder.userTypeIndicator.setImageResource(R.drawable.ic_history_black_36dp);
        } else if (type == 1) {
            viewHolder.userTypeIndicator.setImageResource(R.drawable.ic_leaderboard_black_36dp);
        } else {
            viewHolder.userTypeIndicator.setImageResource(R.drawable.ic_search_black_36dp);
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search_user, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Acts as its own click and long-click listener, reading the row back from the shared cursor
     * by adapter position instead of storing data at bind time.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView userImage;
        public TextView userDisplayName;
        public ImageView userTypeIndicator;

        public ViewHolder(View view) {
            super(view);
            userImage = (ImageView) view.findViewById(R.id.userImage);
            userDisplayName = (TextView) view.findViewById(R.id.userDisplayName);
            userTypeIndicator = (ImageView) view.findViewById(R.id.userTypeIndicator);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            Cursor cursor = getCursor();
            String userId;
            // getAdapterPosition returns NO_POSITION (-1) while the adapter is being updated; this
            // check drops such taps as well as any position past the cursor end.
            if (cursor != null && position >= 0 && position < cursor.getCount()) {
                // insertCompareUser relies on this move, since it reads the same current row.
                cursor.moveToPosition(position);
                userId = cursor.getString(cursor.getColumnIndex("id"));
                //mark the suggestion as history in db
                ContentValues contentValues = new ContentValues();
                contentValues.put("suggestion_type", 0);
                //store the time requested
                contentValues.put("time_requested", System.currentTimeMillis());
                String selection = "id = ?" ;
                String[] selectionArgs = new String[]{userId};
                // The update matches every suggestion row with this id, so the row becomes
                // history, shows the history icon on the next bind and can be deleted by long
                // press.
                mContext.getContentResolver().update(QuaberenContract.SearchUserSuggestion.CONTENT_URI, contentValues,
                        selection, selectionArgs);

                if (mCompareUser) {
                    insertCompareUser(cursor);
                    Intent intent = new Intent(mContext, CompareUsersActivity.class);
                    intent.putExtra("series_id", mSeriesId);
                    intent.putExtra("match_id", mMatchId);
                    // If CompareUsersActivity is already in the task, the activities above it are
                    // cleared and the existing instance receives this intent instead of a new one
                    // being created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                } else {
                    //open user's profile
                    Intent intent = new Intent(mContext, UserProfileActivity.class);
                    intent.putExtra("user_id", userId);
                    mContext.startActivity(intent);
                }
            }
        }

        /**
         * Upserts the current cursor row into the compare-users table keyed by id and match id. It
         * tries an update first and inserts only when the update touched no row, so tapping the
         * same user twice for one match refreshes time_requested rather than adding a duplicate.
         */
        private void insertCompareUser(Cursor cursor) {
            String userId = cursor.getString(cursor.getColumnIndex("id"));
            ContentValues insertValues = new ContentValues();
            insertValues.put("id", userId);
            insertValues.put("slug",
                    cursor.getString(cursor.getColumnIndex("slug")));

            insertValues.put("display_name",
                    cursor.getString(cursor.getColumnIndex("display_name")));

            insertValues.put("image",
                    cursor.getString(cursor.getColumnIndex("image")));

            insertValues.put("time_requested",
                    System.currentTimeMillis());

            // Without a match id nothing is stored, though onClick still opens the compare screen.
            if(mMatchId!=null) {
                String[] selectionArgs = new String[]{userId,mMatchId};
                String selection = "id =? AND match_id =?";
                insertValues.put("match_id",mMatchId);
                int rowUpdated = mContext.getContentResolver().update(QuaberenContract.CompareUsers.CONTENT_URI,
                        insertValues,
                        selection,
                        selectionArgs);

                if (rowUpdated <= 0)
                    mContext.getContentResolver().insert(QuaberenContract.CompareUsers.CONTENT_URI, insertValues);
            }



        }


        @Override
        public boolean onLongClick(View v) {
            // Returns true, consuming the long press, only when a history row was handed to the
            // delete listener; other rows or an invalid position return false.
            int position = getAdapterPosition();
            Cursor cursor = getCursor();
            String userId, userName;
            int type;
            if (cursor != null && position >= 0 && position < cursor.getCount()) {
                cursor.moveToPosition(position);
                userId = cursor.getString(cursor.getColumnIndex("id"));
                userName = cursor.getString(cursor.getColumnIndex("display_name"));
                type = cursor.getInt(cursor.getColumnIndex("suggestion_type"));
                //only history suggestions can be deleted
                if (type == 0) {
                    mDeleteHistoryInterface.deleteUser(userId, userName);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Can be called after construction; the value is read when a row is tapped.
     */
    public void setMatchId(String matchId) {
        this.mMatchId = matchId;
    }

    public void setSeriesId(String seriesId) {
        this.mSeriesId = seriesId;
    }
}

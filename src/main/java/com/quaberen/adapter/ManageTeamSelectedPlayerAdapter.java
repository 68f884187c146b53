/*
 * Binds each row of a cursor of selected players into a card showing photo, name, style icon, team
 * flag and captain highlight, and turns taps into listener callbacks. onBindViewHolder reads the
 * row's columns. The ViewHolder's click and long-click handlers re-read the adapter's current
 * cursor at the holder's position and report player ids through
 * IManageTeamSelectedPlayerClickListener. A tap reports removal, and a long press selects or
 * removes the captain depending on is_captain. getUpdatePosition compares an old and a new cursor
 * to find the row to refresh after a change, and the optional match bundle supplies the two team
 * ids and flag URLs used to pick a flag.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.util.PlayerStyle;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ManageTeamSelectedPlayerAdapter extends CursorRecyclerViewAdapter {
    /**
     * Match extras holding team1_id, team2_id and their flag photo keys; it may be null or empty,
     * in which case no flag is set.
     */
    private final Bundle mMatchBundle;
    private Context mContext;
    /**
     * Receives removal and captain events; it stays null until
     * setManageTeamSelectedPlayerClickListener is called, and every callback site skips the call
     * while it is null.
     */
    private IManageTeamSelectedPlayerClickListener mManageTeamSelectedPlayerClickListener;

    public ManageTeamSelectedPlayerAdapter(Context context, Cursor cursor, Bundle extras) {
        super(context, cursor);
        mContext = context;
        mMatchBundle = extras;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {

        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;
        // Reset to the placeholder first because holders are recycled: a row with no photo URL
        // would otherwise keep the previous player's image. A failed load also restores the
        // placeholder through onError.
        viewHolder.selectedPlayerImage.setImageResource(R.drawable.person_image_empty);
        String photoThumbUrl = cursor.getString(cursor.getColumnIndex("standard_photo"));
        if (photoThumbUrl != null && !photoThumbUrl.equals("")) {
            Picasso.with(mContext).load(photoThumbUrl).into(viewHolder.selectedPlayerImage, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    viewHolder.selectedPlayerImage.setImageResource(R.drawable.person_image_empty);
                }
            });
        }
        viewHolder.playerName.setText(cursor.getString(cursor.getColumnIndex("name")));
        // The style column is stored as text and must parse as a decimal integer, otherwise
        // parseInt throws.
        int playerStyle = Integer.parseInt(cursor.getString(cursor.getColumnIndex("style")));

        // A value of -1 means no drawable for that style, so the image view is left untouched.
        int playerStyleDrawableId = PlayerStyle.getDrawableId(playerStyle);
        if (playerStyleDrawableId != -1) {
            viewHolder.playerStyleImage.setImageResource(playerStyleDrawableId);
        }

        // Flags are chosen only when match data exists; the player's team_id is compared against
        // team1_id first, then team2_id.
        if (mMatchBundle != null && !mMatchBundle.isEmpty()) {
            String teamId = cursor.getString(cursor.getColumnIndex("team_id"));
            String team1Id = mMatchBundle.getString("team1_id");
            String team2Id = mMatchBundle.getString("team2_id");
            if (teamId.equals(team1Id)) {
                String team1PhotoUrl = mMatchBundle.getString("team1_flag_photo");
                if (team1PhotoUrl != null && !team1PhotoUrl.equals("")) {
                    Picasso.with(mContext).load(team1PhotoUrl).into(viewHolder.playerFlagImage);
                } else {
                    Picasso.with(mContext).cancelRequest(viewHolder.playerFlagImage);
                    viewHolder.playerFlagImage.setImageDrawable(null);
                }
            } else if (teamId.equals(team2Id)) {
                String team2PhotoUrl = mMatchBundle.getString("team2_flag_photo");
                if (team2PhotoUrl != null && !team2PhotoUrl.equals("")) {
                    Picasso.with(mContext).load(team2PhotoUrl).into(viewHolder.playerFlagImage);
                } else {
                    Picasso.with(mContext).cancelRequest(viewHolder.playerFlagImage);
                    viewHolder.playerFlagImage.setImageDrawable(null);
                }
            }
        }

        // Only the value 1 marks the captain; every other value, including 0, gets the default
        // styling. Both branches set the background, text colour and style tint, so a recycled
        // captain card never carries its colours onto another row.
        int isCaptain = cursor.getInt(cursor.getColumnIndex("is_captain"));
        if (isCaptain == 1) {
            viewHolder.parent.setCardBackgroundColor(mContext.getResources().getColor(R.color.captain_selection));
            viewHolder.playerName.setTextColor(Color.WHITE);
            viewHolder.playerStyleImage.setColorFilter(Color.WHITE);
        } else {
            viewHolder.parent.setCardBackgroundColor(Color.WHITE);
            viewHolder.playerName.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            viewHolder.playerStyleImage.setColorFilter(mContext.getResources().getColor(R.color.player_style_color_filter));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_manage_team_selected_player, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void setManageTeamSelectedPlayerClickListener(IManageTeamSelectedPlayerClickListener listener) {
        mManageTeamSelectedPlayerClickListener = listener;
    }

    /**
     * Finds the row index to notify after the list changed by walking both cursors in step from
     * the start and returning the old cursor's position at the first differing id. For old ids
     * a,b,c and new ids a,c, the ids differ at position 1, so 1 is returned. With no difference
     * and a longer new cursor (a,b to a,b,c), the new last index 2 is returned. Otherwise the old
     * last index is returned, which is -1 when the old cursor is empty. It returns -1 without
     * moving either cursor if one of them is closed.
     */
    public int getUpdatePosition(Cursor oldCursor, Cursor cursor) {
        int notifyItemPostion = -1;
        if (!oldCursor.isClosed() && !cursor.isClosed()) {
            String oldId, newId;
            oldCursor.moveToPosition(-1);
            cursor.moveToPosition(-1);
            // The old cursor is advanced first, so the loop stops as soon as either cursor runs
            // out and only the overlapping prefix is compared.
            while (oldCursor.moveToNext() && cursor.moveToNext()) {
                oldId = oldCursor.getString(oldCursor.getColumnIndex("id"));
                newId = cursor.getString(cursor.getColumnIndex("id"));
                if (!oldId.equals(newId)) {
                    notifyItemPostion = oldCursor.getPosition();
                    break;
                }
            }
            if (oldCursor.getCount() < cursor.getCount() && notifyItemPostion == -1) {
                notifyItemPostion = cursor.getCount() - 1;
            } else if (notifyItemPostion == -1) {
                notifyItemPostion = oldCursor.getCount() - 1;
            }
            // Both cursors are rewound to before the first row so later readers start from a known
            // position.
            oldCursor.moveToPosition(-1);
            cursor.moveToPosition(-1);
        }
        return notifyItemPostion;
    }

    public interface IManageTeamSelectedPlayerClickListener {
        void onPlayerRemoved(long playerId);

        void onCaptainSelected(long playerId);

        void onCaptainRemoved(long playerId);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView parent;
        public ImageView selectedPlayerImage;
        public TextView playerName;
        public ImageView playerStyleImage;
        public ImageView playerFlagImage;

        public ViewHolder(View view) {
            super(view);
            parent = (CardView) view.findViewById(R.id.parent);
            selectedPlayerImage = (ImageView) view.findViewById(R.id.selected_player_image);
            playerName = (TextView) view.findViewById(R.id.playerName);
            playerStyleImage = (ImageView) view.findViewById(R.id.playerStyleImage);
            playerFlagImage = (ImageView) view.findViewById(R.id.playerFlagPhoto);
            view.setOnClickListener(this);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean handled = false;
                    Cursor cursor = getCursor();
                    // getAdapterPosition can fall outside the cursor, for example -1 while the
                    // holder has no current position, so the range check guards moveToPosition.
                    int position = getAdapterPosition();
                    if (position >= 0 && position < cursor.getCount()) {
                        handled = true;
                        cursor.moveToPosition(position);
                        int isCaptain = cursor.getInt(cursor.getColumnIndex("is_captain"));
                        // A non-captain is reported for selection, and any other is_captain value
                        // is reported for removal. Either way the player id is parsed from the
                        // text id column.
                        if (isCaptain == 0) {
                            long playerId = Long.parseLong(cursor.getString(cursor.getColumnIndex("id")));
                            if (mManageTeamSelectedPlayerClickListener != null) {
                                mManageTeamSelectedPlayerClickListener.onCaptainSelected(playerId);
                            }
                        } else {
                            long playerId = Long.parseLong(cursor.getString(cursor.getColumnIndex("id")));
                            if (mManageTeamSelectedPlayerClickListener != null) {
                                mManageTeamSelectedPlayerClickListener.onCaptainRemoved(playerId);
                            }
                        }

                    }
                    // Returning true consumes the long press, so the plain click handler does not
                    // also report the player as removed.
                    return handled;
                }
            });
        }

        @Override
        public void onClick(final View v) {
            Cursor cursor = getCursor();
            int position = getAdapterPosition();
            if (position >= 0 && position < cursor.getCount()) {
                cursor.moveToPosition(position);
                // Removal reads the numeric _id column with getLong, while the long-press path
                // parses the id column.
                long playerId = cursor.getLong(cursor.getColumnIndex("_id"));
                if (mManageTeamSelectedPlayerClickListener != null) {
                    mManageTeamSelectedPlayerClickListener.onPlayerRemoved(playerId);
                }
            }
        }
    }
}

/*
 * Lists the players available for a match in a cursor-backed RecyclerView, as cards showing name,
 * value, photo, playing style and team flag. Each card's colours follow the row's selected column:
 * not selected, selected or captain. Taps and long presses read the cursor row at the holder's
 * position and report selection or captain changes to the listener set through
 * setManageTeamPlayerClickListener; the adapter never changes the cursor itself. setTeamStats
 * supplies the budget and team size used to mark unaffordable players, and setMatchBundle supplies
 * the team ids and flag photos.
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
import com.quaberen.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class ManageTeamPlayerAdapter extends CursorRecyclerViewAdapter {

    /**
     * Values of the cursor's selected column; onClick treats both SELECTED and CAPTAIN_SELECTED as
     * chosen players.
     */
    public static final int NOT_SELECTED = 0;
    public static final int SELECTED = 1;
    public static final int CAPTAIN_SELECTED = 2;
    /**
     * Multiplier applied to the value column before it is displayed and compared with the budget.
     */
    private static final int ONE_LAKH = 100000;
    private Context mContext;
    private IManageTeamPlayerClickListener mManageTeamPlayerClickListener;
    /**
     * Compared directly with the scaled player value; a budget of 0 or less turns the
     * affordability mark off.
     */
    private double mBudget;
    /**
     * Number of players already picked; the mark applies only below 11.
     */
    private int mNoOfPlayers;
    private Bundle mMatchBundle;

    public ManageTeamPlayerAdapter(Context context, Cursor cursor, Bundle matchBundle) {
        super(context, cursor);
        mContext = context;
        mMatchBundle = matchBundle;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;
        String playerName = cursor.getString(cursor.getColumnIndex("name"));
        viewHolder.playerName.setText(playerName);

        String strPlayerValue = cursor.getString(cursor.getColumnIndex("value"));
        // For example, "8.5" becomes 850000.0, which the grouping pattern shows as "850,000".
        double playerValue = Double.parseDouble(strPlayerValue) * ONE_LAKH;
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formattedValue = formatter.format(playerValue);
        viewHolder.playerValue.setText(formattedValue);
        // Reset before loading so a recycled card never shows the previous player's photo while
        // the new one loads or when the URL is empty.
        viewHolder.playerImage.setImageResource(R.drawable.person_image_empty);
        String playerImage = cursor.getString(cursor.getColumnIndex("standard_photo"));
        if (playerImage != null && !playerImage.equals("")) {
            Picasso.with(mContext).load(playerImage).into(viewHolder.playerImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    viewHolder.playerImage.setImageResource(R.drawable.person_image_empty);
                }
            });
        }
        int style = Integer.parseInt(cursor.getString(cursor.getColumnIndex("style")));
        int drawableId = PlayerStyle.getDrawableId(style);
        if (drawableId != -1)
            viewHolder.playerStyleImage.setImageResource(drawableId);

        int isSelected = cursor.getInt(cursor.getColumnIndex("selected"));

        // Every branch sets the card and text colours, so a recycled card never keeps the styling
        // of another state.
        if (isSelected == SELECTED) {
            viewHolder.parent.setCardBackgroundColor(Util.getColor(mContext, R.color.color_accent_light));
            viewHolder.playerName.setTextColor(Color.WHITE);
            viewHolder.playerValue.setTextColor(Color.WHITE);
            viewHolder.playerStyleImage.setColorFilter(Color.WHITE);
        } else if (isSelected == CAPTAIN_SELECTED) {
            viewHolder.parent.setCardBackgroundColor(Util.getColor(mContext, R.color.captain_selection));
            viewHolder.playerName.setTextColor(Color.WHITE);
            viewHolder.playerStyleImage.setColorFilter(Color.WHITE);
            viewHolder.playerValue.setTextColor(Color.WHITE);
        } else {
            viewHolder.parent.setCardBackgroundColor(Color.WHITE);
            viewHolder.playerName.setTextColor(Util.getColor(mContext, R.color.primary_text));
            viewHolder.playerStyleImage.setColorFilter(Util.getColor(mContext, R.color.player_style_color_filter));
            viewHolder.playerValue.setTextColor(Util.getColor(mContext, R.color.secondary_text));
            // Highlight unaffordable players while the team is still incomplete
            if (mBudget > 0 && mBudget < playerValue) {
                // For example, a budget of 800000 with 10 players picked marks a player worth
                // 850000 in the error colour; at 11 players nothing is marked.
                if (mNoOfPlayers < 11)
                    viewHolder.playerValue.setTextColor(Util.getColor(mContext, R.color.manage_team_error));
            }
        }
        // The flag is chosen by matching the row's team_id against team1_id and team2_id in the
        // match bundle.
        if (mMatchBundle != null && !mMatchBundle.isEmpty()) {
            String playerTeamId = cursor.getString(cursor.getColumnIndex("team_id"));
            String team1Id = mMatchBundle.getString("team1_id");
            String team2Id = mMatchBundle.getString("team2_id");
            if (playerTeamId.equals(team1Id)) {
                String flagPhoto = mMatchBundle.getString("team1_flag_photo");
                if (flagPhoto != null && !flagPhoto.equals("")) {
                    Picasso.with(mContext).load(flagPhoto).into(viewHolder.playerFlagImage);
                } else {
                    // The pending load is cancelled first so that a flag requested for an earlier
                    // row cannot land on this recycled view after it is cleared.
                    Picasso.with(mContext).cancelRequest(viewHolder.playerFlagImage);
                    viewHolder.playerFlagImage.setImageDrawable(null);
                }
            } else if (playerTeamId.equals(team2Id)) {
                String flagPhoto = mMatchBundle.getString("team2_flag_photo");
                if (flagPhoto != null && !flagPhoto.equals("")) {
                    Picasso.with(mContext).load(flagPhoto).into(viewHolder.playerFlagImage);
                } else {
                    Picasso.with(mContext).cancelRequest(viewHolder.playerFlagImage);
                    viewHolder.playerFlagImage.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_manage_team_player, parent, false);
        return new ViewHolder(view);

    }

    /**
     * These values are read only during binding, so a card shows them once it is bound again.
     */
    public void setTeamStats(double budget, int noOfPlayers) {
        mBudget = budget;
        mNoOfPlayers = noOfPlayers;
    }

    public void setManageTeamPlayerClickListener(IManageTeamPlayerClickListener manageTeamPlayerClickListener) {
        mManageTeamPlayerClickListener = manageTeamPlayerClickListener;
    }

    public void setMatchBundle(Bundle matchBundle) {
        mMatchBundle = matchBundle;
    }

    /**
     * Holds one card's views and handles its gestures, reading the row from the current cursor at
     * the holder's adapter position.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView playerName;
        public TextView playerValue;
        public ImageView playerImage;
        public ImageView playerStyleImage;
        public ImageView playerFlagImage;
        public CardView parent;

        public ViewHolder(View view) {
            super(view);
            parent = (CardView) view.findViewById(R.id.parent);
            playerName = (TextView) view.findViewById(R.id.playerName);
            playerValue = (TextView) view.findViewById(R.id.playerValue);
            playerImage = (ImageView) view.findViewById(R.id.playerImage);
            playerStyleImage = (ImageView) view.findViewById(R.id.playerStyleImage);
            playerFlagImage = (ImageView) view.findViewById(R.id.playerFlagPhoto);
            // A short tap toggles whether the player is selected.
            view.setOnClickListener(this);
            // Long press toggles the captain for a selected player
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Cursor cursor = getCursor();
                    int position = getAdapterPosition();
                    // getAdapterPosition returns -1 when the holder has no position, and the
                    // cursor may hold fewer rows, so both bounds are checked before moving the
                    // cursor.
                    if (position >= 0 && position < cursor.getCount()) {
                        cursor.moveToPosition(position);
                        int isSelected = cursor.getInt(cursor.getColumnIndex("selected"));
                        // A selected player reports onCaptainSelected and a captain reports
                        // onCaptainRemoved, both with the parsed id column; any other row returns
                        // false, so the long press is not consumed.
                        if (isSelected == SELECTED) {
                            long playerId = Long.parseLong(cursor.getString(cursor.getColumnIndex("id")));
                            if (mManageTeamPlayerClickListener != null)
                                mManageTeamPlayerClickListener.onCaptainSelected(playerId);
                            return true;
                        } else if (isSelected == CAPTAIN_SELECTED) {
                            long playerId = Long.parseLong(cursor.getString(cursor.getColumnIndex("id")));
                            if (mManageTeamPlayerClickListener != null)
                                mManageTeamPlayerClickListener.onCaptainRemoved(playerId);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public void onClick(View v) {
            Cursor cursor = getCursor();
            int position = getAdapterPosition();
            if (position >= 0 && position < cursor.getCount()) {
                cursor.moveToPosition(position);
                // The row's _id column identifies the player for the selection callbacks.
                long playerId = cursor.getLong(cursor.getColumnIndex("_id"));
                int isSelected = cursor.getInt(cursor.getColumnIndex("selected"));
                if (mManageTeamPlayerClickListener != null) {
                    // NOT_SELECTED rows report onPlayerSelected, while selected and captain rows
                    // both report onPlayerRemoved; with no listener set, a tap does nothing.
                    if (isSelected == NOT_SELECTED) {
                        mManageTeamPlayerClickListener.onPlayerSelected(playerId);
                    } else {
                        mManageTeamPlayerClickListener.onPlayerRemoved(playerId);
                    }
                }
            }
        }
    }

    /**
     * Receives the card gestures; the first two methods take the _id column, and the captain
     * methods take the parsed id column.
     */
    public interface IManageTeamPlayerClickListener {
        void onPlayerSelected(long _id);

        void onPlayerRemoved(long _id);

        void onCaptainSelected(long playerId);

        void onCaptainRemoved(long playerId);
    }
}

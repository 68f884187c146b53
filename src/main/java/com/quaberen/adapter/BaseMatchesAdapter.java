/*
 * Binds match rows from a Cursor into list items for a RecyclerView with a footer and no header,
 * relying on BaseHeaderFooterAdapter for the footer's loading, retry and end-of-list states. Each
 * bind writes the match number with its formatted time, the info line from Util.getMatchInfo, and
 * both team names and flag images, and it hides the score-card link. Near the end of the cursor it
 * requests the next page through IAdapterCallback, once, until setMakeRequest(true) re-arms it.
 */
package com.quaberen.adapter;

import android.app.Activity;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.util.Util;
import com.quaberen.view.BezelImageView;
import com.squareup.picasso.Picasso;

/**
 * Base adapter for match lists
 */
public class BaseMatchesAdapter extends BaseHeaderFooterAdapter {
    /**
     * Paging gate: cleared when a next-page request goes out and set again only through
     * setMakeRequest.
     */
    private boolean mMakeRequest = true;


    public BaseMatchesAdapter(Activity activity, Cursor cursor, IAdapterCallback adapterCallback) {
        // The header flag is false, so only the footer slot is added to the rows.
        super(activity, cursor, false, adapterCallback);
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_matches, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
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
        return mContext.getString(R.string.no_more_matches);
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        // The match_time column must hold a decimal count of milliseconds, because a null or
        // non-numeric value makes Long.parseLong throw NumberFormatException.
        long milliseconds = Long.parseLong(cursor.getString(cursor.getColumnIndex("match_time")));

        String matchNo = cursor.getString(cursor.getColumnIndex("match_no"));

        matchNo = mContext.getString(R.string.match) + " " + matchNo;
        // For match_no 12 this gives the match label, a space, 12, " - ", then the time from
        // Util.getMatchTime.
        viewHolder.matchTimeText.setText(matchNo + " - " + Util.getMatchTime(milliseconds));

        String matchSubName = Util.getMatchInfo(cursor);
        viewHolder.matchInfoText.setText(matchSubName);

        viewHolder.team1NameText.setText(cursor.getString(cursor.getColumnIndex("team1_name")));
        String url = cursor.getString(cursor.getColumnIndex("team1_flag_photo"));
        if (url != null && !url.equals("")) {
            // A recycled row without a flag URL is cleared below so it does not keep the
            // previous row's image.
            Picasso.with(mContext).load(url).into(viewHolder.team1Image);
        } else {
            // Without a flag URL, any pending load for this recycled view is cancelled and the
            // image is cleared.
            Picasso.with(mContext).cancelRequest(viewHolder.team1Image);
            viewHolder.team1Image.setImageDrawable(null);
        }
        viewHolder.team2NameText.setText(cursor.getString(cursor.getColumnIndex("team2_name")));
        String url2 = cursor.getString(cursor.getColumnIndex("team2_flag_photo"));
        if (url2 != null && !url2.equals("")) {
            Picasso.with(mContext).load(url2).into(viewHolder.team2Image);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.team2Image);
            viewHolder.team2Image.setImageDrawable(null);
        }

        final String id = cursor.getString(cursor.getColumnIndex("id"));
        // The score-card link is hidden and its listener removed on every bind, so no row keeps
        // either from an earlier use of the holder.
        viewHolder.scoreCardTV.setVisibility(View.GONE);
        viewHolder.scoreCardTV.setOnClickListener(null);

        int position = getCursor().getPosition();
        // Same paging rule as the leagues list: with 30 rows, binding row 25 or later (25 >= 30 -
        // 5) sends one loadNextPage while the gate is open.
        if (mAdapterCallback != null && position >= getCursor().getCount() - 5 && mMakeRequest) {
            mMakeRequest = false;
            mAdapterCallback.loadNextPage();
        }
    }

    public void setMakeRequest(boolean makeRequest) {
        this.mMakeRequest = makeRequest;
    }

    /**
     * Cache of the children views for a match list item.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView matchTimeText, matchInfoText;
        public final BezelImageView team1Image, team2Image;
        public final TextView team1NameText, team2NameText;
        public final TextView scoreCardTV, liveIndicator;
        public final Button matchItemButton1, matchItemButton2;

        /**
         * Looks up every child view once per inflated item, all from the list_item_matches layout.
         */
        public ViewHolder(View view) {
            super(view);
            matchTimeText = (TextView) view.findViewById(R.id.match_time_text);
            matchInfoText = (TextView) view.findViewById(R.id.match_info);
            team1Image = (BezelImageView) view.findViewById(R.id.team1_image);
            team1NameText = (TextView) view.findViewById(R.id.team1_name);
            team2Image = (BezelImageView) view.findViewById(R.id.team2_image);
            team2NameText = (TextView) view.findViewById(R.id.team2_name);
            scoreCardTV = (TextView) view.findViewById(R.id.viewTeamTV);
            liveIndicator = (TextView) view.findViewById(R.id.live_indicator);
            matchItemButton1 = (Button) view.findViewById(R.id.match_item_button1);
            matchItemButton2 = (Button) view.findViewById(R.id.match_item_button2);
        }
    }
}

/*
 * Lists winnings from a cursor, showing series name, rank and description per row, and drives
 * paging. Binding any of the last five rows asks the callback for the next page once. After that
 * no request is made until setMakeRequest(true) re-arms it.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberen.R;

public class WinningsAdapter extends BaseHeaderFooterAdapter {

    /**
     * Starts true and is cleared after each request. Unless the caller sets it back, no further
     * pages are requested.
     */
    private boolean mMakeRequest=true;

    public WinningsAdapter(Context context, Cursor cursor, IAdapterCallback adapterCallback) {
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
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {

        ViewHolder viewHolder= (ViewHolder) passedViewHolder;

        viewHolder.seriesName.setText(cursor.getString(cursor.getColumnIndex("series_name")));
        viewHolder.winnerRank.setText(mContext.getString(R.string.rank)+ ": " +cursor.getString(cursor.getColumnIndex("rank")));
        viewHolder.winnerDescription.setText(cursor.getString(cursor.getColumnIndex("description")));

        // The row index is taken from the adapter's cursor, not from the holder.
        int itemPosition=getCursor().getPosition();

        // request the next page when nearing the end of the list
        if(mAdapterCallback !=null && itemPosition>= getCursor().getCount()-5 && mMakeRequest) {
            mMakeRequest=false;
            mAdapterCallback.loadNextPage();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_wins, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView seriesName,winnerRank, winnerDescription;

        public ViewHolder(View view) {
            super(view);
            seriesName=(TextView) view.findViewById(R.id.seriesName);
            winnerRank=(TextView)view.findViewById(R.id.winnerRank);
            winnerDescription =(TextView)view.findViewById(R.id.winnerDescription);

        }
    }

    /**
     * Passing true allows one more page request from the next qualifying bind.
     */
    public void setMakeRequest(boolean makeRequest) {
        this.mMakeRequest=makeRequest;
    }
}

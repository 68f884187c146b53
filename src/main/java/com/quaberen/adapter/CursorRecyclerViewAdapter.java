/*
 * Binds RecyclerView rows from a database cursor and tracks, in mDataValid, whether that cursor
 * may be read. The constructor and both swap methods are the only places the cursor changes. Each
 * of them moves the DataSetObserver from the old cursor to the new one, so only the current
 * cursor's change and invalidation signals reach the list. Every position-to-row mapping subtracts
 * one while setHeaderPresent(true) holds; setting the flag notifies nothing, so it belongs before
 * the list first binds.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a Cursor (the rows a CursorLoader of QuaberenProvider delivers).
 * With a header present, list position 1 is the cursor's row 0; the header's and a footer's
 * positions are bound with the cursor on no row.
 */
public abstract class CursorRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Cursor mCursor;
    /**
     * False with no cursor or after the cursor reported invalidation; getItemCount then reports 0
     * and onBindViewHolder throws.
     */
    private boolean mDataValid;
    /**
     * Index of _id in the current cursor, or -1 with no cursor or no such column; at -1 getItemId
     * always answers NO_ID.
     */
    private int mRowIdColumn;
    private boolean mHeaderPresent;
    /**
     * Registered only on the current cursor; onChanged makes the data readable again,
     * onInvalidated makes it unreadable, and both redraw the whole list.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            mDataValid = false;
            notifyDataSetChanged();
        }
    };

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        mCursor = cursor;
        mDataValid = cursor != null;
        mRowIdColumn = mDataValid ? cursor.getColumnIndex("_id") : -1;
        if (cursor != null) {
            cursor.registerDataSetObserver(mDataSetObserver);
        }
    }

    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor);

    public Cursor getCursor() {
        return mCursor;
    }

    public void setHeaderPresent(boolean headerPresent) {
        mHeaderPresent = headerPresent;
    }

    @Override
    public int getItemCount() {
        return mDataValid && mCursor != null ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Example: with a header, position 3 reads row 2, while position 0 asks for row -1, where
        // moveToPosition fails and NO_ID comes back.
        int row = position - (mHeaderPresent ? 1 : 0);
        if (mDataValid && mCursor != null && mRowIdColumn >= 0 && mCursor.moveToPosition(row)) {
            return mCursor.getLong(mRowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        mCursor.moveToPosition(position - (mHeaderPresent ? 1 : 0));
        onBindViewHolder(viewHolder, mCursor);
    }

    /**
     * Puts in a new cursor and returns the old one, unclosed.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor does nothing and returns null rather than the cursor, so a
        // caller that closes what it gets back never closes the cursor still in use.
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        if (oldCursor != null) {
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }
        mCursor = newCursor;
        if (mCursor != null) {
            mCursor.registerDataSetObserver(mDataSetObserver);
            mRowIdColumn = newCursor.getColumnIndex("_id");
            mDataValid = true;
        } else {
            mRowIdColumn = -1;
            mDataValid = false;
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    /**
     * Puts in a cursor that differs from the old one by the row at this position: animates its
     * insertion or removal rather than redrawing the list.
     */
    public void swapCursorWithAnimation(Cursor newCursor, int position) {
        Cursor oldCursor = mCursor;
        // Both counts are taken before the swap, since the comparison below needs the old size.
        int oldCount = oldCursor != null ? oldCursor.getCount() : 0;
        int newCount = newCursor != null ? newCursor.getCount() : 0;
        if (oldCursor != null) {
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }
        mCursor = newCursor;
        mDataValid = newCursor != null;
        mRowIdColumn = mDataValid ? newCursor.getColumnIndex("_id") : -1;
        if (newCursor != null) {
            newCursor.registerDataSetObserver(mDataSetObserver);
        }
        // Example: with a header, cursor row 4 is list position 5. Only the count difference
        // chooses the notice: 10 rows becoming 11 reports an insertion there, 11 becoming 10 a
        // removal, and equal counts a change.
        int adapterPosition = position + (mHeaderPresent ? 1 : 0);
        if (newCount > oldCount) {
            notifyItemInserted(adapterPosition);
        } else if (newCount < oldCount) {
            notifyItemRemoved(adapterPosition);
        } else {
            notifyItemChanged(adapterPosition);
        }
    }
}

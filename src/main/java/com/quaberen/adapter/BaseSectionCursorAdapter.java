/*
 * Maps flat RecyclerView positions onto an array of cursors split into sections. getItemViewType
 * and onBindViewHolder walk the cursors in order, adding each count plus one header, to find the
 * cursor a position falls in. The cursor index found is kept in mSectionOffset and shared with
 * onCreateViewHolder, which cannot recover it from the view type alone. Subclasses create and bind
 * the header and row holders, receiving either the section index or a cursor already moved to the
 * right row. swapCursors replaces the whole array and redraws every row.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flattens several cursors into one list where every non-null cursor is counted as one header
 * row followed by its rows, e.g. counts 2 and 3 give header, 2 rows, header, 3 rows: 7
 * positions.
 */
public abstract class BaseSectionCursorAdapter extends RecyclerView.Adapter
{
    /**
     * Header view type. Row types are the layout ids themselves, so no entry of mLayoutIds may be
     * 0 or its rows would be taken for headers.
     */
    private static final int TYPE_SECTION = 0;
    /**
     * One layout id per cursor, indexed like mCursors, so it must be at least as long as the
     * cursor array. Each id doubles as the view type of that section's rows.
     */
    private final int[] mLayoutIds;

    protected final Context mContext;
    /**
     * May hold null entries; every loop over it skips them, so a null cursor gives neither a
     * header nor rows.
     */
    protected Cursor[] mCursors;
    /**
     * Index of the cursor that the last getItemViewType call resolved; view holder creation reads
     * it, so it relies on being called right after getItemViewType for the same position.
     */
    private int mSectionOffset = 0;

    public BaseSectionCursorAdapter(Context context, Cursor[] cursors, int[] layoutIds)
    {
        mContext = context;
        this.mCursors = cursors;
        this.mLayoutIds = layoutIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_SECTION)
        {
            viewHolder = getSectionHeaderViewHolder(parent, mSectionOffset);
        }
        else
        {
            // A row type is accepted only when it matches the layout id of the section found by
            // the last getItemViewType call; any other value throws.
            if (viewType == mLayoutIds[mSectionOffset])
            {
                viewHolder = getItemViewHolder(parent, mSectionOffset);
            }
            else
            {
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof SectionHeaderViewHolder)
        {
            // Binding can happen apart from the view type lookup, so the section index is
            // recomputed for this position before the header is bound.
            calculateNewOffset(position);
            onBindSectionHeaderViewHolder((SectionHeaderViewHolder) holder, mSectionOffset);
        }
        else
        {
            // Starts at 1 to step over the first header, and each pass makes it one past the
            // cursor's last row. With counts 2 and 3, position 4 gives 3, then 4 after the header,
            // then 7. Since 4 < 7, the second cursor is picked and moved to row 3 - (7 - 4) = 0.
            int positionOffset = 1;
            for (int i = 0; i < mCursors.length; i++)
            {
                Cursor cursor = mCursors[i];
                if (cursor != null)
                {
                    int cursorLength = cursor.getCount();
                    positionOffset = positionOffset + cursorLength;
                    if (position < positionOffset)
                    {
                        cursor.moveToPosition(Math.abs(cursorLength - (positionOffset - position)));
                        onBindViewHolder(holder, cursor);
                        return;
                    }
                    // Steps over the next section's header.
                    positionOffset++;
                }
            }
        }
    }

    /**
     * Same walk as row binding, but returns the row index inside the owning cursor. Header
     * positions give -1; with counts 2 and 3, position 3 yields 3 - (7 - 3) = -1. Any position
     * past the last row also gives -1.
     */
    protected int getCursorPosition(int adapterPosition)
    {
        int cursorPosition = -1;
        int positionOffset = 1;
        for (int i = 0; i < mCursors.length; i++)
        {
            Cursor cursor = mCursors[i];
            if (cursor != null)
            {
                int cursorLength = cursor.getCount();
                positionOffset = positionOffset + cursorLength;
                if (adapterPosition < positionOffset)
                {
                    cursorPosition = cursorLength - (positionOffset - adapterPosition);
                    return cursorPosition;
                }
                positionOffset++;
            }
        }
        return cursorPosition;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Updates mSectionOffset as a side effect, and onCreateViewHolder reads it straight after.
        calculateNewOffset(position);
        return isSectionPosition(position) ? TYPE_SECTION : mLayoutIds[mSectionOffset];
    }

    /**
     * Null cursors are skipped here, as in getItemCount, so the offset never lands on a null
     * cursor.
     */
    private void calculateNewOffset(int position)
    {
        // With counts 2 and 3, position 3 fails 3 < 3, the count becomes 4 and then 7, and 3 < 7
        // picks cursor 1, so a header belongs to the section it opens. A position past the end
        // leaves the old offset in place.
        int positionCount = 1;
        for (int i = 0; i < mCursors.length; i++)
        {
            Cursor cursor = mCursors[i];
            if (cursor != null)
            {
                positionCount = positionCount + cursor.getCount();
                if (position < positionCount)
                {
                    mSectionOffset = i;
                    return;
                }
                positionCount++;
            }
        }
    }

    private boolean isSectionPosition(int position)
    {
        // Position 0 is the first header whenever any cursor is non-null.
        if (position == 0)
        {
            return true;
        }

        // A header sits exactly one past the previous section's last row. With counts 2 and 3,
        // position 3 matches the running count 1 + 2 = 3.
        int positionCount = 1;
        for (int i = 0; i < mCursors.length; i++)
        {
            Cursor cursor = mCursors[i];
            if (cursor != null)
            {
                positionCount = positionCount + cursor.getCount();
                if (position == positionCount)
                {
                    return true;
                }
                positionCount++;
            }
        }
        return false;
    }

    @Override
    public int getItemCount()
    {
        int itemCount = 0;
        for (int i = 0; i < mCursors.length; i++)
        {
            Cursor cursor = mCursors[i];
            if (cursor != null)
            {
                itemCount = itemCount + cursor.getCount() + 1;
            }
        }
        // Adds one header per non-null cursor.
        return itemCount;
    }

    protected abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int sectionOffset);

    protected abstract SectionHeaderViewHolder getSectionHeaderViewHolder(ViewGroup parent, int sectionOffset);

    protected abstract void onBindSectionHeaderViewHolder(SectionHeaderViewHolder holder, int sectionOffset);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    protected class SectionHeaderViewHolder extends RecyclerView.ViewHolder
    {
        public SectionHeaderViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Rebinds every position and does not close the previous cursors. The new array is read
     * against the same layout ids, in the same order.
     */
    public void swapCursors(Cursor[] cursors)
    {
        this.mCursors = cursors;
        notifyDataSetChanged();
    }
}

/*
 * Binds each cursor row's name column to the platform's single-line spinner layouts. When the flag
 * is set, every cursor row moves down one position so that position 0 can be filled by hand. The
 * count, the closed view and the drop-down view all apply the same one-row offset, so a change to
 * one of them has to be made in all three.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.quaberen.R;

/**
 * The series of the Series table in a spinner, by name. With showAll, an "All" row comes first and
 * the series follow it, one position down.
 */
public class SeriesSpinnerAdapter extends SimpleCursorAdapter {
    /**
     * Fixed at construction. When it is set, position 0 is the extra row and position n maps to
     * cursor row n − 1.
     */
    private final boolean mShowAll;

    public SeriesSpinnerAdapter(Context context, Cursor cursor, boolean showAll) {
        super(context, android.R.layout.simple_spinner_item, cursor, new String[]{"name"},
                new int[]{android.R.id.text1}, 0);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mShowAll = showAll;
    }

    @Override
    public int getCount() {
        // With no cursor the extra row is not counted, so the spinner does not show a lone extra
        // row. A cursor of 4 rows gives a count of 5.
        return mShowAll && getCursor() != null ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!mShowAll) return super.getView(position, convertView, parent);
        // Position 3 draws cursor row 2. The recycled view is passed on for the super class to
        // rebind.
        if (position > 0) return super.getView(position - 1, convertView, parent);
        // A recycled view may have shown a cursor row, and allRow overwrites its text. When there
        // is no recycled view, a fresh one is inflated from the same item layout.
        return allRow(convertView != null ? convertView : newView(mContext, getCursor(), parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (!mShowAll) return super.getDropDownView(position, convertView, parent);
        if (position > 0) return super.getDropDownView(position - 1, convertView, parent);
        return allRow(convertView != null ? convertView : newDropDownView(mContext, getCursor(), parent));
    }

    private View allRow(View view) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(R.string.all);
        return view;
    }
}

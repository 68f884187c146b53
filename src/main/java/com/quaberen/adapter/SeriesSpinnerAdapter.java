/*
 * Fills a spinner from a cursor, showing each row's name column in the platform's one-line spinner
 * item and using the platform drop-down item for the open list. CursorAdapter needs an _id column
 * in that cursor, and flags 0 registers no content observer of its own.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

/**
 * The series of the Series table in a spinner, by name.
 */
public class SeriesSpinnerAdapter extends SimpleCursorAdapter {

    public SeriesSpinnerAdapter(Context context, Cursor cursor) {
        super(context, android.R.layout.simple_spinner_item, cursor, new String[]{"name"},
                new int[]{android.R.id.text1}, 0);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}

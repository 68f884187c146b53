/*
 * Lists series from a cursor as checkboxes, checked when series_preference is 1, and reports each
 * toggle with the series id and new state to an optional ItemCheckedListener. The adapter itself
 * writes nothing back to the data.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quaberen.R;

public class SeriesPreferenceAdapter extends CursorRecyclerViewAdapter {

    /**
     * May be null, in which case toggles are ignored. A listener set later handles toggles from
     * then on, even on rows already bound.
     */
    private ItemCheckedListener mItemCheckedListener;

    public SeriesPreferenceAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        ViewHolder viewHolder= (ViewHolder)passedViewHolder;
        final String seriesId=cursor.getString(cursor.getColumnIndex("id"));
        String seriesName=cursor.getString(cursor.getColumnIndex("name"));
        viewHolder.seriesCheckbox.setText(seriesName);
        int preference=cursor.getInt(cursor.getColumnIndex("series_preference"));
        boolean isChecked=false;
        // Any value other than 1, such as 0 or 2, leaves the box unchecked.
        if(preference==1) {
            isChecked=true;
        }
        // drop the listener of a recycled row before changing its state
        viewHolder.seriesCheckbox.setOnCheckedChangeListener(null);
        viewHolder.seriesCheckbox.setChecked(isChecked);
        // A fresh listener per bind captures this row's seriesId, so a recycled checkbox reports
        // the series it currently shows.
        viewHolder.seriesCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mItemCheckedListener!=null) {
                    mItemCheckedListener.onItemChecked(seriesId, isChecked);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_series_preference, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Holds the single checkbox that shows both the series name and its state.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox seriesCheckbox;

        public ViewHolder(View view) {
            super(view);

            seriesCheckbox=(CheckBox)view.findViewById(R.id.seriesCheckbox);
        }
    }

    public interface ItemCheckedListener {
        void onItemChecked(String seriesId, boolean isChecked);
    }

    public void setItemCheckedListener(ItemCheckedListener itemCheckedListener) {
        this.mItemCheckedListener = itemCheckedListener;
    }

}

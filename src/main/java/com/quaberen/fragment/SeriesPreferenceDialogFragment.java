/*
 * Shows every series from the local Series table in a list inside a dialog. Checking or unchecking
 * a row writes that choice to the row's series_preference column. A loader started in
 * onViewCreated delivers each result to showSeries. showSeries creates the adapter and its check
 * listener the first time, swaps cursors after that, and shows a message when there are no rows.
 * The dialog has no title bar, uses custom window animations and spans the full width.
 */
package com.quaberen.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.adapter.SeriesPreferenceAdapter;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

public class SeriesPreferenceDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = SeriesPreferenceDialogFragment.class.getSimpleName();
    private static final int SERIES_LOADER = 1;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private SeriesPreferenceAdapter mSeriesPreferenceAdapter;

    /**
     * The arguments Bundle is empty, and nothing reads values from it.
     */
    public static SeriesPreferenceDialogFragment newInstance() {
        SeriesPreferenceDialogFragment fragment = new SeriesPreferenceDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog window exists. The width fills the parent and the height
        // wraps the content.
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set. The dialog is created here
        // before onCreateView's view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.QuaberenAnimations_DialogWindow);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_series_preference_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);
        // Uses Util.startLoader rather than the support variant, matching the android.app
        // LoaderManager this class implements.
        Util.startLoader(SeriesPreferenceDialogFragment.this, this, SERIES_LOADER, null);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Same unfiltered, unsorted query of the Series table as the spinner uses.
        return new CursorLoader(getActivity(), QuaberenContract.Series.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        showSeries(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    private void showSeries(Cursor cursor) {
        if (mSeriesPreferenceAdapter == null) {
            mSeriesPreferenceAdapter = new SeriesPreferenceAdapter(getActivity(), cursor);
            // The listener is attached only once, together with the adapter. Later cursors reuse
            // it.
            mSeriesPreferenceAdapter.setItemCheckedListener(new SeriesPreferenceAdapter.ItemCheckedListener() {
                @Override
                public void onItemChecked(String seriesId, boolean isChecked) {
                    // Ignores checks made after the fragment has left its activity.
                    if ((getActivity() != null) && (isAdded())) {
                        String selection = "id =?";
                        String[] selectionArgs = new String[]{seriesId};
                        ContentValues values = new ContentValues();
                        // Checking series "x" stores 1 in series_preference for the row with id
                        // "x". Unchecking stores 0.
                        values.put("series_preference", isChecked ? 1 : 0);
                        getActivity().getContentResolver().update(QuaberenContract.Series.CONTENT_URI,
                                values, selection, selectionArgs);
                    }
                }
            });
            mRecyclerView.setAdapter(mSeriesPreferenceAdapter);
        } else {
            mSeriesPreferenceAdapter.swapCursor(cursor);
            // A recreated view brings a new RecyclerView with no adapter, so the kept adapter is
            // attached again.
            if (mRecyclerView.getAdapter() != mSeriesPreferenceAdapter) {
                mRecyclerView.setAdapter(mSeriesPreferenceAdapter);
            }
        }
        // The message is hidden first, then shown only for a null or empty cursor, so it clears
        // once rows arrive.
        mEmptyTextView.setVisibility(View.GONE);
        if ((cursor == null) || (cursor.getCount() <= 0)) {
            mEmptyTextView.setText(getString(R.string.no_series_active));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

}

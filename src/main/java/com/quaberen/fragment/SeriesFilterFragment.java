/*
 * Offers a spinner of series read from the local Series table and reports the chosen series to the
 * host activity through OnFragmentInteractionListener. onAttach requires the host to implement
 * that interface. getDataRequest builds a SeriesRequest, and the series loader starts when the
 * request completes, when there is no internet, or right away when the view is restored. On the
 * first non-empty load, onLoadFinished reports the first row's id before filling the spinner.
 * After that, each spinner selection reports either a row id or the localized "all" string.
 */
package com.quaberen.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.SeriesSpinnerAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.SeriesRequest;

/**
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class SeriesFilterFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = SeriesFilterFragment.class.getSimpleName();
    /**
     * Argument key for the flag that newInstance stores and onCreate reads into mToShowAll.
     */
    private static final String SHOW_ALL = "show_all";
    private static final int SERIES_LOADER = 1;
    protected Spinner mSpinner;
    private OnFragmentInteractionListener mListener;
    private SeriesSpinnerAdapter mSeriesSpinnerAdapter;
    /**
     * Passed to SeriesSpinnerAdapter. The selection listener handles a possible extra row by
     * comparing the adapter count with the cursor count, not by reading this flag.
     */
    private boolean mToShowAll;
    /**
     * Makes sure the automatic report of the first series happens once per fragment instance.
     */
    private boolean mIsFirstLoad = true;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SeriesFilterFragment.
     */
    public static SeriesFilterFragment newInstance(boolean showAll) {
        SeriesFilterFragment fragment = new SeriesFilterFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_ALL, showAll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setToTrack(false);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mToShowAll = getArguments().getBoolean(SHOW_ALL);
        }
        setShowSnackbar(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_series_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSpinner = (Spinner) view.findViewById(R.id.spinner);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // mListener is null after onDetach, so selections made then are ignored.
                if (mListener != null) {
                    SeriesSpinnerAdapter adapter = ((SeriesSpinnerAdapter) adapterView.getAdapter());
                    Cursor cursor = adapter.getCursor();
                    if (cursor != null) {
                        // Suppose the cursor has 5 rows and the spinner has 6 items. Position 0
                        // reports the "all" string, and position 3 becomes cursor row 2.
                        if (cursor.getCount() != adapterView.getCount()) {
                            if (i == 0) {
                                mListener.onSeriesSelected(getString(R.string.all));
                                return;
                            } else {
                                i--;
                            }
                        }
                        // Guards against a selected position beyond the cursor's last row.
                        if (i < cursor.getCount()) {
                            cursor.moveToPosition(i);
                            mListener.onSeriesSelected(cursor.getString(cursor.getColumnIndex("id")));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // On a fresh start the loader waits for onRequestComplete or onNoInternet. On restore it
        // starts immediately.
        if (savedInstanceState != null) {
            Util.startSupportLoader(this, this, SERIES_LOADER, null);
        }
    }

    @Override
    protected Request<Object> getDataRequest() {
        String authToken = PreferenceHelper.getInstance(getActivity().getApplication())
                .getAuthorizationToken();
        Request<Object> request = new SeriesRequest<>(PreferenceHelper.getInstance(getActivity().getApplicationContext
                ()), getActivity().getContentResolver(), 0, ApiUrlConstants.getSeriesUrl(),
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        if ((getActivity() != null) && (isAdded())) {
                            if (o instanceof Bundle) {
                                int responseCode = ((Bundle) o).getInt("response_code");
                                onRequestComplete(responseCode);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if ((getActivity() != null) && (isAdded())) {
                    if (volleyError instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        int responseCode = 400;
                        onRequestComplete(responseCode);
                    }
                }
            }
        }, authToken);
        return request;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Runs whatever the response code is, so the spinner shows the locally stored rows even
        // after a failed request.
        Util.startSupportLoader(this, this, SERIES_LOADER, null);
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        // The spinner still loads from the local table when there is no connection.
        Util.startSupportLoader(this, this, SERIES_LOADER, null);
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // No projection, filter or sort order is given, so every column and row comes back in the
        // provider's default order.
        return new CursorLoader(getActivity(), QuaberenContract.Series.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // Row 0's id is reported before the adapter is built, so the host gets a series without
        // any user action. An empty first load defers this to a later load.
        if (mIsFirstLoad && (cursor.getCount() > 0)) {
            mIsFirstLoad = false;
            cursor.moveToPosition(0);
            String seriesId = cursor.getString(cursor.getColumnIndex("id"));
            mListener.onSeriesSelected(seriesId);
            // Returns the cursor to before the first row, so it is not left sitting on row 0 when
            // handed to the adapter.
            cursor.moveToPosition(-1);
        }
        if (mSeriesSpinnerAdapter == null) {
            mSeriesSpinnerAdapter = new SeriesSpinnerAdapter(getActivity(), cursor, mToShowAll);
            mSpinner.setAdapter(mSeriesSpinnerAdapter);
        } else {
            mSeriesSpinnerAdapter.swapCursor(cursor);
            // After the view is recreated, mSpinner is a new Spinner with no adapter, so the kept
            // adapter is attached again.
            if (mSpinner.getAdapter() != mSeriesSpinnerAdapter) {
                mSpinner.setAdapter(mSeriesSpinnerAdapter);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here, with a message that names
            // the context.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later spinner callbacks do nothing.
        mListener = null;
    }

    /**
     * Does nothing before the view exists. After setting the selection, it asks the adapter to
     * rebind its rows.
     */
    public void setSelected(int position) {
        if (mSpinner != null) {
            mSpinner.setSelection(position);
            if (mSeriesSpinnerAdapter != null) {
                mSeriesSpinnerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * seriesId is either a value from the "id" column or the localized "all" string.
         */
        void onSeriesSelected(String seriesId);
    }
}

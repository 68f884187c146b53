/*
 * Builds a padded TextView inside a ScrollView in code and starts a cursor loader that queries the
 * Rules content URI for the row whose name column equals the name argument. When the cursor
 * arrives, the first row's description is rendered from HTML into the view. The name is read in
 * onCreate, which runs before onCreateView starts the loader, so the query has its argument by
 * then.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

/**
 * One page of the rules: the description of the rule of that name, as RulesRequest stored it.
 */
public class RuleFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String ARG_NAME = "name";
    private static final int RULE_LOADER = 1;

    private String mName;
    private TextView mDescription;

    public static RuleFragment newInstance(String name) {
        RuleFragment fragment = new RuleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mName = getArguments().getString(ARG_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        mDescription = new TextView(inflater.getContext());
        // Converts 16 dp to pixels: at density 2.0 this gives 32 px of padding on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mDescription.setPadding(padding, padding, padding, padding);
        scrollView.addView(mDescription);
        // Started here, after mDescription exists, because onLoadFinished writes to it.
        Util.startSupportLoader(this, this, RULE_LOADER, null);
        return scrollView;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(requireContext(), QuaberenContract.Rules.CONTENT_URI, null, "name = ?", new String[]{mName}, null);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // With no matching row the text stays empty; with several rows, only the first is shown.
        if (cursor != null && cursor.moveToFirst()) {
            mDescription.setText(Html.fromHtml(cursor.getString(cursor.getColumnIndex("description"))));
        }
    }

    /**
     * The cursor is not kept after onLoadFinished, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}

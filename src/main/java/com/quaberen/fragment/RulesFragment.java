/*
 * Builds a tabbed pager of rules with one RuleFragment per row of the local rules content
 * provider, using each row's "name" as the tab title. RulesRequest gets the content resolver, and
 * once it finishes, fails or finds no connection, the loader reads whatever rules are stored.
 * getFragments and getPagerAdapter both read mTitles, so pager setup is delayed until showRules
 * has filled it from the first non-empty load.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.TitlePagerAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.RulesRequest;

import java.util.ArrayList;
import java.util.List;

public class RulesFragment extends BaseDynamicViewPagerFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int RULES_LOADER = 1;

    public final static String TAG = RulesFragment.class.getSimpleName();

    private FrameLayout mProgressBarContainer;

    private String[] mTitles = null;

    private TitlePagerAdapter mPagerAdapter;

    public RulesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pager setup is delayed because the tab titles only exist after the loader returns rows.
        setShowSnackbar(false);
        setDelayPagerSetup(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rules, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBarContainer = (FrameLayout) view.findViewById(R.id.progressBarContainer);
        // The progress indicator stays visible until the first load result arrives in showRules.
        mProgressBarContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected PagerAdapter getPagerAdapter(List<Fragment> fragments) {
        // Keeping the adapter also marks that the pager is already built, which showRules checks
        // before setting it up.
        mPagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), fragments, mTitles);
        return mPagerAdapter;
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // With no titles yet the list is empty, so no tabs are created.
        if (mTitles != null) {
            for (int i = 0; i < mTitles.length; i++) {
                fragments.add(RuleFragment.newInstance(mTitles[i]));
            }
        }
        return fragments;
    }

    @Override
    protected Request<Object> getDataRequest() {
        String lastAccessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        RulesRequest rulesRequest = new RulesRequest(getActivity().getContentResolver(), ApiUrlConstants.getRulesUrl(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (getActivity() != null && isAdded() && response instanceof Bundle) {
                    int responseCode = ((Bundle)response).getInt("response_code");
                    onRequestComplete(responseCode);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        // Errors other than auth failures go through onRequestComplete, which
                        // still loads the stored rules.
                        onRequestComplete(400);
                    }
                }
            }
        }, lastAccessToken);
        return rulesRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // The stored rules are loaded whatever the response code was, so rules already saved still
        // appear after a failed request.
        Util.startSupportLoader(this, this, RULES_LOADER, null);
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        // Without a connection the previously stored rules are shown.
        Util.startSupportLoader(this, this, RULES_LOADER, null);
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        switch (id) {
            case RULES_LOADER:
                // All rows are read with no sort order, so the tab order is whatever order the
                // provider returns.
                loader = new CursorLoader(getActivity(), QuaberenContract.Rules.CONTENT_URI, null, null, null, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        switch (id) {
            case RULES_LOADER:
                showRules(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        switch (id) {
            case RULES_LOADER:
                // Nothing needs releasing here because showRules copies the names into mTitles and
                // keeps no reference to the cursor.
                break;
        }
    }

    private void showRules(Cursor cursor) {
        mProgressBarContainer.setVisibility(View.GONE);
        // With zero rows the progress indicator is hidden, but no pager is built. For example,
        // three rows give three titles in cursor order.
        if (cursor.getCount() > 0) {
            mTitles = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                mTitles[i++] = cursor.getString(cursor.getColumnIndex("name"));
            }
            // The pager is built only on the first load that has rows, and later loads do not set
            // it up again.
            if (mPagerAdapter == null) {
                setUpViewPager(getView());
            }
        }
    }
}

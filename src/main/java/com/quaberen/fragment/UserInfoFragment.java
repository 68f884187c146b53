/*
 * Loads one user's row from the Users content URI with a cursor loader and writes up to six of its
 * columns into a single text view, one "label: value" line each. The history and wins buttons ask
 * the host activity, through OnFragmentInteractionListener, to switch tabs using
 * UserProfileActivity's indexes. Both the user id and the listener are set in onCreate, before the
 * view and the loader exist.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.quaberen.R;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.util.Util;

/**
 * The first page of a user's profile: the statistics UserProfileHeaderFragment's request stored for
 * the user, with links to the pages of their match history and wins.
 */
public class UserInfoFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String ARG_USER_ID = "user_id";
    private static final int USER_LOADER = 1;

    private String mUserId;
    private TextView mStatistics;
    private OnFragmentInteractionListener mListener;

    public static UserInfoFragment newInstance(String userId) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
        }
        // The listener is taken from the activity only if the activity implements the interface;
        // otherwise it stays null and both buttons do nothing.
        if (getActivity() instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        mStatistics = view.findViewById(R.id.userStatistics);
        view.findViewById(R.id.historyButton).setOnClickListener(v -> {
            if (mListener != null) mListener.goToTab(UserProfileActivity.HISTORY_TAB_INDEX);
        });
        view.findViewById(R.id.winsButton).setOnClickListener(v -> {
            if (mListener != null) mListener.goToTab(UserProfileActivity.WINS_TAB_INDEX);
        });
        // Started after mStatistics is found, because onLoadFinished writes to it.
        Util.startSupportLoader(this, this, USER_LOADER, null);
        return view;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(requireContext(), QuaberenContract.Users.CONTENT_URI, null,
                QuaberenContract.Users.ID + " = ?", new String[]{mUserId}, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // When there is no row for this id, the statistics text is left as it was.
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }
        StringBuilder statistics = new StringBuilder();
        for (String column : new String[]{QuaberenContract.Users.TEAM_NAME, QuaberenContract.Users.TOTAL_TEAMS,
                QuaberenContract.Users.MOST_SELECTED_CAPTAIN, QuaberenContract.Users.TOTAL_POSTS,
                QuaberenContract.Users.TOTAL_WINNINGS, QuaberenContract.Users.LEAGUE_CREATED}) {
            // A column missing from the cursor (index -1) or a column holding null adds no line.
            int index = cursor.getColumnIndex(column);
            if (index >= 0 && cursor.getString(index) != null) {
                // The label is the column name with underscores turned into spaces: a column named
                // total_teams holding 5 gives the line "total teams: 5".
                statistics.append(column.replace('_', ' ')).append(": ").append(cursor.getString(index)).append('\n');
            }
        }
        // trim drops the last newline; when no column had a value, the text becomes empty.
        mStatistics.setText(statistics.toString().trim());
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    /**
     * goToTab receives one of UserProfileActivity's tab indexes from this fragment's two buttons.
     */
    public interface OnFragmentInteractionListener {
        void goToTab(int tabIndex);
    }
}

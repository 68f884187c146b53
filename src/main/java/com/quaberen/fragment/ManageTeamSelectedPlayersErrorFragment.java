/*
 * Shows a dialog with a checklist of team-composition rules, each row marked with a tick or a
 * cross drawable. newInstance stores the captain id and a balanced flag as fragment arguments, and
 * onCreate reads them back and fetches the shared ManageTeamStateHandler instance. onViewCreated
 * then reads player counts and budget from that handler and picks an icon for each row. The
 * title's colour and text depend only on the balanced flag passed in and are set independently of
 * the per-row checks. onCreateDialog removes the window title and onStart sizes the window to its
 * content.
 */
package com.quaberen.fragment;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.util.ManageTeamStateHandler;

import java.text.DecimalFormat;

public class ManageTeamSelectedPlayersErrorFragment extends DialogFragment {

    private static final String ARGS_CAPTAIN_ID = "captain_id";

    private static final String ARGS_TEAM_BALANCED = "team_balanced";

    public static final String TAG = ManageTeamSelectedPlayersErrorFragment.class.getSimpleName();

    /**
     * -1 means no captain is chosen; it stays -1 when no arguments are set, so the captain row
     * then shows the cross.
     */
    private long mCaptainId = -1;

    private boolean mBalancedTeam = false;

    private TextView mSquadSizeTV;

    private TextView mBudgetTV;

    private TextView mCaptainSelectedTV;

    private TextView mAtleastFourBatsman;

    private TextView mOnlyOneKeeper;

    private TextView mAtleastOneAllrounder;

    private TextView mAtleastTwoBowler;

    private TextView mBowlerPlusAllRounder;

    private ManageTeamStateHandler mManageTeamStateHandler;

    private TextView mDialogTitle;

    public ManageTeamSelectedPlayersErrorFragment() {
        // Required empty public constructor
    }

    /**
     * The values travel in the arguments Bundle rather than constructor parameters because the
     * framework recreates fragments through the empty constructor and restores only the arguments.
     */
    public static ManageTeamSelectedPlayersErrorFragment newInstance(long captainId, boolean balanced) {
        ManageTeamSelectedPlayersErrorFragment fragment = new ManageTeamSelectedPlayersErrorFragment();
        Bundle args = new Bundle();
        args.putLong(ARGS_CAPTAIN_ID, captainId);
        args.putBoolean(ARGS_TEAM_BALANCED, balanced);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults remain in effect: no captain and not balanced.
        if (getArguments() != null) {
            mCaptainId = getArguments().getLong(ARGS_CAPTAIN_ID);
            mBalancedTeam = getArguments().getBoolean(ARGS_TEAM_BALANCED);
        }
        mManageTeamStateHandler = ManageTeamStateHandler.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            // Makes the dialog window wrap the inflated layout in both directions instead of using
            // the default dialog width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_team_selected_players_error, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must run before the dialog's content view is set, so it is done
        // here, before the fragment's view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.QuaberenAnimations_DialogWindow);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Drawable done = getResources().getDrawable(R.drawable.correct_36dp);
        done.setColorFilter(getResources().getColor(R.color.manage_team_success), PorterDuff.Mode.SRC_ATOP);
        // Explicit bounds are required because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, uses the drawable's current bounds, and 60 is in pixels.
        // The same two drawable instances are reused for every row below.
        done.setBounds(0, 0, 60, 60);

        Drawable unDone = getResources().getDrawable(R.drawable.incorrect_36dp);
        unDone.setColorFilter(getResources().getColor(R.color.manage_team_error), PorterDuff.Mode.SRC_ATOP);
        unDone.setBounds(0, 0, 60, 60);

        mDialogTitle = view.findViewById(R.id.dialogTitle);
        if (mBalancedTeam) {
            mDialogTitle.setBackgroundColor(getResources().getColor(R.color.manage_team_success));
            mDialogTitle.setText(getString(R.string.team_balanced));
        } else {
            mDialogTitle.setBackgroundColor(getResources().getColor(R.color.manage_team_error));
            mDialogTitle.setText(getString(R.string.team_not_balanced));
        }

        mSquadSizeTV = view.findViewById(R.id.squadSize);
        mSquadSizeTV.setText(getString(R.string.squad_size_11) + " (" + mManageTeamStateHandler.getNumberOfPlayers() + ")");
        // The row passes only at exactly 11 players; both 10 and 12 show the cross.
        if (mManageTeamStateHandler.getNumberOfPlayers() == 11) {
            mSquadSizeTV.setCompoundDrawables(done, null, null, null);
        } else {
            mSquadSizeTV.setCompoundDrawables(unDone, null, null, null);
        }

        mBudgetTV = view.findViewById(R.id.budget);
        // The budget is scaled by 100000 and truncated to int for display only; for example, 98.5
        // becomes 9850000 and is formatted as "9,850,000". The pass check below uses the unscaled
        // value, so 100.0 passes and 100.01 fails.
        int value = (int) ((mManageTeamStateHandler.getBudget() * 100000));
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String yourFormattedString = formatter.format(value);
        mBudgetTV.setText(getString(R.string.within_budget) + " (" + getString(R.string.budget_used) + ": " + yourFormattedString + ")");
        if (mManageTeamStateHandler.getBudget() <= 100) {
            mBudgetTV.setCompoundDrawables(done, null, null, null);
        } else {
            mBudgetTV.setCompoundDrawables(unDone, null, null, null);
        }

        mCaptainSelectedTV = view.findViewById(R.id.captainSelected);
        mCaptainSelectedTV.setText(getString(R.string.captain_selected));
        if (mCaptainId != -1) {
            mCaptainSelectedTV.setCompoundDrawables(done, null, null, null);
        } else {
            mCaptainSelectedTV.setCompoundDrawables(unDone, null, null, null);
        }

        mAtleastFourBatsman = view.findViewById(R.id.atleastFourBatsman);
        // Batsman-keepers count toward the batsman total only when a dedicated keeper is also
        // selected. For example, 3 batsmen, 1 keeper and 1 batsman-keeper give 4 and pass, but
        // with no keeper the batsman-keeper is not added and the total stays 3.
        int totalBatKeeper = mManageTeamStateHandler.getBatsmanCount();
        if (mManageTeamStateHandler.getKeeperCount() > 0) {
            totalBatKeeper = totalBatKeeper + mManageTeamStateHandler.getBatsmanKeeperCount();
        }
        mAtleastFourBatsman.setText(getString(R.string.atleast_4_batsman_selected));
        if (totalBatKeeper >= 4) {
            mAtleastFourBatsman.setCompoundDrawables(done, null, null, null);
        } else {
            mAtleastFourBatsman.setCompoundDrawables(unDone, null, null, null);
        }

        mOnlyOneKeeper = view.findViewById(R.id.onlyOneKeeper);
        int totalKeeper = mManageTeamStateHandler.getKeeperCount();
        // With no dedicated keeper, any number of batsman-keepers counts as exactly one keeper.
        // Two or more dedicated keepers fail this row.
        if (totalKeeper == 0 && mManageTeamStateHandler.getBatsmanKeeperCount() > 0) {
            totalKeeper = 1;
        }
        mOnlyOneKeeper.setText(getString(R.string.one_keeper_selected));
        if (totalKeeper == 1) {
            mOnlyOneKeeper.setCompoundDrawables(done, null, null, null);
        } else {
            mOnlyOneKeeper.setCompoundDrawables(unDone, null, null, null);
        }

        mAtleastOneAllrounder = view.findViewById(R.id.atleastOneAllRounder);
        mAtleastOneAllrounder.setText(getString(R.string.atleast_1_all_rounder_selected));
        if (mManageTeamStateHandler.getAllRounderCount() >= 1) {
            mAtleastOneAllrounder.setCompoundDrawables(done, null, null, null);
        } else {
            mAtleastOneAllrounder.setCompoundDrawables(unDone, null, null, null);
        }

        mAtleastTwoBowler = view.findViewById(R.id.atleastTwoBowlersSelected);
        mAtleastTwoBowler.setText(getString(R.string.atleast_2_bowlers_selected));
        if (mManageTeamStateHandler.getBowlerCount() >= 2) {
            mAtleastTwoBowler.setCompoundDrawables(done, null, null, null);
        } else {
            mAtleastTwoBowler.setCompoundDrawables(unDone, null, null, null);
        }

        mBowlerPlusAllRounder = view.findViewById(R.id.bowlerPlusAllRounder);
        mBowlerPlusAllRounder.setText(getString(R.string.atleast_5_bowler_plus_all_rounder_selected));
        // Bowlers and all-rounders are summed for this row. For example, 3 bowlers plus 2
        // all-rounders reach 5 and pass, while the two rows above still check each count against
        // its own lower bound.
        if (mManageTeamStateHandler.getBowlerCount() + mManageTeamStateHandler.getAllRounderCount() >= 5) {
            mBowlerPlusAllRounder.setCompoundDrawables(done, null, null, null);
        } else {
            mBowlerPlusAllRounder.setCompoundDrawables(unDone, null, null, null);
        }
    }
}

/*
 * Lists a league's members from a cursor under a header that shows the league code and a join or
 * exit button, with a rank and an approve or remove control on each row. The member type passed at
 * construction fixes both the row icon chosen in ViewHolder and which listener a row tap calls, so
 * one adapter instance serves either the approved list or the pending list. The header reads state
 * set through setHeaderBundle and setLeagueType, so both must be called before the header binds.
 * Join, exit, approve and remove are handed to listeners the host sets; for join and exit the
 * adapter only shows a progress bar and disables the header button.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.util.Util;

/**
 * Membership type: members_approved, members_pending
 */
public class LeagueMemberAdapter extends BaseHeaderFooterAdapter {
    private Context mContext;
    private Bundle mHeaderBundle;
    /**
     * Compared against "members_approved" and "members_pending"; any other value hides the rank,
     * leaves the row button's icon unchanged, and makes a tap call neither listener.
     */
    private final String mMemberType;
    /**
     * When true the header hides its join/exit button and rows can show the approve or remove
     * button; when false every row hides that button.
     */
    private boolean mIsLeagueCreator;

    private UserApproveClickListener mUserApproveClickListener;
    private UserRemoveClickListener mUserRemoveClickListener;
    private LeagueActionClickListener mLeagueActionClickListner;
    /**
     * Checked for "private", which hides the league code from non-creators and hides the join
     * button from non-members.
     */
    private String mLeagueType;

    public void setHeaderBundle(Bundle headerBundle) {
        this.mHeaderBundle = headerBundle;
    }

    public void setLeagueType(String leagueType) {
        this.mLeagueType = leagueType;
    }

    public LeagueMemberAdapter(Context context, Cursor cursor, boolean isHeaderPresent, IAdapterCallback adapterCallback, boolean isLeagueCreator, String memberType) {
        super(context, cursor, isHeaderPresent, adapterCallback);
        this.mContext = context;
        this.mMemberType = memberType;
        this.mIsLeagueCreator = isLeagueCreator;
        setResponseCode(204);
    }


    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) passedViewHolder;
        // The header bundle and league type are read here with no null checks, so setHeaderBundle
        // and setLeagueType must have run before this bind.
        final String leagueCode = mHeaderBundle.getString("league_code");
        // In a private league only the creator sees the code; the text below is still filled in,
        // just not shown.
        if (mLeagueType.equals("private") && !mIsLeagueCreator) {
            headerViewHolder.mLeagueCode.setVisibility(View.GONE);
        }
        headerViewHolder.mLeagueCode.setText(mContext.getString(R.string.league_code) + ": " + leagueCode);

        // A recycled header may still show a pending join or exit, so the progress bar and enabled
        // state are reset on every bind.
        headerViewHolder.mProgressBar.setVisibility(View.GONE);
        headerViewHolder.mLeagueAction.setEnabled(true);
        if (mIsLeagueCreator) {
            headerViewHolder.mLeagueAction.setVisibility(View.GONE);
        } else {
            headerViewHolder.mLeagueAction.setVisibility(View.VISIBLE);
            // joined_by_user is stored as text and compared with "true" exactly, so "TRUE" or any
            // other value counts as not joined.
            final boolean leagueJoint = mHeaderBundle.getString("joined_by_user").equals(String.valueOf(true));
            if (leagueJoint) {
                headerViewHolder.mLeagueAction.setText(mContext.getString(R.string.exit_league));
                // setBackground exists only from Jelly Bean on; older devices fall back to
                // setBackgroundDrawable with the same selector.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    headerViewHolder.mLeagueAction.setBackground(Util.getDrawable(mContext, R.drawable.red_button_selector));
                } else {
                    headerViewHolder.mLeagueAction.setBackgroundDrawable(Util.getDrawable(mContext, R.drawable.red_button_selector));
                }
                headerViewHolder.mLeagueAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner appears and the button is disabled only when a listener is
                        // set, which blocks repeat taps until the header is bound again.
                        if (mLeagueActionClickListner != null) {
                            headerViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                            headerViewHolder.mLeagueAction.setEnabled(false);
                            mLeagueActionClickListner.onExitLeagueClicked(leagueCode);
                        }
                    }
                });
            } else {
                // A non-member cannot join a private league from here, so the button is hidden,
                // though its text and handler are still set.
                if (mLeagueType.equals("private")) {
                    headerViewHolder.mLeagueAction.setVisibility(View.GONE);
                }
                headerViewHolder.mLeagueAction.setText(mContext.getString(R.string.join_league));
                headerViewHolder.mLeagueAction.setBackgroundResource(R.drawable.green_button_selector);

                headerViewHolder.mLeagueAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLeagueActionClickListner != null) {
                            headerViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                            headerViewHolder.mLeagueAction.setEnabled(false);
                            mLeagueActionClickListner.onJoinLeagueClicked(leagueCode);
                        }
                    }
                });
            }
        }

    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_league_member, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(itemView);
        return viewHolder;
    }

    @Override
    protected String getNoMoreDataText() {
        return null;
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor data) {
        ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        final String userId = data.getString(data.getColumnIndex("id"));
        viewHolder.userName.setText(data.getString(data.getColumnIndex("display_name")));

        View.OnClickListener userOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mContext.startActivity(intent);
            }
        };

        viewHolder.userName.setOnClickListener(userOnClickListener);

        if (mMemberType.equals("members_approved")) {
            // Rank is the row's position in the cursor plus one, so it follows the order the query
            // returns rows in; row 0 shows rank 1.
            int rank = data.getPosition() + 1;
            viewHolder.userRank.setText(String.valueOf(rank));
            viewHolder.userRank.setVisibility(View.VISIBLE);
        } else {
            viewHolder.userRank.setVisibility(View.GONE);
        }
        viewHolder.userTeamName.setText(data.getString(data.getColumnIndex("team_name")));
        viewHolder.points.setText(data.getString(data.getColumnIndex("points")));
        // The signed-in user's id decides whether the creator's own row gets an action button.
        String currentUserId = PreferenceHelper.getInstance(mContext.getApplicationContext()).getUserId();
        if (!mIsLeagueCreator) {
            viewHolder.updateUser.setVisibility(View.GONE);
        } else {
            if (userId.equals(currentUserId)) {
                // INVISIBLE rather than GONE keeps the button's space, so the creator's own row
                // lines up with the others.
                viewHolder.updateUser.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.updateUser.setVisibility(View.VISIBLE);
                viewHolder.updateUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fixed member type picks the action: approved rows call the remove
                        // listener and pending rows the approve listener, and a missing listener
                        // makes the tap do nothing.
                        if (mMemberType.equals("members_approved")) {
                            if (mUserRemoveClickListener != null)
                                mUserRemoveClickListener.onUserRemoveClicked(userId);
                        } else if (mMemberType.equals("members_pending")) {
                            if (mUserApproveClickListener != null)
                                mUserApproveClickListener.onUserApproveClicked(userId);
                        }
                    }
                });
            }
        }

    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_league_member, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void setUserApproveClickListner(UserApproveClickListener userApproveClickListener) {
        this.mUserApproveClickListener = userApproveClickListener;
    }


    public void setUserRemoveClickListner(UserRemoveClickListener userRemoveClickListener) {
        this.mUserRemoveClickListener = userRemoveClickListener;
    }

    public void setLeagueActionClickListner(LeagueActionClickListener leagueActionClickListner) {
        mLeagueActionClickListner = leagueActionClickListner;
    }

    public interface UserApproveClickListener {
        void onUserApproveClicked(String userId);
    }

    public interface UserRemoveClickListener {
        void onUserRemoveClicked(String userId);
    }

    public interface LeagueActionClickListener {
        void onJoinLeagueClicked(String leagueCode);

        void onExitLeagueClicked(String leagueCode);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView userName;
        public TextView userRank;
        public TextView userTeamName;
        public TextView points;
        public ImageButton updateUser;
        public View parent;

        public ViewHolder(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.userName);
            userRank = (TextView) view.findViewById(R.id.userRank);
            userTeamName = (TextView) view.findViewById(R.id.userTeamName);
            points = (TextView) view.findViewById(R.id.points);
            updateUser = (ImageButton) view.findViewById(R.id.updateUser);
            // Icon and tint are set once per holder from the final member type, so binds never
            // touch them: a close icon in the remove color for approved members, a check icon in
            // the approve color for pending ones.
            if (mMemberType.equals("members_approved")) {
                updateUser.setImageResource(R.drawable.ic_close_white_36dp);
                updateUser.setColorFilter(mContext.getResources().getColor(R.color.league_remove_action));
            } else if (mMemberType.equals("members_pending")) {
                updateUser.setImageResource(R.drawable.ic_check_white_36dp);
                updateUser.setColorFilter(mContext.getResources().getColor(R.color.league_approve_action));
            }
            parent = view;
        }
    }

    protected class HeaderViewHolder extends ViewHolderHeader {
        private TextView mLeagueCode;
        private Button mLeagueAction;
        private ProgressBar mProgressBar;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mLeagueCode = (TextView) itemView.findViewById(R.id.leagueCode);
            mLeagueAction = (Button) itemView.findViewById(R.id.leagueAction);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}

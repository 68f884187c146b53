/*
 * Shows two cursor-backed sections, phases and matches, each under a titled header, so the user
 * can pick a leaderboard filter. A tap reports the tapped row's id to a
 * LeaderboardSelectionListener. The section offsets index the cursors array, the layout ids and
 * the section titles alike, so all three must keep the same order. A click handler turns its
 * holder's adapter position into a cursor position with getCursorPosition, moves that section's
 * cursor there and reads the id column.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.squareup.picasso.Picasso;

public class LeaderboardSelectionAdapter extends BaseSectionCursorAdapter {

    /**
     * These offsets index mCursors, LAYOUT_IDS and mSectionTitles, so the constructor's cursors
     * must be ordered phases first, then matches.
     */
    public static final int PHASE_OFFSET = 0;
    public static final int MATCHES_OFFSET = 1;
    /**
     * Given to the base class in offset order; getItemViewHolder inflates these same layouts
     * itself.
     */
    private static final int[] LAYOUT_IDS = new int[]{
            R.layout.list_item_leaderboard_filter_phases,
            R.layout.list_item_leaderboard_filter_matches,
    };
    /**
     * Filled after super because the titles are read through mContext.
     */
    private final String[] mSectionTitles;
    private LeaderboardSelectionListener mLeaderboardSelectionListener;

    public LeaderboardSelectionAdapter(Context context, Cursor[] cursors) {
        super(context, cursors, LAYOUT_IDS);
        mSectionTitles = new String[]{
                mContext.getString(R.string.phases),
                mContext.getString(R.string.matches),
        };
    }

    @Override
    protected SectionHeaderViewHolder getSectionHeaderViewHolder(ViewGroup parent, int sectionOffset) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header_view, parent, false);
        SectionViewHolder viewHolder = new SectionViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Picks the holder type by section offset; any offset other than the two constants returns
     * null.
     */
    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int sectionOffset) {
        RecyclerView.ViewHolder holder = null;
        switch (sectionOffset) {
            case PHASE_OFFSET:
                View phasesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_leaderboard_filter_phases, parent, false);
                holder = new PhasesViewHolder(phasesView);
                break;
            case MATCHES_OFFSET:
                View matchesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_leaderboard_filter_matches, parent, false);
                holder = new MatchesViewHolder(matchesView);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SectionHeaderViewHolder sectionHeaderViewHolder, int sectionOffset) {
        SectionViewHolder viewHodler = (SectionViewHolder) sectionHeaderViewHolder;
        // The offset indexes the title array directly, so only offsets 0 and 1 are valid here.
        viewHodler.mSectionTitleTextView.setText(mSectionTitles[sectionOffset]);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof PhasesViewHolder) {
            PhasesViewHolder viewHolder = (PhasesViewHolder) holder;
            viewHolder.phaseNumber.setText(cursor.getString(cursor.getColumnIndex("phase_no")));
            viewHolder.phaseName.setText(cursor.getString(cursor.getColumnIndex("name")));
        } else if (holder instanceof MatchesViewHolder) {
            MatchesViewHolder viewHolder = (MatchesViewHolder) holder;
            viewHolder.matchNumber.setText(cursor.getString(cursor.getColumnIndex("match_no")));
            String team1PhotoUrl = cursor.getString(cursor.getColumnIndex("team1_flag_photo"));
            // An empty or null URL skips the load, cancels any pending one and clears whatever
            // image a recycled holder already showed.
            if (team1PhotoUrl != null && !team1PhotoUrl.equals(""))
                Picasso.with(mContext)
                        .load(team1PhotoUrl)
                        .into(viewHolder.team1FlagImageView);
            else {
                Picasso.with(mContext).cancelRequest(viewHolder.team1FlagImageView);
                viewHolder.team1FlagImageView.setImageDrawable(null);
            }
            // Team 2's flag follows the same load, cancel and clear steps as team 1.
            String team2PhotoUrl = cursor.getString(cursor.getColumnIndex("team2_flag_photo"));
            if (team2PhotoUrl != null && !team2PhotoUrl.equals(""))
                Picasso.with(mContext)
                        .load(team2PhotoUrl)
                        .into(viewHolder.team2FlagImageView);
            else {
                Picasso.with(mContext).cancelRequest(viewHolder.team2FlagImageView);
                viewHolder.team2FlagImageView.setImageDrawable(null);
            }
            viewHolder.matchStage.setText(cursor.getString(cursor.getColumnIndex("match_stage")));
        }
    }

    /**
     * The listener may stay null; taps are then still range-checked but report nothing.
     */
    public void setLeaderboardSelectionListener(LeaderboardSelectionListener leaderboardSelectionListener) {
        this.mLeaderboardSelectionListener = leaderboardSelectionListener;
    }

    protected class SectionViewHolder extends SectionHeaderViewHolder {
        private TextView mSectionTitleTextView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.mSectionTitleTextView = (TextView) itemView.findViewById(R.id.sectionTitle);
        }
    }

    /**
     * Receives the id column of the tapped phase or match row as a string.
     */
    public interface LeaderboardSelectionListener {
        void onPhaseSelected(String phaseId);

        void onMatchSelected(String matchId);
    }

    protected class PhasesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView phaseNumber;
        public TextView phaseName;

        public PhasesViewHolder(View view) {
            super(view);
            phaseNumber = (TextView) view.findViewById(R.id.phaseNumber);
            phaseName = (TextView) view.findViewById(R.id.phaseName);
            itemView.setOnClickListener(this);
        }

        /**
         * Reads the adapter position when the tap happens, not when the row was bound, so the id
         * matches the row's current place. The bounds check keeps moveToPosition from landing
         * before the first row or past the last.
         */
        @Override
        public void onClick(View view) {
            Cursor cursor = mCursors[PHASE_OFFSET];
            int cursorPosition = getCursorPosition(getAdapterPosition());
            if (cursorPosition >= 0 && cursorPosition < cursor.getCount()) {
                // This moves the shared phases cursor, so code reading it later must reposition it
                // first.
                cursor.moveToPosition(cursorPosition);
                if (mLeaderboardSelectionListener != null) {
                    mLeaderboardSelectionListener.onPhaseSelected(cursor.getString(cursor.getColumnIndex("id")));
                }
            }
        }
    }

    protected class MatchesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView matchNumber;
        public ImageView team1FlagImageView;
        public ImageView team2FlagImageView;
        public TextView matchStage;

        public MatchesViewHolder(View view) {
            super(view);
            matchNumber = (TextView) view.findViewById(R.id.matchNumber);
            team1FlagImageView = (ImageView) view.findViewById(R.id.team1FlagPhoto);
            team2FlagImageView = (ImageView) view.findViewById(R.id.team2FlagPhoto);
            matchStage = (TextView) view.findViewById(R.id.matchStage);
            itemView.setOnClickListener(this);
        }

        /**
         * Same steps as the phase click, run against the matches cursor; it reports the match id.
         */
        @Override
        public void onClick(View view) {
            Cursor cursor = mCursors[MATCHES_OFFSET];
            int cursorPosition = getCursorPosition(getAdapterPosition());
            if (cursorPosition >= 0 && cursorPosition < cursor.getCount()) {
                cursor.moveToPosition(cursorPosition);
                if (mLeaderboardSelectionListener != null) {
                    mLeaderboardSelectionListener.onMatchSelected(cursor.getString(cursor.getColumnIndex("id")));
                }
            }
        }
    }
}

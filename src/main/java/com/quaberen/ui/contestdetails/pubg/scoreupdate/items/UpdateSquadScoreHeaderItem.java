/*
 * Shows one squad as an expandable header with its logo, slot, team name and an editable placement
 * position, and holds the squad's player rows as sub-items. On each edit, its view holder writes
 * the parsed number to the memberable of the header at its current position, then through
 * ScoreUpdateAdapter to the stored member. Binding fills the fields from the member; when there is
 * no position, it detaches the watcher while clearing the field. Filtering matches the team name.
 */
package com.quaberen.ui.contestdetails.pubg.scoreupdate.items;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ContestMember;
import com.quaberen.models.ContestMember.ContestMemberable;
import com.quaberen.ui.contestdetails.pubg.scoreupdate.ScoreUpdateAdapter;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UpdateSquadScoreHeaderItem extends AbstractExpandableHeaderItem<UpdateSquadScoreHeaderItem.SquadScoreHeaderViewHolder, ISectionable<?, ?>> implements IFilterable<String> {
    private final ContestMember contestMember;

    public static final class SquadScoreHeaderViewHolder extends ExpandableViewHolder {
        /**
         * Runs after each edit of the position field and after any setText call made while the
         * watcher is attached.
         */
        private final TextWatcher positionWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int flexibleAdapterPosition = getFlexibleAdapterPosition();
                if (flexibleAdapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                IFlexible item = mAdapter.getItem(flexibleAdapterPosition);
                try {
                    if (item instanceof UpdateSquadScoreHeaderItem) {
                        // An empty field sets position 0; "4" sets 4.
                        if (editable == null || editable.length() == 0) {
                            setPosition((UpdateSquadScoreHeaderItem) item, 0);
                        } else {
                            setPosition((UpdateSquadScoreHeaderItem) item, Integer.parseInt(editable.toString()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (item instanceof UpdateSquadScoreHeaderItem) {
                        setPosition((UpdateSquadScoreHeaderItem) item, 0);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };

        public SquadScoreHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((AppCompatEditText) itemView.findViewById(ViewIds.editTextPosition)).addTextChangedListener(this.positionWatcher);
        }

        /**
         * Writes the header's own member first, then the adapter's stored copy. A missing
         * memberable skips only the first write, and any exception is printed and dropped.
         */
        private final void setPosition(UpdateSquadScoreHeaderItem updateSquadScoreHeaderItem, int position) {
            try {
                ContestMemberable contestMemberable = updateSquadScoreHeaderItem.getContestMember().getContestMemberable();
                if (contestMemberable != null) {
                    contestMemberable.setPosition(position);
                }
                FlexibleAdapter adapter = this.mAdapter;
                if (adapter instanceof ScoreUpdateAdapter) {
                    ((ScoreUpdateAdapter) adapter).updatePosition(updateSquadScoreHeaderItem.getContestMember(), position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returning false keeps a tap on the header from collapsing it, so the player rows stay
         * shown.
         */
        @Override
        protected boolean isViewCollapsibleOnClick() {
            return false;
        }
    }

    public UpdateSquadScoreHeaderItem(ContestMember contestMember) {
        this.contestMember = contestMember;
    }

    /**
     * Does a case-insensitive substring match on the team name; a null constraint, memberable or
     * team name gives false, and an empty constraint matches any non-null team name.
     */
    @Override
    public boolean filter(String constraint) {
        if (constraint != null) {
            ContestMemberable contestMemberable = this.contestMember.getContestMemberable();
            String teamName;
            Boolean matches;
            if (contestMemberable != null && (teamName = contestMemberable.getTeamName()) != null) {
                matches = StringsKt.contains(teamName, constraint, true);
            } else {
                matches = null;
            }
            if (matches != null) {
                return matches.booleanValue();
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        // Equal by member id; hashCode uses the member, which hashes by its id.
        return other instanceof UpdateSquadScoreHeaderItem ? Intrinsics.areEqual(this.contestMember.getId(), ((UpdateSquadScoreHeaderItem) other).contestMember.getId()) : false;
    }

    @Override
    public SquadScoreHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SquadScoreHeaderViewHolder(view, adapter);
    }

    public final ContestMember getContestMember() {
        return this.contestMember;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_update_squad_score_header;
    }

    @Override
    public int hashCode() {
        return this.contestMember.hashCode();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SquadScoreHeaderViewHolder squadScoreHeaderViewHolder, int position, List<Object> payloads) {
        View view = squadScoreHeaderViewHolder.itemView;
        CircleImageView circleImageView = (CircleImageView) view.findViewById(ViewIds.imageViewUser);
        ContestMemberable contestMemberable = this.contestMember.getContestMemberable();
        Integer currentPosition = null;
        // Passes the team logo, or null when there is no memberable, to the image loader.
        ImageLoadersKt.loadUserImage(circleImageView, contestMemberable != null ? contestMemberable.getTeamLogo() : null);
        view = squadScoreHeaderViewHolder.itemView;
        TextView textView = (FPTextView) view.findViewById(ViewIds.textViewSlot);
        // Builds the slot line as the slot label, then " : ", then the slot; without a memberable
        // the appended slot is the text "null".
        StringBuilder sb = new StringBuilder();
        View itemView = squadScoreHeaderViewHolder.itemView;
        sb.append(itemView.getContext().getString(R.string.slot));
        sb.append(" : ");
        ContestMemberable contestMemberable2 = this.contestMember.getContestMemberable();
        sb.append(contestMemberable2 != null ? contestMemberable2.getSlot() : null);
        textView.setText(sb.toString());
        view = squadScoreHeaderViewHolder.itemView;
        textView = (FPTextView) view.findViewById(ViewIds.textViewTeamName);
        ContestMemberable contestMemberable3 = this.contestMember.getContestMemberable();
        textView.setText(contestMemberable3 != null ? contestMemberable3.getTeamName() : null);
        contestMemberable3 = this.contestMember.getContestMemberable();
        // A stored position is shown as text with the watcher attached, so the watcher parses it
        // and writes the same value back; for example, 2 shows "2" and sets 2 again.
        if ((contestMemberable3 != null ? contestMemberable3.getPosition() : null) != null) {
            view = squadScoreHeaderViewHolder.itemView;
            AppCompatEditText appCompatEditText = (AppCompatEditText) view.findViewById(ViewIds.editTextPosition);
            ContestMemberable contestMemberable4 = this.contestMember.getContestMemberable();
            if (contestMemberable4 != null) {
                currentPosition = contestMemberable4.getPosition();
            }
            appCompatEditText.setText(String.valueOf(currentPosition));
            return;
        }
        view = squadScoreHeaderViewHolder.itemView;
        AppCompatEditText positionEditText = (AppCompatEditText) view.findViewById(ViewIds.editTextPosition);
        // The watcher is removed around setText("") because an empty field would otherwise be
        // parsed as position 0 and written to the member, turning an unset position into 0.
        positionEditText.removeTextChangedListener(squadScoreHeaderViewHolder.positionWatcher);
        positionEditText.setText("");
        positionEditText.addTextChangedListener(squadScoreHeaderViewHolder.positionWatcher);
    }
}

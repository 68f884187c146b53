/*
 * Shows one contest member as an editable score row with name, character id, a kills field and a
 * rank field, and feeds edits back into the member. The view holder attaches a text watcher to
 * each field once, in its constructor. On each change the watcher looks up the item at its current
 * adapter position, writes the parsed value into that item's member, and then asks
 * ScoreUpdateAdapter to write it into its own stored member. Binding fills the fields from the
 * member, and because the watchers stay attached, filling them also runs the watchers. Filtering
 * matches the in-game name.
 */
package com.quaberen.ui.contestdetails.pubg.scoreupdate.items;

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
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class ContestMemberItem extends AbstractFlexibleItem<ContestMemberItem.ContestMemberViewHolder> implements IFilterable<String> {
    /**
     * The row reads and writes this member directly; equality and view type both come from its id.
     */
    private final ContestMember contestMember;

    public static final class ContestMemberViewHolder extends FlexibleViewHolder {
        /**
         * Reads the item from the adapter at edit time instead of holding it, so a recycled holder
         * writes to whatever member sits at its current position.
         */
        private final TextWatcher killsWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int flexibleAdapterPosition = getFlexibleAdapterPosition();
                // NO_POSITION means the holder has no current row, so there is no member to
                // update.
                if (flexibleAdapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                IFlexible item = mAdapter.getItem(flexibleAdapterPosition);
                if (mAdapter instanceof ScoreUpdateAdapter && item instanceof ContestMemberItem) {
                    // Text such as "12" gives 12; empty or unparsable text gives 0, which is
                    // stored as kills 0.
                    int kills = toInt(editable);
                    ContestMemberItem contestMemberItem = (ContestMemberItem) item;
                    ContestMemberable contestMemberable = contestMemberItem.getContestMember().getContestMemberable();
                    if (contestMemberable != null) {
                        contestMemberable.setKills(kills);
                    }
                    ((ScoreUpdateAdapter) mAdapter).updateKills(contestMemberItem.getContestMember(), kills);
                } else {
                    Timber.e("else");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
        private final TextWatcher rankWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int flexibleAdapterPosition = getFlexibleAdapterPosition();
                if (flexibleAdapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                IFlexible item = mAdapter.getItem(flexibleAdapterPosition);
                if (mAdapter instanceof ScoreUpdateAdapter && item instanceof ContestMemberItem) {
                    // Typing "3" stores rank 3 on both copies; clearing the field, typing 0 or
                    // entering text that does not parse all store a null rank.
                    int rank = toInt(editable);
                    // A rank of zero clears the rank
                    if (rank == 0) {
                        ContestMemberItem contestMemberItem = (ContestMemberItem) item;
                        contestMemberItem.getContestMember().setRank(null);
                        ((ScoreUpdateAdapter) mAdapter).updateRank(contestMemberItem.getContestMember(), null);
                    } else {
                        ContestMemberItem contestMemberItem = (ContestMemberItem) item;
                        contestMemberItem.getContestMember().setRank(rank);
                        ((ScoreUpdateAdapter) mAdapter).updateRank(contestMemberItem.getContestMember(), rank);
                    }
                } else {
                    Timber.e("else");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };

        /**
         * Each watcher is attached once here and is not removed in this class, so it stays live
         * across every rebind of this holder.
         */
        public ContestMemberViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((AppCompatEditText) itemView.findViewById(ViewIds.editTextPosition)).addTextChangedListener(this.rankWatcher);
            itemView = this.itemView;
            ((AppCompatEditText) itemView.findViewById(ViewIds.editTextKills)).addTextChangedListener(this.killsWatcher);
        }

        // Empty or unparsable input counts as zero
        private final int toInt(Editable editable) {
            // An overflowing value such as "9999999999" makes parseInt throw, and the catch
            // returns 0 as well.
            int value = 0;
            try {
                if (editable != null && editable.length() != 0) {
                    value = Integer.parseInt(editable.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }
    }

    public ContestMemberItem(ContestMember contestMember) {
        this.contestMember = contestMember;
    }

    /**
     * Does a case-insensitive substring match on the in-game name, so "ali" matches "Khalid". A
     * null constraint, a null memberable or a null name gives false, while an empty constraint
     * matches any non-null name.
     */
    @Override
    public boolean filter(String constraint) {
        if (constraint != null) {
            ContestMemberable contestMemberable = this.contestMember.getContestMemberable();
            String inGameName;
            Boolean matches;
            if (contestMemberable != null && (inGameName = contestMemberable.getInGameName()) != null) {
                matches = StringsKt.contains(inGameName, constraint, true);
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
        if (other instanceof ContestMemberItem) {
            // Equality is by member id, as is hashCode through the member's own hash.
            return Intrinsics.areEqual(this.contestMember.getId(), ((ContestMemberItem) other).contestMember.getId());
        }
        return false;
    }

    @Override
    public ContestMemberViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestMemberViewHolder(view, adapter);
    }

    public final ContestMember getContestMember() {
        return this.contestMember;
    }

    /**
     * Each member with an id gets its own view type equal to that id, so a holder is only reused
     * for rows with the same id; a member without an id uses the layout resource as its type.
     */
    @Override
    public int getItemViewType() {
        Integer id = this.contestMember.getId();
        return id != null ? id.intValue() : getLayoutRes();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_score_details_update;
    }

    @Override
    public int hashCode() {
        return this.contestMember.hashCode();
    }

    /**
     * Every call sets both edit fields, and setText runs the attached watchers, so binding writes
     * the shown kills and rank back into the member and the adapter's copy.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestMemberViewHolder contestMemberViewHolder, int position, List<Object> payloads) {
        View view = contestMemberViewHolder.itemView;
        TextView textView = (FPTextView) view.findViewById(ViewIds.textViewPubgName);
        ContestMemberable contestMemberable = this.contestMember.getContestMemberable();
        textView.setText(contestMemberable != null ? contestMemberable.getInGameName() : null);
        textView = (FPTextView) view.findViewById(ViewIds.textViewPubgCharId);
        contestMemberable = this.contestMember.getContestMemberable();
        textView.setText(contestMemberable != null ? contestMemberable.getPubgCharacterId() : null);
        contestMemberable = this.contestMember.getContestMemberable();
        // Kills can only be null here when the memberable is missing, and then the field shows 0;
        // otherwise it shows the stored count, so 5 appears as "5".
        if ((contestMemberable != null ? Integer.valueOf(contestMemberable.getKills()) : null) == null) {
            ((AppCompatEditText) view.findViewById(ViewIds.editTextKills)).setText(String.valueOf(0));
        } else {
            AppCompatEditText appCompatEditText = (AppCompatEditText) view.findViewById(ViewIds.editTextKills);
            ContestMemberable contestMemberable2 = this.contestMember.getContestMemberable();
            appCompatEditText.setText(String.valueOf(contestMemberable2 != null ? Integer.valueOf(contestMemberable2.getKills()) : null));
        }
        // A null rank shows an empty field, which the rank watcher turns back into a null rank, so
        // an unranked member stays unranked after binding.
        if (this.contestMember.getRank() == null) {
            ((AppCompatEditText) view.findViewById(ViewIds.editTextPosition)).setText("");
        } else {
            ((AppCompatEditText) view.findViewById(ViewIds.editTextPosition)).setText(String.valueOf(this.contestMember.getRank()));
        }
    }
}

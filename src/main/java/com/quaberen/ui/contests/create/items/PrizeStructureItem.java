/*
 * Editable row for one prize band: a from rank, an optional to rank shown when the multiple-rank
 * checkbox is checked, and a prize amount. bindViewHolder copies the NewPrizeStructure into the
 * fields. The holder's three TextWatchers copy user edits back into the model of the item at the
 * holder's adapter position and report them to the CreateAdapter's PrizeStructureListener. The
 * checkbox listener shows or hides the to-rank field and clears it. The action icon forwards
 * clicks to the adapter's item click listener, and unbindWatchers detaches the watchers.
 */
package com.quaberen.ui.contests.create.items;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.NewPrizeStructure;
import com.quaberen.ui.contests.create.CreateAdapter;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PrizeStructureItem extends AbstractFlexibleItem<PrizeStructureItem.PrizeStructureViewHolder> {
    /**
     * The holder's watchers change this object in place through getPrizeStructure, so it carries
     * the user's edits rather than a copy of them.
     */
    private final NewPrizeStructure prizeStructure;

    public PrizeStructureItem(NewPrizeStructure newPrizeStructure) {
        Intrinsics.checkNotNullParameter(newPrizeStructure, "newPrizeStructure");
        this.prizeStructure = newPrizeStructure;
    }

    @Override
    public boolean equals(Object other) {
        // Rows are matched by prize structure id, so two rows with the same id count as one even
        // if their ranks or prize differ.
        return other instanceof PrizeStructureItem && this.prizeStructure.getId() == ((PrizeStructureItem) other).prizeStructure.getId();
    }

    @Override
    public int hashCode() {
        // The hash comes from NewPrizeStructure's own hashCode, while equals compares ids.
        return this.prizeStructure.hashCode();
    }

    @Override
    public PrizeStructureViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PrizeStructureViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_add_prize_structure;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PrizeStructureViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Zero means nothing entered yet, so from rank and prize show as empty fields: a from rank
        // of 0 shows blank, while 5 shows 5.
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ((AppCompatEditText) itemView.findViewById(ViewIds.editTextFromRank)).setText(this.prizeStructure.getFromRank() == 0 ? "" : String.valueOf(this.prizeStructure.getFromRank()));
        View itemView2 = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
        ((AppCompatEditText) itemView2.findViewById(ViewIds.editTextPrize)).setText(this.prizeStructure.getPrize() == 0 ? "" : String.valueOf(this.prizeStructure.getPrize()));
        View itemView3;
        // Single-rank case: no to rank, or a to rank equal to the from rank. For example, from 4
        // to 4 shows as rank 4 with the checkbox off and the to-rank field emptied and hidden,
        // while from 1 to 3 falls through below as a range.
        if (this.prizeStructure.getToRank() == 0 || this.prizeStructure.getFromRank() == this.prizeStructure.getToRank()) {
            itemView3 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            CheckBox checkBox = (AppCompatCheckBox) itemView3.findViewById(ViewIds.checkboxMultipleRank);
            Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.checkboxMultipleRank");
            // If the box was checked, this fires onCheckedChanged(false), which also resets the
            // labels. The explicit clear and hide below cover the case where the box was already
            // off, because then no callback runs.
            checkBox.setChecked(false);
            itemView3 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            ((AppCompatEditText) itemView3.findViewById(ViewIds.editTextToRank)).setText("");
            itemView3 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            EditText editText = (AppCompatEditText) itemView3.findViewById(ViewIds.editTextToRank);
            Intrinsics.checkNotNullExpressionValue(editText, "itemView.editTextToRank");
            ViewUtils.hide(editText);
            return;
        }
        itemView3 = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
        CheckBox checkBox2 = (AppCompatCheckBox) itemView3.findViewById(ViewIds.checkboxMultipleRank);
        Intrinsics.checkNotNullExpressionValue(checkBox2, "itemView.checkboxMultipleRank");
        // The box is checked before the to-rank text is set: if it was off, onCheckedChanged(true)
        // empties the to-rank field, so setting the text first would have it wiped. For example,
        // from 1 to 3 ends with 3 in the field.
        checkBox2.setChecked(true);
        itemView3 = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
        ((AppCompatEditText) itemView3.findViewById(ViewIds.editTextToRank)).setText(String.valueOf(this.prizeStructure.getToRank()));
        itemView3 = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
        EditText editText2 = (AppCompatEditText) itemView3.findViewById(ViewIds.editTextToRank);
        Intrinsics.checkNotNullExpressionValue(editText2, "itemView.editTextToRank");
        ViewUtils.show(editText2);
    }

    /**
     * The holder keeps no item reference; its watchers and checkbox handler look the item up by
     * the holder's current adapter position whenever they write.
     */
    public static final class PrizeStructureViewHolder extends FlexibleViewHolder implements CompoundButton.OnCheckedChangeListener {
        /**
         * Watchers are kept as fields so that unbindWatchers can remove the same instances the
         * constructor attached.
         */
        private final TextWatcher fromRankWatcher;
        private final TextWatcher prizeWatcher;
        private final TextWatcher toRankWatcher;

        public PrizeStructureViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // All three watchers follow one pattern and are attached once at the end of this
            // constructor, so a recycled holder reuses them; only afterTextChanged does any work.
            this.prizeWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        int position = getFlexibleAdapterPosition();
                        // NO_POSITION means the holder is not tied to an adapter row, for example
                        // during a removal, so there is no item to update.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        View itemView = PrizeStructureViewHolder.this.itemView;
                        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                        // Only user edits are written back; text set while binding is ignored.
                        if (!((AppCompatEditText) itemView.findViewById(ViewIds.editTextPrize)).hasFocus()) {
                            return;
                        }
                        // Only a CreateAdapter offers the item lookup and listener used here;
                        // inside any other adapter, edits change the field but not the model.
                        if (mAdapter instanceof CreateAdapter) {
                            // Empty or unparsable text is stored as 0. An empty field gives 0, and
                            // 3000000000, past int's maximum of 2147483647, throws
                            // NumberFormatException, is printed and also gives 0.
                            int value = 0;
                            try {
                                if (editable != null && editable.length() != 0) {
                                    value = Integer.parseInt(editable.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The item is fetched at write time rather than captured at bind, so
                            // after rows move the edit still goes to the row now at this position.
                            // A non-PrizeStructureItem at that position is left alone.
                            AbstractFlexibleItem item = (AbstractFlexibleItem) ((CreateAdapter) mAdapter).getItem(position);
                            if (item instanceof PrizeStructureItem) {
                                ((PrizeStructureItem) item).getPrizeStructure().setPrize(value);
                                // The listener may be null; in that case the model is still
                                // updated but no one is notified.
                                CreateAdapter.PrizeStructureListener listener = ((CreateAdapter) mAdapter).getPrizeStructureListener();
                                if (listener != null) {
                                    listener.onPrizeChanged(value);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any other failure, such as a failed cast of the adapter item, is printed
                        // here. The model keeps whatever was written before the failure.
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }
            };
            // Same flow as the prize watcher, but it writes the from rank and reports it through
            // onRankChanged.
            this.fromRankWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        int position = getFlexibleAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        View itemView = PrizeStructureViewHolder.this.itemView;
                        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                        // Without this guard, bind's setText on this field would echo the model
                        // value straight back and fire onRankChanged on every bind.
                        if (!((AppCompatEditText) itemView.findViewById(ViewIds.editTextFromRank)).hasFocus()) {
                            return;
                        }
                        if (mAdapter instanceof CreateAdapter) {
                            int value = 0;
                            try {
                                if (editable != null && editable.length() != 0) {
                                    value = Integer.parseInt(editable.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AbstractFlexibleItem item = (AbstractFlexibleItem) ((CreateAdapter) mAdapter).getItem(position);
                            if (item instanceof PrizeStructureItem) {
                                ((PrizeStructureItem) item).getPrizeStructure().setFromRank(value);
                                CreateAdapter.PrizeStructureListener listener = ((CreateAdapter) mAdapter).getPrizeStructureListener();
                                if (listener != null) {
                                    // Reports the new from rank; the listener gets only the value,
                                    // not which row or which end of the range changed.
                                    listener.onRankChanged(value);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }
            };
            // Same flow again for the to rank. It also reports through onRankChanged, so a
            // listener cannot tell a to-rank edit from a from-rank edit by the call alone.
            this.toRankWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        int position = getFlexibleAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        View itemView = PrizeStructureViewHolder.this.itemView;
                        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                        // setText(null) in onCheckedChanged also reaches this watcher, which
                        // writes 0 only if the field holds focus at that moment.
                        if (!((AppCompatEditText) itemView.findViewById(ViewIds.editTextToRank)).hasFocus()) {
                            return;
                        }
                        if (mAdapter instanceof CreateAdapter) {
                            int value = 0;
                            try {
                                if (editable != null && editable.length() != 0) {
                                    value = Integer.parseInt(editable.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Clearing a focused to-rank field stores 0 here, which bind then
                            // reads as a single-rank row.
                            AbstractFlexibleItem item = (AbstractFlexibleItem) ((CreateAdapter) mAdapter).getItem(position);
                            if (item instanceof PrizeStructureItem) {
                                ((PrizeStructureItem) item).getPrizeStructure().setToRank(value);
                                CreateAdapter.PrizeStructureListener listener = ((CreateAdapter) mAdapter).getPrizeStructureListener();
                                if (listener != null) {
                                    listener.onRankChanged(value);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }
            };
            ((AppCompatImageView) this.itemView.findViewById(ViewIds.imageViewAction)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the click, with the position read at click time, to the adapter's item
                    // click listener, which decides what the icon does.
                    mAdapter.mItemClickListener.onItemClick(view, getFlexibleAdapterPosition());
                }
            });
            ((AppCompatEditText) this.itemView.findViewById(ViewIds.editTextPrize)).addTextChangedListener(this.prizeWatcher);
            ((AppCompatEditText) this.itemView.findViewById(ViewIds.editTextFromRank)).addTextChangedListener(this.fromRankWatcher);
            ((AppCompatEditText) this.itemView.findViewById(ViewIds.editTextToRank)).addTextChangedListener(this.toRankWatcher);
            ((AppCompatCheckBox) this.itemView.findViewById(ViewIds.checkboxMultipleRank)).setOnCheckedChangeListener(this);
        }

        /**
         * Removes the three watchers; after this, edits no longer reach the model, and in this
         * class watchers are attached only by the constructor.
         */
        public final void unbindWatchers() {
            // Any exception, for example from a missing view, is printed, and the removals after
            // it are skipped.
            try {
                View view = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                ((AppCompatEditText) view.findViewById(ViewIds.editTextFromRank)).removeTextChangedListener(this.fromRankWatcher);
                view = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                ((AppCompatEditText) view.findViewById(ViewIds.editTextToRank)).removeTextChangedListener(this.toRankWatcher);
                view = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                ((AppCompatEditText) view.findViewById(ViewIds.editTextPrize)).removeTextChangedListener(this.prizeWatcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Visibility and labels change here. Unchecking also resets a stored range's to rank to 0;
         * otherwise the model's to rank is updated only through the to-rank watcher.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            View itemView;
            // Checked: the label becomes the from string, the to-rank label and field appear, and
            // the field is emptied so it starts blank.
            if (isChecked) {
                itemView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewFromRank);
                Intrinsics.checkNotNullExpressionValue(fPTextView, "itemView.textViewFromRank");
                View itemView2 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                fPTextView.setText(itemView2.getContext().getString(R.string.from));
                itemView2 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                FPTextView fPTextView2 = (FPTextView) itemView2.findViewById(ViewIds.textViewToRank);
                Intrinsics.checkNotNullExpressionValue(fPTextView2, "itemView.textViewToRank");
                ViewUtils.show(fPTextView2);
                itemView2 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                AppCompatEditText editText = (AppCompatEditText) itemView2.findViewById(ViewIds.editTextToRank);
                Intrinsics.checkNotNullExpressionValue(editText, "itemView.editTextToRank");
                ViewUtils.show(editText);
                itemView2 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                EditText editText2 = (AppCompatEditText) itemView2.findViewById(ViewIds.editTextToRank);
                Intrinsics.checkNotNullExpressionValue(editText2, "itemView.editTextToRank");
                // setText(null) passes through the to-rank watcher, which ignores it unless that
                // field has focus.
                editText2.setText(null);
                return;
            }
            // Unchecked: the label becomes the rank string, the to-rank label and field are
            // hidden, and the field is emptied.
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            FPTextView fPTextView3 = (FPTextView) itemView.findViewById(ViewIds.textViewFromRank);
            Intrinsics.checkNotNullExpressionValue(fPTextView3, "itemView.textViewFromRank");
            View itemView3 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            fPTextView3.setText(itemView3.getContext().getString(R.string.rank));
            itemView3 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            FPTextView fPTextView4 = (FPTextView) itemView3.findViewById(ViewIds.textViewToRank);
            Intrinsics.checkNotNullExpressionValue(fPTextView4, "itemView.textViewToRank");
            ViewUtils.hide(fPTextView4);
            itemView3 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            AppCompatEditText editText3 = (AppCompatEditText) itemView3.findViewById(ViewIds.editTextToRank);
            Intrinsics.checkNotNullExpressionValue(editText3, "itemView.editTextToRank");
            ViewUtils.hide(editText3);
            itemView3 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            EditText editText4 = (AppCompatEditText) itemView3.findViewById(ViewIds.editTextToRank);
            Intrinsics.checkNotNullExpressionValue(editText4, "itemView.editTextToRank");
            editText4.setText(null);
            // Needs a bound position and a CreateAdapter, as the watchers do; otherwise only the
            // views change.
            int position = getFlexibleAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mAdapter instanceof CreateAdapter) {
                AbstractFlexibleItem item = (AbstractFlexibleItem) ((CreateAdapter) mAdapter).getItem(position);
                if (item instanceof PrizeStructureItem) {
                    NewPrizeStructure structure = ((PrizeStructureItem) item).getPrizeStructure();
                    // The model is reset only for a real range. For example, from 1 to 3 becomes
                    // to 0 and onRankChanged(0) fires; from 2 to 2, or a to rank of 0, is left as
                    // is with no listener call.
                    if (structure.getToRank() != 0 && structure.getToRank() != structure.getFromRank()) {
                        structure.setToRank(0);
                        CreateAdapter.PrizeStructureListener listener = ((CreateAdapter) mAdapter).getPrizeStructureListener();
                        if (listener != null) {
                            listener.onRankChanged(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live model object, which the holder changes in place.
     */
    public final NewPrizeStructure getPrizeStructure() {
        return this.prizeStructure;
    }
}

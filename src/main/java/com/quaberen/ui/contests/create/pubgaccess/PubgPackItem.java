/*
 * Shows one User.Packs as a row in a FlexibleAdapter list, with its description, validity and a
 * styled price block. The row's radio button shows whether the adapter has the row's position
 * selected. The pack is held in a final field and returned by getPack. Its view holder sends taps
 * on an action label to the adapter's item click listener, while the checked state is read again
 * from the adapter each time the row is bound.
 */
package com.quaberen.ui.contests.create.pubgaccess;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.User;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class PubgPackItem extends AbstractFlexibleItem<PubgPackItem.PubgPackViewHolder> {

    /**
     * The pack shown by this row; equals compares only its id.
     */
    private final User.Packs pack;

    public PubgPackItem(User.Packs pack) {
        this.pack = pack;
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their packs share an id, even if other pack fields differ.
        return o instanceof PubgPackItem && pack.getId() == ((PubgPackItem) o).pack.getId();
    }

    @Override
    public int hashCode() {
        // Every PubgPackItem returns the same hash, which stays consistent with the id-based
        // equals because equal items always hash alike.
        return PubgPackItem.class.hashCode();
    }

    @Override
    public PubgPackViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PubgPackViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_creator_pack;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PubgPackViewHolder holder, int position, List<Object> payloads) {
        TextView textViewDescription = holder.itemView.findViewById(ViewIds.textViewDescription);
        textViewDescription.setText(pack.getDesc());
        TextView textViewValidity = holder.itemView.findViewById(ViewIds.textViewValidity);
        textViewValidity.setText(pack.getValidity());
        // The amount saved is the full cost minus the offer price, e.g. a setup cost of 100 with
        // an offer of 80 gives 20; it is not clamped, so an offer above the cost gives a negative
        // value.
        int save = pack.getSetupCost() - pack.getSetupCostOffer();
        TextView textViewSetupCost = holder.itemView.findViewById(ViewIds.textViewSetupCost);
        // The price text is built in order: offer price in bold at 1.2x size, a space, the full
        // cost struck through in the secondary text colour at 0.8x, then a line break and the
        // green "you save" line at 0.8x.
        SpannableBuilder spannable = new SpannableBuilder();
        String setupCostOff = ResourceUtils.formatAmount(holder.itemView.getContext(), pack.getSetupCostOffer());
        SpanStyle style = new SpanStyle();
        style.setFontStyle(SpanStyle.FontStyle.BOLD);
        style.setRelativeSize(1.2f);
        spannable.appendStyled(setupCostOff, style);
        spannable.append(" ");

        String setupCost = ResourceUtils.formatAmount(holder.itemView.getContext(), pack.getSetupCost());
        SpanStyle styleSetupCost = new SpanStyle();
        styleSetupCost.setColor(ResourceUtils.getColor(holder.itemView.getContext(), R.color.secondary_text));
        styleSetupCost.setRelativeSize(0.8f);
        styleSetupCost.strikethrough();
        spannable.appendStyled(setupCost, styleSetupCost);
        spannable.newLine();
        // The saved amount is formatted the same way as the two prices and put into the you_save
        // string resource.
        String string = holder.itemView.getContext().getString(R.string.you_save,
                ResourceUtils.formatAmount(holder.itemView.getContext(), save)
        );
        SpanStyle styleYouSave = new SpanStyle();
        styleYouSave.setColor(ResourceUtils.getColor(holder.itemView.getContext(), R.color.text_green));
        styleYouSave.setRelativeSize(0.8f);
        spannable.appendStyled(string, styleYouSave);
        textViewSetupCost.setText(spannable.build());
        AppCompatRadioButton radioButton = holder.itemView.findViewById(ViewIds.radioButton);
        // The checked state comes from the adapter's selected positions, not from the item, and is
        // set on every bind, so a recycled row never keeps a previous row's check.
        radioButton.setChecked(adapter.getSelectedPositions().contains(position));
    }

    public static final class PubgPackViewHolder extends FlexibleViewHolder {
        public PubgPackViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            AppCompatRadioButton radioButton = itemView.findViewById(ViewIds.radioButton);
            // With no checked-change listener attached, the setChecked call in bindViewHolder
            // changes the radio without firing any callback.
            radioButton.setOnCheckedChangeListener(null);
            TextView textViewAction = itemView.findViewById(ViewIds.textViewAction);
            // Taps on this text are forwarded to the adapter's item click listener
            textViewAction.setOnClickListener(v -> {
                // The tap is sent on only when the row sits in an FPAdapter; in any other adapter
                // the action label does nothing. The position passed is the holder's adapter
                // position at the moment of the tap.
                if (mAdapter instanceof FPAdapter) {
                    mAdapter.mItemClickListener.onItemClick(v, getFlexibleAdapterPosition());
                }
            });
        }
    }

    /**
     * Gives callers the pack behind a row, for example the row at a selected position.
     */
    public final User.Packs getPack() {
        return pack;
    }
}

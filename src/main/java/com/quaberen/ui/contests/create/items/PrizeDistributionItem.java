/*
 * Renders a single radio-group row for choosing how contest prizes are distributed, and reports
 * each choice to the adapter's item click listener. The chosen option is kept as an int in the
 * item and pushed into the radio group on bind. The view holder reacts to the group's check
 * changes by rewriting the info text below it. For the confirmed option, that text ends in a
 * learn-more link that opens a dialog built from the deposit info given to the constructor.
 */
package com.quaberen.ui.contests.create.items;

import android.annotation.SuppressLint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ConfirmedPrizeDepositInfo;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.commons.FPDialog;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class PrizeDistributionItem extends AbstractFlexibleItem<PrizeDistributionItem.ViewHolder> {
    private final ContestType contestType;
    private final ConfirmedPrizeDepositInfo prizeDepositInfo;
    // 1 = proportional, 2 = confirmed, 3 = none
    private int selectedOption;

    /**
     * Starts on option 1, so a freshly created item binds with the proportional button checked.
     */
    public PrizeDistributionItem(ContestType contestType, ConfirmedPrizeDepositInfo prizeDepositInfo) {
        this.contestType = contestType;
        this.prizeDepositInfo = prizeDepositInfo;
        this.selectedOption = 1;
    }

    @Override
    public boolean equals(Object obj) {
        // Every instance equals every other, and hashCode returns one class-wide value to match,
        // so the adapter sees any two of these items as the same entry.
        return obj instanceof PrizeDistributionItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               ViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        // The none button's visibility is decided on each bind from the contest type fixed at
        // construction; setVisible gets true only for the six daily, championship and auction
        // types listed.
        ContestType contestType = this.contestType;
        // The "none" option is only offered for these contest types
        boolean showNoneOption = contestType == ContestType.DAILY_CONTEST || contestType == ContestType.CHAMPIONSHIP_CONTEST || contestType == ContestType.AUCTION_CONTEST || contestType == ContestType.DAILY_PUBG_CONTEST || contestType == ContestType.DAILY_FOOTBALL_CONTEST || contestType == ContestType.DAILY_F1_CONTEST;
        MaterialRadioButton materialRadioButton = (MaterialRadioButton) view.findViewById(ViewIds.radioButtonNone);
        ViewUtils.setVisible(materialRadioButton, showNoneOption);
        int option = this.selectedOption;
        // RadioGroup.check only notifies its listener when the checked id changes, so a bind that
        // differs from what the group shows runs onCheckedChanged, which updates the info text and
        // calls the adapter's item click listener. A value other than 1, 2 or 3 leaves the group's
        // check as it was.
        if (option != 1) {
            if (option == 2) {
                ((RadioGroup) view.findViewById(ViewIds.radioGroup)).check(R.id.radioButtonConfirmed);
            } else if (option == 3) {
                ((RadioGroup) view.findViewById(ViewIds.radioGroup)).check(R.id.radioButtonNone);
            }
        } else {
            ((RadioGroup) view.findViewById(ViewIds.radioGroup)).check(R.id.radioButtonProportional);
        }
    }

    @Override
    public int hashCode() {
        return PrizeDistributionItem.class.hashCode();
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public final ConfirmedPrizeDepositInfo getPrizeDepositInfo() {
        return this.prizeDepositInfo;
    }

    /**
     * Only stores the code; the radio group reflects it once the item is bound again.
     */
    public final void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    @SuppressLint("SetTextI18n")
    public final class ViewHolder extends FlexibleViewHolder implements RadioGroup.OnCheckedChangeListener {
        /**
         * Registers the holder itself as the group's listener, so check changes from taps and from
         * bindViewHolder both go through onCheckedChanged.
         */
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((RadioGroup) itemView.findViewById(ViewIds.radioGroup)).setOnCheckedChangeListener(this);
            TextView textView = (FPTextView) itemView.findViewById(ViewIds.textViewInfo);
            // LinkMovementMethod lets clickable spans in the info text, such as the learn-more
            // link added for the confirmed option, respond to taps.
            textView.setMovementMethod(new LinkMovementMethod());
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            View view = this.itemView;
            switch (checkedId) {
                // Builds the confirmed explanation followed by a styled learn-more span; tapping
                // it shows a dialog titled and filled from the deposit info, or does nothing when
                // that info is null.
                case R.id.radioButtonConfirmed: {
                    TextView textView = (FPTextView) view.findViewById(ViewIds.textViewInfo);
                    SpannableBuilder spannableBuilder = new SpannableBuilder();
                    String string = view.getContext().getString(R.string.radio_button_confirmed_info);
                    spannableBuilder.append(string);
                    String string2 = view.getContext().getString(R.string.learn_more);
                    SpanStyle spanStyle = new SpanStyle();
                    spanStyle.setClickListener(new SpanStyle.ClickListener() {
                        @Override
                        public void onClick() {
                            ConfirmedPrizeDepositInfo prizeDepositInfo = getPrizeDepositInfo();
                            if (prizeDepositInfo != null) {
                                FPDialog.Builder message = new FPDialog.Builder()
                                        .setMessage(HtmlUtils.fromHtml(prizeDepositInfo.getInfoHtml()))
                                        .setTitle(prizeDepositInfo.getTitle());
                                View view = ViewHolder.this.itemView;
                                message.show(view.getContext());
                            }
                        }
                    });
                    spannableBuilder.appendStyled(string2, spanStyle);
                    textView.setText(spannableBuilder.build());
                    break;
                }
                case R.id.radioButtonNone: {
                    TextView textView = (FPTextView) view.findViewById(ViewIds.textViewInfo);
                    textView.setText(view.getContext().getString(R.string.radio_button_none_info));
                    break;
                }
                case R.id.radioButtonProportional: {
                    TextView textView = (FPTextView) view.findViewById(ViewIds.textViewInfo);
                    textView.setText(view.getContext().getString(R.string.radio_button_proportional_info));
                    break;
                }
            }
            // Runs after every case, including ids matched by none of them, such as the -1 of a
            // cleared group, for which the info text stays unchanged. It passes the checked button
            // view (null if the group is null) and this item's global adapter position.
            FlexibleAdapter adapter = mAdapter;
            adapter.mItemClickListener
                .onItemClick(radioGroup != null ? radioGroup.findViewById(checkedId) : null, adapter.getGlobalPositionOf(PrizeDistributionItem.this));
        }
    }

    @Override
    public int getLayoutRes() {
        // FlexibleAdapter also uses this layout id as the item's default view type.
        return R.layout.item_prize_distribution;
    }
}

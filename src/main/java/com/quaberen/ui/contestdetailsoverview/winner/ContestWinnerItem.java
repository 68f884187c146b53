/*
 * A sectionable row placed under a ContestSectionHeaderItem that presents a section's winner on
 * two cards. On each bind it rereads section.getWinner() and follows the winner → card → value
 * chain with null guards, passing null text whenever the winner or a card is absent. Each card's
 * text colour comes from the card's colour string, falling back to the view's current colour. The
 * card backgrounds are picked from a colour keyword. The ViewHolder listens on three share icons
 * and forwards their clicks, with the item's winner, to the share listener of an FPAdapter.
 * Equality depends only on the type, so the adapter cannot tell two winner rows apart.
 */
package com.quaberen.ui.contestdetailsoverview.winner;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.models.section.Section;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.RatioConstraintLayout;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class ContestWinnerItem extends AbstractSectionableItem<ContestWinnerItem.ViewHolder, ContestSectionHeaderItem> {

    /**
     * The only state read during binding; all text, colours and backgrounds come from its winner.
     */
    private final Section section;

    public ContestWinnerItem(Contest contest, Section section, ContestSectionHeaderItem header) {
        super(header);
        this.section = section;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_winner;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;

        FPTextView textViewContestWinnerTitle = itemView.findViewById(ViewIds.textViewContestWinnerTitle);
        Section.Winner sectionWinner = section.getWinner();
        String winnerTitleHtml = sectionWinner != null ? sectionWinner.getTitleHtml() : null;
        // This and each field below repeat the null-guarded chain, so a missing winner or card
        // yields null text instead of throwing.
        ViewUtils.setHtmlText(textViewContestWinnerTitle, winnerTitleHtml);

        FPTextView textViewWinnerCard1Title = itemView.findViewById(ViewIds.textViewTitleCard1);
        Section.Winner winnerTitle1 = section.getWinner();
        Section.Card card1 = winnerTitle1 != null ? winnerTitle1.getCard1() : null;
        String winnerCard1Title = card1 != null ? card1.getTitle() : null;
        ViewUtils.setHtmlText(textViewWinnerCard1Title, winnerCard1Title);

        FPTextView textViewWinnerCard2Title = itemView.findViewById(ViewIds.textViewTitleCard2);
        Section.Winner winnerTitle2 = section.getWinner();
        Section.Card card2 = winnerTitle2 != null ? winnerTitle2.getCard2() : null;
        String winnerCard2Title = card2 != null ? card2.getTitle() : null;
        ViewUtils.setHtmlText(textViewWinnerCard2Title, winnerCard2Title);

        FPTextView textViewWinnerCard1Description = itemView.findViewById(ViewIds.textViewCard1Description);
        Section.Winner winnerDescription1 = section.getWinner();
        Section.Card winnerCard1Details = winnerDescription1 != null ? winnerDescription1.getCard1() : null;
        String winnerCard1Description = winnerCard1Details != null ? winnerCard1Details.getDescriptionHtml() : null;
        ViewUtils.setHtmlText(textViewWinnerCard1Description, winnerCard1Description);

        FPTextView textViewWinnerCard2Description = itemView.findViewById(ViewIds.textViewCard2Description);
        Section.Winner winnerDescription2 = section.getWinner();
        Section.Card winnerCard2Details = winnerDescription2 != null ? winnerDescription2.getCard2() : null;
        String winnerCard2Description = winnerCard2Details != null ? winnerCard2Details.getDescriptionHtml() : null;
        ViewUtils.setHtmlText(textViewWinnerCard2Description, winnerCard2Description);

        Section.Winner winnerColor1 = section.getWinner();
        Section.Card card1Colors = winnerColor1 != null ? winnerColor1.getCard1() : null;
        // An absent or unparseable colour keeps the title view's current text colour, which on a
        // recycled view may be the colour left from an earlier bind. Each card's colour is applied
        // to both its title and its description.
        int card1TextColor = parseColorOr(card1Colors != null ? card1Colors.getColor() : null, textViewWinnerCard1Title.getCurrentTextColor());
        Section.Winner winnerColor2 = section.getWinner();
        Section.Card card2Colors = winnerColor2 != null ? winnerColor2.getCard2() : null;
        int card2TextColor = parseColorOr(card2Colors != null ? card2Colors.getColor() : null, textViewWinnerCard2Title.getCurrentTextColor());

        ((FPTextView) itemView.findViewById(ViewIds.textViewCard1Description)).setTextColor(card1TextColor);
        ((FPTextView) itemView.findViewById(ViewIds.textViewTitleCard1)).setTextColor(card1TextColor);
        ((FPTextView) itemView.findViewById(ViewIds.textViewCard2Description)).setTextColor(card2TextColor);
        ((FPTextView) itemView.findViewById(ViewIds.textViewTitleCard2)).setTextColor(card2TextColor);

        // Card backgrounds are chosen by keyword, matched with case-sensitive equals: "blue" gives
        // the blue drawable, "yellow" the yellow one, and null or any other value (for example
        // "Blue") gives the white one.
        RatioConstraintLayout constraintLayoutCard1 = itemView.findViewById(ViewIds.constraintLayoutCard1);
        Section.Winner winnerBgColor1 = section.getWinner();
        Section.Card winnerCard1BgColor1 = winnerBgColor1 != null ? winnerBgColor1.getCard1() : null;
        String card1BgColor = winnerCard1BgColor1 != null ? winnerCard1BgColor1.getBgColor() : null;

        constraintLayoutCard1.setBackground(card1BgColor == null ? ResourceUtils.getDrawable(itemView.getContext(), R.drawable.winner_card_bg_white) : card1BgColor.equals("blue") ? ResourceUtils.getDrawable(itemView.getContext(), R.drawable.winner_card_bg_blue) : card1BgColor.equals("yellow") ? ResourceUtils.getDrawable(itemView.getContext(), R.drawable.winner_card_bg_yellow) : ResourceUtils.getDrawable(itemView.getContext(), R.drawable.winner_card_bg_white));

        RatioConstraintLayout constraintLayoutCard2 = itemView.findViewById(ViewIds.constraintLayoutCard2);
        Section.Winner winnerBgColor2 = section.getWinner();
        Section.Card winnerCard2BgColor2 = winnerBgColor2 != null ? winnerBgColor2.getCard2() : null;
        String card2BgColor = winnerCard2BgColor2 != null ? winnerCard2BgColor2.getBgColor() : null;

        constraintLayoutCard2.setBackground(card2BgColor == null ? ResourceUtils.getDrawable(itemView.getContext(), R.drawable.winner_card_bg_white) : card2BgColor.equals("blue") ? ResourceUtils.getDrawable(itemView.getContext(), R.drawable.winner_card_bg_blue) : card2BgColor.equals("yellow") ? ResourceUtils.getDrawable(itemView.getContext(), R.drawable.winner_card_bg_yellow) : ResourceUtils.getDrawable(itemView.getContext(), R.drawable.winner_card_bg_white));
    }

    /**
     * Returns the fallback for null, or for any string Color.parseColor rejects with
     * IllegalArgumentException: "#FF0000" parses to an opaque colour int, while "notacolor"
     * returns the fallback.
     */
    private static int parseColorOr(String color, int fallback) {
        if (color == null) return fallback;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public final Section getSection() {
        return section;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two ContestWinnerItem instances compare equal whatever their sections are, and
        // hashCode returns the class hash to match.
        return obj instanceof ContestWinnerItem;
    }

    @Override
    public int hashCode() {
        return ContestWinnerItem.class.hashCode();
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // Registers this holder as the click listener on the three share icons so that their
            // clicks reach onClick below.
            View itemView = this.itemView;
            ((FPImageView) itemView.findViewById(ViewIds.imageViewShareFirst)).setOnClickListener(this);
            ((FPImageView) itemView.findViewById(ViewIds.imageViewShareSecond)).setOnClickListener(this);
            ((FPImageView) itemView.findViewById(ViewIds.imageViewShareThird)).setOnClickListener(this);
        }

        // Passes share clicks on the winner card to the adapter's share listener
        @Override
        public void onClick(View v) {
            // getId() returns an int that is boxed here and is therefore never null, so this
            // branch is taken only when v itself is null.
            if ((v != null ? v.getId() : null) == null) {
                super.onClick(v);
                return;
            }

            int position = getFlexibleAdapterPosition();
            // NO_POSITION means the holder currently has no adapter position, so the click is
            // ignored.
            if (RecyclerView.NO_POSITION == position) return;
            FlexibleAdapter mAdapter = this.mAdapter;

            // Only an FPAdapter exposes a share listener; other adapters get FlexibleViewHolder's
            // default click handling.
            if (!(mAdapter instanceof FPAdapter)) {
                super.onClick(v);
                return;
            }

            IFlexible abstractItem = mAdapter.getItem(position);

            if (!(abstractItem instanceof ContestWinnerItem)) {
                super.onClick(v);
                return;
            }

            Section.Winner winner = ((ContestWinnerItem) abstractItem).getSection().getWinner();

            // Without a winner the click is dropped, and super.onClick is not called either.
            if (winner == null)
                return;
            FPAdapter.ShareWinnerContestListener listener = ((FPAdapter) mAdapter).getMShareWinnerContestListener();
            if (listener != null) {
                View itemView = this.itemView;
                // Passes the whole row view, the winner and the clicked icon's id, so the listener
                // can tell which of the three share icons was tapped.
                listener.onWinnerShared(itemView, winner, v.getId());
            }
        }
    }
}

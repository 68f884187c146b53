/*
 * Heads one team's expandable section in a contest squad list and shows a contest member's rank,
 * team logo, name, slot, score details, winnings and position. Its sub-items are the rows that
 * take it as their header. The constructor precomputes the styled score text once, so
 * bindViewHolder only copies stored values into the views, and the item starts collapsed. It also
 * implements ISectionable, so the header itself can sit under a further IHeader kept in parentItem
 * and swapped through setHeader and getHeader. Equality follows the member id.
 */
package com.quaberen.contest.squad.items.expandable;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ContestMember;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.SquareImageView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExpandableSquadItem extends AbstractExpandableHeaderItem<ExpandableSquadItem.ExpandableViewHolder, AbstractSectionableItem<?, ?>> implements ISectionable<ExpandableSquadItem.ExpandableViewHolder, IHeader<?>> {
    /**
     * Source for every bound view; its ContestMemberable part may be null, and then logo, team
     * name, slot and position get null or empty values.
     */
    private final ContestMember member;
    private final boolean highlighted;
    /**
     * Built once in the constructor from the two score strings, so rebinding never rebuilds the
     * spans.
     */
    private final CharSequence details;
    /**
     * Parent header of this header item; not final because the adapter can reassign it through
     * setHeader.
     */
    private IHeader<?> parentItem;

    @Override
    public boolean equals(@Nullable Object other) {
        // Two headers match when their member ids are equal under Objects.equals, which also
        // treats two null ids as equal.
        return other instanceof ExpandableSquadItem ? Objects.equals(this.member.getId(), ((ExpandableSquadItem)other).member.getId()) : false;
    }

    @Override
    public void setHeader(@Nullable IHeader<?> parentItem) {
        this.parentItem = parentItem;
    }

    @Nullable
    @Override
    public IHeader<?> getHeader() {
        return this.parentItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_squad_expandable;
    }

    @Override
    public int hashCode() {
        return this.member.hashCode();
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull ExpandableViewHolder holder, int position, @NotNull List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView textViewRank = (FPTextView)itemView.findViewById(ViewIds.textViewRank);
        // A null rank shows a dash; rank 3 shows "3".
        textViewRank.setText(member.getRank() == null ? "-" : String.valueOf(member.getRank()));
        SquareImageView imageViewUser = (SquareImageView)itemView.findViewById(ViewIds.imageViewUser);
        ContestMember.ContestMemberable mContestMemberable = member.getContestMemberable();
        ImageLoadersKt.loadImage(imageViewUser, mContestMemberable != null ? mContestMemberable.getTeamLogo() : null, null, 2, null);
        FPTextView textViewUserName = (FPTextView) itemView.findViewById(ViewIds.textViewUserName);
        ContestMember.ContestMemberable mContestMemberable2 = member.getContestMemberable();
        textViewUserName.setText(mContestMemberable2 != null ? mContestMemberable2.getTeamName() : null);
        FPTextView textViewLevel = (FPTextView) itemView.findViewById(ViewIds.textViewLevel);
        ContestMember.ContestMemberable mContestMemberable3 = member.getContestMemberable();
        String slot = mContestMemberable3 != null ? mContestMemberable3.getSlot() : null;
        // With no slot the label is empty; with slot "B" it reads the slot string resource, a
        // space, then "B".
        textViewLevel.setText(slot == null ? "" : itemView.getContext().getString(R.string.slot) + " " + slot);
        FPTextView textTeamDetails = (FPTextView) itemView.findViewById(ViewIds.textTeamDetails);
        textTeamDetails.setText(details);
        FPTextView textViewWon = (FPTextView)itemView.findViewById(ViewIds.textViewWon);
        // The winning amount arrives as HTML and is turned into styled text before display.
        textViewWon.setText(HtmlUtils.fromHtml(member.getWinningAmountHtml()));
        FPTextView textViewPosition = (FPTextView) itemView.findViewById(ViewIds.textViewPosition);
        ContestMember.ContestMemberable mContestMemberable4 = member.getContestMemberable();
        Integer position2 = mContestMemberable4 != null ? mContestMemberable4.getPosition() : null;
        // Position 2 becomes the position resource string followed by " 2"; a null position leaves
        // the text empty.
        textViewPosition.setText(position2 != null ? itemView.getContext().getString(R.string.position) + " " + position2 : "");
        FPTextView textViewPosition2 = (FPTextView) itemView.findViewById(ViewIds.textViewPosition);
        AppCompatTextView textViewPosition3 = (FPTextView) itemView.findViewById(ViewIds.textViewPosition);
        CharSequence positionText = textViewPosition3.getText();
        // The visibility flag comes from the text just set, so it is true only when a position
        // exists.
        ViewUtils.setVisible(textViewPosition2, positionText.length() > 0);
        ConstraintLayout mainLayout = (ConstraintLayout) itemView.findViewById(ViewIds.mainLayout);
        Context context = itemView.getContext();
        // Both branches set a colour, so a recycled header view never keeps an earlier highlight.
        mainLayout.setBackgroundColor(ResourceUtils.getColor(context, highlighted ? R.color.contest_card_bg : R.color.transparent));
    }

    @NotNull
    @Override
    public ExpandableViewHolder createViewHolder(@NotNull View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new ExpandableViewHolder(view, adapter);
    }

    public ExpandableSquadItem(@NotNull Context context, @NotNull ContestMember contestMember, boolean highlighted, @Nullable IHeader<?> parentItem) {
        super();
        this.member = contestMember;
        this.highlighted = highlighted;
        this.parentItem = parentItem;
        // Score1 is appended bold in the leaderboard score colour, then score2 plain right after
        // it; for score1 "120" and score2 " pts" the details read a bold "120" followed by " pts".
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        ContestMember.ContestMemberable mContestMemberable = member.getContestMemberable();
        // Each part is skipped when the member has no ContestMemberable or the score is null, so
        // details can end up empty.
        if (mContestMemberable != null) {
            String score1 = mContestMemberable.getScore1();
            if (score1 != null) {
                SpanStyle fontStyle = new SpanStyle();
                fontStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                fontStyle.setTextColor(ResourceUtils.getColor(context, R.color.leaderboard_score));
                spannableBuilder.appendStyled(score1, fontStyle);
            }
        }
        ContestMember.ContestMemberable mContestMemberable2 = member.getContestMemberable();
        if (mContestMemberable2 != null) {
            String score2 = mContestMemberable2.getScore2();
            if (score2 != null) {
                spannableBuilder.append(score2);
            }
        }
        this.details = spannableBuilder.build();
        // Sections start collapsed, so child rows stay hidden until the header is expanded.
        setExpanded(false);
    }

    public ExpandableSquadItem(Context context, ContestMember contestMember, boolean highlighted) {
        // Builds the header with no parent header.
        this(context, contestMember, highlighted, null);
    }

    // Default-argument constructor: bit 4 defaults highlighted to false, bit 8 the parent item to null.
    public ExpandableSquadItem(Context context, ContestMember contestMember, boolean highlighted, IHeader parentItem, int mask, DefaultConstructorMarker marker) {
        this(context, contestMember, (mask & 4) != 0 ? false : highlighted, (mask & 8) != 0 ? null : parentItem);
    }

    public static final class ExpandableViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {
        public ExpandableViewHolder(@NotNull View view, @Nullable FlexibleAdapter<?> adapter) {
            // The true flag is the library's sticky-header option for this holder.
            super(view, adapter, true);
        }
    }
}

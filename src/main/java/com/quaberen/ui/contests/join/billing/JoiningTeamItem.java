/*
 * Shows a user's team as a card row with a title built from the team number and a details line
 * naming the captain and vice-captain. The constructor builds all text and converts all sizes once
 * from the given context. bindViewHolder then only copies stored values into views and picks the
 * card's radius and elevation. Identity is the team id, so two items for the same team match even
 * when their flags differ. Joining preview items report their own view type, and taps on the edit
 * icon go to the holder's own FlexibleViewHolder click handling.
 */
package com.quaberen.ui.contests.join.billing;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Captain;
import com.quaberen.models.UserTeam;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;
import com.google.android.material.card.MaterialCardView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class JoiningTeamItem extends AbstractFlexibleItem<JoiningTeamItem.JoiningTeamViewHolder> {
    /**
     * Styled text built once; it does not follow later changes to the team's captains until a new
     * item is made.
     */
    private final CharSequence teamDetails;
    private final String teamTitle;
    private final UserTeam userTeam;
    /**
     * Card sizes converted from dp once: 4 dp radius and 2 dp elevation by default, and 1 dp for
     * both when joining.
     */
    private final float defaultRadius;
    private final float defaultElevation;
    private final float joiningRadius;
    private final float joiningElevation;
    /**
     * Fixed at construction; isJoining chooses the card style, and isJoining together with
     * isPreview chooses the view type.
     */
    private final boolean isCurrentUser;
    private final boolean isPreview;
    private final boolean isJoining;

    public JoiningTeamItem(Context context, UserTeam userTeam, boolean isCurrentUser, boolean isPreview, boolean isJoining) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userTeam, "userTeam");
        this.userTeam = userTeam;
        this.isCurrentUser = isCurrentUser;
        this.isPreview = isPreview;
        this.isJoining = isJoining;
        // Example: if R.string.team resolves to "Team" and the team number is 2, the title is
        // "Team 2".
        this.teamTitle = context.getString(R.string.team) + ' ' + userTeam.getTeamNo();
        this.defaultRadius = ResourceUtils.dpToPx(context, 4);
        this.joiningRadius = ResourceUtils.dpToPx(context, 1);
        this.joiningElevation = ResourceUtils.dpToPx(context, 1);
        this.defaultElevation = ResourceUtils.dpToPx(context, 2);
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        SpanStyle spanStyle = new SpanStyle();
        spanStyle.setColor(ContextCompat.getColor(context, R.color.secondary_text));
        // The labels are padded with spaces and drawn in secondary_text, while the names after
        // them keep the default style.
        spannableBuilder.appendStyled("  C  ", spanStyle);
        Captain captain = userTeam.getCaptain();
        // A missing captain or display name leaves the label with no name after it.
        if (captain != null) {
            String displayName = captain.getDisplayName();
            if (displayName != null) {
                spannableBuilder.append(displayName);
            }
        }
        // Six spaces separate the captain part from the vice-captain part.
        spannableBuilder.append("      ");
        SpanStyle spanStyle2 = new SpanStyle();
        spanStyle2.setColor(ContextCompat.getColor(context, R.color.secondary_text));
        spannableBuilder.appendStyled("  VC  ", spanStyle2);
        Captain viceCaptain = userTeam.getViceCaptain();
        if (viceCaptain != null) {
            String displayName2 = viceCaptain.getDisplayName();
            if (displayName2 != null) {
                spannableBuilder.append(displayName2);
            }
        }
        this.teamDetails = spannableBuilder.build();
    }

    public final UserTeam getUserTeam() {
        return this.userTeam;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof JoiningTeamItem) {
            // Matches by team id, which hashCode also uses, so items that are equal share a hash.
            return Intrinsics.areEqual(this.userTeam.getId(), ((JoiningTeamItem) obj).userTeam.getId());
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_joining_team;
    }

    @Override
    public int getItemViewType() {
        // Only items that are both joining and preview get the joiningTeamItem view type, which
        // keeps their holders apart from other rows; all other items use the superclass default.
        return this.isJoining && this.isPreview ? R.id.joiningTeamItem : super.getItemViewType();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, JoiningTeamViewHolder joiningTeamViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(joiningTeamViewHolder, "holder");
        View view = joiningTeamViewHolder.itemView;
        FPTextView fPTextView = view.findViewById(ViewIds.textViewTeamTitle);
        Intrinsics.checkNotNullExpressionValue(fPTextView, "textViewTeamTitle");
        fPTextView.setText(this.teamTitle);
        FPTextView fPTextView2 = view.findViewById(ViewIds.textViewDetails);
        Intrinsics.checkNotNullExpressionValue(fPTextView2, "textViewDetails");
        fPTextView2.setText(this.teamDetails);
        // Any joining item gets the 1 dp radius and elevation, and both inner paths set the same
        // values whatever isCurrentUser and isPreview are.
        if (this.isJoining) {
            if (!this.isCurrentUser && !this.isPreview) {
                MaterialCardView materialCardView = view.findViewById(ViewIds.cardViewJoiningWith);
                Intrinsics.checkNotNullExpressionValue(materialCardView, "cardViewJoiningWith");
                materialCardView.setRadius(this.joiningRadius);
                MaterialCardView materialCardView2 = view.findViewById(ViewIds.cardViewJoiningWith);
                Intrinsics.checkNotNullExpressionValue(materialCardView2, "cardViewJoiningWith");
                materialCardView2.setCardElevation(this.joiningElevation);
                return;
            }
            MaterialCardView materialCardView3 = view.findViewById(ViewIds.cardViewJoiningWith);
            Intrinsics.checkNotNullExpressionValue(materialCardView3, "cardViewJoiningWith");
            materialCardView3.setRadius(this.joiningRadius);
            MaterialCardView materialCardView4 = view.findViewById(ViewIds.cardViewJoiningWith);
            Intrinsics.checkNotNullExpressionValue(materialCardView4, "cardViewJoiningWith");
            materialCardView4.setCardElevation(this.joiningElevation);
            return;
        }
        // Non-joining items get the 4 dp radius and 2 dp elevation; both values are set on each
        // bind because a recycled card may still carry the other style.
        MaterialCardView materialCardView5 = view.findViewById(ViewIds.cardViewJoiningWith);
        Intrinsics.checkNotNullExpressionValue(materialCardView5, "cardViewJoiningWith");
        materialCardView5.setRadius(this.defaultRadius);
        MaterialCardView materialCardView6 = view.findViewById(ViewIds.cardViewJoiningWith);
        Intrinsics.checkNotNullExpressionValue(materialCardView6, "cardViewJoiningWith");
        materialCardView6.setCardElevation(this.defaultElevation);
    }

    @Override
    public JoiningTeamViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new JoiningTeamViewHolder(view, adapter);
    }

    @Override
    public int hashCode() {
        Object id = this.userTeam.getId();
        // A null id hashes to 0, consistent with areEqual treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Registers the holder itself as the edit icon's click listener, so edit taps go through
     * FlexibleViewHolder's own onClick.
     */
    public static final class JoiningTeamViewHolder extends FlexibleViewHolder {
        public JoiningTeamViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            ((FPImageView) view2.findViewById(ViewIds.imageViewEdit)).setOnClickListener(this);
        }
    }
}

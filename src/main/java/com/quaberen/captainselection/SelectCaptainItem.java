/*
 * Renders one player as a row in a captain and vice-captain picker list built on FlexibleAdapter.
 * The constructor picks the two role labels from the sport and copies the player's captain and
 * vice-captain flags into the item. bindViewHolder then fills the row from the player's photo,
 * score, position, team and match stats, and styles both role buttons from the copied flags. The
 * setters change only the item's flags, so a new choice appears once the row is bound again. The
 * view holder wires both role buttons to its own click handling, and equality and hashing follow
 * the player id.
 */
package com.quaberen.captainselection;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.MatchStats;
import com.quaberen.models.Player;
import com.quaberen.models.Team;
import com.quaberen.utils.helpers.contest.Sport;
import com.quaberen.utils.PositionLabels;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.MessageFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SelectCaptainItem extends AbstractFlexibleItem<SelectCaptainItem.CaptainViewHolder> {

    @NotNull
    private final Player player;
    /**
     * Text shown on the unselected role buttons, chosen per sport in the constructor.
     */
    private String captainLabel;
    private String viceCaptainLabel;

    /**
     * Item-level copy of the role state, which bindViewHolder reads; it starts from the player and
     * afterwards changes only through setCaptain and setViceCaptain, without touching the player.
     */
    private boolean isCaptain;
    private boolean isViceCaptain;

    public SelectCaptainItem(@NotNull Player player, @NotNull Sport sport) {
        super();
        this.player = player;
        // Defaults cover any sport the switch does not list, so such a sport keeps "C" and "VC".
        captainLabel = "C";
        viceCaptainLabel = "VC";
        switch (sport) {
            case CRICKET:
            case FOOTBALL:
            case F1_FANTASY:
                captainLabel = "C";
                viceCaptainLabel = "VC";
                break;
            // PUBG_FANTASY is the only case with its own labels; the other listed cases repeat the
            // defaults.
            case PUBG_FANTASY:
                captainLabel = "IGL";
                viceCaptainLabel = "SUB";
                break;
        }

        isCaptain = player.isCaptain();
        isViceCaptain = player.isViceCaptain();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_select_captain;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items match when their player ids are equal; Intrinsics.areEqual is null-safe, so
        // two players with null ids also count as equal.
        return (obj instanceof SelectCaptainItem) && Intrinsics.areEqual(player.getId(), ((SelectCaptainItem) obj).player.getId());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter,
                               @Nullable CaptainViewHolder holder, int position, @Nullable List<Object> payloads) {

        // Either guard returns without binding anything, leaving the row as it was.
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        FPTextView buttonViceCaptain = itemView.findViewById(ViewIds.buttonViceCaptain);

        // Sets the vice-captain text early; the isViceCaptain branch below sets it again, to
        // "1.5x" or to this same label.
        buttonViceCaptain.setText(viceCaptainLabel);
        FPImageView imageViewPlayerPic = itemView.findViewById(ViewIds.imageViewPlayerPic);

        imageViewPlayerPic.loadImage(player.getPhoto());

        FPTextView textViewPoints = itemView.findViewById(ViewIds.textViewPoints);

        // Score and the localized points word are joined by one space, so a score of 42 shows as
        // "42 " followed by that word.
        textViewPoints.setText(player.getLastSeriesScore() + " " + itemView.getContext().getString(R.string.points));


        // With a style, the row shows its position label after "- "; without one, the text is
        // cleared so that a recycled row does not keep the previous player's style.
        if (player.getStyle() != null) {
            FPTextView textViewPlayerStyle = itemView.findViewById(ViewIds.textViewPlayerStyle);

            textViewPlayerStyle.setText(MessageFormat.format("- {0}", PositionLabels.sharedInstance.positionLabel(player.getStyle())));
        } else {
            FPTextView textViewPlayerStyle1 = itemView.findViewById(ViewIds.textViewPlayerStyle);

            textViewPlayerStyle1.setText("");
        }
        FPTextView textViewPlayerName = itemView.findViewById(ViewIds.textViewPlayerName);

        textViewPlayerName.setText(player.getName());

        FPTextView textViewTeamName = itemView.findViewById(ViewIds.textViewTeamName);

        Team team = player.getTeam();
        Team currentTeam;
        // Both reads of the team must be non-null; with no team the name text is set to null,
        // which leaves the view empty.
        textViewTeamName.setText(team != null && (currentTeam = player.getTeam()) != null ? currentTeam.getNameAttr() : null);

        FPTextView textViewCaptainBy = itemView.findViewById(ViewIds.textViewCaptainBy);

        MatchStats matchStats = player.getMatchStats();
        // Captain and vice-captain counts fall back to null text when the player has no match
        // stats.
        textViewCaptainBy.setText(matchStats != null ? matchStats.getCaptainBy() : null);

        FPTextView textViewViceCaptainBy = itemView.findViewById(ViewIds.textViewViceCaptainBy);

        MatchStats matchStats1 = player.getMatchStats();
        textViewViceCaptainBy.setText(matchStats1 != null ? matchStats1.getViceCaptainBy() : null);

        // Each branch sets text, text colour and tint together, so a recycled row never keeps the
        // other state's look: a captain shows "2x" in white on the dark accent tint, otherwise the
        // sport's captain label in primary text on the plain button colour.
        if (isCaptain) {
            FPTextView buttonCaptain = itemView.findViewById(ViewIds.buttonCaptain);

            buttonCaptain.setText("2x");
            buttonCaptain = itemView.findViewById(ViewIds.buttonCaptain);

            buttonCaptain.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_white));
            buttonCaptain = itemView.findViewById(ViewIds.buttonCaptain);

            buttonCaptain.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.colorAccentDark)));
        } else {
            FPTextView buttonCaptain1 = itemView.findViewById(ViewIds.buttonCaptain);

            buttonCaptain1.setText(captainLabel);
            buttonCaptain1 = itemView.findViewById(ViewIds.buttonCaptain);

            buttonCaptain1.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_text));
            buttonCaptain1 = itemView.findViewById(ViewIds.buttonCaptain);

            buttonCaptain1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.button_bg)));
        }

        // Same scheme for the vice-captain button, with "1.5x" on the accent tint when selected.
        if (isViceCaptain) {
            FPTextView buttonViceCaptain1 = itemView.findViewById(ViewIds.buttonViceCaptain);

            buttonViceCaptain1.setText("1.5x");
            buttonViceCaptain = itemView.findViewById(ViewIds.buttonViceCaptain);

            buttonViceCaptain.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_white));
            buttonViceCaptain = itemView.findViewById(ViewIds.buttonViceCaptain);

            buttonViceCaptain.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.colorAccentDark)));
        } else {
            FPTextView buttonViceCaptain2 = itemView.findViewById(ViewIds.buttonViceCaptain);

            buttonViceCaptain2.setText(viceCaptainLabel);
            buttonViceCaptain2 = itemView.findViewById(ViewIds.buttonViceCaptain);

            buttonViceCaptain2.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_text));
            buttonViceCaptain2 = itemView.findViewById(ViewIds.buttonViceCaptain);

            buttonViceCaptain2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.button_bg)));
        }
    }

    /**
     * Hashes only the player id, the field equals compares.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(player.getId());
    }

    @Override
    public CaptainViewHolder createViewHolder(View view,
                                              FlexibleAdapter<IFlexible> adapter) {
        return new CaptainViewHolder(view, adapter);
    }

    @NotNull
    public final Player getPlayer() {
        return player;
    }

    /**
     * Changes only this item's flag; the player object and the row on screen stay as they are
     * until bindViewHolder runs again.
     */
    public final void setCaptain(boolean captain) {
        isCaptain = captain;
    }

    public final void setViceCaptain(boolean viceCaptain) {
        isViceCaptain = viceCaptain;
    }

    /**
     * Holder for one row; the holder itself is the click listener of both role buttons, so a tap
     * goes through FlexibleViewHolder's own onClick with this row's position.
     */
    public static final class CaptainViewHolder extends FlexibleViewHolder {

        public CaptainViewHolder(View view, FlexibleAdapter<?> flexibleAdapter) {
            super(view, flexibleAdapter);
            FPTextView btnCaptain = itemView.findViewById(ViewIds.buttonCaptain);
            btnCaptain.setOnClickListener(this);

            FPTextView btnViceCaptain = itemView.findViewById(ViewIds.buttonViceCaptain);
            btnViceCaptain.setOnClickListener(this);
        }


    }
}

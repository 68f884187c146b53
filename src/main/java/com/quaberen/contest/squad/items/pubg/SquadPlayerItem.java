/*
 * Shows one player's row in an expandable squad section: the in-game name with character id, the
 * role and the kill count. The constructor builds the styled display name once, and bindViewHolder
 * fills the views, putting dashes in place of a missing role or kill count and setting the
 * highlight background. Equality and hashing both use the player id from SquadPlayerInfo, so the
 * adapter matches rows by player id.
 */
package com.quaberen.contest.squad.items.pubg;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.contest.squad.items.expandable.ExpandableSquadItem;
import com.quaberen.models.SquadPlayerInfo;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SquadPlayerItem extends AbstractSectionableItem<SquadPlayerItem.SquadPlayerViewHolder, ExpandableSquadItem> {
    private final SquadPlayerInfo squadPlayer;
    private final boolean highlighted;
    /**
     * Precomputed at construction, so each bind reuses the same styled text.
     */
    private final CharSequence displayName;

    public SquadPlayerItem(@NotNull SquadPlayerInfo squadPlayer, boolean highlighted, @NotNull ExpandableSquadItem header) {
        // Passing the header to the superclass makes this player a child of that squad section.
        super(header);
        this.squadPlayer = squadPlayer;
        this.highlighted = highlighted;
        // The in-game name goes first in bold, then the character id plain right after it; if only
        // one is present the text holds just that part, and with neither it is empty.
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        String inGameName = squadPlayer.getInGameName();
        if (inGameName != null) {
            SpanStyle spanStyle = new SpanStyle();
            spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
            spannableBuilder.appendStyled(inGameName, spanStyle);
        }

        String id = squadPlayer.getCharacterId();
        if (id != null) {
            spannableBuilder.append(id);
        }

        this.displayName = spannableBuilder.build();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Players match by id under Objects.equals, so two null ids count as equal.
        return other instanceof SquadPlayerItem ? Objects.equals(this.squadPlayer.getId(), ((SquadPlayerItem)other).squadPlayer.getId()) : false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_team_player;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull SquadPlayerViewHolder holder, int position, @NotNull List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView textViewPlayer = (FPTextView)itemView.findViewById(ViewIds.textViewPlayer);
        textViewPlayer.setText(this.displayName);
        FPTextView textViewRole = (FPTextView)itemView.findViewById(ViewIds.textViewRole);
        String role = this.squadPlayer.getRole();
        // A missing role shows "-" rather than an empty cell.
        textViewRole.setText(role != null ? role : "-");
        FPTextView textViewKills = (FPTextView)itemView.findViewById(ViewIds.textViewKills);
        String kills = this.squadPlayer.getKills();
        // Kills arrive as a string; null shows "-".
        textViewKills.setText(kills != null ? kills : "-");
        ConstraintLayout mainLayout = (ConstraintLayout)itemView.findViewById(ViewIds.mainLayout);
        Context context = itemView.getContext();
        // Both branches set a colour, so a recycled view never keeps the highlight of an earlier
        // player.
        mainLayout.setBackgroundColor(ResourceUtils.getColor(context, highlighted ? R.color.contest_card_bg : R.color.transparent));
    }

    @Override
    public int hashCode() {
        // The hash comes from the player id alone, as equality does.
        return Objects.hashCode(this.squadPlayer.getId());
    }

    @NotNull
    @Override
    public SquadPlayerViewHolder createViewHolder(@NotNull View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new SquadPlayerViewHolder(view, adapter);
    }

    public static final class SquadPlayerViewHolder extends FlexibleViewHolder {
        public SquadPlayerViewHolder(@NotNull View view, @Nullable FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

/*
 * Shows one game card in a FlexibleAdapter list, filled with a title, a logo and two lines of text
 * from the Game model. The item's identity is the game id: equals and hashCode both use only that
 * id, so the adapter treats a new GameItem for the same game as the same item. There is no unbind
 * override, so views keep their old content until the next bind overwrites all four of them.
 */
package com.quaberen.contest.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Game;
import com.quaberen.utils.animation.ImageAlignments;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.SquareImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class GameItem extends AbstractFlexibleItem<GameItem.GameViewHolder> {

    private final Game game;

    public GameItem(Game game) {
        this.game = game;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GameItem) {
            // Intrinsics.areEqual does not fail on null, so two games whose ids are both null
            // compare equal. Any non-GameItem argument falls through to false.
            return Intrinsics.areEqual(game.getId(), ((GameItem) o).game.getId());
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, GameViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView textViewGameTitle = itemView.findViewById(ViewIds.textViewGameTitle);
        // All three text views go through ViewUtils.bindText with the model's HTML getters, and
        // the logo goes through the shared image loader with CornerType.TOP.
        ViewUtils.bindText(textViewGameTitle, game.getMainTextHtml());
        SquareImageView imageViewLogo = itemView.findViewById(ViewIds.imageViewLogo);
        ImageLoadersKt.loadImage(imageViewLogo, game.getIcon(), ImageAlignments.CornerType.TOP);
        FPTextView textViewPrize = itemView.findViewById(ViewIds.textViewPrize);
        ViewUtils.bindText(textViewPrize, game.getText1Html());
        FPTextView textViewContestSize = itemView.findViewById(ViewIds.textViewContestSize);
        ViewUtils.bindText(textViewContestSize, game.getText2Html());
    }

    @Override
    public int hashCode() {
        // Hashes only the game id, matching equals, so items with the same id hash alike.
        return Objects.hashCode(game.getId());
    }

    @Override
    public GameViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new GameViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game;
    }

    /**
     * Gives callers that hold the item access to the wrapped game, since the item itself only
     * exposes layout and binding.
     */
    public final Game getGame() {
        return game;
    }

    public static final class GameViewHolder extends FlexibleViewHolder {
        public GameViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}

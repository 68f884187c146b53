/*
 * A FlexibleAdapter row for one game account. Binding fills the name, character id, role and icon
 * from the account. It shows the close and edit buttons according to the removable flag and the
 * account's edit permission. Row identity comes from equals and hashCode, which the adapter uses
 * to find and update rows. The screen sets position and selectedIndex through the setters as extra
 * state.
 */
package com.quaberen.ui.contests.join;

import android.view.View;

import com.quaberen.R;
import com.quaberen.models.User;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * A game account that joins a contest: its in-game name and character id, with a button to edit
 * it and, when removable, one to take it off. Rows are matched by the account (its id), so the
 * same account never stands twice in a list.
 */
public final class GameAccountItem extends AbstractFlexibleItem<GameAccountItem.ViewHolder> {
    private User.GameAccount gameAccount;
    /**
     * Fixed at construction; besides showing the close button, it also shows edit for accounts
     * that do not allow editing.
     */
    private final boolean removable;
    /** The contest member the account joined with, where the list shows members. */
    private Integer position;
    /** The squad place the account holds, where the list shows a squad. */
    private Integer selectedIndex;

    public GameAccountItem(User.GameAccount gameAccount, boolean removable, Integer position) {
        this.gameAccount = gameAccount;
        this.removable = removable;
        this.position = position;
    }

    public GameAccountItem(User.GameAccount gameAccount, boolean removable) {
        this(gameAccount, removable, null);
    }

    public User.GameAccount getGameAccount() {
        return gameAccount;
    }

    /**
     * Replacing the account changes the row's identity, because equals and hashCode read this
     * field.
     */
    public void setGameAccount(User.GameAccount gameAccount) {
        this.gameAccount = gameAccount;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to User.GameAccount.equals; position, selectedIndex and removable play no
        // part, so two rows for one account with different flags are equal.
        return o instanceof GameAccountItem && gameAccount.equals(((GameAccountItem) o).gameAccount);
    }

    @Override
    public int hashCode() {
        // The account id is the hash, and every account with no id hashes to 0.
        Integer id = gameAccount.getId();
        return id != null ? id : 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_account_details;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        ((FPTextView) view.findViewById(R.id.textViewInGameName)).setText(gameAccount.getInGameName());
        ((FPTextView) view.findViewById(R.id.textViewCharId)).setText(gameAccount.getCharacterId());
        FPTextView role = view.findViewById(R.id.textViewRole);
        role.setText(gameAccount.getRole());
        // A null role hides the text view instead of showing it blank.
        role.setVisibility(gameAccount.getRole() == null ? View.GONE : View.VISIBLE);
        ImageLoadersKt.loadImage(view.findViewById(R.id.imageViewGameIcon), gameAccount.getIcon());
        view.findViewById(R.id.imageViewClose).setVisibility(removable ? View.VISIBLE : View.GONE);
        // Edit shows when the account allows editing or when the row is removable; close shows
        // only for removable rows.
        view.findViewById(R.id.imageViewEdit).setVisibility(gameAccount.isAllowedEdit() || removable ? View.VISIBLE : View.GONE);
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // The close and edit buttons report their own clicks, so the screen tells them apart
            // by the view's id.
            view.findViewById(R.id.imageViewClose).setOnClickListener(this);
            view.findViewById(R.id.imageViewEdit).setOnClickListener(this);
        }
    }
}

/*
 * Renders a list section that shows game accounts as a horizontally scrolling row under a fixed
 * title. The view holder sets up the horizontal layout once, when it is created. Each bind builds
 * a new FPAdapter over this item's list and attaches it to the row. updateGameAccount edits a
 * matching entry of that list in place. The holder routes edit and more-option clicks on an
 * account entry to the listener held by the outer FPAdapter.
 */
package com.quaberen.ui.profile.gameaccount;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.User;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class GameAccountsSectionItem extends AbstractFlexibleItem<GameAccountsSectionItem.GameAccountsViewHolder> {
   /**
    * Entries of the horizontal row; the list can hold item types other than GameAccountItem, which
    * is why lookups check the type.
    */
   private final ArrayList<AbstractFlexibleItem<?>> items;

   public GameAccountsSectionItem(ArrayList<AbstractFlexibleItem<?>> items) {
      super();
      this.items = items;
   }

   /**
    * Any two GameAccountsSectionItem instances are equal regardless of their items, and hashCode
    * is a per-class constant to match. The flexible adapter therefore treats a new section
    * instance as the same item as the old one.
    */
   public boolean equals(Object other) {
      boolean isEqual;
      if (other instanceof GameAccountsSectionItem) {
         isEqual = true;
      } else {
         isEqual = false;
      }

      return isEqual;
   }

   public int getLayoutRes() {
      return R.layout.item_game_accounts_list;
   }

   public int hashCode() {
      return GameAccountsSectionItem.class.hashCode();
   }

   public GameAccountsSectionItem.GameAccountsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
      return new GameAccountsSectionItem.GameAccountsViewHolder(view, adapter);
   }

   public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, GameAccountsViewHolder holder, int position, List<Object> payloads) {
      View itemView = holder.itemView;
      // A new adapter is created on every bind, with the holder passed in alongside the items. The
      // holder keeps this adapter so onItemClick can read the clicked entry from it.
      holder.setHorizontalAdapter(new FPAdapter(this.items, holder, false));
      RecyclerView recyclerViewHorizontal = (RecyclerView)itemView.findViewById(ViewIds.recyclerViewHorizontal);
      recyclerViewHorizontal.setAdapter(holder.getHorizontalAdapter());
      FPTextView textViewTitle = (FPTextView)itemView.findViewById(ViewIds.textViewTitle);
      textViewTitle.setText(itemView.getContext().getString(R.string.game_accounts));
   }

   public final void updateGameAccount(User.GameAccount gameAccount) {
      // The probe item is built only to find an entry that GameAccountItem.equals matches. A
      // result of -1 means no match, and the call does nothing. A found item is changed in place,
      // so no adapter notification is sent here.
      int indexOfAccountItem = this.items.indexOf(new GameAccountItem(gameAccount, true));
      if (indexOfAccountItem != -1) {
         Object accountItem = this.items.get(indexOfAccountItem);
         if (accountItem instanceof GameAccountItem) {
            ((GameAccountItem)accountItem).setGameAccount(gameAccount);
         }
      }

   }

   public static final class GameAccountsViewHolder extends FlexibleViewHolder implements FlexibleAdapter.OnItemClickListener {
      private FPAdapter horizontalAdapter;

      public GameAccountsViewHolder(View view, FlexibleAdapter<?> adapter) {
         super(view, adapter);
         View rootView = this.itemView;
         RecyclerView recyclerView = (RecyclerView)rootView.findViewById(ViewIds.recyclerViewHorizontal);
         rootView = this.itemView;
         Context context = rootView.getContext();
         // Layout manager and animator are set once per holder rather than on every bind, because
         // the same recycler view is reused across binds.
         recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
         recyclerView.setItemAnimator(null);
      }

      public final FPAdapter getHorizontalAdapter() {
         return this.horizontalAdapter;
      }

      /**
       * Reads the clicked entry from the horizontal adapter but takes the listener from the
       * holder's outer adapter, which must be an FPAdapter. A click on imageViewEdit calls the
       * edit callback, imageViewMore passes the clicked view to the more-options callback, and any
       * other view id does nothing. Every path returns false.
       */
      public boolean onItemClick(View view, int position) {
         FlexibleAdapter adapter = this.horizontalAdapter;
         if (adapter != null) {
            AbstractFlexibleItem item = (AbstractFlexibleItem)adapter.getItem(position);
            if (item != null) {
               adapter = this.mAdapter;
               if (!(adapter instanceof FPAdapter)) {
                  return false;
               }

               if (view == null) {
                  return false;
               }

               if (item instanceof GameAccountItem) {
                  int viewId = view.getId();
                  if (viewId != R.id.imageViewEdit) {
                     if (viewId == R.id.imageViewMore) {
                        FPAdapter.GameAccountListener moreListener = ((FPAdapter)adapter).getMGameAccountListener();
                        if (moreListener != null) {
                           moreListener.onGameAccountMoreOptionClicked(((GameAccountItem)item).getGameAccount(), view);
                        }
                     }
                  } else {
                     FPAdapter.GameAccountListener editListener = ((FPAdapter)adapter).getMGameAccountListener();
                     if (editListener != null) {
                        editListener.onGameAccountEditClicked(((GameAccountItem)item).getGameAccount());
                     }
                  }
               }

               return false;
            }
         }

         return false;
      }

      public final void setHorizontalAdapter(FPAdapter adapter) {
         this.horizontalAdapter = adapter;
      }
   }
}

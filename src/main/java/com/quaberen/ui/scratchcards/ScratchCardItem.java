/*
 * Binds one scratch card into a FlexibleAdapter RecyclerView row and switches the row between two
 * looks. An unclaimed card shows only its remote image. A claimed card shows a card view holding
 * either a prize (icon plus coin or rupee text) or a no-win message. Rows are recycled, so each
 * branch of bindViewHolder sets the visibility of every view it touches, and unbindViewHolder
 * clears images and prize text. Taps on the square frame go through the view holder to the
 * FPAdapter's scratch-card listener, together with the current position.
 */
package com.quaberen.ui.scratchcards;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ScratchCard;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.SquareFrameLayout;
import com.quaberen.utils.widgets.SquareImageView;
import com.google.android.material.card.MaterialCardView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScratchCardItem extends AbstractFlexibleItem<ScratchCardItem.ScratchCardViewHolder> {
   /**
    * The bound card; equals, hashCode and every bind dereference it, so it must not be null.
    */
   private final ScratchCard scratchCard;

   // Matches another item or a bare ScratchCard by card id.
   @Override
   public boolean equals(Object o) {
      if (o instanceof ScratchCardItem) {
         return Intrinsics.areEqual(this.scratchCard.getId(), ((ScratchCardItem)o).scratchCard.getId());
      } else {
         return o instanceof ScratchCard ? Intrinsics.areEqual(this.scratchCard.getId(), ((ScratchCard)o).getId()) : false;
      }
   }

   @Override
   public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ScratchCardViewHolder holder, int position, List<Object> payloads) {
      View itemView = holder.itemView;
      // Claimed cards show the card view and hide the raw image, and the else branch does the
      // reverse, so a recycled row never shows both.
      if (this.scratchCard.getClaimed()) {
         MaterialCardView cardView = (MaterialCardView)itemView.findViewById(ViewIds.cardView);
         ViewUtils.show((View)cardView);
         SquareImageView imageView = (SquareImageView)itemView.findViewById(ViewIds.imageView);
         ViewUtils.hide((View)imageView);
         ((SquareImageView)itemView.findViewById(ViewIds.imageView)).setImageUrl(null);
         Integer value = this.scratchCard.getValue();
         // Only an explicit zero counts as a loss. A null value falls into the prize branch, so a
         // claimed card without a value still shows the prize views.
         if (value != null && value == 0) {
            SquareImageView imageViewAssets = (SquareImageView)itemView.findViewById(ViewIds.imageViewAssets);
            ViewUtils.hide((View)imageViewAssets);
            FPTextView textViewPrize = (FPTextView)itemView.findViewById(ViewIds.textViewPrize);
            ViewUtils.hide((View)textViewPrize);
            FPTextView textViewYouWon = (FPTextView)itemView.findViewById(ViewIds.textViewYouWon);
            ViewUtils.hide((View)textViewYouWon);
            FPTextView textViewBetterLuckNextTime = (FPTextView)itemView.findViewById(ViewIds.textViewBetterLuckNextTime);
            ViewUtils.show((View)textViewBetterLuckNextTime);
         } else {
            SquareImageView imageViewAssets = (SquareImageView)itemView.findViewById(ViewIds.imageViewAssets);
            ViewUtils.show((View)imageViewAssets);
            FPTextView textViewPrize = (FPTextView)itemView.findViewById(ViewIds.textViewPrize);
            ViewUtils.show((View)textViewPrize);
            FPTextView textViewYouWon = (FPTextView)itemView.findViewById(ViewIds.textViewYouWon);
            ViewUtils.show((View)textViewYouWon);
            FPTextView textViewBetterLuckNextTime = (FPTextView)itemView.findViewById(ViewIds.textViewBetterLuckNextTime);
            ViewUtils.hide((View)textViewBetterLuckNextTime);
            // Stays null for a null or unrecognized card type, and in that case setDrawableRes
            // receives null.
            Integer drawableRes = null;
            String cardType = this.scratchCard.getCardType();
            if (cardType != null) {
               // The switch branches on the string hash and then confirms with equals, so only the
               // two exact type strings pick an icon.
               switch (cardType.hashCode()) {
                  case 1382446490:
                     if (cardType.equals("quaberen_coin_card")) {
                        drawableRes = R.drawable.ic_contest_coin_assets;
                     }
                     break;
                  case 1182333815:
                     if (cardType.equals("quaberen_balance_card")) {
                        drawableRes = R.drawable.ic_contest_rupees_assets;
                     }
                     break;
               }
            }

            ((SquareImageView)itemView.findViewById(ViewIds.imageViewAssets)).setDrawableRes(drawableRes);
            textViewPrize = (FPTextView)itemView.findViewById(ViewIds.textViewPrize);
            String text;
            // areEqual tolerates a null card type. Any type other than the balance card, null
            // included, is formatted as coins.
            if (Intrinsics.areEqual(this.scratchCard.getCardType(), "quaberen_balance_card")) {
               Context context = itemView.getContext();
               text = ResourceUtils.formatRupees(context, this.scratchCard.getValue());
            } else {
               Context context = itemView.getContext();
               Object[] formatArgs = new Object[1];
               Integer coins = this.scratchCard.getValue();
               // For a value of 25 the format argument becomes "25". A null value becomes a single
               // space, so the coins string still gets its one argument.
               String coinsText = coins != null ? String.valueOf(coins.intValue()) : null;
               String coinsArg;
               if (coinsText != null) {
                  coinsArg = coinsText;
               } else {
                  coinsArg = " ";
               }

               formatArgs[0] = coinsArg;
               text = context.getString(R.string.coins_, formatArgs);
            }

            textViewPrize.setText(text);
         }
      } else {
         MaterialCardView cardView = (MaterialCardView)itemView.findViewById(ViewIds.cardView);
         ViewUtils.hide((View)cardView);
         SquareImageView imageView = (SquareImageView)itemView.findViewById(ViewIds.imageView);
         ViewUtils.show((View)imageView);
         ((SquareImageView)itemView.findViewById(ViewIds.imageView)).setImageUrl(this.scratchCard.getCardImage());
      }

   }

   /**
    * This is built from the card id only, matching equals, so items with the same id hash alike.
    */
   @Override
   public int hashCode() {
      Object id = this.scratchCard.getId();
      return id != null ? id.hashCode() : 0;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.item_scratch_card;
   }

   @Override
   public ScratchCardViewHolder createViewHolder(final View view, FlexibleAdapter<IFlexible> adapter) {
      return new ScratchCardViewHolder(view, adapter);
   }

   @Override
   public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ScratchCardViewHolder holder, int position) {
      // Runs the base unbind first, then releases both images and resets the prize text, so the
      // next card bound to this holder starts from empty views.
      super.unbindViewHolder((FlexibleAdapter)adapter, holder, position);
      if (holder != null) {
         View itemView = holder.itemView;
         if (itemView != null) {
            ((SquareImageView)itemView.findViewById(ViewIds.imageViewAssets)).setImageDrawable(null);
            FPTextView textViewPrize = (FPTextView)itemView.findViewById(ViewIds.textViewPrize);
            ViewUtils.reset(textViewPrize);
            ((SquareImageView)itemView.findViewById(ViewIds.imageView)).setImageDrawable(null);
         }
      }

   }

   public ScratchCardItem(ScratchCard scratchCard) {
      super();
      this.scratchCard = scratchCard;
   }

   public final ScratchCard getScratchCard() {
      return this.scratchCard;
   }

   /**
    * A static holder, so it reaches the adapter only through the inherited mAdapter field.
    */
   public static final class ScratchCardViewHolder extends FlexibleViewHolder {
      public ScratchCardViewHolder(View view, FlexibleAdapter<?> adapter) {
         super(view, adapter);
         View itemView = this.itemView;
         ((SquareFrameLayout)itemView.findViewById(ViewIds.squareFrameLayout)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               ScratchCardItem.ScratchCardViewHolder.this.notifyCardClicked();
            }
         }));
      }

      private final void notifyCardClicked() {
         // NO_POSITION means the holder is not currently tied to an adapter item, for example
         // while it is being removed, so the tap is dropped.
         int position = this.getFlexibleAdapterPosition();
         if (position != RecyclerView.NO_POSITION) {
            FlexibleAdapter adapter = this.mAdapter;
            // Nothing happens unless the adapter is an FPAdapter and its scratch-card listener is
            // set.
            if (adapter instanceof FPAdapter) {
               FPAdapter.ScratchCardClickListener listener = ((FPAdapter)adapter).getMScratchCardClickListener();
               if (listener != null) {
                  View itemView = this.itemView;
                  SquareImageView view = (SquareImageView)itemView.findViewById(ViewIds.imageView);
                  itemView = this.itemView;
                  MaterialCardView view1 = (MaterialCardView)itemView.findViewById(ViewIds.cardView);
                  // Passes both the image view and the card view, although bindViewHolder leaves
                  // only one of them shown for this card.
                  listener.onCardClicked(view, view1, position);
               }
            }
         }

      }
   }
}

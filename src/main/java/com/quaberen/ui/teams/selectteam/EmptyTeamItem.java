/*
 * Supplies the list item shown on the select-team screen when the user has no teams. The adapter
 * inflates item_select_team_empty, wraps it in the nested ViewHolder through createViewHolder, and
 * then calls bindViewHolder. Binding sets the title and subtitle strings, colours both white and
 * picks a background image from the contest type given to the constructor. Any two instances
 * compare equal whatever contest type they hold, so the adapter treats them as the same item.
 */
package com.quaberen.ui.teams.selectteam;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class EmptyTeamItem extends AbstractFlexibleItem<EmptyTeamItem.ViewHolder> {
   private final ContestType contestType;

   public EmptyTeamItem(ContestType contestType) {
      super();
      this.contestType = contestType;
   }

   /**
    * Equality ignores contestType, so an empty item for one contest type matches one for another;
    * hashCode returns a class-wide constant to stay consistent with this.
    */
   @Override
   public boolean equals(Object other) {
      return other instanceof EmptyTeamItem;
   }

   @Override
   public int hashCode() {
      return EmptyTeamItem.class.hashCode();
   }

   @Override
   public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, EmptyTeamItem.ViewHolder holder, int position, List<Object> payloads) {
      // Payloads are ignored, so every bind, full or partial, rewrites both texts, both colours
      // and the background.
      View itemView = holder.itemView;
      FPTextView textView = (FPTextView)itemView.findViewById(ViewIds.textViewTitle);
      textView.setText(itemView.getContext().getString(R.string.no_teams_created));
      textView = (FPTextView)itemView.findViewById(ViewIds.textViewSubTitle);
      textView.setText(itemView.getContext().getString(R.string.create_team_to_join_contest));
      textView = (FPTextView)itemView.findViewById(ViewIds.textViewTitle);
      textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_white));
      textView = (FPTextView)itemView.findViewById(ViewIds.textViewSubTitle);
      textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_white));
      // Football and PUBG get their own backgrounds; every other value, null included, falls
      // through to the cricket ground.
      if (ContestType.DAILY_FOOTBALL_CONTEST == this.contestType) {
         ((FPImageView)itemView.findViewById(ViewIds.imageViewBackground)).loadImage(R.drawable.football_ground);
      } else if (ContestType.DAILY_PUBG_CONTEST == this.contestType) {
         ((FPImageView)itemView.findViewById(ViewIds.imageViewBackground)).loadImage(R.drawable.quaberen_pubg_map);
      } else {
         ((FPImageView)itemView.findViewById(ViewIds.imageViewBackground)).loadImage(R.drawable.cricket_ground);
      }

   }

   @Override
   public EmptyTeamItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
      return new EmptyTeamItem.ViewHolder(view, adapter);
   }

   @Override
   public int getLayoutRes() {
      return R.layout.item_select_team_empty;
   }

   public static final class ViewHolder extends FlexibleViewHolder {
      public ViewHolder(View view, FlexibleAdapter<?> adapter) {
         super(view, adapter);
      }
   }
}

/*
 * Reuses the SelectPlayerItem row for a player in the contest stats list and, after the parent has
 * bound the row, forces its add/remove button and info icon visible. Items are matched by player
 * id.
 */
package com.quaberen.ui.contestdetails.stats.items;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.ViewIds;
import com.quaberen.models.Player;
import com.quaberen.playerpager.items.SelectPlayerItem;
import com.quaberen.utils.helpers.contest.Sport;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerItem extends SelectPlayerItem {
  public PlayerItem(Context context, Player player, Sport sport) {
    // The super call must come first, so the null checks below run only after the parent
    // constructor has already received the context and player.
    super(context, player, sport, true);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(player, "player");
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object other) {
    if (other instanceof PlayerItem) {
      // areEqual is null-safe, so two players whose ids are both null count as equal.
      return Intrinsics.areEqual(this.getPlayer().getId(), ((PlayerItem) other).getPlayer().getId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    super.bindViewHolder((FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) adapter, holder, position, (List<Object>) payloads);
    View itemView = holder.itemView;
    FPImageView buttonAddRemove = itemView.findViewById(ViewIds.buttonAddRemove);
    // These are shown after the parent bind, so the two views end up visible whatever the parent
    // set.
    ViewUtils.show(buttonAddRemove);
    FPImageView imageViewInfo = itemView.findViewById(ViewIds.imageViewInfo);
    ViewUtils.show(imageViewInfo);
  }
}

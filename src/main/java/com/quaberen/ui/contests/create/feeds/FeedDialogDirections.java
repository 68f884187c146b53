/*
 * Navigation action factories for three dialogs: each returns an ActionOnlyNavDirections that
 * carries only an action id and no arguments, reached through the single Companion instance or the
 * static forwarders below.
 */
package com.quaberen.ui.contests.create.feeds;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

import com.quaberen.R;

public final class FeedDialogDirections {

  public static final class Companion {

    /**
     * Private, so the static Companion field is the only instance; it holds no state.
     */
    private Companion() {
    }

    public final NavDirections toSelectMatchDialog() {
      return new ActionOnlyNavDirections(R.id.action_dialog_select_match);
    }

    public final NavDirections toSelectPlayerDialog() {
      return new ActionOnlyNavDirections(R.id.action_dialog_select_player);
    }

    public final NavDirections toFeedCategoryDialog() {
      return new ActionOnlyNavDirections(R.id.action_dialog_feed_category);
    }
  }

  /**
   * Created at class load, so the static forwarders never see it null.
   */
  public static final FeedDialogDirections.Companion Companion = new FeedDialogDirections.Companion();

  // The same actions for callers that name them on the class.
  public static NavDirections toSelectMatchDialog() {
    return Companion.toSelectMatchDialog();
  }

  public static NavDirections toSelectPlayerDialog() {
    return Companion.toSelectPlayerDialog();
  }

  public static NavDirections toFeedCategoryDialog() {
    return Companion.toFeedCategoryDialog();
  }
}

/*
 * Shared click listener that does nothing, given to the login snackbar action in SnackbarHelper.
 */
package com.quaberen.utils.animation;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  @Override
  public final void onClick(View view) {
  }
}

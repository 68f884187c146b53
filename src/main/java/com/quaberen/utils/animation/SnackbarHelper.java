/*
 * Shows short messages on screen: an Alerter banner, plain snackbars, snackbars that report their
 * dismissal, and a login snackbar. The login snackbar keeps itself from stacking through a static
 * flag shared by every call in the process. That flag is set false when such a snackbar attaches
 * to a window and true again when it detaches.
 */
package com.quaberen.utils.animation;

import android.app.Activity;
import android.view.View;

import com.quaberen.R;
import com.google.android.material.snackbar.Snackbar;
import com.tapadoo.alerter.Alerter;
import androidx.core.content.ContextCompat;

public final class SnackbarHelper {
  public static final SnackbarHelper INSTANCE = new SnackbarHelper();
  /**
   * Read only by showLoginRequiredSnackbar and written only through setShowSnackbars, from that
   * method's attach listener.
   */
  private static boolean showSnackbars = true;

  private SnackbarHelper() {
  }

  public static final void showMessageBanner(Activity activity, String message) {
    // Banner with fixed colour that is shown for 2000 ms; the false passed to showIcon() is kept as it
    // stands.
    Alerter banner = Alerter.create(activity);
    banner.setText(message);
    banner.setBackgroundColorRes(R.color.colorAccentDark);
    banner.showIcon(false);
    banner.setDuration(2000L);
    banner.show();
  }

  public static final void showSnackbar(View view, String message) {
    // A null view or message shows nothing and does not throw.
    if (view != null && message != null) {
      Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
      snackbar.show();
    }
  }

  public static final void showSnackbarWithCallback(View view, String message, final SnackbarCallback snackbarCallback, final int id) {
    // Duration -1 is Snackbar.LENGTH_SHORT. With a null view or message nothing is shown and the
    // callback never fires.
    Snackbar snackbar = (view == null || message == null) ? null : Snackbar.make(view, message, -1);
    if (snackbar != null) {
      snackbar.addCallback(new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar dismissedSnackbar, int event) {
          super.onDismissed(dismissedSnackbar, event);
          // Fires on every dismissal cause, because the event code is not checked;
          // snackbarCallback must be non-null whenever view and message are.
          snackbarCallback.onDismissed(id);
        }
      });
    }
    if (snackbar != null) {
      snackbar.show();
    }
  }

  /**
   * The helper argument is not read; the flag is static, so the call affects every caller.
   */
  public static final void setShowSnackbars(SnackbarHelper helper, boolean show) {
    showSnackbars = show;
  }

  public static final void showLoginRequiredSnackbar(Activity activity, View view, String message) {
    // Unlike showSnackbar there is no null check, so view and message must be non-null.
    Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    // The no-op listener only makes the action button appear; the snackbar itself handles the tap.
    snackbar.setAction(activity.getString(R.string.login_is_required), NoOpClickListener.INSTANCE);
    snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.snackbar_bg));
    // while this snackbar is attached, further login snackbars are suppressed
    snackbar.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        SnackbarHelper.setShowSnackbars(SnackbarHelper.INSTANCE, false);
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        SnackbarHelper.setShowSnackbars(SnackbarHelper.INSTANCE, true);
      }
    });
    // Example: the first call shows its snackbar, and on attach the flag becomes false. A second
    // call while that snackbar is on screen builds a snackbar but skips show(). After the first
    // snackbar detaches, the flag returns to true and the next call shows again.
    if (showSnackbars) {
      snackbar.show();
    }
  }

  public static final void show(View view, String message) {
    showSnackbar(view, message);
  }

  public static final void showError(View view, String message) {
    showSnackbar(view, message);
  }

  public static final void showMessage(View view, String message, SnackbarCallback snackbarCallback, int id) {
    showSnackbarWithCallback(view, message, snackbarCallback, id);
  }

  /**
   * Receives the id given to showSnackbarWithCallback, so one callback can tell several snackbars
   * apart.
   */
  public interface SnackbarCallback {
    void onDismissed(int id);
  }
}

package com.quaberen.utils.animation;

import android.app.Activity;
import android.view.View;

import com.quaberen.R;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarHelper {
  public static final SnackbarHelper INSTANCE = new SnackbarHelper();
  /**
   * Shared by every caller; only the login snackbar's attach listener changes it.
   */
  private static boolean showSnackbars = true;

  private SnackbarHelper() {
  }

  public final void showMessageBanner(Activity activity, String message) {
    // Banner with fixed colour that is shown for 2000 ms; the false passed to k() is kept as it
    // stands.
    g.h.a.b banner = g.h.a.b.c.b(activity);
    banner.i(message);
    banner.g(R.color.colorAccentDark);
    banner.k(false);
    banner.h(2000L);
    banner.j();
  }

  public static final void showSnackbar(View view, String message) {
    // A null view or message shows nothing and does not throw.
    if (view != null && message != null) {
      Snackbar snackbar = Snackbar.Y(view, message, Snackbar.LENGTH_LONG);
      snackbar.O();
    }
  }

  /**
   * The callback gets the id passed in here, so one callback can tell several snackbars apart.
   */
  public static final void showSnackbarWithCallback(View view, String message, final SnackbarCallback snackbarCallback, final int id) {
    Snackbar snackbar = (view == null || message == null) ? null : Snackbar.Y(view, message, -1);
    if (snackbar != null) {
      snackbar.p(new Snackbar.b() {
        @Override
        public void a(Snackbar dismissedSnackbar, int event) {
          super.a(dismissedSnackbar, event);
          // Runs for every dismissal event, whatever the cause.
          snackbarCallback.onDismissed(id);
        }
      });
    }
    if (snackbar != null) {
      snackbar.O();
    }
  }

  /**
   * The helper argument is ignored; the flag is static.
   */
  public static final void setShowSnackbars(SnackbarHelper helper, boolean show) {
    showSnackbars = show;
  }

  public static final void showLoginRequiredSnackbar(Activity activity, View view, String message) {
    Snackbar snackbar = Snackbar.Y(view, message, Snackbar.LENGTH_LONG);
    snackbar.Z(activity.getString(R.string.login_is_required), NoOpClickListener.INSTANCE);
    snackbar.C().setBackgroundColor(f.h.e.a.d(activity, R.color.snackbar_bg));
    // while this snackbar is attached, further login snackbars are suppressed
    snackbar.C().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        SnackbarHelper.setShowSnackbars(SnackbarHelper.INSTANCE, false);
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        SnackbarHelper.setShowSnackbars(SnackbarHelper.INSTANCE, true);
      }
    });
    // The flag is checked here, before showing, so this snackbar is never shown while another
    // login snackbar is attached. The listener above still fires for snackbars that were shown.
    if (showSnackbars) {
      snackbar.O();
    }
  }

  public interface SnackbarCallback {
    void onDismissed(int id);
  }
}

/*
 * Base for framework fragments that load paged data over the network. Subclasses supply a Volley
 * request and a tag. getData checks for a connection and queues that request, showing the progress
 * bar only for page 1. Subclasses report results through onRequestComplete, which hides the
 * indicators, ends paging on 204 and offers a retry snackbar on 400. Page number, end-of-pages
 * flag and snackbar setting are saved across recreation, and a restored instance makes no first
 * request. refreshTokenRequest uses a static flag shared by every instance so that only one token
 * refresh is queued at a time; other callers wait for it and then reload.
 */
package com.quaberen.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.QuaberenApplication;
import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.ui.FirstActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.volley.RefreshTokenRequest;
import com.quaberen.volley.VolleySingleton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public abstract class BaseDynamicFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {

  /**
   * Set in onAttach from the application context; getData, refreshTokenRequest and onStop use it
   * to queue and cancel requests.
   */
  protected VolleySingleton mVolleySingleton;
  /**
   * Starts at 1; loadNextPage increments it and resetValues puts it back to 1. getData shows
   * mProgressBar only while this is 1.
   */
  protected int mPageNumber = 1;
  protected ProgressBar mProgressBar;
  /**
   * When false, onNoInternet, onRequestComplete and refreshTokenRequest show no snackbar at all.
   */
  private boolean mShowSnackbar = true;
  protected SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Set by a 204 response; while true, loadNextPage does nothing.
   */
  protected boolean mNoMorePages = false;
  /**
   * Together with mIsFirstRequestDelivered, lets onResume reissue getData when the fragment was
   * paused before any response or empty request was recorded.
   */
  private boolean mPaused = false;
  private boolean mIsFirstRequestDelivered = false;
  /**
   * Anchor for every snackbar. onViewCreated sets it to the root view, so a value set by
   * setSnackbarCoordinateView before that point is overwritten.
   */
  private View mSnackbarCoordinateView = null;
  /**
   * Read only in onCreate, so setToTrack must be called before the fragment is created for a
   * screen view to be sent.
   */
  private boolean mToTrack = false;
  /**
   * Last status passed to onRequestComplete, or -1 after onNoInternet.
   */
  protected int mResponseCode = 200;
  /**
   * Static, so it is shared by all instances of this class. It is true from the moment a token
   * refresh is queued until that request's listener or error listener runs.
   */
  private static boolean sIsRefreshRequestProcessing = false;
  /**
   * Built in onViewCreated, so refreshTokenRequest can only be used after the view exists.
   */
  private RefreshTokenRequest<Object> mRefreshTokenRequest;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs an attached activity here; getFragmentTag doubles as the screen name.
    if (mToTrack) {
      Tracker t = ((QuaberenApplication) getActivity().getApplication()).getTracker(
          QuaberenApplication.TrackerName.APP_TRACKER);
      t.setScreenName(getFragmentTag());
      t.send(new HitBuilders.ScreenViewBuilder().build());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mVolleySingleton = VolleySingleton.getInstance(context.getApplicationContext());
  }

  @Override
  public void onAttach(Activity activity) {
    // Repeats the Context overload's setup so mVolleySingleton is set whichever overload the
    // framework invokes.
    super.onAttach(activity);
    mVolleySingleton = VolleySingleton.getInstance(activity.getApplicationContext());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mSnackbarCoordinateView = getView();
    // Both views are optional in the layout; every later use checks them for null.
    mProgressBar = view.findViewById(R.id.progressBar);
    mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setColorSchemeResources(R.color.color_accent);
      mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          // Pull-to-refresh goes through refresh, so it always restarts at page 1.
          refresh();
        }
      });
    }
    // On success the listener reloads the current page if the fragment is still added, and only
    // then clears the shared flag, so waiting threads resume after that reload was issued. On
    // failure it clears the flag first. If still added, it drops the stored token, opens
    // FirstActivity with CLEAR_TOP and SINGLE_TOP, and finishes the current activity.
    mRefreshTokenRequest =
        new RefreshTokenRequest<>(PreferenceHelper.getInstance(getActivity().getApplicationContext()), Request.Method.POST,
            ApiUrlConstants.getOauthLoginUrl(), new Response.Listener<Object>() {
          @Override
          public void onResponse(Object o) {
            if (isAdded()) {
              getData();
            }
            sIsRefreshRequestProcessing = false;
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            sIsRefreshRequestProcessing = false;
            if (isAdded()) {
              if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
              Toast.makeText(getActivity(), R.string.cant_authorize,
                  Toast.LENGTH_LONG).show();
              PreferenceHelper.getInstance(getActivity().getApplication())
                  .setAuthorizationToken("");
              Intent intent = new Intent(getActivity(), FirstActivity.class);
              intent.addFlags(
                  Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              startActivity(intent);
              getActivity().finish();
            }
          }
        });
    // A null bundle means a fresh start, so the first page is fetched. On recreation the paging
    // state is read back from the keys written in onSaveInstanceState, and no request is made
    // here.
    if (savedInstanceState == null) {
      getData();
    } else {
      mPageNumber = savedInstanceState.getInt("page_number");
      mNoMorePages = savedInstanceState.getBoolean("no_more_pages");
      mShowSnackbar = savedInstanceState.getBoolean("show_snackbar");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // These keys must match the ones read in onViewCreated.
    savedInstanceState.putInt("page_number", mPageNumber);
    savedInstanceState.putBoolean("no_more_pages", mNoMorePages);
    savedInstanceState.putBoolean("show_snackbar", mShowSnackbar);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Example: the fragment is paused while page 1 is in flight, and onStop cancels the tagged
    // request. On return no response was recorded, so getData fetches the page again. mPaused is
    // cleared only in this branch.
    if (mPaused && !mIsFirstRequestDelivered) {
      getData();
      mPaused = false;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    mPaused = true;
  }

  @Override
  public void onStop() {
    super.onStop();
    // Cancels everything getData queued under this tag, which is why onResume may need to refetch.
    mVolleySingleton.cancelPendingRequests(getFragmentTag());
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    if (mSwipeRefreshLayout != null) {
      // Swipe-to-refresh is enabled only while the app bar is fully expanded (offset 0). This runs
      // only if the fragment is registered as the AppBarLayout's listener.
      mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
    }
  }

  /**
   * Called by getData on every load. A null return is treated as an immediate, empty completion
   * through onNoRequest.
   */
  protected abstract Request<Object> getDataRequest();

  /**
   * Used as the analytics screen name and as the Volley tag for queueing and cancelling.
   */
  protected abstract String getFragmentTag();

  /**
   * Example: with mPageNumber 1 and a connection, the progress bar shows and the request is
   * queued; for page 3 the bar is left hidden. With no activity attached, nothing beyond the
   * progress bar happens.
   */
  protected void getData() {
    if (mPageNumber == 1 && mProgressBar != null) {
      mProgressBar.setVisibility(View.VISIBLE);
    }
    if (getActivity() != null) {
      if (NetworkManager.isConnectedToInternet(getActivity())) {
        Request<Object> request = getDataRequest();
        if (request != null) {
          mVolleySingleton.addToRequestQueue(request, getFragmentTag());
        } else {
          onNoRequest();
        }
      } else {
        onNoInternet();
      }
    }
  }

  private void onNoRequest() {
    // Counts as delivered, so onResume will not retry an empty load.
    mIsFirstRequestDelivered = true;
    if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
  }

  protected void onNoInternet() {
    // mIsFirstRequestDelivered stays false here, so a pause and resume tries the load again.
    mResponseCode = -1;
    if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
    if (mShowSnackbar) {
      Snackbar.make(mSnackbarCoordinateView, R.string.no_internet, Snackbar.LENGTH_SHORT).show();
    }
  }

  @CallSuper
  protected void onRequestComplete(int responseCode) {
    mIsFirstRequestDelivered = true;
    mResponseCode = responseCode;
    if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
    // 204 ends paging. 400 offers a retry that reloads the same page. Any other code only hides
    // the indicators.
    switch (responseCode) {
      case 204:
        //no data
        mNoMorePages = true;
        break;
      case 400:
        if (mShowSnackbar) {
          Snackbar.make(mSnackbarCoordinateView, R.string.oops_something_went_wrong,
              Snackbar.LENGTH_LONG).setAction(getString(R.string.retry),
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  retry();
                }
              }).setActionTextColor(getResources().getColor(R.color.color_accent)).show();
        }
        break;
      default:
        break;
    }
  }

  protected void refresh() {
    // The reset must come first so that getData requests page 1 and shows the progress bar.
    resetValues();
    getData();
  }

  protected void retry() {
    // Keeps mPageNumber, so the failed page is requested again.
    getData();
  }

  /**
   * synchronized locks only this instance; coordination between instances relies on the static
   * flag. The first caller queues the token request. Callers that arrive while it is pending start
   * a thread that waits and then reloads.
   */
  protected synchronized void refreshTokenRequest() {
    if (getActivity() != null) {
      if (NetworkManager.isConnectedToInternet(getActivity())) {
        if (!sIsRefreshRequestProcessing) {
          sIsRefreshRequestProcessing = true;
          mVolleySingleton.addToRequestQueue(mRefreshTokenRequest);
        } else {
          new Thread(new Runnable() {
            @Override
            public void run() {
              // Polls every 200 ms until a listener of the token request clears the flag.
              while (sIsRefreshRequestProcessing) {
                try {
                  Thread.sleep(200);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              // Re-read after waiting, since the fragment may have been detached meanwhile;
              // getData must run on the UI thread.
              Activity activity = getActivity();
              if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    getData();
                  }
                });
              }
            }
          }).start();
        }
      } else {
        // Offline, only the progress bar is hidden; no request is queued and the swipe indicator
        // is left as it is.
        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
        if (mShowSnackbar) {
          Snackbar.make(mSnackbarCoordinateView, R.string.no_internet, Snackbar.LENGTH_LONG)
              .show();
        }
      }
    }
  }

  protected void loadNextPage() {
    if (!mNoMorePages) {
      // Example: from page 2 this requests page 3, unless a 204 already set mNoMorePages.
      mPageNumber++;
      getData();
    }
  }

  protected void resetValues() {
    // Changes state only; requests already queued are not cancelled.
    mPageNumber = 1;
    mNoMorePages = false;
  }

  protected void setSnackbarCoordinateView(View view) {
    mSnackbarCoordinateView = view;
  }

  protected void setShowSnackbar(boolean showSnackbar) {
    mShowSnackbar = showSnackbar;
  }

  public void setToTrack(boolean toTrack) {
    mToTrack = toTrack;
  }

  public void setNoMorePages(boolean b) {
    // Lets subclasses or hosts end paging, for example when a short page arrives, without a 204.
    this.mNoMorePages = b;
  }
}

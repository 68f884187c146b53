/*
 * Support-library version of the paged network fragment. getData checks for a connection and
 * queues the subclass's Volley request under its tag. onRequestComplete hides the indicators, ends
 * paging on 204 and offers a retry on 400. Page state is saved and restored across recreation. The
 * first fetch can be deferred with setDelayFirstRequest. A static flag allows only one token
 * refresh to be queued at a time among all instances of this class; later callers wait for it and
 * then reload.
 */
package com.quaberen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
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

public abstract class BaseDynamicSupportFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {

  /**
   * Obtained in onAttach; used to queue data and token requests and to cancel tagged ones in
   * onStop.
   */
  protected VolleySingleton mVolleySingleton;
  /**
   * Current page, starting at 1. loadNextPage raises it, resetValues restores 1, and only page 1
   * shows mProgressBar.
   */
  protected int mPageNumber = 1;
  protected ProgressBar mProgressBar;
  /**
   * False suppresses the no-internet, error and token snackbars.
   */
  private boolean mShowSnackbar = true;
  protected SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Set by a 204 response; while true, loadNextPage is a no-op.
   */
  protected boolean mNoMorePages = false;
  private boolean mPaused = false;
  /**
   * Recorded by onRequestComplete or onNoRequest. While it is false, a resume after a pause calls
   * getData again.
   */
  private boolean mIsFirstRequestDelivered = false;
  /**
   * onViewCreated replaces it with the root view, so a custom anchor must be set after that.
   */
  private View mSnackbarCoordinateView = null;
  /**
   * Checked only in onCreate, so setToTrack has effect only before creation.
   */
  private boolean mToTrack = false;
  protected int mResponseCode = 200;
  /**
   * Shared by every instance of this class. It stays true while a token refresh is pending and is
   * cleared by either listener.
   */
  private static boolean sIsRefreshRequestProcessing = false;
  private RefreshTokenRequest<Object> mRefreshTokenRequest;
  /**
   * When true, a fresh start skips the initial getData and leaves the first load to a later call;
   * a restored instance never loads there anyway.
   */
  private boolean mDelayFirstRequest = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sends one screen view named by getFragmentTag; requires an attached activity.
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
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mSnackbarCoordinateView = getView();
    // Either view may be absent from the layout, hence the null checks everywhere they are used.
    mProgressBar = view.findViewById(R.id.progressBar);
    mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setColorSchemeResources(R.color.color_accent);
      mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          // refresh resets paging before loading, so a swipe always reloads from page 1.
          refresh();
        }
      });
    }
    // On success, the listener reloads if the fragment is still added, then clears the shared flag
    // so pollers resume afterwards. On failure it clears the flag, and if still added it hides
    // progress, stores an empty token, starts FirstActivity with CLEAR_TOP and SINGLE_TOP, and
    // finishes the activity.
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
    // Fresh start: fetch page 1 unless delayed. Recreation: restore paging from the saved keys and
    // do not fetch.
    if (savedInstanceState == null) {
      if (!mDelayFirstRequest) {
        getData();
      }
    } else {
      mPageNumber = savedInstanceState.getInt("page_number");
      mNoMorePages = savedInstanceState.getBoolean("no_more_pages");
      mShowSnackbar = savedInstanceState.getBoolean("show_snackbar");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Keys must stay in step with the reads in onViewCreated.
    savedInstanceState.putInt("page_number", mPageNumber);
    savedInstanceState.putBoolean("no_more_pages", mNoMorePages);
    savedInstanceState.putBoolean("show_snackbar", mShowSnackbar);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Example: a pause while page 1 is loading lets onStop cancel it. With no result recorded,
    // resuming fetches it again. The flag is reset only when this branch runs.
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
    // Drops the requests getData tagged with this fragment's tag, so onResume may have to refetch.
    mVolleySingleton.cancelPendingRequests(getFragmentTag());
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    if (mSwipeRefreshLayout != null) {
      // Allows pull-to-refresh only when the app bar is fully expanded, at offset 0. This works
      // only once the fragment is added as the AppBarLayout's listener.
      mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
    }
  }

  /**
   * Called for each load. Returning null is handled by onNoRequest as a completed, empty load.
   */
  protected abstract Request<Object> getDataRequest();

  /**
   * Serves as both the analytics screen name and the request tag.
   */
  protected abstract String getFragmentTag();

  /**
   * Example: page 1 online shows the progress bar and queues the request. Page 2 queues without
   * the bar. Offline goes to onNoInternet. Without an activity, no request is made.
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
    // Marks delivery so onResume does not repeat an empty load.
    mIsFirstRequestDelivered = true;
    if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
  }

  protected void onNoInternet() {
    // -1 records the lack of a connection. Delivery is not marked, so the next resume after a
    // pause retries.
    mResponseCode = -1;
    if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
    if (mShowSnackbar) {
      Snackbar.make(mSnackbarCoordinateView, R.string.no_internet, Snackbar.LENGTH_SHORT).show();
    }
  }

  /**
   * Overriders must call super with the HTTP status so indicators and paging state are updated.
   */
  @CallSuper
  protected void onRequestComplete(int responseCode) {
    mIsFirstRequestDelivered = true;
    mResponseCode = responseCode;
    if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
    // 204 sets mNoMorePages. 400 shows a snackbar whose action reruns getData on the same page.
    // Other statuses change only the indicators.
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
    // Resetting first makes getData load page 1 and show the progress bar.
    resetValues();
    getData();
  }

  protected void retry() {
    // Leaves the page number untouched, so the same page is reloaded.
    getData();
  }

  /**
   * The lock is per instance; the static flag is what keeps a second refresh from being queued.
   * Later callers start a background thread that waits for the flag to clear and then reloads on
   * the UI thread.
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
              // Checks every 200 ms; the flag is cleared by the token request's listeners.
              while (sIsRefreshRequestProcessing) {
                try {
                  Thread.sleep(200);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              // Fetched after the wait because the fragment may have been detached while polling.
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
        // No connection: hides only the progress bar and, if allowed, shows a long snackbar.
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
      // Example: from page 4 this loads page 5 unless paging has ended.
      mPageNumber++;
      getData();
    }
  }

  protected void resetValues() {
    // Does not cancel in-flight requests; refresh calls getData straight after.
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

  /**
   * Must be set before onViewCreated runs to skip the first load.
   */
  public void setDelayFirstRequest(boolean delayFirstRequest) {
    this.mDelayFirstRequest = delayFirstRequest;
  }
}

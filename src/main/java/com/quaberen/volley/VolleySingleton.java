/*
 * Lazily builds one RequestQueue for the process on the first getInstance call and starts it at
 * once, so requests added afterwards are dispatched with no further setup. Callers queue requests
 * through addToRequestQueue, optionally with a tag. cancelPendingRequests then cancels every
 * request carrying that tag.
 */
package com.quaberen.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The one Volley request queue of the app's older screens. Requests are tagged with the screen
 * that queued them, so a screen that stops can cancel what it still waits for.
 */
public class VolleySingleton {
    private static VolleySingleton sInstance;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        // Built as Volley.newRequestQueue builds it on current Android (HttpURLConnection, a disk
        // cache), without that method's fallback to the Apache HTTP client, which Android no
        // longer ships.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        mRequestQueue.start();
    }

    /**
     * Synchronized so two threads calling first cannot build two queues; once built, the context
     * argument is ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VolleySingleton(context);
        }
        return sInstance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /**
     * Volley's cancelAll compares tags by reference and rejects a null tag, so pass the same
     * String object used when adding the request.
     */
    public void cancelPendingRequests(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}

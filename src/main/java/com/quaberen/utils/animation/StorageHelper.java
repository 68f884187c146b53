/*
 * Returns the absolute path of the app's first external files directory when external storage is
 * mounted, and otherwise its internal files directory. If looking either up throws, it logs the
 * error and returns null.
 */
package com.quaberen.utils.animation;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import timber.log.Timber;

public final class StorageHelper {

    public static final StorageHelper instance = new StorageHelper();

    private StorageHelper() {

    }

    public final String getStoragePath(Context context) {
        try {
            String state = Environment.getExternalStorageState();
            return "mounted".equals(state) ? ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0].getAbsolutePath() : context.getApplicationContext().getFilesDir().getAbsolutePath();
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }
}

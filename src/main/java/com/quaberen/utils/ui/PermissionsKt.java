/*
 * Checks that every listed permission is granted. Below API 23 it returns true without checking;
 * otherwise the first denied permission returns false, and an empty list returns true.
 */
package com.quaberen.utils.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionsKt {
    public static final boolean isHasPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions)
                if (context.getApplicationContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
        }
        return true;
    }
}

package com.ixlarel.mindmapping.update.update2;

import android.os.Build;

public class AndroidUtil {

    /** Whether permissions are granted at run time (Android 6.0 and later). */
    public static boolean isMPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

package com.tencent.liteav.base.util;

import android.util.Log;

/**
 * Stand-in for the LiteAV SDK's logger (not served by any registry): writes to android.util.Log.
 */
public final class LiteavLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

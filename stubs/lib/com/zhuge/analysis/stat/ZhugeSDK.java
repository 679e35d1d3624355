// Stand-in for the Zhuge analytics SDK, which no registry here serves: events are logged, not sent.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

public class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String event) {
        Log.i("ZhugeSDK", context.getPackageName() + ": " + event);
    }
}

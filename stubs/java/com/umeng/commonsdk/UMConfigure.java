// Stand-in for UMeng's common SDK (UMConfigure), not served by any registry: an analytics service, so
// init only records that it was called; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // appKey, deviceType and pushSecret are ignored here, while UMeng's UMConfigure.init sets
        // up its SDK with them.
        Log.i("UMConfigure", "analytics stand-in initialised, channel " + channel);
    }
}

// Stand-in for UMeng analytics' MobclickAgent, not served by any registry: session start/end of an
// analytics service, so nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

// Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat.StatService), which no registry
// serves: an analytics service, not rebuilt. It records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }
}

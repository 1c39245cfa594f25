// Stand-in for MoPub's log: each event is written to android.util.Log under "MoPubLog".
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public class MoPubLog {

    public enum AdapterLogEvent {
        CUSTOM, LOAD_ATTEMPTED, LOAD_SUCCESS, LOAD_FAILED, SHOW_ATTEMPTED, SHOW_SUCCESS, SHOW_FAILED,
        DID_APPEAR, DID_DISAPPEAR, CLICKED, WILL_LEAVE_APPLICATION, SHOULD_REWARD
    }

    public static void log(AdapterLogEvent event, Object... args) {
        Log.d("MoPubLog", event + " " + Arrays.toString(args));
    }
}

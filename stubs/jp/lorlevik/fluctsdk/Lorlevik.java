// Stand-in for the Lorlevik ad SDK, an ad service that is not rebuilt: it serves no real ads.
package jp.lorlevik.fluctsdk;

import android.util.Log;

public class Lorlevik {

    private static boolean sStarted;

    public static String getVersion() {
        return "6.0.0-standin";
    }

    /** Starts the SDK; until then its loads fail. */
    public static void start() {
        sStarted = true;
        Log.i("Lorlevik", "SDK started");
    }

    public static boolean isStarted() {
        return sStarted;
    }
}

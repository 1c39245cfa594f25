package jp.lorlevik.mediation.mopub.a;

import jp.lorlevik.fluctsdk.Lorlevik;

/**
 * Starts the lorlevik SDK once per process. The custom events call it on every load, and later
 * calls do nothing.
 */
public final class LorlevikSdkInitializer {

    private static boolean sInitialized = false;

    private LorlevikSdkInitializer() {
    }

    public static synchronized void initialize() {
        if (!sInitialized) {
            Lorlevik.start();
            sInitialized = true;
        }
    }
}

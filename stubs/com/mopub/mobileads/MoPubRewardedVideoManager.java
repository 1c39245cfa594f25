// Stand-in for MoPub: it logs what rewarded adapters report under "MoPubRewardedVideoManager" and
// keeps the mediation settings that the app gives for each ad unit.
package com.mopub.mobileads;

import android.util.Log;

import com.mopub.common.MediationSettings;
import com.mopub.common.MoPubReward;

import java.util.HashMap;
import java.util.Map;

public class MoPubRewardedVideoManager {

    private static final Map<String, MediationSettings[]> sInstanceMediationSettings = new HashMap<>();

    /** The app's call: the settings for one ad unit. */
    public static void setInstanceMediationSettings(String adUnitId, MediationSettings... settings) {
        sInstanceMediationSettings.put(adUnitId, settings);
    }

    public static <T extends MediationSettings> T getInstanceMediationSettings(Class<T> clazz, String adUnitId) {
        for (MediationSettings settings : sInstanceMediationSettings.getOrDefault(adUnitId, new MediationSettings[0])) {
            if (clazz.isInstance(settings)) {
                return clazz.cast(settings);
            }
        }
        return null;
    }

    /**
     * Unlike MoPub, which passes these events on to the app's rewarded video listener, this stub
     * only writes one log line for each event.
     */
    private static void report(String event, Class<?> customEventClass, String adNetworkId, Object detail) {
        Log.i("MoPubRewardedVideoManager", event + " " + customEventClass.getSimpleName() + " " + adNetworkId + (detail == null ? "" : " " + detail));
    }

    public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> customEventClass, String adNetworkId) {
        report("onRewardedVideoLoadSuccess", customEventClass, adNetworkId, null);
    }

    public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> customEventClass, String adNetworkId, MoPubErrorCode errorCode) {
        report("onRewardedVideoLoadFailure", customEventClass, adNetworkId, errorCode);
    }

    public static void onRewardedVideoStarted(Class<? extends CustomEventRewardedVideo> customEventClass, String adNetworkId) {
        report("onRewardedVideoStarted", customEventClass, adNetworkId, null);
    }

    public static void onRewardedVideoPlaybackError(Class<? extends CustomEventRewardedVideo> customEventClass, String adNetworkId, MoPubErrorCode errorCode) {
        report("onRewardedVideoPlaybackError", customEventClass, adNetworkId, errorCode);
    }

    public static void onRewardedVideoClosed(Class<? extends CustomEventRewardedVideo> customEventClass, String adNetworkId) {
        report("onRewardedVideoClosed", customEventClass, adNetworkId, null);
    }

    public static void onRewardedVideoCompleted(Class<? extends CustomEventRewardedVideo> customEventClass, String adNetworkId, MoPubReward reward) {
        report("onRewardedVideoCompleted", customEventClass, adNetworkId, reward);
    }
}

// Stand-in for MoPub: the rewarded video adapter's base, which MoPub loads, shows and invalidates.
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.LifecycleListener;

import java.util.Map;

public abstract class CustomEventRewardedVideo {

    /**
     * MoPub declares this and loadWithSdkInitialized as throws Exception; here neither does, so
     * overrides cannot throw checked exceptions.
     */
    protected abstract boolean checkAndInitializeSdk(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void showVideo();

    protected abstract boolean hasVideoAvailable();

    protected abstract void onInvalidate();

    protected abstract LifecycleListener getLifecycleListener();

    protected abstract String getAdNetworkId();
}

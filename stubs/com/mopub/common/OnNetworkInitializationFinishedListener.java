// Stand-in for MoPub: told when a network's initialization ends.
package com.mopub.common;

import com.mopub.mobileads.MoPubErrorCode;

public interface OnNetworkInitializationFinishedListener {

    void onNetworkInitializationFinished(Class<? extends BaseAdapterConfiguration> clazz, MoPubErrorCode moPubErrorCode);
}

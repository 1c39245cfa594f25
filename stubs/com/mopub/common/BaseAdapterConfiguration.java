// Stand-in for MoPub, the host that loads the adapter: what it asks of a network's configuration.
package com.mopub.common;

import android.content.Context;

import java.util.Map;

public abstract class BaseAdapterConfiguration {

    public abstract String getAdapterVersion();

    public abstract String getBiddingToken(Context context);

    public abstract String getMoPubNetworkName();

    public abstract String getNetworkSdkVersion();

    public abstract void initializeNetwork(Context context, Map<String, String> configuration, OnNetworkInitializationFinishedListener listener);
}

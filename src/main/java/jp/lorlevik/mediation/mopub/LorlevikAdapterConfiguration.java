/*
 * Describes the lorlevik adapter to MoPub's mediation layer: a fixed network name and adapter
 * version, the SDK version read from Lorlevik.getVersion(), and no bidding token. It does no
 * network setup of its own.
 */
package jp.lorlevik.mediation.mopub;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

import jp.lorlevik.fluctsdk.Lorlevik;

/**
 * Registers the lorlevik network with MoPub. Initialization reports success at once because each
 * custom event calls LorlevikSdkInitializer.initialize() itself on every load.
 */
public class LorlevikAdapterConfiguration extends BaseAdapterConfiguration {

    private static final String NETWORK_NAME = "lorlevik";

    @NonNull
    @Override
    public String getAdapterVersion() {
        // Fixed adapter version string, reported separately from the SDK version that
        // getNetworkSdkVersion() returns.
        return "7.5.1";
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        // Returning null means this adapter offers MoPub no bidding token, whatever the context.
        return null;
    }

    @NonNull
    @Override
    public String getMoPubNetworkName() {
        return NETWORK_NAME;
    }

    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        return Lorlevik.getVersion();
    }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> configuration, @NonNull OnNetworkInitializationFinishedListener listener) {
        // Context and configuration are ignored, and the listener is called before this method
        // returns, so MoPub never waits on an asynchronous setup here.
        listener.onNetworkInitializationFinished(LorlevikAdapterConfiguration.class, MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS);
    }

}

// Stand-in for MoPub: the error codes the adapter reports.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    ADAPTER_INITIALIZATION_SUCCESS, ADAPTER_CONFIGURATION_ERROR, NETWORK_INVALID_STATE, NO_FILL,
    VIDEO_NOT_AVAILABLE, EXPIRED, NETWORK_TIMEOUT, UNSPECIFIED;

    public int getIntCode() {
        return ordinal();
    }
}

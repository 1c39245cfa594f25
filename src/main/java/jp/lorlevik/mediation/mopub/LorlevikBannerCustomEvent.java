/*
 * loadBanner initializes the lorlevik SDK, keeps MoPub's listener, and parses the server extras
 * into a LorlevikCustomEventInfo. It then maps the requested size to a LorlevikAdSize, creates the
 * view with this object as its listener, and starts the load. Bad extras or an unsupported size
 * end the load at once with ADAPTER_CONFIGURATION_ERROR. The view's callbacks then report to the
 * stored listener. mAdView is shared between the load, the callbacks and cleanup, and onInvalidate
 * or onUnloaded clears it.
 */
package jp.lorlevik.mediation.mopub;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.banner.LorlevikAdSize;
import jp.lorlevik.fluctsdk.banner.LorlevikAdView;
import jp.lorlevik.mediation.mopub.a.LorlevikCustomEventInfo;
import jp.lorlevik.mediation.mopub.a.LorlevikSdkInitializer;

/**
 * Banner adapter. It builds a LorlevikAdView from the server extras and forwards the view's callbacks
 * to MoPub's banner listener.
 */
public class LorlevikBannerCustomEvent extends CustomEventBanner implements LorlevikAdView.Listener {

    /**
     * Tag passed to every MoPubLog entry from this adapter.
     */
    private static final String ADAPTER_NAME = "LorlevikBannerCustomEvent";

    /**
     * Null until loadBanner runs, which is why every callback checks it before use.
     */
    @Nullable
    private CustomEventBannerListener mListener;

    /**
     * The view from the latest load; once it is cleared, a later onLoaded no longer hands a banner
     * to MoPub.
     */
    @Nullable
    private LorlevikAdView mAdView;

    /**
     * Translates a lorlevik error into the closest MoPub code, and any value not listed falls to
     * UNSPECIFIED. errorCode must not be null, because a switch on a null enum throws
     * NullPointerException.
     */
    @NonNull
    private static MoPubErrorCode mapErrorCode(final LorlevikErrorCode errorCode) {
        // Example: NO_ADS and LOAD_FAILED both become NO_FILL, while CONNECTION_TIMEOUT becomes
        // NETWORK_TIMEOUT.
        switch (errorCode) {
            case BAD_REQUEST:
            case INVALID_APP:
                return MoPubErrorCode.NETWORK_INVALID_STATE;
            case NO_ADS:
            case LOAD_FAILED:
                return MoPubErrorCode.NO_FILL;
            case NOT_READY:
            case VIDEO_PLAY_FAILED:
                return MoPubErrorCode.VIDEO_NOT_AVAILABLE;
            case EXPIRED:
                return MoPubErrorCode.EXPIRED;
            case CONNECTION_TIMEOUT:
            case NOT_CONNECTED_TO_INTERNET:
                return MoPubErrorCode.NETWORK_TIMEOUT;
            case NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY:
            case ADVERTISING_ID_UNAVAILABLE:
            case WRONG_CONFIGURATION:
                return MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR;
        }
        return MoPubErrorCode.UNSPECIFIED;
    }

    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        LorlevikSdkInitializer.initialize();

        // Stored before validation, so the two failure paths below can report through it.
        mListener = customEventBannerListener;

        // A null result means the extras could not be used, and it is treated as a configuration
        // error.
        LorlevikCustomEventInfo customEventInfo = new LorlevikCustomEventInfo.Builder().setExtras(serverExtras).build();
        if (customEventInfo == null) {
            MoPubLog.log(
                    MoPubLog.AdapterLogEvent.LOAD_FAILED,
                    ADAPTER_NAME,
                    MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.getIntCode(),
                    MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR
            );
            mListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        final LorlevikAdSize lorlevikAdSize;
        // Only BANNER and MEDIUM_RECTANGLE have a lorlevik equivalent; every other size reaches
        // default, becomes null and fails the load below.
        switch (customEventInfo.getAdSize()) {
            case BANNER:
                lorlevikAdSize = LorlevikAdSize.BANNER;
                break;
            case MEDIUM_RECTANGLE:
                lorlevikAdSize = LorlevikAdSize.MEDIUM_RECTANGLE;
                break;
            default:
                lorlevikAdSize = null;
                break;
        }
        if (lorlevikAdSize == null) {
            MoPubLog.log(
                    MoPubLog.AdapterLogEvent.LOAD_FAILED,
                    ADAPTER_NAME,
                    MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.getIntCode(),
                    MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR
            );
            mListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        MoPubLog.log(
                MoPubLog.AdapterLogEvent.CUSTOM,
                ADAPTER_NAME,
                "Creating a lorlevik adView.");
        // Passing this as the listener routes the load result to onLoaded or onFailedToLoad below.
        mAdView = new LorlevikAdView(context, customEventInfo.getGroupId(), customEventInfo.getUnitId(), lorlevikAdSize, null, this);

        MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, ADAPTER_NAME);
        mAdView.loadAd();
    }

    @Override
    protected void onInvalidate() {
        // The null check makes a repeated invalidate, or one after onUnloaded, do nothing.
        if (mAdView != null) {
            mAdView.unloadAd();
            mAdView = null;
        }
    }

    /**
     * lorlevik reports only that the user left the app, so the event is logged as both a click and a
     * leave-application.
     */
    @Override
    public void onLeftApplication() {
        MoPubLog.log(MoPubLog.AdapterLogEvent.CLICKED, ADAPTER_NAME);
        MoPubLog.log(MoPubLog.AdapterLogEvent.WILL_LEAVE_APPLICATION, ADAPTER_NAME);
        if (mListener != null) {
            mListener.onLeaveApplication();
        }
    }

    @Override
    public void onFailedToLoad(@NonNull LorlevikErrorCode errorCode) {
        // Mapped once, so the log entry and the listener carry the same MoPub code.
        MoPubErrorCode moPubErrorCode = mapErrorCode(errorCode);
        MoPubLog.log(
                MoPubLog.AdapterLogEvent.LOAD_FAILED,
                ADAPTER_NAME,
                moPubErrorCode.getIntCode(),
                moPubErrorCode
        );
        if (mListener != null) {
            mListener.onBannerFailed(moPubErrorCode);
        }
    }

    @Override
    public void onLoaded() {
        MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_SUCCESS, ADAPTER_NAME);
        // Both must be present: a view already cleared by onInvalidate or onUnloaded is never
        // handed to MoPub.
        if (mListener != null && mAdView != null) {
            mListener.onBannerLoaded(mAdView);
        }
    }

    @Override
    public void onUnloaded() {
        // Only drops the reference; MoPub's listener is not told.
        mAdView = null;
    }
}

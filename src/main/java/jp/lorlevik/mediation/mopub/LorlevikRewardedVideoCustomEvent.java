/*
 * MoPub first calls checkAndInitializeSdk, which turns the server extras into mCustomEventInfo.
 * loadWithSdkInitialized then depends on that field: it gets a LorlevikRewardedVideo for the group
 * and unit, registers itself as listener, and either reports success at once or loads with
 * targeting. showVideo and hasVideoAvailable consult that same instance. getAdNetworkId also
 * derives from mCustomEventInfo, so every report to the manager carries an ID built from it, or an
 * empty string when it is null.
 */
package jp.lorlevik.mediation.mopub;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideo;
import jp.lorlevik.mediation.mopub.a.LorlevikCustomEventInfo;
import jp.lorlevik.mediation.mopub.a.LorlevikSdkInitializer;

/**
 * Rewarded video adapter. It relays LorlevikRewardedVideo callbacks to MoPubRewardedVideoManager
 * under the ID from getAdNetworkId().
 */
public class LorlevikRewardedVideoCustomEvent extends CustomEventRewardedVideo implements LorlevikRewardedVideo.Listener {

    /**
     * Key read from localExtras to find the MoPub ad unit ID whose LorlevikMediationSettings
     * supply targeting.
     */
    private static final String MOPUB_AD_UNIT_ID_KEY = "com_mopub_ad_unit_id";
    private static final String ADAPTER_NAME = "LorlevikRewardedVideoCustomEvent";

    /**
     * Set by checkAndInitializeSdk and read by the load and by getAdNetworkId.
     */
    @Nullable
    private LorlevikCustomEventInfo mCustomEventInfo;

    /**
     * Assigned on load and cleared only by onInvalidate.
     */
    @Nullable
    private LorlevikRewardedVideo mRewardedVideo;

    /**
     * Same table as the banner adapter; for example EXPIRED stays EXPIRED, and any unlisted code
     * returns UNSPECIFIED.
     */
    @NonNull
    private static MoPubErrorCode mapErrorCode(final LorlevikErrorCode errorCode) {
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
    protected boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        // Runs even when the extras turn out to be empty.
        LorlevikSdkInitializer.initialize();
        // Returns early without touching mCustomEventInfo, so any value from an earlier call stays
        // in place.
        if (serverExtras.isEmpty()) {
            return false;
        }

        mCustomEventInfo = new LorlevikCustomEventInfo.Builder().setExtras(serverExtras).build();
        // True only when the builder produced usable info, which tells MoPub whether to go on to
        // the load.
        return (mCustomEventInfo != null);
    }

    @Override
    protected void loadWithSdkInitialized(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        // Reached when the builder returned null or no info was ever set; getAdNetworkId then
        // yields "" for this report.
        if (mCustomEventInfo == null) {
            MoPubLog.log(
                    MoPubLog.AdapterLogEvent.LOAD_FAILED,
                    ADAPTER_NAME,
                    MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.getIntCode(),
                    MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR
            );
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(
                    LorlevikRewardedVideoCustomEvent.class,
                    getAdNetworkId(),
                    MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR
            );
            MoPubLog.log(
                    MoPubLog.AdapterLogEvent.CUSTOM,
                    ADAPTER_NAME,
                    "groupID or unitID is null or empty.");
            return;
        }

        MoPubLog.log(
                MoPubLog.AdapterLogEvent.CUSTOM,
                ADAPTER_NAME,
                "Creating a Lorlevik Rewarded Video Instance.");
        // The instance may already hold a loaded ad, which the isAdLoaded check below detects.
        mRewardedVideo = LorlevikRewardedVideo.getInstance(mCustomEventInfo.getGroupId(), mCustomEventInfo.getUnitId(), activity);
        // Registered before loadAd, so the load result reaches the callbacks of this object.
        mRewardedVideo.setListener(this);

        if (mRewardedVideo != null) {
            // When an ad is already loaded, success is reported at once and no new request is
            // sent.
            if (mRewardedVideo.isAdLoaded()) {
                MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(
                        LorlevikRewardedVideoCustomEvent.class,
                        getAdNetworkId()
                );
                MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_SUCCESS, ADAPTER_NAME);
            } else {
                LorlevikAdRequestTargeting targeting = new LorlevikAdRequestTargeting();
                // When a MoPub ad unit ID is present, it selects the app's LorlevikMediationSettings.
                // Without it, the request goes out with an unconfigured targeting object.
                final String adUnitId = (String)localExtras.get(MOPUB_AD_UNIT_ID_KEY);
                if (adUnitId != null && !adUnitId.isEmpty()) {
                    final LorlevikMediationSettings mediationSettings = MoPubRewardedVideoManager.getInstanceMediationSettings(LorlevikMediationSettings.class, adUnitId);
                    if (mediationSettings != null) {
                        targeting.setIsChildDirectedTreatmentRequired(mediationSettings.isChildDirectedTreatmentRequired);
                        targeting.setIsUnderAgeOfConsent(mediationSettings.isUnderAgeOfConsent);
                        targeting.setMaxAdContentRating(mediationSettings.maxAdContentRating);
                    }
                }
                // The result arrives later through onLoaded or onFailedToLoad.
                mRewardedVideo.loadAd(targeting);

                MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, ADAPTER_NAME);
            }
        }
    }

    @Override
    protected void showVideo() {
        // Playing needs both an instance and a loaded ad; otherwise show is never called and MoPub
        // gets VIDEO_NOT_AVAILABLE.
        if (mRewardedVideo != null && mRewardedVideo.isAdLoaded()) {
            mRewardedVideo.show();
            MoPubLog.log(MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED, ADAPTER_NAME);
        } else {
            MoPubRewardedVideoManager.onRewardedVideoPlaybackError(
                    LorlevikRewardedVideoCustomEvent.class,
                    getAdNetworkId(),
                    MoPubErrorCode.VIDEO_NOT_AVAILABLE
            );
            MoPubLog.log(
                    MoPubLog.AdapterLogEvent.SHOW_FAILED,
                    ADAPTER_NAME,
                    MoPubErrorCode.VIDEO_NOT_AVAILABLE.getIntCode(),
                    MoPubErrorCode.VIDEO_NOT_AVAILABLE
            );
        }
    }

    @Override
    protected boolean hasVideoAvailable() {
        // False when no instance exists yet or when invalidation has cleared it.
        return (mRewardedVideo == null) ? false : mRewardedVideo.isAdLoaded();
    }

    @Override
    protected void onInvalidate() {
        // Only drops the reference; no lorlevik SDK call is made here.
        mRewardedVideo = null;
    }

    @Override
    protected @Nullable
    LifecycleListener getLifecycleListener() {
        // Null, so MoPub gets no Activity lifecycle hooks from this adapter.
        return null;
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        // Example: group "g1" and unit "u2" give "g1xu2". The groupId and unitId passed to the
        // callbacks are never used; the ID always comes from this field.
        return (mCustomEventInfo != null) ? mCustomEventInfo.getGroupId() + "x" + mCustomEventInfo.getUnitId() : "";
    }

    @Override
    public void onClosed(String groupId, String unitId) {
        MoPubRewardedVideoManager.onRewardedVideoClosed(LorlevikRewardedVideoCustomEvent.class, getAdNetworkId());
        MoPubLog.log(MoPubLog.AdapterLogEvent.DID_DISAPPEAR, ADAPTER_NAME);

    }

    @Override
    public void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode errorCode) {
        // Mapped once, so the manager and the log get the same code.
        MoPubErrorCode moPubErrorCode = mapErrorCode(errorCode);
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(
                LorlevikRewardedVideoCustomEvent.class,
                getAdNetworkId(),
                moPubErrorCode
        );
        MoPubLog.log(
                MoPubLog.AdapterLogEvent.LOAD_FAILED,
                ADAPTER_NAME,
                moPubErrorCode.getIntCode(),
                moPubErrorCode
        );
    }

    @Override
    public void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode errorCode) {
        // Playback failures use the same mapping; for example VIDEO_PLAY_FAILED becomes
        // VIDEO_NOT_AVAILABLE.
        MoPubErrorCode moPubErrorCode = mapErrorCode(errorCode);
        MoPubRewardedVideoManager.onRewardedVideoPlaybackError(
                LorlevikRewardedVideoCustomEvent.class,
                getAdNetworkId(),
                moPubErrorCode
        );
        MoPubLog.log(
                MoPubLog.AdapterLogEvent.SHOW_FAILED,
                ADAPTER_NAME,
                moPubErrorCode.getIntCode(),
                moPubErrorCode
        );
    }

    @Override
    public void onLoaded(String groupId, String unitId) {
        MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(
                LorlevikRewardedVideoCustomEvent.class,
                getAdNetworkId()
        );
        MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_SUCCESS, ADAPTER_NAME);
    }

    @Override
    public void onOpened(String groupId, String unitId) {
        // Opening is only logged; the manager is not notified of it.
        MoPubLog.log(MoPubLog.AdapterLogEvent.SHOW_SUCCESS, ADAPTER_NAME);
        MoPubLog.log(MoPubLog.AdapterLogEvent.DID_APPEAR, ADAPTER_NAME);
    }

    @Override
    public void onShouldReward(String groupId, String unitId) {
        // lorlevik passes no currency or amount, so an empty label with amount 0 is sent.
        MoPubRewardedVideoManager.onRewardedVideoCompleted(
                LorlevikRewardedVideoCustomEvent.class,
                getAdNetworkId(),
                MoPubReward.success("", 0)
        );
        // The logged amount 0 and empty label match the reward sent above.
        MoPubLog.log(MoPubLog.AdapterLogEvent.SHOULD_REWARD, ADAPTER_NAME, 0, "");
    }

    @Override
    public void onStarted(String groupId, String unitId) {
        // Only the manager is notified here; no log entry is written.
        MoPubRewardedVideoManager.onRewardedVideoStarted(
                LorlevikRewardedVideoCustomEvent.class,
                getAdNetworkId()
        );
    }

}

/*
 * Tests the lorlevik MoPub adapters under Robolectric by driving the network configuration, the
 * banner custom event and the rewarded video custom event directly. Their reports are read back
 * from two places. One is mBannerEvents, which records each banner listener call. The other is the
 * log lines that MoPubRewardedVideoManager and the lorlevik SDK write to ShadowLog. The rewarded
 * helpers call checkAndInitializeSdk before loadWithSdkInitialized, and several tests call the
 * adapters' SDK listener methods directly to stand for the SDK's answers.
 */
package jp.lorlevik.mediation.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.MaxAdContentRating;
import jp.lorlevik.fluctsdk.banner.LorlevikAdView;

@RunWith(RobolectricTestRunner.class)
public class LorlevikAdapterTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets a fresh activity and
     * an empty mBannerEvents.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    /** What MoPub's banner listener hears, one entry a call. */
    private final List<Object> mBannerEvents = new ArrayList<>();

    private final CustomEventBanner.CustomEventBannerListener mBannerListener = new CustomEventBanner.CustomEventBannerListener() {
        @Override
        public void onBannerLoaded(View bannerView) {
            mBannerEvents.add(bannerView);
        }

        @Override
        public void onBannerFailed(MoPubErrorCode errorCode) {
            mBannerEvents.add(errorCode);
        }

        @Override
        public void onLeaveApplication() {
            mBannerEvents.add("left");
        }
    };

    /**
     * Pairs alternate arguments, so extras("groupID", "g", "unitID", "u") gives {groupID=g,
     * unitID=u}. An odd count throws ArrayIndexOutOfBoundsException on the last key, and a
     * repeated key keeps its last value.
     */
    private static Map<String, String> extras(String... keysAndValues) {
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The ad requests that reached the lorlevik SDK. */
    private static List<String> requests() {
        // Only lines that start with "Rewarded request" count; the SDK writes one for each load
        // that gets past its started check, and its "SDK started" line is left out.
        return logs("Lorlevik").stream().filter(msg -> msg.startsWith("Rewarded request")).collect(Collectors.toList());
    }

    private static String lastReport() {
        // Returns the newest MoPubRewardedVideoManager line; if the adapter reported nothing, an
        // index exception fails the test.
        List<String> reports = logs("MoPubRewardedVideoManager");
        return reports.get(reports.size() - 1);
    }

    private LorlevikRewardedVideoCustomEvent loadRewarded(Map<String, Object> localExtras, Map<String, String> serverExtras) {
        LorlevikRewardedVideoCustomEvent event = new LorlevikRewardedVideoCustomEvent();
        // checkAndInitializeSdk runs first because it reads group and unit;
        // networkIdJoinsGroupAndUnit shows that it sets the id used in later reports.
        event.checkAndInitializeSdk(mActivity, localExtras, serverExtras);
        event.loadWithSdkInitialized(mActivity, localExtras, serverExtras);
        return event;
    }

    @Test
    public void registrationReportsSuccess() {
        List<Object> reported = new ArrayList<>();
        new LorlevikAdapterConfiguration().initializeNetwork(mActivity, null, (adapter, code) -> {
            reported.add(adapter);
            reported.add(code);
        });
        // Exactly one report is expected, with the configuration class and
        // ADAPTER_INITIALIZATION_SUCCESS, even though the configuration map is null.
        assertEquals(List.of(LorlevikAdapterConfiguration.class, MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS), reported);
    }

    @Test
    public void bannerLoadsAndReportsClick() {
        // 300x250 is a supported size, so the single event must be the loaded LorlevikAdView;
        // clicking it must add "left" through onLeaveApplication.
        new LorlevikBannerCustomEvent().loadBanner(mActivity, mBannerListener, new HashMap<>(), extras("groupID", "g", "unitID", "u", "size", "300x250"));
        assertEquals(1, mBannerEvents.size());
        ((LorlevikAdView) mBannerEvents.get(0)).performClick();
        assertEquals("left", mBannerEvents.get(1));
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() {
        LorlevikRewardedVideoCustomEvent event = loadRewarded(new HashMap<>(), extras("groupID", "rg", "unitID", "ru"));
        // The network id is the group, an x, then the unit: rg and ru give rgxru.
        assertEquals("onRewardedVideoLoadSuccess LorlevikRewardedVideoCustomEvent rgxru", lastReport());
        assertTrue(event.hasVideoAvailable());
        event.showVideo();
        // The SDK's show() calls onOpened, onStarted, onShouldReward and onClosed in turn. MoPub
        // gets three reports from them after the load success, with the reward printed as amount 0
        // and an empty label.
        assertEquals(List.of("onRewardedVideoLoadSuccess LorlevikRewardedVideoCustomEvent rgxru",
                "onRewardedVideoStarted LorlevikRewardedVideoCustomEvent rgxru",
                "onRewardedVideoCompleted LorlevikRewardedVideoCustomEvent rgxru reward 0 ''",
                "onRewardedVideoClosed LorlevikRewardedVideoCustomEvent rgxru"), logs("MoPubRewardedVideoManager"));
        // show() clears the SDK's loaded flag, so the ad is spent after one showing.
        assertFalse(event.hasVideoAvailable());
    }

    @Test
    public void mediationSettingsOfTheAdUnitReachTheRequest() {
        LorlevikMediationSettings settings = new LorlevikMediationSettings();
        settings.isUnderAgeOfConsent = true;
        settings.maxAdContentRating = MaxAdContentRating.T;
        // The settings are looked up by the ad unit id given in localExtras. Only the two fields
        // set here change the targeting; childDirected stays at its default false.
        MoPubRewardedVideoManager.setInstanceMediationSettings("unit-with-settings", settings);
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("com_mopub_ad_unit_id", "unit-with-settings");
        loadRewarded(localExtras, extras("groupID", "tg", "unitID", "tu"));
        assertEquals(List.of("Rewarded request tg/tu childDirected=false underAgeOfConsent=true maxAdContentRating=T"), requests());
    }

    @Test
    public void errorTablesOfBothAdaptersAgree() {
        // Gives the expected MoPub code for each LorlevikErrorCode. The loop walks values(), so a
        // code with no row here makes the test fail.
        Map<LorlevikErrorCode, MoPubErrorCode> table = new HashMap<>();
        table.put(LorlevikErrorCode.BAD_REQUEST, MoPubErrorCode.NETWORK_INVALID_STATE);
        table.put(LorlevikErrorCode.INVALID_APP, MoPubErrorCode.NETWORK_INVALID_STATE);
        table.put(LorlevikErrorCode.NO_ADS, MoPubErrorCode.NO_FILL);
        table.put(LorlevikErrorCode.LOAD_FAILED, MoPubErrorCode.NO_FILL);
        table.put(LorlevikErrorCode.NOT_READY, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
        table.put(LorlevikErrorCode.VIDEO_PLAY_FAILED, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
        table.put(LorlevikErrorCode.EXPIRED, MoPubErrorCode.EXPIRED);
        table.put(LorlevikErrorCode.CONNECTION_TIMEOUT, MoPubErrorCode.NETWORK_TIMEOUT);
        table.put(LorlevikErrorCode.NOT_CONNECTED_TO_INTERNET, MoPubErrorCode.NETWORK_TIMEOUT);
        table.put(LorlevikErrorCode.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        table.put(LorlevikErrorCode.ADVERTISING_ID_UNAVAILABLE, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        table.put(LorlevikErrorCode.WRONG_CONFIGURATION, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);

        LorlevikBannerCustomEvent banner = new LorlevikBannerCustomEvent();
        banner.loadBanner(mActivity, mBannerListener, new HashMap<>(), extras("groupID", "g", "unitID", "u", "size", "320x50"));
        LorlevikRewardedVideoCustomEvent rewarded = new LorlevikRewardedVideoCustomEvent();
        // Only checkAndInitializeSdk runs, which sets the network id egxeu carried by each failure
        // report; nothing is loaded.
        rewarded.checkAndInitializeSdk(mActivity, new HashMap<>(), extras("groupID", "eg", "unitID", "eu"));
        for (LorlevikErrorCode errorCode : LorlevikErrorCode.values()) {
            mBannerEvents.clear();
            // The listener method is called directly, as if the SDK had reported a failed load
            // with this code.
            banner.onFailedToLoad(errorCode);
            assertEquals(List.of(table.get(errorCode)), mBannerEvents);
            rewarded.onFailedToLoad("eg", "eu", errorCode);
            assertEquals("onRewardedVideoLoadFailure LorlevikRewardedVideoCustomEvent egxeu " + table.get(errorCode), lastReport());
        }
    }

    @Test
    public void extrasWithoutGroupOrUnitOrWithAnUnsupportedSizeAreConfigurationErrors() {
        // Four banner cases: group missing, unit empty, size 728x90 and size missing. The first
        // two give a null info and the last two an UNSUPPORTED size, and each must end as exactly
        // one ADAPTER_CONFIGURATION_ERROR.
        for (Map<String, String> serverExtras : List.of(extras("unitID", "u", "size", "320x50"), extras("groupID", "g", "unitID", "", "size", "320x50"),
                extras("groupID", "g", "unitID", "u", "size", "728x90"), extras("groupID", "g", "unitID", "u"))) {
            mBannerEvents.clear();
            new LorlevikBannerCustomEvent().loadBanner(mActivity, mBannerListener, new HashMap<>(), serverExtras);
            assertEquals(serverExtras.toString(), List.of(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR), mBannerEvents);
        }
        for (Map<String, String> serverExtras : List.of(extras(), extras("groupID", "g"))) {
            LorlevikRewardedVideoCustomEvent event = new LorlevikRewardedVideoCustomEvent();
            // Without both group and unit, checkAndInitializeSdk returns false. The load still
            // reports failure, with an empty network id, which is why the expected line has two
            // spaces.
            assertFalse(event.checkAndInitializeSdk(mActivity, new HashMap<>(), serverExtras));
            event.loadWithSdkInitialized(mActivity, new HashMap<>(), serverExtras);
            assertEquals("onRewardedVideoLoadFailure LorlevikRewardedVideoCustomEvent  ADAPTER_CONFIGURATION_ERROR", lastReport());
        }
    }

    @Test
    public void bannerLoadEndingAfterInvalidateIsNotReported() {
        LorlevikBannerCustomEvent banner = new LorlevikBannerCustomEvent();
        banner.loadBanner(mActivity, mBannerListener, new HashMap<>(), extras("groupID", "g", "unitID", "u", "size", "320x50"));
        // After onInvalidate, a late onLoaded must not reach the listener; the one recorded event
        // is the load that loadBanner itself reported.
        banner.onInvalidate();
        banner.onLoaded();
        assertEquals(1, mBannerEvents.size());
    }

    @Test
    public void instanceHoldingAnAdReportsSuccessWithoutNewRequest() {
        // The second custom event finds the SDK's shared pg/pu ad still loaded and reports success
        // without a new request: one request line, two success reports.
        loadRewarded(new HashMap<>(), extras("groupID", "pg", "unitID", "pu"));
        LorlevikRewardedVideoCustomEvent second = loadRewarded(new HashMap<>(), extras("groupID", "pg", "unitID", "pu"));
        assertEquals(1, requests().size());
        assertEquals(2, logs("MoPubRewardedVideoManager").size());
        assertTrue(second.hasVideoAvailable());
    }

    @Test
    public void showVideoWithoutAnAdIsPlaybackError() {
        LorlevikRewardedVideoCustomEvent event = new LorlevikRewardedVideoCustomEvent();
        event.checkAndInitializeSdk(mActivity, new HashMap<>(), extras("groupID", "sg", "unitID", "su"));
        // No load ran, so showVideo reports VIDEO_NOT_AVAILABLE as a playback error rather than
        // showing anything.
        event.showVideo();
        assertEquals("onRewardedVideoPlaybackError LorlevikRewardedVideoCustomEvent sgxsu VIDEO_NOT_AVAILABLE", lastReport());
    }

    @Test
    public void networkIdJoinsGroupAndUnit() {
        LorlevikRewardedVideoCustomEvent event = new LorlevikRewardedVideoCustomEvent();
        // Before checkAndInitializeSdk, the id is the empty string.
        assertEquals("", event.getAdNetworkId());
        event.checkAndInitializeSdk(mActivity, new HashMap<>(), extras("groupID", "g1", "unitID", "u2"));
        assertEquals("g1xu2", event.getAdNetworkId());
    }
}

// Does MoPub's part under Robolectric: it initializes the network, loads a banner, gives MoPub the
// targeting for a rewarded ad unit, then loads and shows a rewarded video, printing what MoPub is told.
// Run: mvn -B -q test -Dtest=MoPubHostExample
package jp.lorlevik.mediation.mopub;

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

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.MaxAdContentRating;

@RunWith(RobolectricTestRunner.class)
public class MoPubHostExample {

    @Test
    public void run() {
        // Sends every Robolectric log line to standard output, including the lorlevik SDK's
        // requests and the MoPubRewardedVideoManager reports, which is how this example shows what
        // MoPub is told.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LorlevikAdapterConfiguration configuration = new LorlevikAdapterConfiguration();
        System.out.println("Network " + configuration.getMoPubNetworkName() + ", adapter " + configuration.getAdapterVersion()
                + ", SDK " + configuration.getNetworkSdkVersion());
        // The configuration map is null here; the listener prints the reporting class and its
        // code, which the tests expect to be ADAPTER_INITIALIZATION_SUCCESS.
        configuration.initializeNetwork(activity, null, (adapter, code) -> System.out.println(adapter.getSimpleName() + ": " + code));

        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("groupID", "1000");
        serverExtras.put("unitID", "2000");
        // 320x50 maps to BANNER; any size other than this or 300x250 makes the banner fail with
        // ADAPTER_CONFIGURATION_ERROR.
        serverExtras.put("size", "320x50");
        new LorlevikBannerCustomEvent().loadBanner(activity, new CustomEventBanner.CustomEventBannerListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                System.out.println("Banner loaded: " + bannerView.getClass().getSimpleName());
            }

            @Override
            public void onBannerFailed(MoPubErrorCode errorCode) {
                System.out.println("Banner failed: " + errorCode);
            }

            @Override
            public void onLeaveApplication() {
                System.out.println("Banner left the application");
            }
        }, new HashMap<>(), serverExtras);

        LorlevikMediationSettings settings = new LorlevikMediationSettings();
        // These fields become the targeting of the rewarded request, logged by the SDK as
        // childDirected=true and maxAdContentRating=PG.
        settings.isChildDirectedTreatmentRequired = true;
        settings.maxAdContentRating = MaxAdContentRating.PG;
        // The settings are stored under the ad unit id, and the custom event finds them through
        // the com_mopub_ad_unit_id local extra set below, so both strings must match.
        MoPubRewardedVideoManager.setInstanceMediationSettings("rewarded-unit", settings);
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("com_mopub_ad_unit_id", "rewarded-unit");
        LorlevikRewardedVideoCustomEvent rewardedVideo = new LorlevikRewardedVideoCustomEvent();
        // The same serverExtras serve here: check runs before load and takes group 1000 and unit
        // 2000, which give the network id 1000x2000 in MoPub's reports.
        rewardedVideo.checkAndInitializeSdk(activity, localExtras, serverExtras);
        rewardedVideo.loadWithSdkInitialized(activity, localExtras, serverExtras);
        // hasVideoAvailable is true only while the SDK holds a loaded ad; calling showVideo
        // without one would report a playback error instead.
        if (rewardedVideo.hasVideoAvailable()) {
            rewardedVideo.showVideo();
        }
    }
}

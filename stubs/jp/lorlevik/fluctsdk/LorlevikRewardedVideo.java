// Stand-in for the Lorlevik ad SDK: a rewarded video per group and unit, holding at most one ad.
package jp.lorlevik.fluctsdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LorlevikRewardedVideo {

    public interface Listener {
        void onLoaded(String groupId, String unitId);

        void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode errorCode);

        void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode errorCode);

        void onOpened(String groupId, String unitId);

        void onStarted(String groupId, String unitId);

        void onShouldReward(String groupId, String unitId);

        void onClosed(String groupId, String unitId);
    }

    private static final Map<String, LorlevikRewardedVideo> sInstances = new HashMap<>();

    private final String mGroupId;
    private final String mUnitId;
    private Listener mListener;
    private boolean mAdLoaded;

    private LorlevikRewardedVideo(String groupId, String unitId) {
        mGroupId = groupId;
        mUnitId = unitId;
    }

    public static synchronized LorlevikRewardedVideo getInstance(String groupId, String unitId, Activity activity) {
        return sInstances.computeIfAbsent(groupId + "/" + unitId, key -> new LorlevikRewardedVideo(groupId, unitId));
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public boolean isAdLoaded() {
        return mAdLoaded;
    }

    public void loadAd(LorlevikAdRequestTargeting targeting) {
        if (!Lorlevik.isStarted()) {
            mListener.onFailedToLoad(mGroupId, mUnitId, LorlevikErrorCode.NOT_READY);
            return;
        }
        Log.i("Lorlevik", "Rewarded request " + mGroupId + "/" + mUnitId + " " + targeting);
        mAdLoaded = true;
        mListener.onLoaded(mGroupId, mUnitId);
    }

    public void show() {
        mAdLoaded = false;
        mListener.onOpened(mGroupId, mUnitId);
        mListener.onStarted(mGroupId, mUnitId);
        mListener.onShouldReward(mGroupId, mUnitId);
        mListener.onClosed(mGroupId, mUnitId);
    }
}

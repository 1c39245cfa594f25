// Stand-in for the Lorlevik ad SDK: a banner view that serves no real ad, only a plain grey box.
package jp.lorlevik.fluctsdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import jp.lorlevik.fluctsdk.Lorlevik;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;

/**
 * Calls the listener at once, without fetching: loadAd reports loaded if Lorlevik.isStarted(),
 * else NOT_READY; clicks report leaving the app.
 */
public class LorlevikAdView extends View {

    public interface Listener {
        void onLoaded();

        void onFailedToLoad(LorlevikErrorCode errorCode);

        void onLeftApplication();

        void onUnloaded();
    }

    private final Listener mListener;

    public LorlevikAdView(Context context, String groupId, String unitId, LorlevikAdSize size, LorlevikAdRequestTargeting targeting, Listener listener) {
        super(context);
        mListener = listener;
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(view -> mListener.onLeftApplication());
    }

    public void loadAd() {
        if (Lorlevik.isStarted()) {
            mListener.onLoaded();
        } else {
            mListener.onFailedToLoad(LorlevikErrorCode.NOT_READY);
        }
    }

    public void unloadAd() {
        mListener.onUnloaded();
    }
}

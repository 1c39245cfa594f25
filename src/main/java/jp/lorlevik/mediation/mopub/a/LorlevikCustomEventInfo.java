/*
 * Reads an ad's group, unit and banner size from MoPub's server extras through the Builder.
 * setExtras keeps the map, and build checks it. build returns null when the group or the unit is
 * unusable; otherwise it returns an info whose fields never change, with the size string mapped to
 * an AdSize. In the tests, both a null info and an UNSUPPORTED banner size end as
 * ADAPTER_CONFIGURATION_ERROR.
 */
package jp.lorlevik.mediation.mopub.a;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The group, unit and banner size that MoPub's server extras give an ad.
 */
public class LorlevikCustomEventInfo {

    private static final String GROUP_ID_KEY = "groupID";
    private static final String UNIT_ID_KEY = "unitID";
    private static final String SIZE_KEY = "size";

    /**
     * UNSUPPORTED stands for a size that is neither of the others, or none.
     */
    public enum AdSize {
        BANNER, MEDIUM_RECTANGLE, UNSUPPORTED
    }

    @NonNull
    private final String mGroupId;

    @NonNull
    private final String mUnitId;

    @NonNull
    private final AdSize mAdSize;

    private LorlevikCustomEventInfo(@NonNull String groupId, @NonNull String unitId, @NonNull AdSize adSize) {
        mGroupId = groupId;
        mUnitId = unitId;
        mAdSize = adSize;
    }

    @NonNull
    public String getGroupId() {
        return mGroupId;
    }

    @NonNull
    public String getUnitId() {
        return mUnitId;
    }

    @NonNull
    public AdSize getAdSize() {
        return mAdSize;
    }

    public static class Builder {

        @Nullable
        private Map<String, String> mExtras;

        @NonNull
        public Builder setExtras(@Nullable Map<String, String> extras) {
            mExtras = extras;
            return this;
        }

        /**
         * Gives null where the group or the unit is missing or empty.
         */
        @Nullable
        public LorlevikCustomEventInfo build() {
            // TextUtils.isEmpty treats a missing key (null) and "" alike, so {groupID=g,
            // unitID=""} gives null just as a map without unitID does.
            if (mExtras == null || TextUtils.isEmpty(mExtras.get(GROUP_ID_KEY)) || TextUtils.isEmpty(mExtras.get(UNIT_ID_KEY))) {
                return null;
            }
            final String size = mExtras.get(SIZE_KEY);
            final AdSize adSize;
            // Only exact strings match: "320x50" gives BANNER and "300x250" gives
            // MEDIUM_RECTANGLE. A missing size (null), "320X50" or "728x90" all fall to
            // UNSUPPORTED, and build still returns an info for them rather than null.
            if ("320x50".equals(size)) {
                adSize = AdSize.BANNER;
            } else if ("300x250".equals(size)) {
                adSize = AdSize.MEDIUM_RECTANGLE;
            } else {
                adSize = AdSize.UNSUPPORTED;
            }
            return new LorlevikCustomEventInfo(mExtras.get(GROUP_ID_KEY), mExtras.get(UNIT_ID_KEY), adSize);
        }
    }
}

/*
 * Public fields that an app registers per MoPub ad unit; the rewarded adapter copies them into a
 * LorlevikAdRequestTargeting. Defaults are a null rating and both flags false.
 */
package jp.lorlevik.mediation.mopub;

import androidx.annotation.Nullable;

import com.mopub.common.MediationSettings;

import jp.lorlevik.fluctsdk.MaxAdContentRating;

public class LorlevikMediationSettings implements MediationSettings {

    @Nullable
    public MaxAdContentRating maxAdContentRating = null;

    public boolean isChildDirectedTreatmentRequired = false;

    public boolean isUnderAgeOfConsent = false;

}

// Stand-in for the Lorlevik ad SDK: the targeting sent with an ad request.
package jp.lorlevik.fluctsdk;

public class LorlevikAdRequestTargeting {

    private boolean mIsChildDirectedTreatmentRequired;
    private boolean mIsUnderAgeOfConsent;
    private MaxAdContentRating mMaxAdContentRating;

    public void setIsChildDirectedTreatmentRequired(boolean isChildDirectedTreatmentRequired) {
        mIsChildDirectedTreatmentRequired = isChildDirectedTreatmentRequired;
    }

    public void setIsUnderAgeOfConsent(boolean isUnderAgeOfConsent) {
        mIsUnderAgeOfConsent = isUnderAgeOfConsent;
    }

    public void setMaxAdContentRating(MaxAdContentRating maxAdContentRating) {
        mMaxAdContentRating = maxAdContentRating;
    }

    @Override
    public String toString() {
        return "childDirected=" + mIsChildDirectedTreatmentRequired + " underAgeOfConsent=" + mIsUnderAgeOfConsent
                + " maxAdContentRating=" + mMaxAdContentRating;
    }
}

// Stand-in for MoPub: the reward a rewarded ad grants.
package com.mopub.common;

public class MoPubReward {

    private final String mLabel;
    private final int mAmount;

    private MoPubReward(String label, int amount) {
        mLabel = label;
        mAmount = amount;
    }

    /**
     * Unlike MoPub's own reward, this one records no success flag.
     */
    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(label, amount);
    }

    @Override
    public String toString() {
        return "reward " + mAmount + " '" + mLabel + "'";
    }
}

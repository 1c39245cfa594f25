// Stand-in for Paymentwall's billing SDK: the order handed to PaymentSelectionActivity.
package com.paymentwall.pwunifiedsdk.core;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class UnifiedRequest implements Serializable {

    private String mProjectKey;
    private String mSecretKey;
    private double mAmount;
    private String mCurrency;
    private String mItemName;
    private String mItemId;
    private String mUserId;
    private int mSignVersion;
    private int mTimeout;
    private boolean mPwLocal;
    private final Map<String, String> mCustomParams = new LinkedHashMap<>();
    private final Map<String, String> mPwLocalParams = new LinkedHashMap<>();

    public void setPwProjectKey(String projectKey) { mProjectKey = projectKey; }
    public void setPwSecretKey(String secretKey) { mSecretKey = secretKey; }
    public void setAmount(double amount) { mAmount = amount; }
    public void setCurrency(String currency) { mCurrency = currency; }
    public void setItemName(String itemName) { mItemName = itemName; }
    public void setItemId(String itemId) { mItemId = itemId; }
    public void setUserId(String userId) { mUserId = userId; }
    public void setSignVersion(int signVersion) { mSignVersion = signVersion; }
    public void setTimeout(int timeout) { mTimeout = timeout; }
    public void addCustomParam(String key, String value) { mCustomParams.put(key, value); }
    public void addPwLocal() { mPwLocal = true; }
    public void addPwlocalParams(String key, String value) { mPwLocalParams.put(key, value); }

    @Override
    public String toString() {
        return "amount=" + mAmount + " currency=" + mCurrency + " item=" + mItemName + " (" + mItemId + ") user=" + mUserId
                + " project=" + mProjectKey + " custom=" + mCustomParams + (mPwLocal ? " pwlocal=" + mPwLocalParams : "");
    }
}

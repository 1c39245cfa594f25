/*
 * Static entry points called from Unity: SetContext stores a Context, and StartPurchase packs the
 * purchase parameters into a Bundle and launches PaymentWallActivity with it. SetContext must be
 * called before StartPurchase or PaymentWallActivity use the stored context.
 */
package com.evnofen.paymentwallbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PaymentWallBridge 
{
	// shared context used to launch the payment activity
	private static Context ms_context;

	public static Context GetContext() 
	{
		return ms_context;
	}

	public static void CallAndroid()
	{
		Log.e("Unity", "Call Success");
	}
	
	public static void SetContext(Context context)
	{
		ms_context = context;
	}
	
	public static void StartPurchase(String projectKey, String secretKey, double price,  String currency, String itemName, String itemId, String userID,
			String developerPayload, String joinDate, boolean alipay, boolean wechatpay)
	{
		// Key names here must match those read in PaymentWallActivity.onCreate.
		Bundle b = new Bundle();
		b.putString ("projectKey", projectKey);
		b.putString ("secretKey", secretKey);
		b.putDouble("price", price);
		b.putString ("currency", currency);
		b.putString ("itemName",  itemName);
		b.putString ("itemId", itemId);
		b.putString ("userID", userID);	
		b.putString ("developerPayload", developerPayload);
		b.putString ("joinDate", joinDate);
		b.putBoolean ("alipay", alipay);
		b.putBoolean ("wechatpay", wechatpay);

		Intent i = new Intent(ms_context,PaymentWallActivity.class);
		i.putExtras(b);
		// Android requires this flag when the starting context is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ms_context.startActivity(i);
	}
}

/*
 * Checks the Unity-to-Paymentwall bridge under Robolectric. One test checks CallAndroid's reply to
 * Unity. The other drives a purchase through the screens the bridge starts, then checks the order
 * the payment screen logged and the result Unity received. Both tests read their evidence from
 * ShadowLog by tag through lastLog.
 */
package com.evnofen.paymentwallbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.paymentwall.pwunifiedsdk.core.PaymentSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentWallBridgeTest {

	private static String lastLog(String tag)
	{
		// Returns the newest message for the tag; if the tag has no entries, get(-1) throws and
		// the test fails.
		return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
	}

	@Test
	public void callAndroidAnswersUnity()
	{
		PaymentWallBridge.CallAndroid();
		assertEquals("Call Success", lastLog("Unity"));
	}

	@Test
	public void purchaseReachesPaymentwallAndItsResultReachesUnity()
	{
		Activity unityPlayer = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentWallBridge.SetContext(unityPlayer);
		PaymentWallBridge.StartPurchase("pk", "sk", 2.5, "EUR", "Sword", "sword_1", "user-9", "payload-3", "2025-12-01", true, false);

		Intent purchase = shadowOf(unityPlayer).getNextStartedActivity();
		Activity purchaseScreen = Robolectric.buildActivity(PaymentWallActivity.class, purchase).setup().get();
		Intent payment = shadowOf(purchaseScreen).getNextStartedActivityForResult().intent;
		// The payment screen answers with this static code as soon as it is created, so the code
		// is set before the screen is built. It is reset in finally so that later tests get the
		// default RESULT_CANCELED.
		PaymentSelectionActivity.setResultCodeForTest(Activity.RESULT_OK);
		try {
			Activity paymentScreen = Robolectric.buildActivity(PaymentSelectionActivity.class, payment).setup().get();
			shadowOf(purchaseScreen).receiveResult(payment, shadowOf(paymentScreen).getResultCode(), null);
		} finally {
			PaymentSelectionActivity.setResultCodeForTest(Activity.RESULT_CANCELED);
		}

		String order = lastLog("Paymentwall");
		assertTrue(order, order.contains("amount=2.5 currency=EUR item=Sword (sword_1) user=user-9"));
		assertTrue(order, order.contains("custom={developerPayload=payload-3, history[registration_date]=2025-12-01}"));
		assertTrue(order, order.contains("pwlocal={evaluation=1, widget=pw_1, developerPayload=payload-3, history[registration_date]=2025-12-01}"));
		// Unity must hear the code the payment screen set: RESULT_OK is -1, so the message reads
		// PaymentWall.OnResult(-1). The purchase screen must have finished.
		assertEquals("PaymentWall.OnResult(" + Activity.RESULT_OK + ")", lastLog("Unity"));
		assertTrue(purchaseScreen.isFinishing());
	}
}

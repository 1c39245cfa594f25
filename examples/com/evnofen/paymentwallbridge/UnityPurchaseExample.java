// Does Unity's part under Robolectric: an activity standing for the Unity player calls the bridge as
// a game does; then, as Android would, the screens that the bridge asks for are started and the
// Paymentwall screen's result is handed back. Run: mvn -B -q test -Dtest=UnityPurchaseExample
package com.evnofen.paymentwallbridge;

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
public class UnityPurchaseExample {

	@Test
	public void run()
	{
		ShadowLog.stream = System.out;
		Activity unityPlayer = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentWallBridge.SetContext(unityPlayer);
		PaymentWallBridge.CallAndroid();
		PaymentWallBridge.StartPurchase("project-key", "secret-key", 4.99, "USD", "100 Gems", "gems_100", "player-42",
				"payload-7", "2026-01-31", false, false);

		Intent purchase = shadowOf(unityPlayer).getNextStartedActivity();
		Activity purchaseScreen = Robolectric.buildActivity(PaymentWallActivity.class, purchase).setup().get();
		Intent payment = shadowOf(purchaseScreen).getNextStartedActivityForResult().intent;
		Activity paymentScreen = Robolectric.buildActivity(PaymentSelectionActivity.class, payment).setup().get();
		shadowOf(purchaseScreen).receiveResult(payment, shadowOf(paymentScreen).getResultCode(), shadowOf(paymentScreen).getResultIntent());
	}
}

/*
 * Turns the purchase extras from PaymentWallBridge.StartPurchase into a UnifiedRequest, hands it
 * to the SDK's PaymentSelectionActivity, and reports the outcome back to Unity. onCreate builds
 * and launches the request, and onActivityResult forwards the result code and closes this
 * activity.
 */
package com.evnofen.paymentwallbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.paymentwall.pwunifiedsdk.core.PaymentSelectionActivity;
import com.paymentwall.pwunifiedsdk.core.UnifiedRequest;
import com.unity3d.player.UnityPlayer;

public class PaymentWallActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// Expects the keys written by StartPurchase; started without extras, extras is null and
		// the getters below throw.
		Bundle extras = getIntent().getExtras();
		

		UnifiedRequest request = new UnifiedRequest();
		request.setPwProjectKey(extras.getString("projectKey"));
		request.setPwSecretKey(extras.getString("secretKey"));
		request.setAmount(extras.getDouble("price"));
		request.setCurrency(extras.getString("currency") );
		request.setItemName(extras.getString("itemName") );
		request.setItemId(extras.getString("itemId"));
		request.setUserId(extras.getString("userID") );
		request.addCustomParam("developerPayload", extras.getString("developerPayload"));
		request.addCustomParam("history[registration_date]", extras.getString("joinDate"));
		request.setSignVersion(3);
		request.setTimeout(30000);
		request.addPwLocal(); // you can add others pw local


	    // The payload and join date go both into the custom params above and into these local
	    // params.
	    request.addPwlocalParams("evaluation", "1");
	    request.addPwlocalParams("widget", "pw_1");
		request.addPwlocalParams("developerPayload", extras.getString("developerPayload"));
		request.addPwlocalParams("history[registration_date]", extras.getString("joinDate"));

		// Uses the context stored by PaymentWallBridge.SetContext, so that must have run first.
		Intent i = new Intent(PaymentWallBridge.GetContext(), PaymentSelectionActivity.class);
		i.putExtra("request_message", request);
		startActivityForResult(i, 9477);


	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        Log.e("Unity", "PaymentWall Result : " +  resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        
        switch (resultCode)
        {
        }
        // Sends the result code as a decimal string to the "PaymentWall" object's OnResult, e.g.
        // RESULT_OK (-1) arrives as "-1".
        UnityPlayer.UnitySendMessage("PaymentWall", "OnResult", String.valueOf(resultCode));
        // Closes this activity so it does not stay on screen once the payment screen returns.
        finish();
    }
}

/*
 * Main game activity: after the engine's onCreate, it builds the payment bridge view.
 */
package sky.snsgm.gogolink;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import sky.snsgm.gogolink.payment.SkyPaymentView;

public class GoGoLink extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new SkyPaymentView(this);
	}
}

// Stand-in for the game's native half (its C++ library, which the project does not hold):
// a Robolectric shadow of SkyPaymentView's two native methods, registered in robolectric.properties.
// initJNI keeps the view it is handed; onPayDone keeps and prints each payment the game gets back.
package sky.snsgm.gogolink.payment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SkyPaymentView.class)
public class ShadowSkyPaymentView {
	public static SkyPaymentView view;
	public static List<PaymentMessage> payDone = new ArrayList<PaymentMessage>();

	@Implementation
	protected void initJNI(Object skyPaymentView) {
		view = (SkyPaymentView) ((WeakReference<?>) skyPaymentView).get();
		payDone = new ArrayList<PaymentMessage>();
	}

	@Implementation
	protected void onPayDone(PaymentMessage payMsg) {
		payDone.add(payMsg);
		System.out.println("onPayDone: fromID=" + payMsg.getFromID() + " isSucc=" + payMsg.getIsSucc());
	}
}

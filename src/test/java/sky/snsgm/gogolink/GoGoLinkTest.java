/*
 * Robolectric tests drive the payment bridge the way the native side would. Each test starts the
 * game, calls SkyPaymentView's private native-facing methods by reflection, and then reads what
 * the shadowed native half recorded in ShadowSkyPaymentView. Work is posted to the main looper, so
 * each step idles or runs that looper before it asserts.
 */
package sky.snsgm.gogolink;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sky.snsgm.gogolink.payment.PayActivity;
import sky.snsgm.gogolink.payment.PaymentMessage;
import sky.snsgm.gogolink.payment.ShadowSkyPaymentView;
import sky.snsgm.gogolink.payment.SkyPaymentView;

@RunWith(RobolectricTestRunner.class)
public class GoGoLinkTest {
	private GoGoLink game;

	@Before
	public void startGame() {
		// setup() runs onCreate, and its registration replaces ShadowSkyPaymentView.view and
		// clears payDone, so no test sees another test's payments.
		game = Robolectric.buildActivity(GoGoLink.class).setup().get();
	}

	/** The game's JNI call of the private nativePay on the view it registered. */
	private void nativePay(String merchantID, int fromID) throws Exception {
		Method nativePay = SkyPaymentView.class.getDeclaredMethod("nativePay", String.class, String.class,
				String.class, String.class, String.class, String.class, String.class, String.class,
				String.class, String.class, String.class, String.class, boolean.class, int.class);
		nativePay.setAccessible(true);
		// Only the merchant ID and fromID vary between tests; fromID comes back in each
		// PaymentMessage, as the asserts check.
		nativePay.invoke(ShadowSkyPaymentView.view, "1", "passwd", merchantID, "7000", "1", "1.0", "600",
				"300024", "channel", "3", "0", "GoGoLink", false, fromID);
	}

	/** The SDK's answer to the order in pay, as its handler gets it; true when the game is told paid. */
	private boolean answer(String retInfo) throws Exception {
		Field handler = PayActivity.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		((Handler) handler.get(null)).obtainMessage(1000, retInfo).sendToTarget();
		shadowOf(getMainLooper()).idle();
		// payDone keeps every report since registration, so the last entry is the one for the
		// reply just injected.
		PaymentMessage done = ShadowSkyPaymentView.payDone.get(ShadowSkyPaymentView.payDone.size() - 1);
		assertEquals(21, done.getFromID());
		return done.getIsSucc();
	}

	@Test
	public void startRegistersThePaymentViewWithTheNativeSide() {
		assertNotNull(ShadowSkyPaymentView.view);
		assertSame(game, SkyPaymentView.getPayActivity());
	}

	@Test
	public void payHandsTheOrderBackUnpaid() throws Exception {
		nativePay("merchant", 20);
		shadowOf(getMainLooper()).idle();
		assertEquals(1, ShadowSkyPaymentView.payDone.size());
		assertEquals(20, ShadowSkyPaymentView.payDone.get(0).getFromID());
		assertFalse(ShadowSkyPaymentView.payDone.get(0).getIsSucc());
	}

	@Test
	public void answerIsPaidOnlyForMsgCode100AndPayStatus102() throws Exception {
		nativePay("merchant", 21);
		shadowOf(getMainLooper()).idle();
		// All three replies share fromID 21; only the first, with pay_status 102, counts as paid.
		assertTrue(answer("msg_code=100&pay_status=102&pay_price=600&error_code=0"));
		assertFalse(answer("msg_code=100&pay_status=101&pay_price=600&error_code=5"));
		assertFalse(answer("msg_code=200&error_code=9"));
	}

	@Test
	public void missingMerchantIdIsUnpaidAtOnceWithoutTheSdk() throws Exception {
		nativePay(null, 22);
		// runOneTask rather than idle: one task must yield the unpaid report, and isIdle
		// afterwards shows that nothing further was queued.
		shadowOf(getMainLooper()).runOneTask();
		assertEquals(1, ShadowSkyPaymentView.payDone.size());
		assertEquals(22, ShadowSkyPaymentView.payDone.get(0).getFromID());
		assertFalse(ShadowSkyPaymentView.payDone.get(0).getIsSucc());
		assertTrue(shadowOf(getMainLooper()).isIdle());
	}

	@Test
	public void nativeDeleteClosesThePayment() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The close is checked only by its printed text, so stdout is captured as UTF-8 for the
		// non-ASCII message; finally restores it even if the invocation throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Method nativeDelete = SkyPaymentView.class.getDeclaredMethod("nativeDelete");
			nativeDelete.setAccessible(true);
			// nativeDelete is static, so it is invoked with a null target.
			nativeDelete.invoke(null);
			shadowOf(getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("Payment 关闭"));
	}
}

/*
 * Starts a payment through SkyPayServer and relays its asynchronous result back to
 * SkyPaymentView's handler. pay() keeps the request in a static field, creates a Handler that the
 * server is initialised with, signs the merchant and order data, builds an "&"-joined order string
 * and launches the pay activity. When the server later posts what == 1000 with a key=value string,
 * the handler parses it, records success on the stored PaymentMessage and sends PAYMENT_PAY_DONE
 * to SkyPaymentView. All state is static, so a second pay() call replaces the handler and message
 * of the first.
 */
package sky.snsgm.gogolink.payment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.mellario.pay.sdk.SkyPayServer;
import com.mellario.pay.sdk.SkyPaySignerInfo;

import java.util.HashMap;
import java.util.Map;

public class PayActivity {
	/**
	 * Keys of the order string built in pay(); each is joined to its value with "=" and the pairs
	 * are joined with "&".
	 */
	private static final String ORDER_INFO_PAY_METHOD = "payMethod";
	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
	private static final String ORDER_INFO_CHANNEL_ID = "channelId";
	private static final String ORDER_INFO_USEAPPUI = "useAppUI";
	private static final String ORDER_INFO_PRODUCT_NAME = "productName";
	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	private static final String ORDER_INFO_GAME_TYPE = "gameType";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";
	public static PaymentMessage mPaymentMsg;
	public static final String STRING_CHARGE_STATUS = "3rdpay_status";	
	private static String mOrderInfo = null;
	private static Handler mHandler = null;
	private static SkyPayServer mSkyPayServer = null;
	
	private static PackageManager packageManager = null;
	
	private static PackageInfo packInfo = null;
	
	
	//pay status
	public static final String STRING_PAY_STATUS = "pay_status";
	/**
	 * Together with pay_status, these are keys read from the result string that the server posts
	 * to the handler.
	 */
	public static final String STRING_PAY_PRICE = "pay_price";
	public static final String STRING_ERROR_CODE = "error_code";
	public static final String STRING_MSG_CODE = "msg_code";
	
			
	/**
	 * Returns true only when merchant ID and password are non-null and startActivityAndPay returns
	 * 0; the actual payment outcome arrives later through the handler, not through this return
	 * value.
	 */
	public static boolean pay(Activity activity, PaymentMessage payMsg) {
		
				
		mPaymentMsg = payMsg;
		
		// A new handler is made on every call and handed to init below, so results are delivered
		// to the handler of the most recent call.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1000:

					// 接收服务器返回的支付结果
					String retInfo = (String) msg.obj;

					final Map<String, String> map = new HashMap<String, String>();
					// Splitting on either "&" or "=" gives alternating keys and values:
					// "msg_code=100&pay_status=102&pay_price=500" becomes six tokens and three map
					// entries, so the loop expects an even token count.
					final String[] keyValues = retInfo.split("&|=");
					for (int i = 0; i < keyValues.length; i += 2) {
						map.put(keyValues[i], keyValues[i + 1]);
					}
					boolean retSucc = false;
					// Only msg_code 100 leads to a pay_status check; status 101 counts as failure,
					// 102 as success, and any other or absent status leaves retSucc false.
					if (Integer.parseInt(map.get(STRING_MSG_CODE)) == 100) {
						if (map.get(STRING_PAY_STATUS) != null) {
							int payStatus = Integer.parseInt(map .get(STRING_PAY_STATUS));
							int payPrice = Integer.parseInt(map .get(STRING_PAY_PRICE));
							int errorCode = 0;
							if (map.get(STRING_ERROR_CODE) != null) {
								errorCode = Integer.parseInt(map .get(STRING_ERROR_CODE));
							}
							switch (payStatus) {
							case 101:
								System.err.println("付费失败！原因：" + errorCode);
								break;
							case 102:							
								// Integer division turns the price into whole units: pay_price 500
								// prints 5, and 150 prints 1.
								System.err.println("付费成功" +payPrice/100+"元！原因：" + errorCode);
								retSucc = true;
								break;
							}
						}
					} else {
						int errorCode = Integer.parseInt(map .get(STRING_ERROR_CODE));
						System.err.println("付费失败！原因：" + errorCode);
					}
					
					
					// Whatever the outcome, the stored request is flagged and forwarded as
					// PAYMENT_PAY_DONE, which SkyPaymentView passes on to native onPayDone.
					mPaymentMsg.setIsSucc(retSucc);
					Message viewMsg = new Message();
					viewMsg.what = PaymentMessage.PAYMENT_PAY_DONE;
					viewMsg.obj = mPaymentMsg;					
					SkyPaymentView.getPayHandler().sendMessage(viewMsg);
					
					break;
				}
			}
		};
		
		// init must run before startActivityAndPay so that the server reports to this call's
		// handler.
		mSkyPayServer = SkyPayServer.getInstance();
		mSkyPayServer.init(mHandler);

		final String merchantPasswd = payMsg.getMerchantPasswd();
		final String merchantId = payMsg.getMerchantID();
		if (merchantId != null && merchantPasswd != null) {
			final String appId = payMsg.getAppID();
			final String payMethod = payMsg.getPayMethod();
			// The order ID is the milliseconds since boot, written as a decimal string.
			final String orderId = ""+SystemClock.elapsedRealtime();
			final String appName = payMsg.getAppName();
			final String appVersion = payMsg.getVersion();
			final String systemId = payMsg.getSystemID();
			final String price = payMsg.getPrice();
			final String channelId = payMsg.getChannelID();
			final String payType = payMsg.getPayType();
			final SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
			skyPaySignerInfo.setMerchantPasswd(merchantPasswd);
			skyPaySignerInfo.setMerchantId(merchantId);
			skyPaySignerInfo.setAppId(appId);
			skyPaySignerInfo.setAppName(appName);
			skyPaySignerInfo.setAppVersion(appVersion);
			skyPaySignerInfo.setPayType(payType);
			skyPaySignerInfo.setPrice(price);
			skyPaySignerInfo.setOrderId(orderId);
			
			final String payPointNum = payMsg.getPayPointNum();
			final String gameType = payMsg.getGameType();
			// A fixed description is sent for every order; it does not come from payMsg.
			final String orderDesc = "流畅的操作体验，劲爆的超控性能，无与伦比的超级必杀，化身斩妖除魔的英雄，开启你不平凡的游戏人生！！需花费N.NN元。";
			final boolean useAppUi = true;
			

			// The signature covers the signer fields set above and is appended after the unsigned
			// order fields.
			String signOrderInfo = mSkyPayServer.getSignOrderString(skyPaySignerInfo);

			mOrderInfo = new StringBuilder()
					.append(ORDER_INFO_PAY_METHOD + "=").append(payMethod)
					.append("&")
					.append(ORDER_INFO_SYSTEM_ID + "=").append(systemId)
					.append("&")
					.append(ORDER_INFO_CHANNEL_ID + "=").append(channelId)
					.append("&")
					.append(ORDER_INFO_PAY_POINT_NUM + "=").append(payPointNum)
					.append("&")
					.append(ORDER_INFO_GAME_TYPE + "=").append(gameType)
					.append("&")
					.append(ORDER_INFO_ORDER_DESC + "=").append(orderDesc)
					.append("&")
					.append(ORDER_INFO_USEAPPUI + "=").append(useAppUi)
					.append("&")
					.append(signOrderInfo).toString();
			int payRet = mSkyPayServer.startActivityAndPay(activity,
					mOrderInfo);
			// Zero is taken as a successful launch of the pay activity; the payment result itself
			// arrives through the handler.
			if (payRet == 0) {
				System.err.println("付费接口调用成功");
				return true;
			} else {
				System.err.println("付费接口调用失败");
				return false;
			}
		}

		// Reached only when merchant ID or password is null; nothing is started and the caller
		// reports failure. Empty strings, which are PaymentMessage's defaults, pass the check.
		return false;
	}
}

// Stand-in for the SkyPay billing SDK's SkyPayServer, which no registry serves.
// It charges nothing and always answers unpaid: startActivityAndPay answers on the handler
// given to init with what=1000 and "msg_code=100&pay_status=101&pay_price=<the order's price>&error_code=1".
package com.mellario.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

public class SkyPayServer {
	private static final int MSG_PAY_RESULT = 1000;
	private static final int ERROR_NOT_CHARGED = 1;
	private static final SkyPayServer INSTANCE = new SkyPayServer();
	private Handler mHandler;

	public static SkyPayServer getInstance() {
		return INSTANCE;
	}

	public void init(Handler handler) {
		mHandler = handler;
	}

	public String getSignOrderString(SkyPaySignerInfo signerInfo) {
		StringBuilder order = new StringBuilder();
		for (Map.Entry<String, String> field : signerInfo.fields.entrySet()) {
			if (order.length() > 0) {
				order.append("&");
			}
			order.append(field.getKey()).append("=").append(field.getValue());
		}
		return order.toString();
	}

	public int startActivityAndPay(Activity activity, String orderInfo) {
		String price = "";
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith("price=")) {
				price = pair.substring("price=".length());
			}
		}
		String answer = "msg_code=100&pay_status=101&pay_price=" + price + "&error_code=" + ERROR_NOT_CHARGED;
		mHandler.obtainMessage(MSG_PAY_RESULT, answer).sendToTarget();
		return 0;
	}
}

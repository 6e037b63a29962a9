// Stand-in for the SkyPay billing SDK's SkyPaySignerInfo, which no registry serves:
// it holds the order fields that SkyPayServer.getSignOrderString puts in the order.
package com.mellario.pay.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class SkyPaySignerInfo {
	final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setMerchantPasswd(String merchantPasswd) {
		fields.put("merchantPasswd", merchantPasswd);
	}

	public void setMerchantId(String merchantId) {
		fields.put("merchantId", merchantId);
	}

	public void setAppId(String appId) {
		fields.put("appId", appId);
	}

	public void setAppName(String appName) {
		fields.put("appName", appName);
	}

	public void setAppVersion(String appVersion) {
		fields.put("appVersion", appVersion);
	}

	public void setPayType(String payType) {
		fields.put("payType", payType);
	}

	public void setPrice(String price) {
		fields.put("price", price);
	}

	public void setOrderId(String orderId) {
		fields.put("orderId", orderId);
	}
}

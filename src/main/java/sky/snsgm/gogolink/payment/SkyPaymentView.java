/*
 * Bridges native code and the Java payment flow through a single static Handler. The constructor
 * stores the activity and handler in statics and registers itself with native code via initJNI.
 * nativePay and nativeDelete post PAYMENT_PAY and PAYMENT_DELETE to that handler; PAYMENT_PAY runs
 * PayActivity.pay, and PAYMENT_PAY_DONE, sent from PayActivity or from a failed start, is handed
 * to native onPayDone.
 */
package sky.snsgm.gogolink.payment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

import sky.snsgm.gogolink.GoGoLink;

@SuppressLint("HandlerLeak") public class SkyPaymentView {
	private static GoGoLink mActivity;
	private static Handler mHandler;
	public static GoGoLink getPayActivity(){
		return mActivity;
	}
	
	public static Handler getPayHandler(){
		return mHandler;
	}
	
	/**
	 * Must be constructed before nativePay or nativeDelete run, since both post to the static
	 * mHandler; the activity must be a GoGoLink or the cast throws ClassCastException.
	 */
	public SkyPaymentView(Cocos2dxActivity activity) {
		
		mActivity = (GoGoLink)activity;
		initJNI(new WeakReference<SkyPaymentView>(this));
		
		// Created without a Looper argument, so it uses the constructing thread's looper, and pay
		// and onPayDone run on that thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
	        	switch (msg.what) {
	        	case PaymentMessage.PAYMENT_PAY:
	        		pay((PaymentMessage)msg.obj);
	        		break;
	        	case PaymentMessage.PAYMENT_PAY_DONE:
	        		onPayDone((PaymentMessage)msg.obj);
	        		break;	
	        	case PaymentMessage.PAYMENT_DELETE:  
	        		closePayment();
	        		break;
	        	}
	        	
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * When the call cannot start, failure is reported straight back to native code through
	 * onPayDone instead of waiting for a server result.
	 */
	public void pay(PaymentMessage payMsg) 
	{		
		
		if(!PayActivity.pay(mActivity, payMsg)){
			
			payMsg.setIsSucc(false);
			onPayDone(payMsg);
		}
				
		
	}
	
	public void closePayment(){
		System.out.println("Payment 关闭");
	}
	
	/**
	 * Packs the native arguments into a PaymentMessage and posts it as PAYMENT_PAY, so the payment
	 * starts on the handler's thread rather than the caller's.
	 */
	private void nativePay(String payMethod,String merchantPasswd,String merchantID,String appID,String payPointNum,String version,String price,String systemID,String channelID,String payType,String gameType,String appName,boolean isSucc,int fromID) 
	{		
		Message msg = new Message();
		msg.what = PaymentMessage.PAYMENT_PAY;
		PaymentMessage payMsg = new PaymentMessage();
		payMsg.setPayMethod(payMethod);
		payMsg.setMerchantPasswd(merchantPasswd);
		payMsg.setMerchantID(merchantID);
		payMsg.setAppID(appID);
		payMsg.setPayPointNum(payPointNum);	
		payMsg.setVersion(version);
		payMsg.setPrice(price);
		payMsg.setSystemID(systemID);
		payMsg.setChannelID(channelID);
		payMsg.setPayType(payType);
		payMsg.setGameType(gameType);
		payMsg.setAppName(appName);
		payMsg.setIsSucc(isSucc);
		payMsg.setFromID(fromID);
			
		
		System.err.println("获得渠道ID:"+ channelID);				
		msg.obj = payMsg;		
		mHandler.sendMessage(msg);		
		
	}
	
	/**
	 * Posts PAYMENT_DELETE, whose handling only logs in closePayment.
	 */
	private static void nativeDelete(){
		Message msg = new Message();
		msg.what = PaymentMessage.PAYMENT_DELETE;		
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Gives native code a weak reference to this view, so the registration alone does not keep it
	 * reachable.
	 */
	public native void initJNI(Object skyPaymentView);
	private native void onPayDone(PaymentMessage payMsg);
		
}

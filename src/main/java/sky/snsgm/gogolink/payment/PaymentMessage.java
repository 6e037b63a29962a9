/*
 * Mutable carrier for one payment request and its outcome, passed between SkyPaymentView and
 * PayActivity as Message.obj. nativePay fills every field, PayActivity.pay reads them to sign and
 * build the order string, and setIsSucc records the result before the message returns with
 * PAYMENT_PAY_DONE.
 */
package sky.snsgm.gogolink.payment;

public class PaymentMessage {
	
	/**
	 * Message.what values handled by SkyPaymentView's handler; PAYMENT_PAY_DONE is also sent by
	 * PayActivity's result handler.
	 */
	public static final int PAYMENT_PAY = 1;
	public static final int PAYMENT_PAY_DONE = 2;
	public static final int PAYMENT_DELETE = 3;
	
	/**
	 * Every string field defaults to empty, not null, so PayActivity's null check on merchant ID
	 * and password passes even when their setters were never called.
	 */
	private String m_payMethod = "";
	private String m_merchantPasswd	= "";
	private String m_merchantID = "";
	private String m_appID = "";
	private String m_payPointNum = "";	
	private String m_version = "";
	/**
	 * Price is kept as text and given as-is to the signer; the result handler reads the paid
	 * amount from the server's reply instead.
	 */
	private String m_price = "";
	private String m_systemID = "";
	private String m_channelID = "";
	private String m_payType = "";
	private String m_gameType = "";
	private String m_appName = "";
	/**
	 * Stays false unless set; PayActivity sets it true only for pay_status 102, and
	 * SkyPaymentView.pay sets it false when the call cannot start.
	 */
	private boolean m_isSucc = false;
	/**
	 * Taken from nativePay's fromID argument and carried unchanged through the payment round trip.
	 */
	private int m_fromID = 0; //messageID
	
	public void setPayMethod(String payMethod){
		m_payMethod = payMethod;
	}
	
	public String getPayMethod(){
		return m_payMethod;
	}
	
	public void setMerchantPasswd(String merchantPasswd){
		m_merchantPasswd = merchantPasswd;
	}
	
	public String getMerchantPasswd(){
		return m_merchantPasswd;
	}
	
	public void setMerchantID(String merchantID){
		m_merchantID = merchantID;
	}
	
	public String getMerchantID(){
		return m_merchantID;
	}
	
	public void setAppID (String appID){
		m_appID = appID;
	}
	
	public String getAppID(){
		return m_appID;
	}
	
	public void setPayPointNum(String payPointNum){
		m_payPointNum = payPointNum;
	}
	
	public String getPayPointNum(){
		return m_payPointNum;
	}
	public void setVersion(String version){
		m_version = version;
	}
	
	public String getVersion(){
		return m_version;
	}
	
	public void setPrice(String price){
		m_price = price;
	}
	
	public String getPrice(){
		return m_price;
	}
	
	public void setSystemID(String systemID){
		m_systemID = systemID;
	}
	
	public String getSystemID(){
		return m_systemID;
	}
	
	public void setChannelID(String channelID){
		m_channelID  =channelID;
	}
	
	public String getChannelID(){
		return m_channelID;
	}
	public void setPayType(String payType){
		m_payType = payType;
	}
	
	public String getPayType(){
		return m_payType;
	}
	public void setGameType(String gameType){
		m_gameType = gameType;
	}
	
	public String getGameType(){
		return m_gameType;
	}
	public void setAppName(String appName){
		m_appName = appName;
	}
	
	public String getAppName(){
		return m_appName;
	}
	public void setIsSucc(boolean isSucc){
		m_isSucc = isSucc;
	}
	public boolean getIsSucc(){
		return m_isSucc;
	}
	
	public void setFromID(int fromID){
		m_fromID = fromID;
	}
	
	public int getFromID(){
		return m_fromID;
	}

}

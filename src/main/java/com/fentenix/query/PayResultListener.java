package com.fentenix.query;

public interface PayResultListener {

	void onPaySuccess();

	void onPayFailed(String errMsg);

	void onPayResult(String errMsg, String extraInfo);

	void onClose();
}

package com.fentenix.query;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.interfaces.bean.PayConfigHelper;
import com.fentenix.network.RequestCallback;
import com.fentenix.query.protocol.request.QueryResultRequest;
import com.fentenix.utils.LogUtil;

public final class PayResultQuerier {

	volatile int retryCount;
	final int intervalMillis;
	boolean finished = false;
	Activity activity;

	RequestCallback callback;
	QueryResultRequest request;
	
	PayResultListener resultListener;

	Handler handler = new QueryHandler(this);

	public PayResultQuerier(Activity activity) {
		this.activity = activity;
		this.request = new QueryResultRequest();
		this.request.setOrderId(PaySession.orderId);
		int sec = 3;
		try {
			sec = PayConfigHelper.getInstance().getQueryCfgInterv();
		} catch (Exception e) {
			LogUtil.e("get param's delayMillions,  cause error=" + e.toString());
		}
		this.intervalMillis = sec * 1000;
		this.retryCount = 12;
	}

	final void query(QueryResultRequest request,
			RequestCallback callback) {
		if (finished)
			return;
		RequestSender.getInstance().send(request, callback);
	}

	public final void startQuery(PayResultListener resultListener ) {
		LogUtil.i("start query payResult");
		this.resultListener = resultListener;
		callback = new QueryCallback(this);
		
		query(request, callback);
	}

}

package com.fentenix.query.protocol.request;

import com.fentenix.openid.channel.message.PayMessageA;

import org.json.JSONException;

// 查询支付结果，Body 带订单号
public class QueryResultRequest extends PayMessageA {

	public void setOrderId(String orderId) {
		try {
			body.put("OrderId", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

package com.fentenix.query;

import com.fentenix.network.RequestCallback;
import com.fentenix.openid.channel.net.RequestManager;
import com.fentenix.openid.channel.net.ResponseCallback;
import com.fentenix.query.protocol.request.QueryResultRequest;

import org.json.JSONObject;

/**
 * 经支付服务器的消息通道发送请求
 */
final class RequestSender {

	private static final RequestSender instance = new RequestSender();

	public static RequestSender getInstance() {
		return instance;
	}

	public void send(QueryResultRequest request, final RequestCallback callback) {
		callback.onPreExecute();
		RequestManager.getInstance().send(request, new ResponseCallback() {
			@Override
			public void onSuccess(JSONObject respJson) {
				callback.onPostExeute(respJson);
				callback.dismissPD();
			}

			@Override
			public void onFailure(JSONObject respJson) {
				callback.onError(respJson);
				callback.dismissPD();
			}
		});
	}
}

package com.fentenix.query.protocol.response;

import com.fentenix.openid.channel.net.CommonParams;

import org.json.JSONException;
import org.json.JSONObject;

// 支付结果：协议头和 Body 的 ExtraInfo
public class QueryResultResponse {

	private final CommonParams header = new CommonParams();
	private String extraInfo;

	public static QueryResultResponse parse(Class<?> cls, JSONObject json) {
		QueryResultResponse response = new QueryResultResponse();
		try {
			response.header.fromJson(json);
			response.extraInfo = json.getJSONObject("Body").optString("ExtraInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	public CommonParams getHeader() {
		return header;
	}

	public String getExtraInfo() {
		return extraInfo;
	}
}

package com.fentenix.openid.channel.net;

import org.json.JSONObject;

/**
 * Callback for handling the returned message package
 *
 */
public interface ResponseCallback {
	
	/**
	 * Called with the returned data when the request succeeded.
	 * @param respJson
	 */
	public void onSuccess(JSONObject respJson);
	
	/**
	 * Called with the error package when the request failed.
	 * @param respJson
	 */
	public void onFailure(JSONObject respJson);
}

package com.fentenix.network;

import org.json.JSONObject;

public interface RequestCallback {

	void onPreExecute();

	void onError(JSONObject jsonObject);

	void onPostExeute(JSONObject jsonObject);

	void dismissPD();
}

package com.fentenix.statistics;

import android.util.Log;

import com.fentenix.openid.apppaysystem.NetworkDash;

import org.json.JSONObject;

import java.util.Map;

/**
 * 事件先存入缓存，再上报
 */
public abstract class StatisticsBase {

	protected final EventCache eventStore = new EventCache();

	protected EventUploader uploader;

	// 网络恢复时重试上报
	static void register(StatisticsBase base) {
		NetworkDash.addListener(base.uploader);
	}

	void saveEvent(String id, String label, Map map) {
		try {
			eventStore.save(new JSONObject().put("EventID", id).put("Label", label)
					.put("Time", System.currentTimeMillis()).put("Params", JSONObject.wrap(map)));
		} catch (Exception e) {
			Log.e("StatisticsBase", "save event fail", e);
		}
		uploader.retryFailed();
	}
}

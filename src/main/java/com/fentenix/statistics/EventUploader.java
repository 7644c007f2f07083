package com.fentenix.statistics;

import android.os.AsyncTask;

import com.fentenix.openid.apppaysystem.NetworkState;
import com.fentenix.openid.apppaysystem.NetworkStateListener;
import com.fentenix.openid.apppaysystem.NetworkType;
import com.fentenix.openid.channel.util.NetUtil;

import java.io.File;

public final class EventUploader implements NetworkStateListener {

	private final EventCache cache;

	public EventUploader(EventCache cache) {
		this.cache = cache;
	}

	public EventCache getCache() {
		return cache;
	}

	// 上报缓存里的事件，失败的留待下次
	public void retryFailed() {
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				for (File file : cache.getDir().listFiles()) {
					NetUtil.postFile("event", file);
				}
			}
		});
	}

	@Override
	public void onNetworkStateChanged(NetworkState preState, NetworkState newState) {
		if (newState.getType() != NetworkType.NONE)
			retryFailed();
	}
}

package com.fentenix.statistics.listener;

import android.content.Intent;
import android.content.IntentFilter;

import com.fentenix.common.SdkEnv;
import com.fentenix.statistics.RunTimeReceiver;

public final class ListenerManager {

	// 注册亮屏、熄屏的监听
	public static void init() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		SdkEnv.getContext().registerReceiver(new RunTimeReceiver(), filter);
	}
}

package com.fentenix.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 亮屏、熄屏时记下运行时间
public final class RunTimeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			StatisticsManager.savePauseTime();
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			StatisticsManager.saveResumeTime();
		}
	}
}

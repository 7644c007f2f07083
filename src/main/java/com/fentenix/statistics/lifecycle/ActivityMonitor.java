package com.fentenix.statistics.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fentenix.openid.service.logs.PayLog;

/**
 * 监听 Activity 的生命周期，记下恢复、暂停时间
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

	private static final ActivityMonitor instance = new ActivityMonitor();

	private Application application;

	public static ActivityMonitor getInstance() {
		return instance;
	}

	public void attach(Activity activity) {
		application = activity.getApplication();
	}

	public void start() {
		application.registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		PayLog.onResume();
	}

	@Override
	public void onActivityPaused(Activity activity) {
		PayLog.onUserLeaveHint();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}

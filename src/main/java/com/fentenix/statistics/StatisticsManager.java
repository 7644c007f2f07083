package com.fentenix.statistics;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.common.SdkEnv;
import com.fentenix.statistics.lifecycle.ActivityMonitor;
import com.fentenix.statistics.listener.ConfigListener;
import com.fentenix.statistics.listener.EventListener;
import com.fentenix.statistics.listener.ListenerManager;
import com.fentenix.statistics.listener.SessionListener;

import java.io.File;
import java.util.Map;

/**
 * @see StatisticsBase
 * @see RunTimeReceiver
 */
public final class StatisticsManager extends StatisticsBase {

	public static EventListener eventListener = null;

	public static SessionListener sessionListener = null;

	public static ConfigListener configListener = null;

	/**
	 * Instance holder
	 */
	private static volatile StatisticsManager ins = null;

	protected StatisticsManager() {
		super();
		this.uploader = new EventUploader(eventStore);
		StatisticsBase.register(this);
	}

	// 重试统计失败的上报
	public static void retryUpload() {
		if(SdkEnv.isEnabled() && getInstance().uploader != null){
			getInstance().uploader.retryFailed();
		}
	}

	public static void init(final Activity activity, final EventListener event,
			final SessionListener session, final ConfigListener config) {
		SdkEnv.init(activity);
		
		/**
		 * 设置系统事件的监听器
		 */
		final ActivityMonitor clm = ActivityMonitor.getInstance();
		clm.attach(activity);
		clm.start();

		eventListener = event;
		sessionListener = session;
		configListener = config;
		
		ListenerManager.init();
		
			// 先执行一次统计失败的操作
			if (SdkEnv.isEnabled() && getInstance().uploader != null) {
				getInstance().uploader.retryFailed();
			}
	}

	/**
	 * 记录event
	 * 
	 * @param id
	 * @param label
	 * @param map
	 */
	public static void recordEvent(String id, String label, Map map) {
		if (SdkEnv.isEnabled()) {
			getInstance().saveEvent(id, label, map);
		}
	}

	public static File getCacheDir() {
		if (SdkEnv.isEnabled() && getInstance().uploader != null)
			return getInstance().uploader.getCache().getDir();
		else
			return null;
	}

	static void savePauseTime() {
		Context context = SdkEnv.getContext();
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("statistics_run_time", Context.MODE_PRIVATE).edit();
			editor.putLong("pause_time", System.currentTimeMillis());
			editor.commit();
		}
	}

	static void saveResumeTime() {
		Context context = SdkEnv.getContext();
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("statistics_run_time", Context.MODE_PRIVATE).edit();
			editor.putLong("resume_time", System.currentTimeMillis());
			editor.commit();
		}
	}

	private static StatisticsManager getInstance() {
		if (ins == null) {
			synchronized (StatisticsManager.class) {
				if (ins == null) {
					ins = new StatisticsManager();
				}
			}
		}
		return ins;
	}
	
	private static final BroadcastReceiver receiver = new RunTimeReceiver();
	
}

package com.fentenix.common;

import android.app.Activity;
import android.content.Context;

import com.fentenix.openid.apppaysystem.Global;

// SDK 运行环境，初始化后可用
public final class SdkEnv {

	public static void init(Activity activity) {
		Global.init(activity.getApplicationContext());
	}

	public static boolean isEnabled() {
		return Global.isIsInit();
	}

	public static Context getContext() {
		return Global.getContext();
	}
}

package com.zalvolin.android.exit;

/**
 * 当软件退出时的监听器
 * 
 *
 */
public interface OnExitListener {

	/**
	 * 当系统退出时的功能，这里一般都是销毁一些用到的对象，如像service注销，centerObject 的注销等方法
	 */
	public void onExit();

}

/*
 * Provides one process-wide instance through newInstance() and stores a success flag.
 * refreshData() raises the flag, then invokes the inherited notifyDataSetChanged(); only
 * setSuccess(false) can clear it.
 */
package com.zalvolin.project.base.datamgr;

import com.zalvolin.android.base.DataManager;

public class RefreshCloseCarMgr extends DataManager {

	private static RefreshCloseCarMgr mRefreshServicesMgr;
	private static Object sync = new Object();

	public static RefreshCloseCarMgr newInstance() {
		// Without this lock, concurrent first calls could each see null and build their own
		// instance.
		synchronized (sync) {
			if (mRefreshServicesMgr == null) {
				mRefreshServicesMgr = new RefreshCloseCarMgr();
			}
			return mRefreshServicesMgr;
		}
	}

	private boolean isSuccess = false;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * Calling this repeatedly leaves the flag true each time; it never toggles back on its own.
	 */
	public void refreshData() {
		setSuccess(true);
		notifyDataSetChanged();
	}

}

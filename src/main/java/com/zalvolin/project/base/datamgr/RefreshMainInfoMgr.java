/*
 * A lazily built singleton carrying a boolean success flag. A caller invokes refreshData(), which
 * sets the flag to true and then calls notifyDataSetChanged() from DataManager.
 */
package com.zalvolin.project.base.datamgr;

import com.zalvolin.android.base.DataManager;

public class RefreshMainInfoMgr extends DataManager {

	private static RefreshMainInfoMgr mRefreshServicesMgr;
	private static Object sync = new Object();

	public static RefreshMainInfoMgr newInstance() {
		// Creation and return both happen under sync, so the first caller builds the instance and
		// later callers reuse it.
		synchronized (sync) {
			if (mRefreshServicesMgr == null) {
				mRefreshServicesMgr = new RefreshMainInfoMgr();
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

	public void refreshData() {
		// The flag is set before the notification, so a reader inside that call sees true.
		setSuccess(true);
		notifyDataSetChanged();
	}

}

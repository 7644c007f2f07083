/*
 * Keeps a lazily created single instance with a success flag. refreshData() sets the flag to true
 * and then calls the inherited notifyDataSetChanged(), and nothing here resets it.
 */
package com.zalvolin.project.base.datamgr;

import com.zalvolin.android.base.DataManager;

public class RefreshCarMgr extends DataManager {

	private static RefreshCarMgr mRefreshServicesMgr;
	private static Object sync = new Object();

	public static RefreshCarMgr newInstance() {
		// Checking for null inside the synchronized block means every caller gets the same
		// instance, even on first use.
		synchronized (sync) {
			if (mRefreshServicesMgr == null) {
				mRefreshServicesMgr = new RefreshCarMgr();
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
		// Ordering matters: the flag must already be true when the notification call runs.
		setSuccess(true);
		notifyDataSetChanged();
	}

}

/*
 * Holds a single lazily created instance with a success flag. refreshData() sets the flag to true
 * and then calls the inherited notifyDataSetChanged().
 */
package com.zalvolin.project.base.datamgr;

import com.zalvolin.android.base.DataManager;

public class RefreshWXPayMgr extends DataManager {

	private static RefreshWXPayMgr mRefreshServicesMgr;
	private static Object sync = new Object();

	public static RefreshWXPayMgr newInstance() {
		// The check-then-create under sync guarantees one instance even when several threads call
		// at once.
		synchronized (sync) {
			if (mRefreshServicesMgr == null) {
				mRefreshServicesMgr = new RefreshWXPayMgr();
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
		// Setting the flag before notifying lets code triggered by the notification read
		// isSuccess() as true.
		setSuccess(true);
		notifyDataSetChanged();
	}

}

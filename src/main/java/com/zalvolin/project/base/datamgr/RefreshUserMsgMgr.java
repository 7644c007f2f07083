/*
 * Lazily constructs a single shared instance holding a success flag. refreshData() is the usual
 * entry point: it marks success and then calls DataManager's notifyDataSetChanged().
 */
package com.zalvolin.project.base.datamgr;

import com.zalvolin.android.base.DataManager;

public class RefreshUserMsgMgr extends DataManager {

	private static RefreshUserMsgMgr mRefreshServicesMgr;
	private static Object sync = new Object();

	public static RefreshUserMsgMgr newInstance() {
		// Synchronizing on the static sync object serializes the first-time creation, so only one
		// instance results.
		synchronized (sync) {
			if (mRefreshServicesMgr == null) {
				mRefreshServicesMgr = new RefreshUserMsgMgr();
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
		// Because setSuccess runs first, isSuccess() already returns true during the notification
		// that follows.
		setSuccess(true);
		notifyDataSetChanged();
	}
}

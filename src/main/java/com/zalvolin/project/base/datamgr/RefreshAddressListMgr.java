/*
 * Holds one shared instance, created lazily under a lock, that carries a success flag. Callers
 * fetch it through newInstance() and call refreshData() to set the flag before the inherited
 * notifyDataSetChanged() runs.
 */
package com.zalvolin.project.base.datamgr;

import com.zalvolin.android.base.DataManager;

public class RefreshAddressListMgr extends DataManager {

	private static RefreshAddressListMgr mRefreshServicesMgr;
	private static Object sync = new Object();

	public static RefreshAddressListMgr newInstance() {
		// The lock on sync stops two threads racing past the null check, which would otherwise
		// create two separate instances.
		synchronized (sync) {
			if (mRefreshServicesMgr == null) {
				mRefreshServicesMgr = new RefreshAddressListMgr();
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
		// The flag is set first, so any code reached through notifyDataSetChanged() that reads
		// isSuccess() sees true.
		setSuccess(true);
		notifyDataSetChanged();
	}
}

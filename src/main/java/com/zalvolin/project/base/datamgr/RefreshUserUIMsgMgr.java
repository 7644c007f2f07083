/*
 * Gives out one shared instance from newInstance() with a success flag attached. refreshData()
 * sets that flag to true and afterwards calls the inherited notifyDataSetChanged().
 */
package com.zalvolin.project.base.datamgr;

import com.zalvolin.android.base.DataManager;

public class RefreshUserUIMsgMgr extends DataManager {

	private static RefreshUserUIMsgMgr mRefreshServicesMgr;
	private static Object sync = new Object();

	public static RefreshUserUIMsgMgr newInstance() {
		// Holding the lock across check and assignment keeps concurrent first calls from producing
		// separate instances.
		synchronized (sync) {
			if (mRefreshServicesMgr == null) {
				mRefreshServicesMgr = new RefreshUserUIMsgMgr();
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
		// This step must precede the notification so that readers of isSuccess() at that point
		// observe true.
		setSuccess(true);
		notifyDataSetChanged();
	}
}

/*
 * Exposes one shared instance via newInstance(). That instance keeps a success flag, which
 * refreshData() sets to true just before calling the inherited notifyDataSetChanged().
 */
package com.zalvolin.project.base.datamgr;

import com.zalvolin.android.base.DataManager;

public class RefreshMoreFightMgr extends DataManager {

	private static RefreshMoreFightMgr mRefreshServicesMgr;
	private static Object sync = new Object();

	public static RefreshMoreFightMgr newInstance() {
		// The null check sits inside the lock so that at most one instance is ever constructed.
		synchronized (sync) {
			if (mRefreshServicesMgr == null) {
				mRefreshServicesMgr = new RefreshMoreFightMgr();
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
	 * The flag stays true after this call until someone explicitly passes false to setSuccess.
	 */
	public void refreshData() {
		setSuccess(true);
		notifyDataSetChanged();
	}
}

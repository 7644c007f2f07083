/*
 * Base for fragments that sit on the main screen and need its drawer controls, plus loading bar
 * and progress dialog helpers. onAttach casts the host activity to ControlDrawerCallbacks and
 * keeps it in mCallBacks for subclasses. The bar methods find the activity's loading_bar view and
 * cache it before changing its visibility. The dialog methods get a LoadingDialog and give it a
 * default message when none is passed.
 */
package com.zalvolin.project.base.app.base;

import android.app.Activity;
import android.view.View;

import com.zalvolin.android.base.BaseFragment;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.interfaces.ControlDrawerCallbacks;
import com.zalvolin.widget.LoadingBar;
import com.zalvolin.widget.LoadingDialog;

/**
 * 该类可以调用到主页面Main 上的一些操作 比如 左右滑动菜单按钮的操作
 */

public abstract class BaseVPBAttachMainFragment extends BaseFragment {
	protected ControlDrawerCallbacks mCallBacks;
	protected LoadingBar mLoadingBar;
	protected LoadingDialog mProgress;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast happens when the fragment attaches, so a host without
			// ControlDrawerCallbacks fails at once with a message naming it, not later when
			// mCallBacks is used.
			mCallBacks = (ControlDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement NavigationDrawerCallbacks");
		}
	}

	/**
	 * 加载 进度条
	 */
	@Override
	public void showProgressBar() {
		// The view is found once and cached; if the layout has no loading_bar, the lookup repeats
		// on each call and the null check makes the call do nothing.
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) this.getActivity().findViewById(R.id.loading_bar);
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏进度条
	 */
	@Override
	public void hideProgressBar() {
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) this.getActivity().findViewById(R.id.loading_bar);
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.GONE);
		}
	}

	// /////////////////////////////以下为进度条设置//////////////////////////////////
	/**
	 * 显示提示 菊花 默认为：加载中..
	 */
	public void showProgressDialog() {
		showProgressDialog("");
	}

	/**
	 * 显示提示 菊花
	 * 
	 * @param msg
	 */
	public void showProgressDialog(String msg) {
		// Each call gets a dialog and stores it in mProgress, and dismissProgressDialog acts only
		// on that latest one.
		this.mProgress = LoadingDialog.getDialog(this.mActivity);
		// The no-argument overload passes "", which takes this default text.
		if (StringUtil.isEmpty(msg)) {
			msg = "数据加载中,请稍后...";
		}
		this.mProgress.setMessage(msg);
		this.mProgress.show();
	}

	/**
	 * 隐藏 进度条
	 */
	public void dismissProgressDialog() {
		// Safe to call when no dialog was shown or it is already closed.
		if (this.mProgress != null && this.mProgress.isShowing()) {
			this.mProgress.dismiss();
		}
	}

}

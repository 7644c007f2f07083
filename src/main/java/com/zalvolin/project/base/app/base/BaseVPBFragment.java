/*
 * Base for fragments with loading bar and progress dialog helpers that ask nothing of the host
 * activity. The bar methods find the activity's loading_bar view, cache it and switch its
 * visibility. The dialog methods get a LoadingDialog, fill in a default message when given an
 * empty one, and dismiss it only while it shows.
 */
package com.zalvolin.project.base.app.base;

import android.view.View;

import com.zalvolin.android.base.BaseFragment;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.widget.LoadingBar;
import com.zalvolin.widget.LoadingDialog;

/**
 * 基类
 * 
 *@注：一般的基类未做太多操作，应用可根据潜在的业务能力扩展
 *
 */

public abstract class BaseVPBFragment extends BaseFragment {
	protected LoadingBar mLoadingBar;
	protected LoadingDialog mProgress;
	
	/**
	 * 加载 进度条
	 */
	@Override
	public void showProgressBar() {
		// Found once and cached; if the layout has no loading_bar, the lookup repeats and the call
		// does nothing.
		if(mLoadingBar == null){
			mLoadingBar = (LoadingBar) this.getActivity().findViewById(R.id.loading_bar);
		}
		if(mLoadingBar != null){
			mLoadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 *隐藏进度条
	 */
	@Override
	public void hideProgressBar() {
		if(mLoadingBar == null){
			mLoadingBar = (LoadingBar) this.getActivity().findViewById(R.id.loading_bar);
		}
		if(mLoadingBar != null){
			mLoadingBar.setVisibility(View.GONE);
		}
	}
	
	
	///////////////////////////////以下为进度条设置//////////////////////////////////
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
		// Each call replaces mProgress, so only the latest dialog can be dismissed.
		this.mProgress = LoadingDialog.getDialog(this.mActivity);
		// The no-argument overload passes "", which takes this default text.
		if(StringUtil.isEmpty(msg)){
			msg = "数据加载中,请稍后...";
		}
		this.mProgress.setMessage(msg);
		this.mProgress.show();
	}

	/**
	 * 隐藏 进度条
	 */
	public void dismissProgressDialog() {
		// The guard makes extra or early dismiss calls do nothing.
		if (this.mProgress != null && this.mProgress.isShowing()) {
			this.mProgress.dismiss();
		}
	}

}

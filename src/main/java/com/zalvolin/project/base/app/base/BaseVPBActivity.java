/*
 * Base activity that sets up a top return button, an inline loading bar and a modal loading
 * dialog, finding each view and string by resource name at run time instead of through a generated
 * resource class. onCreate stores the Resources and package name in static fields, which
 * getIdentifier needs. After the superclass has run, it configures the return button once. The
 * loading bar is looked up lazily, and the dialog is dismissed when the activity finishes or is
 * destroyed.
 */
package com.zalvolin.project.base.app.base;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvolin.android.base.BaseActivity;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.widget.LoadingBar;
import com.zalvolin.widget.LoadingDialog;

/**
 * BaseActivity 该类可以设置返回按钮是否可见，可以使进度条，同时可以显示
 */
public abstract class BaseVPBActivity extends BaseActivity {
	public static class IdentifierType {
		public static final String COLOR = "color";
		public static final String DRAWABLE = "drawable";
		public static final String ID = "id";
		public static final String LAYOUT = "layout";
		public static final String STRING = "string";
		public static final String TYPE = "type";
	}

	protected View mReturn;
	/**
	 * Static, so every instance shares it and each onCreate overwrites it; getIdentifier throws a
	 * null pointer exception if called before any onCreate has set it.
	 */
	protected static Resources resource;
	protected static String pkgName;
	/**
	 * Read only by the private setReturnBtnEnable(), which runs once at the end of onCreate, so
	 * changing this flag later does not change the button.
	 */
	private boolean mReturnEnable = true;
	protected LoadingBar mLoadingBar;
	protected LoadingDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so getIdentifier already works while the superclass is
		// creating the activity.
		resource = getResources();
		pkgName = this.getPackageName();
		super.onCreate(savedInstanceState);
		this.setReturnBtnEnable();
	}

	/**
	 * 资源类，此处不使用，资源通过 getIdentifier 按名称查找
	 */
	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected int getIdentifier(String idName, String idType) {
		// Returns 0 when this package has no resource with that name and type, as
		// Resources.getIdentifier does.
		return resource.getIdentifier(idName, idType, pkgName);
	}

	public void setReturnBtnEnable(boolean enable) {
		mReturnEnable = enable;
	}

	/**
	 * 设置返回按键是否可见
	 */
	private void setReturnBtnEnable() {
		mReturn = this.findViewById(this.getIdentifier("btn_top_return",
				IdentifierType.ID));
		if (mReturn != null) {
			if (!mReturnEnable) {
				mReturn.setVisibility(View.INVISIBLE);
			} else {
				mReturn.setVisibility(View.VISIBLE);
				OnReturnClickListener ocl = new OnReturnClickListener();
				mReturn.setOnClickListener(ocl);
				if (mReturn instanceof TextView) {
					// An empty title, including a missing intent extra, leaves the button's
					// existing text unchanged.
					String returnTitle = this.getReturnTitle();
					if (!StringUtil.isEmpty(returnTitle)) {
						((TextView) mReturn).setText(returnTitle);
					}
				}
			}
		}
	}

	private String getReturnTitle() {
		String returnTitle = this.getIntent()
				.getStringExtra("k_return_title");
		if (returnTitle == null) {
			returnTitle = "";
		}

		return returnTitle;
	}

	/**
	 * return 按键点击事件类
	 */
	private class OnReturnClickListener implements View.OnClickListener {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	/**
	 * 加载 进度条
	 */
	public void showProgressBar() {
		// The lookup is cached once it succeeds; while the layout lacks loading_bar, it is retried
		// on every call and nothing is shown.
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(getIdentifier(
					"loading_bar", IdentifierType.ID));
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏进度条
	 */
	public void hideProgressBar() {
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(getIdentifier(
					"loading_bar", IdentifierType.ID));
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
		this.mProgress = LoadingDialog.getDialog(this.mActivity);
		if (StringUtil.isEmpty(msg)) {
			// A null or empty message falls back to the string resource named common_loading.
			msg = getString(getIdentifier("common_loading", IdentifierType.STRING));
		}
		this.mProgress.setMessage(msg);
		this.mProgress.show();
	}

	/**
	 * 隐藏 进度条
	 */
	public void dismissProgressDialog() {
		// Does nothing if no dialog was ever shown or it is already hidden, so the calls from both
		// finish and onDestroy can follow each other.
		if (this.mProgress != null && this.mProgress.isShowing()) {
			this.mProgress.dismiss();
		}
	}

	@Override
	public void finish() {
		super.finish();
		this.dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.dismissProgressDialog();
	}

}

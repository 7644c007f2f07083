package com.zalvolin.project.base.app.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvolin.project.base.R;
import com.zalvolin.ui.tools.TopUtil;

/**
 * 网页界面：标题 + WebView
 */
public abstract class BaseWebViewActivity extends BaseVPBActivity {
	protected WebView webView;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_web_view;
	}

	@Override
	protected void initComponents() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					dismissProgressDialog();
				}
			}
		});
	}

	/**
	 * 设置标题并加载网页
	 */
	protected void loadUrl(String title, String url) {
		TopUtil.updateTitle(mActivity, R.id.top_title, title);
		showProgressDialog();
		webView.loadUrl(url);
	}
}

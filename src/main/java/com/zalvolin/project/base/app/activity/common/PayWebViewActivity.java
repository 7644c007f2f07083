/*
 * Loads the URL passed in the Intent extra "href_url" into a WebView with JavaScript and zoom
 * enabled. A progress dialog is shown before the load and dismissed once the page reports full
 * progress. The int extra "type" is read at start-up but used only in onDestroy. Closing the
 * screen notifies RefreshUserMsgMgr, and when type is 1 it also notifies the car, fight, main-info
 * and pay refresh managers.
 */
package com.zalvolin.project.base.app.activity.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.datamgr.RefreshCarMgr;
import com.zalvolin.project.base.datamgr.RefreshMainInfoMgr;
import com.zalvolin.project.base.datamgr.RefreshMoreFightMgr;
import com.zalvolin.project.base.datamgr.RefreshUserMsgMgr;
import com.zalvolin.project.base.datamgr.RefreshWXPayMgr;

public class PayWebViewActivity extends BaseVPBActivity {
	private WebView webView;
	private String href;//返回的url
	private int type;
	@Override
	protected int getMainContentViewId() {
		return R.layout.act_pay_webview;
	}
	
	@Override
	protected void initComponents() {
		href = getIntent().getStringExtra("href_url");
		// Defaults to 0 when the extra is absent, so only callers that pass 1 trigger the wider
		// refresh on destroy.
		type = getIntent().getIntExtra("type", 0);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);// 允许缩放
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				
				super.onProgressChanged(view, newProgress);
				// The dialog is dismissed only at 100, so a load that never reaches full progress
				// leaves it showing.
				if (newProgress == 100) {
					dismissProgressDialog();
				}
			}
		});
		showProgressDialog();
		webView.loadUrl(href);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RefreshUserMsgMgr.newInstance().notifyDataSetChanged();
		if(type==1){
			RefreshCarMgr.newInstance().notifyDataSetChanged();
			RefreshMoreFightMgr.newInstance().notifyDataSetChanged();
			RefreshMainInfoMgr.newInstance().notifyDataSetChanged();
			RefreshWXPayMgr.newInstance().notifyDataSetChanged();
		}
	}
}

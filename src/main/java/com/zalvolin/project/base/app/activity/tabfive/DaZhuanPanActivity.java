/*
 * Shows a web page in a WebView, and its top-right title opens a history screen. initComponents
 * shows a progress dialog, then loads a URL built from Config.URL_ROTARY_GAME; the chrome client's
 * progress callback closes the dialog. initData uses topRight, so it needs initComponents to have
 * assigned it first. When the activity is destroyed, RefreshUserMsgMgr listeners are notified.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.common.Config;
import com.zalvolin.project.base.datamgr.RefreshUserMsgMgr;
import com.zalvolin.ui.tools.TopUtil;

/**
 * 大转盘
 * 
 * */
public class DaZhuanPanActivity extends BaseVPBActivity{
	/**
	 * Starts empty and is set in initComponents just before the page is loaded.
	 */
	private String href="";
	private WebView webView;
	private TextView topRight;
	@Override
	protected void initComponents() {
		topRight=(TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("大奖记录");
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true); // 支持缩放
		
		// 设置WebViewClient，使网页里的链接在当前webview内打开，不跳到浏览器
		webView.setWebViewClient(new WebViewClient());
		
		// The dialog shown before loadUrl is dismissed only here, when progress reaches 100.
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if(newProgress == 100){
					// 网页加载完成
					dismissProgressDialog();
				}
			}
		});
		
		// 加载网页
		showProgressDialog("");
		
		// The user id is appended directly with no separator: an id of 42 gives URL_ROTARY_GAME
		// followed by "42". With no user, the base URL alone is loaded.
		if(MyApplication.user!=null){
			href=Config.URL_ROTARY_GAME+MyApplication.user.id;
		}else{
			href=Config.URL_ROTARY_GAME;
		}
		webView.loadUrl(href);

		
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "大转盘");
		
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(DaZhuanPanActivity.this,DaZhuanPanHistoryActivity.class);
				startActivity(i);
			}
		});
		
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_da_zhuan_pan;
	}
	@Override  
	protected void onDestroy() {
		// Notifies before super.onDestroy, so listeners hear of the change as this screen closes.
		RefreshUserMsgMgr.newInstance().notifyDataSetChanged();
		super.onDestroy();
	}
}

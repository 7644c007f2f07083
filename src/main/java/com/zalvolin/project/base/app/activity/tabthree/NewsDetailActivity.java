/*
 * Shows a news article in a WebView and lets the user share it. The NewsEntity arrives as the
 * serializable "news_entity" extra. When it is present, its url loads behind a progress dialog,
 * and the chrome client closes that dialog once progress reaches 100. The share button passes the
 * entity's title, share_url, header and id to ShareUtils, or shows a toast when no entity was
 * passed.
 */
package com.zalvolin.project.base.app.activity.tabthree;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.entity.NewsEntity;
import com.zalvolin.project.base.utils.ShareUtils;
import com.zalvolin.ui.tools.TopUtil;

public class NewsDetailActivity extends BaseVPBActivity {

	private WebView webView;
	private NewsEntity entity;
	private String href = "";// 文章连接
	private TextView shareBtn;

	@Override
	protected int getMainContentViewId() {

		return R.layout.act_news_detail;
	}

	@Override
	protected void initComponents() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		// With a plain WebViewClient set, links the page opens load inside this WebView instead of
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Only the final progress value closes the dialog; progress updates below 100
				// leave it showing.
				if (newProgress == 100) {
					dismissProgressDialog();
				}
			}
		});
		shareBtn = (TextView) findViewById(R.id.shareBtn);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "文章详情");
		entity = (NewsEntity) getIntent().getSerializableExtra("news_entity");
		// Without an entity nothing loads and no dialog is shown, so there is no dialog left
		// waiting for a progress of 100.
		if (entity != null) {
			showProgressDialog();
			webView.loadUrl(entity.url);
		}
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (entity == null) {
					ToastUtil.showShort("无分享数据");
				} else {
					// The title fills both of the first two arguments.
					ShareUtils.getIntance().showShare(entity.title,
							entity.title, entity.share_url, entity.header,
							entity.id);
				}
			}
		});
	}

}

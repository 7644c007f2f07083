/*
 * Shows one category of news either as a paged pull-to-refresh list or, for flag 4, as a web page
 * in a WebView. initComponents wires up the list, adapter and WebView. initData then picks the
 * visible view, starts the first load and registers an observer on RefreshUserUIMsgMgr that
 * reloads page 1; onDestroyView unregisters it. Each load passes through loadMore, which sets
 * currentPage, then refresh, which asks AppBo for that page. DataCallBack parses the reply, and
 * refreshNewsList either replaces the list or appends to it. initData uses the views found in
 * initComponents, so initComponents must run first.
 */
package com.zalvolin.project.base.app.fragment.tabthree;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.NewsAdapter;
import com.zalvolin.project.base.app.activity.tabthree.NewsDetailActivity;
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.common.Config;
import com.zalvolin.project.base.datamgr.RefreshUserUIMsgMgr;
import com.zalvolin.project.base.entity.NewsEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseVPBFragment {
	private PullToRefreshListView mLsvMsgCenter;
	private NewsAdapter newsAdapter;
	/**
	 * 1-based page index sent with each request. A pull-down resets it to 1, and DataCallBack
	 * steps it back when a later page fails.
	 */
	private int currentPage = 1;
	private WebView webView;
	private int flag;//4：新手帮助（网页）
	private DataSetObserver observer;
	
	@Override
	public void initComponents(View contentView) {

		Bundle ba = getArguments();
		// The argument is shifted by one, so tab index 3 gives flag 4 (the web page) and index 0
		// gives flag 1. The same value is sent as the news type in refresh.
		flag = ba.getInt("type") + 1;
		
		mLsvMsgCenter = (PullToRefreshListView) contentView
				.findViewById(R.id.lsv_common);
		// The footer starts hidden with auto-loading off. DataCallBack turns both on only after a
		// full page of 10 rows arrives.
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		newsAdapter = new NewsAdapter(getActivity());
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);
		
		webView = (WebView) contentView.findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webView.setWebViewClient(new WebViewClient());

		webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view,
					int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Closes the progress dialog opened in initData once the page reports 100 percent
				// loaded.
				if (newProgress == 100) {
					dismissProgressDialog();
				}

			}
		});
	}

	/**
	 * Pulling down reloads from page 1, and reaching the footer requests the next page.
	 */
	private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {

		@Override
		public void onRefreshFooter() {
			loadMore(2);
		}

		@Override
		public void onRefresh() {
			loadMore(1);
		}
	};

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The list position counts header views, so the header count is subtracted to index
			// the adapter. With one header, a click at position 3 opens adapter item 2.
			NewsEntity item = (NewsEntity) mLsvMsgCenter.getRefreshAdapter()
					.getItem(
							position
									- mLsvMsgCenter
											.getRefreshableView()
											.getHeaderViewsCount());

			Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
			// putExtra only accepts this entity because NewsEntity is Serializable or Parcelable.
			intent.putExtra("news_entity", item);
			startActivity(intent);
		}
	};

	@Override
	public void initData() {

		// Only flag 1 and the web page show the progress dialog. Other list types load without
		// one.
		if(flag == 1){
			showProgressDialog();
		}
		
		if (flag == 4) {
			showProgressDialog();
			mLsvMsgCenter.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(Config.URL_NEW_HELP_INDEX_INFO);
		}else{
			mLsvMsgCenter.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			loadMore(1);
		}

		// The observer is kept in a field so that onDestroyView unregisters the same instance. On
		// a change it reloads page 1, except while the web page is shown.
		RefreshUserUIMsgMgr.newInstance().registerDataSetObserver(
				observer = new DataSetObserver() {

					@Override
					public void onChanged() {

						if(flag != 4){
							loadMore(1);
						}

					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RefreshUserUIMsgMgr.newInstance().unregisterDataSetObserver(observer);
	}

	/**
	 * Type 1 resets to the first page and type 2 advances one page. Any other value keeps
	 * currentPage and re-requests it.
	 */
	private void loadMore(int type) {

		switch (type) {
		case 1:

			currentPage = 1;
			break;

		case 2:

			currentPage++;
			break;
		}

		refresh();
	}

	private void refresh() {

		AppBo.newInstance(mContext).getNewsList(new DataCallBack(), flag + "",currentPage);
	}
	
	private class DataCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp obj) {
			dismissProgressDialog();
			List<NewsEntity> newsData = new ArrayList<NewsEntity>();
			// A reply counts as failed only when isSuccess is false and the status is not "0". On
			// failure, a page advanced by loadMore(2) is taken back so the next footer pull asks
			// for it again.
			if (!obj.isSuccess() && !obj.getStatus().equals("0")) {
				ToastUtil.showShort("数据请求失败");
				if (currentPage > 1) {
					currentPage--;
				}
			} else {
				
				JSONObject data = new JSONObject();
				JSONObject result = JSONObject.parseObject(obj.getData());
				JSONArray json = JSONArray.parseArray(result.getString("newsList"));
				if (json.size() > 0) {
					for (int i = 0; i < json.size(); i++) {
						JSONObject singleRow = json.getJSONObject(i);
						NewsEntity news = JsonUtil.toObject(singleRow.toString(), NewsEntity.class);
						newsData.add(news);
					}
					// Fewer than 10 rows is treated as the last page: the footer is hidden and
					// auto-load is turned off. The end toast appears only beyond page 1, e.g. 4
					// rows on page 3.
					if (json.size() < 10) {
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
						if (currentPage == 1) {

						} else {
							ToastUtil.showShort("到底了");
						}
					} else {
						mLsvMsgCenter.hideFooterRefresh(false);
						mLsvMsgCenter.enableAutoRefreshFooter(true);
					}
				} else {
					// An empty page 1 only toasts, and refreshNewsList still clears the old rows.
					// An empty later page also hides the footer.
					if (currentPage == 1) {
						ToastUtil.showShort("暂无数据");
					} else {
						ToastUtil.showShort("到底了");
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
					}

				}
				refreshNewsList(newsData);
			}
			// Both completion calls run after success and failure alike, so neither indicator
			// stays active after a reply.
			mLsvMsgCenter.onRefreshFooterComplete();

			mLsvMsgCenter.onRefreshComplete();
		}

		@Override
		public void progress(Object... progress) {
		}

		@Override
		public void onNetWorkError() {
		}
	};

	@SuppressWarnings("unchecked")
	private void refreshNewsList(List<NewsEntity> data) {

		// currentPage still holds the requested page here. Page 1 clears the adapter's items
		// before inserting at the head, so a reload replaces the list; later pages are appended at
		// the foot.
		if (currentPage == 1) {
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
			mLsvMsgCenter.addItemsToHead(data);
		} else {
			mLsvMsgCenter.addItemsToFoot(data);
		}
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.fragment_news;
	}
}

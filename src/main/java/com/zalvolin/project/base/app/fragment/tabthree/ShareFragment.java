/*
 * Shows a paged pull-to-refresh list of shared posts, filtered by a goods id or a user id taken
 * from the host activity's intent. initComponents sets the title and prepares the list, and
 * initData chooses the filter, shows the progress dialog and loads page 1. loadMore sets
 * currentPage, and refresh requests that page from AppBo with both filters. DataCallBack parses
 * the baskList array, adjusts the footer and passes the rows to refreshNewsList, which replaces
 * the list on page 1 and appends otherwise.
 */
package com.zalvolin.project.base.app.fragment.tabthree;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.MyShareAdapter;
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.ShareEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseVPBFragment{

	private PullToRefreshListView mLsvMsgCenter;
	private MyShareAdapter newsAdapter;
	/**
	 * Static, so one page index is shared by every ShareFragment instance and outlives any single
	 * fragment.
	 */
	private static int currentPage = 1;
	/**
	 * Both filters default to empty and initData fills at most one of them. Both are passed to
	 * getBaskList on every request.
	 */
	private String goods_fight_id = "";
	private String target_user_id = "";
	private int fromType;
	@Override
	public void initComponents(View contentView) {

		((TextView) contentView.findViewById(R.id.top_title)).setText("晒单分享");
		// INVISIBLE, unlike GONE, hides the back button while it keeps its space in the title bar
		// layout.
		contentView.findViewById(R.id.btn_top_return).setVisibility(View.INVISIBLE);
		
		mLsvMsgCenter = (PullToRefreshListView) contentView
				.findViewById(R.id.lsv_common);
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		newsAdapter = new MyShareAdapter(getActivity());
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);
	}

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

			// Subtracts the header count to turn the list position into an adapter index. With one
			// header, position 1 is item 0.
			ShareEntity item = (ShareEntity) mLsvMsgCenter.getRefreshAdapter()
					.getItem(
							position
									- mLsvMsgCenter
											.getRefreshableView()
											.getHeaderViewsCount());
		}
	};

	@Override
	public void initData() {
		// from_type 2 filters by goods_fight_id and 1 by user_id. Any other value, including the
		// default 0, leaves both filters empty.
		fromType = getActivity().getIntent().getIntExtra("from_type", 0);
		if(fromType == 2){
			goods_fight_id = getActivity().getIntent().getStringExtra("goods_fight_id");
		}else if(fromType == 1){
			target_user_id = getActivity().getIntent().getStringExtra("user_id");
		}
		showProgressDialog();
		loadMore(1);
	}

	/**
	 * Type 1 restarts at page 1 and type 2 moves on one page. Either way, refresh then requests
	 * currentPage.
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

		AppBo.newInstance(mContext).getBaskList(new DataCallBack(), goods_fight_id,target_user_id,currentPage);
	}
	
	private class DataCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp obj) {
			dismissProgressDialog();
			// Failure needs both a false isSuccess and a status other than "0". A failed later
			// page decrements currentPage so the same page is requested again.
			if (!obj.isSuccess() && !obj.getStatus().equals("0")) {
				ToastUtil.showShort("数据请求失败");
				if (currentPage > 1) {
					currentPage--;
				}
			} else {
				JSONObject result = JSONObject.parseObject(obj.getData());
				JSONArray json = JSONArray.parseArray(result.getString("baskList"));
				List<ShareEntity> newsData = new ArrayList<ShareEntity>();
				if (json.size() > 0) {
					for (int i = 0; i < json.size(); i++) {
						JSONObject singleRow = json.getJSONObject(i);
						ShareEntity news = JsonUtil.toObject(singleRow.toString(), ShareEntity.class);
						newsData.add(news);
					}
					// A page holds up to 10 rows. A short page disables the footer, while a full
					// page enables the footer and auto-loading. For example, 7 rows on page 2
					// hides the footer and shows the end toast.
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
					// An empty first page only shows a toast, and refreshNewsList below still
					// clears the old rows.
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
			// Completion is signalled for both the footer and the pull-down after every reply,
			// whether it succeeded or failed.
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
	private void refreshNewsList(List<ShareEntity> data) {

		// Page 1 replaces the adapter's contents, and later pages are added at the end.
		if (currentPage == 1) {
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
			mLsvMsgCenter.addItemsToHead(data);
		} else {
			mLsvMsgCenter.addItemsToFoot(data);
		}
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.act_my_share;
	}
}

/*
 * Shows a paged, pull-to-refresh list of share entries fetched from the server, optionally
 * narrowed to one goods_fight_id or one user_id passed in the launching intent. The first load and
 * a pull from the top reset the page to 1 through loadMore, a footer pull moves to the next page,
 * and refresh sends the request for the current page. DataCallBack parses the returned rows, shows
 * or hides the footer according to how many rows came back, and hands the rows to refreshNewsList,
 * which either replaces or appends the list contents depending on the page. currentPage is the
 * state all of these steps share.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.MyShareAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.ShareEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareMainActivity extends BaseVPBActivity {
	private MyShareAdapter newsAdapter;
	private PullToRefreshListView mLsvMsgCenter;
	/**
	 * Page number sent with each request; 1 means the list is being rebuilt, and larger values
	 * mean rows are appended.
	 */
	private static int currentPage = 1;
	/**
	 * Both filters default to empty strings and are always passed to the request; initData sets at
	 * most one of them, depending on fromType.
	 */
	private String goods_fight_id = "", target_user_id = "";
	private int fromType;// 0主页列表 1用户列表 2商品列表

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
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ShareEntity item = (ShareEntity) mLsvMsgCenter.getRefreshAdapter().getItem(
					position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());
		}
	};

	@Override
	protected void initComponents() {
		mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
		// Footer loading starts hidden and off; it is turned on only after a response returns a
		// full page of 10 rows.
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		newsAdapter = new MyShareAdapter(this);
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);

	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "晒单分享");

		// Any from_type other than 1 or 2 leaves both filters empty.
		fromType = getIntent().getIntExtra("from_type", 0);
		if (fromType == 2) {
			goods_fight_id = getIntent().getStringExtra("goods_fight_id");
		} else if (fromType == 1) {
			target_user_id = getIntent().getStringExtra("user_id");
		}

		showProgressDialog();
		loadMore(1);
	}

	/**
	 * Mode 1 resets to the first page and mode 2 moves to the next page; any other value
	 * re-requests the current page.
	 */
	private void loadMore(int mode) {
		switch (mode) {
		case 1:
			currentPage = 1;
			break;
		case 2:
			currentPage++;
			break;
		default:
			break;
		}
		refresh();
	}

	private void refresh() {
		AppBo.newInstance(mContext).getBaskList(new DataCallBack(), goods_fight_id, target_user_id, currentPage);
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess() || response.getStatus().equals("0")) {
				JSONObject json = JSONObject.parseObject(response.getData());
				JSONArray jsonArray = JSONArray.parseArray(json.getString("baskList"));
				List<ShareEntity> newsData = new ArrayList<ShareEntity>();
				if (jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						JSONObject singleRow = jsonArray.getJSONObject(i);
						ShareEntity entity = JsonUtil.toObject(singleRow.toString(), ShareEntity.class);
						newsData.add(entity);
					}
					// Fewer than 10 rows means there is no further page. For example, page 3
					// returning 7 rows hides the footer and shows the end toast, while page 1
					// returning 7 rows hides the footer without a toast.
					if (jsonArray.size() < 10) {
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
						if (currentPage != 1) {
							ToastUtil.showShort("到底了");
						}
					} else {
						mLsvMsgCenter.hideFooterRefresh(false);
						mLsvMsgCenter.enableAutoRefreshFooter(true);
					}
				} else {
					if (currentPage == 1) {
						ToastUtil.showShort("暂无数据");
					} else {
						ToastUtil.showShort("到底了");
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
					}
				}
				// Called even with an empty list, so a first-page reload that returns no rows
				// clears what was shown.
				refreshNewsList(newsData);
			} else {
				ToastUtil.showShort("数据请求失败");
			}
			// Rolls back the page advanced by loadMore(2), so if loading page 3 fails, the next
			// footer pull asks for page 3 again; page 1 is never lowered.
			if (!response.isSuccess() && currentPage > 1) {// 失败时退回本次加载的页
				currentPage--;
			}
			// Both completions are signalled on every outcome, so the list leaves its refreshing
			// state.
			mLsvMsgCenter.onRefreshFooterComplete();
			mLsvMsgCenter.onRefreshComplete();
		}

		@Override
		public void onNetWorkError() {
		}

	}

	private void refreshNewsList(List<ShareEntity> list) {
		// Page 1 replaces the adapter's rows; later pages are appended below the existing ones.
		if (currentPage == 1) {
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
			mLsvMsgCenter.addItemsToHead(list);
		} else {
			mLsvMsgCenter.addItemsToFoot(list);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_my_share;
	}




}

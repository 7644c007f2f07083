/*
 * Shows the user's reward history as a paged pull-to-refresh list, always requesting list type
 * "1". initData sets the title, shows progress and loads page 1. loadMore moves the static
 * currentPage and refresh requests that page. DataCallBack parses the rows, turns the load-more
 * footer on or off, and hands the rows to refreshNewsList, which replaces the list on page 1 and
 * appends otherwise.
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
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.JiangLiHistoryAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.JLHEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class JiangLiHistoryActivity extends BaseVPBActivity {

	/**
	 * Static, so it is shared by every instance and kept between openings; loadMore(1) resets it.
	 */
	private static int currentPage = 1;

	private PullToRefreshListView mLsvMsgCenter;
	private JiangLiHistoryAdapter newsAdapter;

	@Override
	protected void initComponents() {
		mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
		// Footer stays off until a response returns a full page of 10 rows.
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		// 适配器
		newsAdapter = new JiangLiHistoryAdapter(this);
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);
	}

	@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "奖励记录");
		showProgressDialog();
		loadMore(1);
	}

	/**
	 * Mode 1 resets to page 1 and mode 2 advances; other modes re-request the current page.
	 */
	private void loadMore(int mode) {
		// 0：查询上次数据，1：刷新，2：加载更多
		switch (mode) {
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
		AppBo.newInstance(mContext).getScoreOrMoneyHistoryList(new DataCallBack(), MyApplication.user.id, "1", currentPage);
	}

	/**
	 * 刷新列表
	 * 
	 * @param list
	 */
	private void refreshNewsList(List<JLHEntity> list) {
		// Page 1 clears the old rows before inserting at the head; other pages append at the foot.
		if (currentPage == 1) {
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
			mLsvMsgCenter.addItemsToHead(list);
		} else {
			mLsvMsgCenter.addItemsToFoot(list);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_jiang_li_history;
	}

	// -----------------------------InnerClass------------------------------------//
	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... vals) {
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp cbo) {
			dismissProgressDialog();
			List<JLHEntity> newsData = new ArrayList<>();
			// A response counts as usable when isSuccess is true or its status is "0".
			if (cbo.isSuccess() || cbo.getStatus().equals("0")) {
				JSONObject json1 = JSONObject.parseObject(cbo.getData());
				JSONArray json = JSONArray.parseArray(json1.getString("scoreOrmoneyList"));
				if (json != null && json.size() > 0) {
					for(int i = 0; i < json.size(); i++){
						JSONObject singleRow = json.getJSONObject(i);
						JLHEntity entity = JsonUtil.toObject(singleRow.toString(), JLHEntity.class);
						newsData.add(entity);
					}
					// Fewer than 10 rows marks the last page, e.g. 4 rows on page 2 disables the
					// footer and shows the end-of-list toast.
					if (json.size() < 10) {// 不足一页
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
						if (currentPage != 1)
							ToastUtil.showShort("到底了");
					} else {
						mLsvMsgCenter.hideFooterRefresh(false);
						mLsvMsgCenter.enableAutoRefreshFooter(true);
					}
				} else {// 数据为null
					// An empty first page only shows a toast; the list itself stays empty.
					if (currentPage == 1) {// 第一页为空
						ToastUtil.showShort("暂无数据");
					} else {// 分页为空
						ToastUtil.showShort("到底了");
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
					}
				}
			} else {// 访问失败
				ToastUtil.showShort("数据请求失败");
			}
			// Runs on every outcome, so an empty or failed page-1 response clears previous rows.
			refreshNewsList(newsData);
			// Both are called because the request may have started from the header or the footer.
			mLsvMsgCenter.onRefreshFooterComplete();
			mLsvMsgCenter.onRefreshComplete();
		}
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
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracting the header view count maps the list position to an adapter index.
			JLHEntity entity = (JLHEntity) mLsvMsgCenter.getRefreshAdapter().getItem(
					position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());
		}
	};
}

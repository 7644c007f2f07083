/*
 * Shows the logged-in user's win records in a pull-to-refresh list, fetched page by page through
 * AppBo. Pull-down and footer refresh both go through loadMore, which sets the shared page counter
 * before refresh sends the request. DataCallBack parses the response, shows or hides the load-more
 * footer based on how many rows came back, and hands the rows to refreshNewsList. Tapping a row
 * opens ShopDetailActivity with that record's id, and onResume reloads page 1 each time the screen
 * comes back to the front.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.content.Intent;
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
import com.zalvolin.project.base.adapter.WinHistoryAdapter;
import com.zalvolin.project.base.app.activity.common.ShopDetailActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.WinEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录
 */
public class WinHistoryActivity extends BaseVPBActivity {
	/**
	 * Static, so it is shared across instances of this activity and outlives any one of them. The
	 * callback reads it when the response arrives, not when the request was sent.
	 */
	private static int currentPage = 1;// 当前页码
	private PullToRefreshListView mLsvMsgCenter;
	private WinHistoryAdapter newsAdapter;

	protected void initComponents() {
		mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
		mLsvMsgCenter.hideFooterRefresh(true);// 隐藏加载更多
		mLsvMsgCenter.enableAutoRefreshFooter(false);// 关闭滚动底部自动加载
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);// 设置listview的刷新监听器
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		newsAdapter = new WinHistoryAdapter(this);
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);
	}

	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "中奖记录");
		// The dialog is closed in DataCallBack.call. No request is sent here; the load starts from
		// onResume.
		showProgressDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 on every resume, so coming back from ShopDetailActivity rebuilds the
		// list from the start.
		loadMore(1);
	}

	private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {

		@Override
		public void onRefreshFooter() {
			loadMore(2);// 加载下一页
		}

		@Override
		public void onRefresh() {
			loadMore(1);
		}

	};

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("rawtypes")
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			// The list position counts header views, so the header count is subtracted to get the
			// adapter index. With one header, tapping position 1 picks item 0.
			WinEntity mRecord = (WinEntity) mLsvMsgCenter.getRefreshAdapter().getItem(position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());
			Intent intent = new Intent(WinHistoryActivity.this, ShopDetailActivity.class);
			intent.putExtra("fight_id", mRecord.id);
			startActivity(intent);

		}
	};

	/**
	 * 更新列表数据
	 */
	private void loadMore(int flag) {
		// Flag 1 resets to the first page and flag 2 moves one page ahead. Any other value
		// re-requests the current page unchanged.
		switch (flag) {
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
		AppBo.newInstance(mContext).getFightWinRecordList(new DataCallBack(), MyApplication.user.id, currentPage);
	}

	/**
	 * 刷新消息列表
	 */
	private void refreshNewsList(List<WinEntity> list) {
		// Page 1 empties the adapter's list and inserts at the head, so a pull-down replaces the
		// contents. Later pages are appended. A failed page-1 load passes an empty list, which
		// still clears what was shown.
		if (currentPage == 1) {
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
			mLsvMsgCenter.addItemsToHead(list);
		} else {
			mLsvMsgCenter.addItemsToFoot(list);
		}
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			List<WinEntity> newsData = new ArrayList<WinEntity>();
			// A response counts as success if isSuccess() is true or the status string is "0".
			if (response.isSuccess() || response.getStatus().equals("0")) {// 成功
				JSONObject obj = JSONObject.parseObject(response.getData());
				JSONArray json = JSONArray.parseArray(obj.getString("fightWinRecordList"));
				if (json != null && json.size() > 0) {
					for (int i = 0; i < json.size(); i++) {
						JSONObject singleRow = json.getJSONObject(i);
						WinEntity entity = JsonUtil.toObject(singleRow.toString(), WinEntity.class);
						newsData.add(entity);
					}
					// Fewer than 10 rows ends paging. A page of exactly 10 keeps the footer on, so
					// the next footer load may come back empty and show "到底了".
					if (json.size() < 10) {
						mLsvMsgCenter.hideFooterRefresh(true);// 隐藏加载更多
						mLsvMsgCenter.enableAutoRefreshFooter(false);// 无更多数据
						if (currentPage != 1) {// 不是首页，提示
							ToastUtil.showShort("到底了");
						}
					} else {
						mLsvMsgCenter.hideFooterRefresh(false);
						mLsvMsgCenter.enableAutoRefreshFooter(true);
					}
				} else {
					if (currentPage == 1) {// 首页
						ToastUtil.showShort("暂无数据");
					} else {
						ToastUtil.showShort("到底了");
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
					}
				}

			} else {
				ToastUtil.showShort("数据请求失败");
			}
			refreshNewsList(newsData);
			// Only a non-success response past page 1 rolls the counter back. A failed load of
			// page 3 leaves it at 2, so the next footer load asks for page 3 again.
			if (!response.isSuccess() && currentPage > 1) {// 失败时退回本次加载的页
				currentPage--;
			}
			// Both completion calls are made because either the header or the footer refresh may
			// have started this request.
			mLsvMsgCenter.onRefreshFooterComplete(); // 刷新Footer完成
			mLsvMsgCenter.onRefreshComplete(); // 刷新完成

		}

		@Override
		public void onNetWorkError() {

		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_win_history;
	}

}

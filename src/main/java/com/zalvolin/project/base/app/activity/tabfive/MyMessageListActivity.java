/*
 * Shows the user's messages in a pull-to-refresh list that loads one page at a time. A pull-down
 * and the first load request page 1, and a footer pull requests the next page. Both go through
 * loadMore, which sets the shared currentPage and then calls refresh to send the request.
 * DataCallBack parses the reply into MessageEntity items and turns the footer on or off. It then
 * hands the items to refreshNewsList, which replaces the list on page 1 and appends otherwise.
 * Tapping a row opens MessageDetailActivity with that message's href.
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
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.MyMessageListAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.MessageEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageListActivity extends BaseVPBActivity  {
	private PullToRefreshListView mLsvMsgCenter;
	private MyMessageListAdapter newsAdapter;
	/**
	 * Static, so every instance of this activity shares it. loadMore sets it before each request,
	 * and the callback reads it to choose between replacing and appending, so it must stay the
	 * same from request to response.
	 */
	private static int currentPage = 1;

	@Override
	protected void initComponents() {
		mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
		// The footer stays hidden until a response brings back a full page.
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);

		newsAdapter = new MyMessageListAdapter(this);
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "我的消息");
		showProgressDialog();
		loadMore(1);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_my_message_list;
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
			// List positions count header views, so the header count is subtracted to get the
			// adapter index; with one header, position 1 maps to item 0.
			MessageEntity entity = (MessageEntity) mLsvMsgCenter
					.getRefreshAdapter().getItem(
							position
									- mLsvMsgCenter
											.getRefreshableView()
											.getHeaderViewsCount());
			Intent intent = new Intent(MyMessageListActivity.this,
					MessageDetailActivity.class);
			intent.putExtra("href", entity.href);
			startActivity(intent);
		}
	};

	/**
	 * Mode 1 resets to the first page and mode 2 advances by one; any other value re-requests the
	 * current page.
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
		AppBo.newInstance(mContext).getMessageInfoList(new DataCallBack(),
				currentPage);
	}

	private void refreshNewsList(List<MessageEntity> list) {
		// On page 1 the old items are cleared before the new ones are added, so a pull-down
		// replaces the list instead of stacking duplicates on top.
		if (currentPage == 1) {
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
			mLsvMsgCenter.addItemsToHead(list);
		} else {
			mLsvMsgCenter.addItemsToFoot(list);
		}
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			// A reply counts as usable either when isSuccess is true or when its status string is
			// "0".
			if (response.isSuccess() || response.getStatus().equals("0")) {
				JSONObject jsonObject = new JSONObject();
				jsonObject = JSONObject.parseObject(response.getData());
				JSONArray jsonMessage = JSONArray.parseArray(jsonObject.getString("messageList"));
				
				List<MessageEntity> newsData = new ArrayList<MessageEntity>();
				
				if (jsonMessage != null && jsonMessage.size() > 0) {
					for (int i = 0; i < jsonMessage.size(); i++) {
						JSONObject singleRow=jsonMessage.getJSONObject(i);
						MessageEntity entity= JsonUtil.toObject(singleRow.toString(), MessageEntity.class);
						newsData.add(entity);
					}
				
					// Fewer than 10 rows is treated as the last page. For example, 7 rows on page
					// 3 hide the footer and show the end toast, while exactly 10 rows keep it
					// enabled, so the next footer pull asks for page 4.
					if (jsonMessage.size() < 10) {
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
					// An empty first page and an empty later page get different toasts; only the
					// later one also disables the footer.
					if (currentPage == 1) {
						ToastUtil.showShort("暂无数据");
					} else {
						ToastUtil.showShort("到底了");
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
					}
				}
				refreshNewsList(newsData);
			} else {
				ToastUtil.showShort("数据请求失败");
			}
			// Steps back the page that was just advanced, so the next footer pull requests the
			// same page again.
			if (!response.isSuccess() && currentPage > 1) {// 失败时退回本次加载的页
				currentPage--;
			}
			
			// Both completion calls are made, because the response could come from either a header
			// refresh or a footer refresh.
			mLsvMsgCenter.onRefreshFooterComplete();
			mLsvMsgCenter.onRefreshComplete();
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}
	}
}

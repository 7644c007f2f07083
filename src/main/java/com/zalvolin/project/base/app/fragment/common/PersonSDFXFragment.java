/*
 * Shows a paged, pull-to-refresh list of ShareEntity items for the user named by the activity's
 * "user_id" extra. It uses the same flow as the other list fragments: loadMore sets currentPage,
 * refresh calls AppBo.getBaskList, and DataCallBack.call parses the "baskList" array.
 * refreshNewsList then replaces the list on page 1 or appends to it on later pages. A counter of
 * replies, flag, keeps the empty-list toast quiet for the first load only.
 */
package com.zalvolin.project.base.app.fragment.common;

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
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.ShareEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonSDFXFragment extends BaseVPBFragment {
	
	/* UI */
	private PullToRefreshListView 	mLsvMsgCenter; // 信息列表
	
	/* 数据 */
	private int 			currentPage = 1;
	private MyShareAdapter newsAdapter;//晒单适配器
	
	private String userId;
	
	@Override
	public int getMainContentViewId() {
		return R.layout.fragment_person_sdfx;
	}
	
	@Override
	public void initComponents(View v) {
		mLsvMsgCenter = (PullToRefreshListView) v.findViewById(R.id.lsv_common);
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		
		// Unlike the adapter in the record list, this adapter gets no user id; userId is filled in
		// later by initData.
		newsAdapter = new MyShareAdapter(getActivity());
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);
	}
	
	@Override
	public void initData() {
		// userId is read here, just before loadMore(1), so the first request already carries it.
		userId = getActivity().getIntent().getStringExtra("user_id");
		loadMore(1);
	}

	// 已收到的响应次数；首次加载（flag == 0）数据为空时不弹出"暂无数据"提示
	private int flag=0;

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
			// The header count is removed so the click position matches the adapter index; for
			// example, position 2 with one header reads item 1.
			ShareEntity info = (ShareEntity) mLsvMsgCenter.getRefreshAdapter().getItem(position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());

		}
	};
	
	/**
	 * 加载更多
	 * 
	 * @param type
	 */
	private void loadMore(int type) {
		
		// Type 1 resets to the first page and type 2 advances by one; other values request
		// currentPage unchanged.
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
		// The request sends an empty first argument, the user id and the page number; the reply
		// comes back through a fresh DataCallBack.
		AppBo.newInstance(mContext).getBaskList(new DataCallBack(), "", userId, currentPage);
	}

	
	private class DataCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			dismissProgressDialog();
			
			List<ShareEntity> newsData = new ArrayList<ShareEntity>();
			
	    	// The data is parsed only when isSuccess() holds or the status equals "0"; otherwise
	    	// the failure branch runs.
	    	if (resp.isSuccess() || resp.getStatus().equals("0")) {
	    		
	    		JSONObject orderJson = JSONObject.parseObject(resp.getData());
				
	    		JSONArray json = JSONArray.parseArray(orderJson.getString("baskList"));
	    		
	    		if(json != null && json.size() > 0){
					for(int i=0; i<json.size(); i++) {
						JSONObject singleRow = json.getJSONObject(i);
						
						ShareEntity info = JsonUtil.toObject(singleRow.toString(), ShareEntity.class);
						newsData.add(info);
						
					}

					// Ten rows is the page size assumed here: fewer than 10 hides the footer, and
					// 10 or more enables auto-loading of the next page.
					if ((json.size()) < 10) {// 没有更多
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);

						if (currentPage != 1) {
							ToastUtil.showShort("到底了");
						}

					} else {
						mLsvMsgCenter.hideFooterRefresh(false);
						mLsvMsgCenter.enableAutoRefreshFooter(true);

					}

				}else {
					if (currentPage == 1) {
						// flag is raised only at the end of call, so only the first reply is
						// silent; a later pull-down that returns nothing shows the toast.
						if (flag!=0) {
							ToastUtil.showShort("暂无数据");
						}
					} else {
						ToastUtil.showShort("到底了");
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
					}
				}
				// The list is refreshed even with no rows, so an empty page 1 clears what was
				// shown before.
				refreshNewsList(newsData);
			} else {
				ToastUtil.showShort("数据请求失败");
				// Undoing the increment lets a retry request the same page; if loading page 2
				// fails, currentPage returns to 1.
				if (currentPage > 1) {
					currentPage--;
				}
			}
			flag += 1;//根据有无flag来判断是否是第一次进行刷新
			// Both indicators are reset after every reply, whether parsed or failed.
			mLsvMsgCenter.onRefreshFooterComplete();
			mLsvMsgCenter.onRefreshComplete();
		}

		@Override
		public void progress(Object... arg0) {
			
		}

		@Override
		public void onNetWorkError() {
			
		}
	}
	
	/**
	 * 刷新信息列表
	 * 
	 * @param data
	 */
	private void refreshNewsList(List<ShareEntity> data) {
		
		if (currentPage == 1) {
			// Page 1 clears the adapter and notifies it before adding rows at the head; later
			// pages are appended at the foot.
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
			mLsvMsgCenter.getRefreshAdapter().notifyDataSetChanged();
			mLsvMsgCenter.addItemsToHead(data);
		} else {
			mLsvMsgCenter.addItemsToFoot(data);
		}
	}
	
}

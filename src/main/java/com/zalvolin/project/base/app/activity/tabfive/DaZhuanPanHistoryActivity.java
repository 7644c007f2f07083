/*
 * Shows the user's spin-wheel prize history as a paged pull-to-refresh list. On start, initData
 * sets the title, shows a progress dialog and asks for page 1. A top pull resets to page 1 and a
 * footer pull moves on one page; both pass through loadMore, which sets currentPage before refresh
 * sends the request. DataCallBack reads the page's rows, chooses whether the footer stays open,
 * and, only on success, hands them to refreshNewsList to replace or extend the list.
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
import com.zalvolin.project.base.adapter.DaZhuanPanHistoryAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.DZPHEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 大转盘历史
 */

public class DaZhuanPanHistoryActivity extends BaseVPBActivity {
	private PullToRefreshListView mLsvMsgCenter;				// 大奖记录列表
	private DaZhuanPanHistoryAdapter newsAdapter;		//列表适配器
	/**
	 * Static, so every instance of this activity shares one page counter; initData sets it back to
	 * 1 on each start.
	 */
	private static int currentPage=1;			//列表请求页面
	private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {
		@Override
		public void onRefreshFooter() {
			// 2: 加载下一页
			loadMore(2);
		}
		
		@Override
		public void onRefresh() {
			// 1: 重新加载第一页
			loadMore(1);
		}
	};
	
		
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Headers take list positions too, so their count is subtracted to reach the adapter
			// item; with one header, position 1 is item 0.
			DZPHEntity detailNews = (DZPHEntity) mLsvMsgCenter.getRefreshAdapter().getItem(position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());

		}
	};
	
	@Override
	protected void initComponents() {
		
		mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
		// The footer stays off until a full page of 10 rows arrives.
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		//设置监听器
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		//刷新时禁止滑动
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		
		
		//显示大奖记录
		newsAdapter = new DaZhuanPanHistoryAdapter(this);
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);
		
	}
	
	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "大奖记录");
		
	// 请求数据
		showProgressDialog();
		loadMore(1);
	}

	
	/**
	 * 分页加载更多
	 */
	private void loadMore(int dataMode){
		
		 // Mode 1 starts over at page 1 and mode 2 advances one page; other values ask for the
		 // current page again unchanged.
		 switch (dataMode) {
            case 1:
            	currentPage=1;
            	break;
            case 2:
            	currentPage++;
            	break;
		 }
          refresh();
	}
	/**
	 * 更新
	 */
	private void refresh(){
		// The reply arrives later in a fresh DataCallBack, which uses currentPage as it is then.
		AppBo.newInstance(mContext).getRotaryGameHistory(new DataCallBack(),currentPage);
	}
	
	/**
	 * 请求数据监听
	 *
	 */
	private class DataCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp t){
			
			dismissProgressDialog();
			
			// Status "0" is treated as success even if isSuccess() is false.
			if (t.isSuccess()||t.getStatus().equals("0")) { // 已成功获得数据
				JSONObject jso =new JSONObject();
				// Rows come from the "rotaryGameHistoryList" array inside the data object; a
				// missing array parses to null and goes to the empty branch.
				JSONArray json=JSONArray.parseArray(JSONObject.parseObject(t.getData()).getString("rotaryGameHistoryList"));
				List<DZPHEntity> newsData= new ArrayList<DZPHEntity>();
				if(json!=null&&json.size()>0){
					for(int i=0;i<json.size();i++){
						jso=json.getJSONObject(i);
						DZPHEntity member =JsonUtil.toObject(jso.toString(),DZPHEntity.class);
						newsData.add(member);
					}
					// Ten rows make a full page; a shorter page is the last one, so the footer
					// closes, and "到底了" is shown unless this was page 1.
					if (json.size() < 10) {
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
						if(currentPage!=1){
							ToastUtil.showShort("到底了");
						}
					}else{
						mLsvMsgCenter.hideFooterRefresh(false);
						mLsvMsgCenter.enableAutoRefreshFooter(true);
					}
					
				}else{
					if(currentPage==1){
						ToastUtil.showShort("暂无数据");
					}else{
						ToastUtil.showShort("到底了");
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
					}
				}
				
				// Called only on success, so a failed request leaves the rows already shown in
				// place.
				refreshNewsList(newsData);
			}else{
				ToastUtil.showShort("数据请求失败");
			}
			// On any result where isSuccess() is false, the page advanced by loadMore(2) is taken
			// back, so if page 2 fails, the next footer pull asks for 2 again.
			if(!t.isSuccess()&&currentPage>1){// 失败时退回本次加载的页
				currentPage--;
			}
			// Both indicators are completed, since either pull may have started this request.
			mLsvMsgCenter.onRefreshFooterComplete();
			mLsvMsgCenter.onRefreshComplete();
		
		}
		@Override
		public void onNetWorkError(){ 
			
		}

		@Override
		public void progress(Object... obj){

		}
	}

	/**
	 * Page 1 clears and refills the list; later pages are appended at the bottom.
	 */
	private void refreshNewsList(List<DZPHEntity> newsData) {
		if(currentPage==1){
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();// 清空
			mLsvMsgCenter.addItemsToHead(newsData);
		}else{
			mLsvMsgCenter.addItemsToFoot(newsData);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_da_zhuan_pan_history;
	}

}

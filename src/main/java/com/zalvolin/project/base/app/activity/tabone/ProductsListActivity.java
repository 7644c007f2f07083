/*
 * Shows the goods of one category, named by the "title" and "tab_id" intent extras, in a
 * pull-to-refresh list, and lets a logged-in user add every listed item to the cart at once.
 * initData shows a progress dialog and loads page 1. Pull-down and footer refresh both go through
 * loadMore, which sets currentPage and then calls refresh to request the list for tabId.
 * DataCallBack parses the response into ShopEntity rows and passes them to refreshNewsList, which
 * replaces the list when currentPage is 1 and appends otherwise. The top-right button builds
 * comma-separated strings from the current rows and sends them to addShopCart.
 */
package com.zalvolin.project.base.app.activity.tabone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.ProductsListAdapter;
import com.zalvolin.project.base.app.activity.lg.LoginActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshCarMgr;
import com.zalvolin.project.base.entity.ShopEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductsListActivity extends BaseVPBActivity {
	private PullToRefreshListView mLsvMsgCenter;
	private ProductsListAdapter newsAdapter;
	private TextView topRight;
	/**
	 * Static, so one page counter is shared by all instances of this activity and survives between
	 * openings; loadMore(1) resets it before a first load.
	 */
	private static int currentPage = 1;
	private String title = "";
	private String tabId = "";

	@Override
	protected void initComponents() {
		topRight = (TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("全部加入清单");
		mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		newsAdapter = new ProductsListAdapter(this);
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);

		topRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a logged-in user no cart request is built; the login screen is opened
				// instead.
				if (MyApplication.user == null) {
					ToastUtil.showShort("请先登录");
					Intent intent = new Intent(ProductsListActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					List<ShopEntity> data = (List<ShopEntity>) mLsvMsgCenter.getRefreshAdapter().getItemList();
					String goodS = "";
					String numS = "";
					// Builds two parallel strings in list order, one of good_id values and one of
					// good_single_price values. For example, rows (id 7, price 3) and (id 9, price
					// 5) give "7,9" and "3,5" once the trailing commas are cut below. An empty
					// list sends nothing.
					if (data != null && data.size() > 0) {
						for (int i = 0; i < data.size(); i++) {
							ShopEntity entity = data.get(i);
							goodS += entity.good_id + ",";
							numS += entity.good_single_price + ",";
						}
						if (!StringUtil.isEmpty(goodS)) {
							goodS = goodS.substring(0, goodS.length() - 1);
							numS = numS.substring(0, numS.length() - 1);

							AppBo.newInstance(mContext).addShopCart(new AddCarCallBack(), goodS, numS);
						}
					}
				}

			}
		});

	}

	@Override
	protected void initData() {
		title = getIntent().getStringExtra("title");
		tabId = getIntent().getStringExtra("tab_id");

		TopUtil.updateTitle(mActivity, R.id.top_title, title);

		showProgressDialog();
		loadMore(1);
	}

	private class AddCarCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp r) {
			if (r.isSuccess()) {
				ToastUtil.showShort(r.getDesc());
				// Signals the cart data manager that cart contents changed after a successful add.
				RefreshCarMgr.newInstance().notifyDataSetChanged();
			} else {
				ToastUtil.showShort(r.getDesc());
			}
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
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

	/**
	 * Mode 1 restarts at page 1 and mode 2 advances one page; any other value leaves currentPage
	 * as it is but still sends the request.
	 */
	private void loadMore(int mode) {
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
		AppBo.newInstance(mContext).getGoodsTypeList(new DataCallBack(), tabId);
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp r) {
			dismissProgressDialog();
			List<ShopEntity> newsData = new ArrayList<ShopEntity>();
			// Either the isSuccess flag or status "0" is accepted. The data field is parsed as an
			// object whose "goodsTypeList" entry holds the row array, and each row is mapped to a
			// ShopEntity.
			if (r.isSuccess() || r.getStatus().equals("0")) {
				JSONObject json = new JSONObject();
				json = JSONObject.parseObject(r.getData());
				JSONArray array = new JSONArray();
				array = JSONArray.parseArray(json.getString("goodsTypeList"));
				if (array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						JSONObject singleRow = array.getJSONObject(i);
						ShopEntity entity = JsonUtil.toObject(singleRow.toString(), ShopEntity.class);
						newsData.add(entity);
					}

					// Appends the row count to the title, e.g. 12 rows show as "title(12)".
					TopUtil.updateTitle(mActivity, R.id.top_title, title + "(" + newsData.size() + ")");
				} else {
					ToastUtil.showShort("暂无数据");
				}
			} else {
				ToastUtil.showShort("数据请求失败");
			}

			// Runs on failure and on empty results too, so an empty list still reaches the adapter
			// and both refresh indicators are always stopped.
			refreshNewsList(newsData);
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

	private void refreshNewsList(List<ShopEntity> list) {
		if (currentPage == 1) {
			// The old rows are cleared and the adapter notified before the new ones are added at
			// the head, so a first-page load replaces the list instead of stacking onto it.
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
			mLsvMsgCenter.getRefreshAdapter().notifyDataSetChanged();
			mLsvMsgCenter.addItemsToHead(list);
		} else {
			mLsvMsgCenter.addItemsToFoot(list);
		}
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Header views occupy the first list positions, so their count is subtracted to turn
			// the clicked position into an adapter index.
			ShopEntity item = (ShopEntity) mLsvMsgCenter.getRefreshAdapter()
					.getItem(position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());
		}
	};

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_products_list;
	}

}

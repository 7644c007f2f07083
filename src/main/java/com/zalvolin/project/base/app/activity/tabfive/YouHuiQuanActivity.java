/*
 * Lists the user's coupons under two tabs, requested as type "1" and type "2". When the screen is
 * opened with is_shop, tapping a coupon on the first tab returns it to the caller if its condition
 * fits payMoney. Each tab click sets status, type and the adapter flag, then loads page 1.
 * DataCallBack parses rows straight into the data list the adapter was built on and notifies it.
 * initData relies on the views looked up in initComponents and ends by clicking the first tab,
 * which sends the first request. The top-right "兑换" button opens DuiHuanActivity.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.content.Intent;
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
import com.zalvolin.project.base.adapter.YouHuiQuanAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.CardEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

//优惠券
public class YouHuiQuanActivity extends BaseVPBActivity {
	/**
	 * Static page counter, shared across instances. Callbacks read its value at arrival time.
	 */
	private static int currentPage = 1;// 当前页码
	private PullToRefreshListView mLsvMsgCenter;
	private YouHuiQuanAdapter adapter;

	private View line1, line2,view1,view2;
	private TextView news1,news2,topRight;
	
	/**
	 * 0 while the first tab is selected, 1 for the second. Only 0 makes rows selectable in
	 * onItemClick.
	 */
	private int status;
	/**
	 * The same list instance is given to the adapter, so the adapter shows whatever is added or
	 * cleared here once notifyDataSetChanged runs. Click positions index this list directly.
	 */
	List<CardEntity> data = new ArrayList<CardEntity>();

	/**
	 * Set only when is_shop is true. It is parsed as an int when a coupon is picked.
	 */
	private String payMoney;
	private boolean isShop=false;

	/**
	 * Passed to getMyTicketList: "1" for the first tab, "2" for the second.
	 */
	private String type="1";// 请求的优惠券类型

	protected void initComponents() {
		mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
		mLsvMsgCenter.hideFooterRefresh(true);// 隐藏加载更多
		mLsvMsgCenter.enableAutoRefreshFooter(false);// 关闭滚动底部自动加载
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);// 设置listview的刷新监听器
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		adapter = new YouHuiQuanAdapter(this, data);
		// Plain setAdapter is used, so rows are managed through the data list and
		// notifyDataSetChanged, not through the refresh adapter's head and foot inserts.
		mLsvMsgCenter.setAdapter(adapter);

		view1 = findViewById(R.id.view1);
		news1 = (TextView) findViewById(R.id.new1);
		line1 = findViewById(R.id.line1);
		view2 = findViewById(R.id.view2);
		news2 = (TextView) findViewById(R.id.new2);
		line2 = findViewById(R.id.line2);
		topRight=(TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("兑换");
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(YouHuiQuanActivity.this, DuiHuanActivity.class);
				 startActivity(intent);
			}
		});
	}

	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "优惠券");
		// is_shop switches on pick-and-return mode for unused coupons.
		isShop=getIntent().getBooleanExtra("is_shop", false);
		if(isShop){
			payMoney=getIntent().getStringExtra("payMoney");
		}
		view1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 未使用
				news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
				line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
				news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
				line2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
				adapter.setFlag(0);// 未使用
				status = 0;
				type="1";
				
				data.clear();
				loadMore(1);
			}
		});
		view2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
				line1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
				news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
				line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
				adapter.setFlag(1);
				status = 1;
				type="2";
				
				data.clear();
				loadMore(1);
			}
		});
		showProgressDialog();
		// Selecting the first tab here sends the initial request. The callback then closes the
		// dialog shown just above.
		view1.performClick();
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
			// Header views are counted in position, so their count is subtracted before indexing
			// data.
			CardEntity cardEntity = data.get(position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());
			// 未使用
			if (status == 0) {

				// 在商店
				if (isShop) {
					// 判断金额是否满足
					int condition = Integer.valueOf(cardEntity.ticket_condition);
					// Both the coupon's ticket_condition and payMoney go through Integer.valueOf,
					// so a null or non-numeric value throws NumberFormatException. With a
					// condition of 50, payMoney "80" returns the coupon, while "30" shows the
					// toast instead.
					if (condition <= Integer.valueOf(payMoney)) {
						// This local Intent named data hides the list field inside this block.
						Intent data = new Intent();
						data.putExtra("yhq_name", cardEntity.ticket_name);
						data.putExtra("yhq_id", cardEntity.id);
						data.putExtra("yhq_value", cardEntity.ticket_value);
						// The caller receives the coupon's name, id and value with RESULT_OK, and
						// this screen closes.
						YouHuiQuanActivity.this.setResult(RESULT_OK, data);

						finish();
					} else {
						ToastUtil.showShort("此优惠券暂未满足使用条件");
					}
				}

			}

		}
	};

	/**
	 * 更新列表数据
	 */
	private void loadMore(int flag) {
		// Clearing and notifying before the request empties the list on screen at once, instead of
		// leaving old rows until the response arrives.
		switch (flag) {
		case 1:
			data.clear();
			adapter.notifyDataSetChanged();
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
		AppBo.newInstance(mContext).getMyTicketList(new DataCallBack(), type, currentPage);
	}

	/**
	 * 刷新消息列表
	 */
	private void refreshNewsList() {
		adapter.notifyDataSetChanged();
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			// Treated as success if isSuccess() is true or the status string is "0".
			if (response.isSuccess() || response.getStatus().equals("0")) {// 成功
				JSONObject obj = JSONObject.parseObject(response.getData());
				JSONArray json = JSONArray.parseArray(obj.getString("ticketList"));
				if (json != null && json.size() > 0) {
					for (int i = 0; i < json.size(); i++) {
						JSONObject singleRow = json.getJSONObject(i);
						CardEntity entity = JsonUtil.toObject(singleRow.toString(), CardEntity.class);
						// Rows are always appended. Page 1 works because loadMore(1) already
						// cleared the list.
						data.add(entity);
					}
					// Fewer than 10 rows ends paging. Exactly 10 keeps the footer on, so one more
					// empty load may follow.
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
			refreshNewsList();
			// Only a non-success response past page 1 rolls back the counter, so a retried footer
			// load requests the same page.
			if (!response.isSuccess() && currentPage > 1) {// 失败时退回本次加载的页
				currentPage--;
			}
			mLsvMsgCenter.onRefreshFooterComplete(); // 刷新Footer完成
			mLsvMsgCenter.onRefreshComplete(); // 刷新完成

		}

		/**
		 * This method has an empty body, so a network error does not close the progress dialog or
		 * stop the refresh indicators from here.
		 */
		@Override
		public void onNetWorkError() {

		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_you_hui_quan;
	}

}

/*
 * Shows the signed-in user's address list. On start it requests the list through AppBo, and
 * AddressCallBack parses the reply into the list the adapter was built with, then redraws it. The
 * top-right "添加" text opens AddAddressActivity. A DataSetObserver registered with
 * RefreshAddressListMgr requests the list again whenever that manager signals a change, and
 * onDestroy unregisters it.
 */
package com.zalvolin.project.base.app.activity.tabfive.person;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.AddressListAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshAddressListMgr;
import com.zalvolin.project.base.entity.AddressEntity;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 * 
 */
public class AddressListActivity extends BaseVPBActivity {

	private TextView topRight;
	private ListView listView;
	private AddressListAdapter adapter;
	/**
	 * Handed to the adapter in initComponents; the callback refills this same list and then calls
	 * notifyDataSetChanged rather than building a new adapter.
	 */
	private List<AddressEntity> data = new ArrayList<AddressEntity>();

	private int flag = 0;
	private DataSetObserver observer;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_address_list;
	}

	@Override
	protected void initComponents() {
		topRight = (TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("添加");

		listView = (ListView) findViewById(R.id.listview);
		adapter = new AddressListAdapter(mActivity, mContext, data);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "地址管理");

		topRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressListActivity.this,
						AddAddressActivity.class);
				mActivity.startActivity(intent);
			}
		});

		// The observer is kept in a field so onDestroy can unregister the same instance. Refreshes
		// from it show no progress dialog, so call's dismiss has nothing to close then.
		RefreshAddressListMgr.newInstance().registerDataSetObserver(
				observer = new DataSetObserver() {
					@Override
					public void onChanged() {
						AppBo.newInstance(mContext).getUserAddressListData(new AddressCallBack());
					}
				});

		showProgressDialog();
		AppBo.newInstance(mContext).getUserAddressListData(new AddressCallBack());
	}

	private class AddressCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				// Cleared first so a refresh replaces entries instead of appending. On a failed
				// response this branch is skipped, so the old entries stay and are redrawn.
				data.clear();
				JSONObject js = new JSONObject();
				js = JSONObject.parseObject(response.getData());
				JSONArray arJson = new JSONArray();
				arJson = JSONArray.parseArray(js.getString("addressList"));
				// A missing or empty addressList leaves data empty, which leads to the "暂无数据"
				// toast below.
				if (arJson != null && arJson.size() > 0) {
					for (int i = 0; i < arJson.size(); i++) {
						JSONObject json = arJson.getJSONObject(i);
						AddressEntity entity = null;
						entity = JsonUtil.toObject(json.toString(),
								AddressEntity.class);
						data.add(entity);
					}
				}
				// The empty-list toast needs flag to be 0, and flag is set back to 0 after every
				// response.
				if (data.size() <= 0 && flag == 0) {
					ToastUtil.showShort("暂无数据");
				}
			} else {
				ToastUtil.showShort("数据获取失败");
			}

			flag = 0;
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onNetWorkError() {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RefreshAddressListMgr.newInstance().unregisterDataSetObserver(observer);
	}

}

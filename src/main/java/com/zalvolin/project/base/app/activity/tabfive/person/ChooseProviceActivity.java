/*
 * First step of a two-step region picker. It loads provinces from the "provinceList" array of
 * AppBo.getUserAddressListData into the list the adapter shows. Tapping a province records it in
 * addresses and opens ChooseCityActivity with its id and name under request code getCity_code.
 * When that screen returns RESULT_OK, the city is appended, and the province-then-city list is
 * returned as "selectedAddress" before this screen finishes.
 */
package com.zalvolin.project.base.app.activity.tabfive.person;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.ProviceCommonAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.Province;
import com.zalvolin.ui.tools.TopUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份
 * 
 * 
 */
public class ChooseProviceActivity extends BaseVPBActivity {

	private ListView listView;
	private List<Province> data = new ArrayList<>();
	private ProviceCommonAdapter adapter;
	/**
	 * Holds the province at index 0 and the city at index 1, which is the order AddAddressActivity
	 * reads them in.
	 */
	private List<Province> addresses;

	public static final String ASK_FOR_CITY = "ask_for_city";
	public static final String ASK_FOR_PROVINCE = "ask_for_province";
	/**
	 * Request code passed when starting ChooseCityActivity.
	 */
	private final int getCity_code = 1;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_choose_provice;
	}

	@Override
	protected void initComponents() {
		addresses = new ArrayList<>();
		listView = (ListView) findViewById(R.id.listview);
		adapter = new ProviceCommonAdapter(mContext, data);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "选择省份");

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Province adr = (Province) adapter.getItem(position
						- listView.getHeaderViewsCount());
				// 重新选择省份时丢弃上一次未完成的选择
				addresses.clear();
				addresses.add(adr);
				Intent intent = new Intent(ChooseProviceActivity.this,
						ChooseCityActivity.class);
				// The city screen reads "province" with getIntExtra, so the id is passed as an int
				// here.
				intent.putExtra("province", adr.id);
				intent.putExtra("province_name", adr.addr);
				startActivityForResult(intent, getCity_code);
			}
		});

		getProvince();
	}

	private void getProvince() {
		showProgressDialog();
		AppBo.newInstance(mContext).getUserAddressListData(new HttpCallBack<BaseResp>() {

			@Override
			public void progress(Object... obj) {
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void call(BaseResp response) {
				dismissProgressDialog();
				if (response.isSuccess()) {
					// Cleared only on success, so a failed reload keeps the earlier rows.
					data.clear();
					JSONObject js = new JSONObject();
					js = JSONObject.parseObject(response.getData());
					JSONArray arJson = new JSONArray();
					arJson = JSONArray.parseArray(js.getString("provinceList"));
					if (arJson != null && arJson.size() > 0) {
						for (int i = 0; i < arJson.size(); i++) {
							JSONObject json = arJson.getJSONObject(i);
							Province entity = null;
							entity = JsonUtil.toObject(json.toString(),
									Province.class);
							data.add(entity);
						}
					}

					// Covers both a missing and an empty "provinceList", since either leaves data
					// empty.
					if (data.size() <= 0) {
						ToastUtil.showShort("暂无数据");
					}
				} else {
					ToastUtil.showShort("获取省份列表失败");
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK result is taken as the city reply, and ChooseCityActivity is the only
		// screen started for a result here. If the city screen is closed without a choice,
		// addresses keeps just the province and this screen stays open; the next tap clears it.
		if (resultCode == RESULT_OK) {
			Province selectedCity = (Province) data
					.getSerializableExtra("selectedCity");
			if (selectedCity != null) {
				addresses.add(selectedCity);
			} else {
				// Adding an empty Province keeps the list at two items, so the caller's index 1
				// still exists.
				addresses.add(new Province());
			}
			Intent intent = new Intent();
			// The cast relies on the ArrayList created in initComponents being Serializable, so it
			// can go into the Intent.
			intent.putExtra("selectedAddress", (Serializable) addresses);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}

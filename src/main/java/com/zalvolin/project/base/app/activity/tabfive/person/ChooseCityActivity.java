/*
 * Loads the cities of one province and returns the tapped city to its caller. initData reads the
 * province id, sets the tap handler, then requests cities by that id. The response's "cityList"
 * array is parsed into Province objects in the list shared with the adapter. A tap returns the
 * chosen item under "selectedCity" with RESULT_OK and finishes.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 * 
 */
public class ChooseCityActivity extends BaseVPBActivity {

	private Province selectedCity;
	private ListView listView;
	/**
	 * This is the same list object handed to the adapter, so clearing and refilling it and then
	 * calling notifyDataSetChanged redraws the rows.
	 */
	private List<Province> data = new ArrayList<Province>();
	private ProviceCommonAdapter adapter;

	private String curProvinceId;
	private String curProvinceName;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_choose_city;
	}

	@Override
	protected void initComponents() {
		listView = (ListView) findViewById(R.id.listview);
		adapter = new ProviceCommonAdapter(mContext, data);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "选择城市");
		// The int extra is turned into a string for the request; if the extra is missing, the id
		// becomes "0".
		curProvinceId = getIntent().getIntExtra("province", 0) + "";
		curProvinceName = getIntent().getStringExtra("province_name");

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracting the header count maps a row position to an adapter index; with no
				// headers the two are equal.
				Province adr = (Province) adapter.getItem(position
						- listView.getHeaderViewsCount());
				selectedCity = adr;

				Intent data = new Intent();
				data.putExtra("selectedCity", selectedCity);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		getCitys();
	}

	private void getCitys() {
		showProgressDialog();
		AppBo.newInstance(mActivity).getCityByProvince(new HttpCallBack<BaseResp>() {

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
					// The list is cleared only on success, so after a failed request the earlier
					// rows stay visible.
					data.clear();
					JSONObject js = new JSONObject();
					js = JSONObject.parseObject(response.getData());
					JSONArray arJson = new JSONArray();
					arJson = JSONArray.parseArray(js.getString("cityList"));
					// A missing or empty "cityList" leaves the list empty, which triggers the "no
					// data" toast below.
					if (arJson != null && arJson.size() > 0) {
						for (int i = 0; i < arJson.size(); i++) {
							JSONObject json = arJson.getJSONObject(i);
							Province entity = null;
							entity = JsonUtil.toObject(json.toString(),
									Province.class);
							data.add(entity);
						}
					}

					if (data.size() == 0) {
						ToastUtil.showShort("暂无数据");
					}
				} else {
					ToastUtil.showShort("获取城市列表失败");
				}
				// The adapter is notified in both branches, after the list may have changed.
				adapter.notifyDataSetChanged();
			}
		}, curProvinceId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}

/*
 * Runs a goods search for the "key" extra sent by the search screen and lists the matching shops.
 * initData sets the title, shows a progress dialog and sends the request. DataCallBack dismisses
 * the dialog, refills the data list that ShopSearchAdapter was built on, and notifies the adapter,
 * with a toast when the list is empty or the request failed.
 */
package com.zalvolin.project.base.app.activity.tabone;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.ShopSearchAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.ShopEntity;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品搜索结果
 */
public class ProductsSearchResultActivity extends BaseVPBActivity {
	/**
	 * The adapter holds this same list instance, so it is changed in place and never reassigned.
	 */
	private List<ShopEntity> data = new ArrayList<ShopEntity>();
	private ListView lsv;
	private ShopSearchAdapter adapter;
	private String key;

	@Override
	protected void initComponents() {
		lsv = (ListView) findViewById(R.id.lsv_common);
		adapter = new ShopSearchAdapter(mContext, data);
		lsv.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "搜索结果");
		key = getIntent().getStringExtra("key");
		showProgressDialog("搜索中...");
		AppBo.newInstance(mContext).getGoodsSearchList(new DataCallBack(),key);
	}

	@Override
	protected int getMainContentViewId() {

		return R.layout.act_products_search_result;
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				// Old rows are cleared only on success; a failed response leaves the list as it
				// was.
				data.clear();
				JSONArray json = new JSONArray();
				JSONObject jsonobj = new JSONObject();
				jsonobj = JSONObject.parseObject(response.getData());
				json = JSONArray.parseArray(jsonobj.getString("goodsSearchList"));
				if (json.size() > 0) {
					for (int i = 0; i < json.size(); i++) {
						JSONObject singleRow = json.getJSONObject(i);
						// Each row is turned back into JSON text and mapped to a ShopEntity.
						ShopEntity entity = JsonUtil.toObject(
								singleRow.toString(), ShopEntity.class);
						data.add(entity);
					}
				} else {
					// The adapter is still notified after this, so the list shows empty.
					ToastUtil.showShort("暂无数据");
				}
			} else {
				ToastUtil.showShort("搜索失败");
			}
			adapter.notifyDataSetChanged();
		}

	}

}

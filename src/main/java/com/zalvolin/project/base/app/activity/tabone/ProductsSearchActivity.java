/*
 * Shows a product search screen with a query field and a list of hot search keys fetched from the
 * server. The top-right button sends the trimmed query to ProductsSearchResultActivity as the
 * "key" extra. initData asks AppBo for hot search data, and KeyCallBack rebuilds the shared keys
 * list with a header row at index 0 followed by each search_key, then refreshes KeyAdapter. The
 * adapter draws row 0 larger and ignores clicks on it; any other row opens the result screen with
 * its own key.
 */
package com.zalvolin.project.base.app.activity.tabone;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;

import java.util.ArrayList;
import java.util.List;

public class ProductsSearchActivity extends BaseVPBActivity {
	private ListView klsv;
	/**
	 * Backs KeyAdapter; after any response, index 0 holds the header text and the real keys start
	 * at index 1, and before a response it is empty.
	 */
	private List<String> keys = new ArrayList<String>();
	private KeyAdapter kadapter;
	private ImageView btn;
	private EditText searchEt;

	@Override
	protected void initComponents() {
		klsv = (ListView) findViewById(R.id.lsv_common_key);
		kadapter = new KeyAdapter();
		klsv.setAdapter(kadapter);
		searchEt = (EditText) findViewById(R.id.et_search);
		btn = (ImageView) findViewById(R.id.top_right);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Because of the trim, a query of only spaces counts as empty and only shows the
				// toast.
				String key = searchEt.getText().toString().trim();
				if (StringUtil.isEmpty(key)) {
					ToastUtil.showShort("搜索内容不能为空");
				} else {
					Intent intent = new Intent(ProductsSearchActivity.this,
							ProductsSearchResultActivity.class);
					// ProductsSearchResultActivity reads this "key" extra to run its query.
					intent.putExtra("key", key);
					startActivity(intent);
				}

			}
		});
	}

	@Override
	protected void initData() {
		AppBo.newInstance(mContext).getHotSearchData(new KeyCallBack());
	}

	@Override
	protected int getMainContentViewId() {

		return R.layout.act_products_search;
	}

	private class KeyCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void call(BaseResp response) {
			// Clearing first stops repeated callbacks from stacking duplicates, and the header is
			// added even when the request failed, so a failure leaves just the header row.
			keys.clear();
			keys.add("热门搜索");
			if (response.isSuccess()) {
				JSONObject json = new JSONObject();
				json = JSONObject.parseObject(response.getData());
				JSONArray keyJarray = new JSONArray();
				// The parsed array can be null, so the loop below is guarded.
				keyJarray = JSONArray.parseArray(json.getString("hotSearchList"));
				if (keyJarray != null) {
					for (int i = 0; i < keyJarray.size(); i++) {
						// json is reused for each element; with two entries, keys becomes header,
						// first key, second key.
						json = keyJarray.getJSONObject(i);
						keys.add(json.getString("search_key"));
					}
				}
			}
			// Reached on both success and failure, so the list always redraws.
			kadapter.notifyDataSetChanged();

		}

	}

	private class KeyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return keys.size();
		}

		@Override
		public Object getItem(int position) {
			return keys.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows are reused; a row is inflated only when none is given.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.item_text_left_signle, null);
			}
			TextView key = (TextView) ViewHolder.get(convertView,
					R.id.tv_key);
			// Both branches set the size because a recycled view may still carry the other row's
			// size.
			if (position == 0) {
				key.setTextSize(16f);
			} else {
				key.setTextSize(14f);
			}
			key.setText(keys.get(position));
			// A new listener is set on each bind and captures this row's position, so a recycled
			// view does not open the key of the row it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// the first row is the "hot search" header, not a key
					if (position != 0) {
						Intent intent = new Intent(ProductsSearchActivity.this,
								ProductsSearchResultActivity.class);
						intent.putExtra("key", keys.get(position));
						startActivity(intent);
					}
				}
			});
			return convertView;
		}

	}

}

/*
 * Shows the goods categories as a list under a header row that holds a search entry and an
 * all-goods entry. initComponents adds the header, attaches the adapter and finds the header's two
 * click targets. initData wires those targets to ProductsSearchActivity and ProductsListActivity
 * and requests the category list. DataCallBack replaces the shared data list from the response's
 * goodsTypeList field and tells LVAdapter to redraw, and each row opens ProductsListActivity for
 * its own category.
 */
package com.zalvolin.project.base.app.activity.tabone;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.TabEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类主页面
 */
public class FenLeiMainActivity extends BaseVPBActivity {

	private View searchView;
	private View allView;
	private ListView listView;
	private LVAdapter adapter;
	/**
	 * Starts empty, so the adapter reports zero rows until the response arrives; the callback
	 * replaces this reference rather than filling the list.
	 */
	private List<TabEntity> data = new ArrayList<TabEntity>();

	@Override
	protected void initComponents() {
		listView = (ListView) findViewById(R.id.listview);

		View headerView = View.inflate(mContext, R.layout.item_fenlei_header, null);
		// The header is added before setAdapter, which older Android versions require. The
		// ListView then wraps the adapter, so positions passed to LVAdapter count from the first
		// category, not from the header.
		listView.addHeaderView(headerView);

		adapter = new LVAdapter();
		listView.setAdapter(adapter);

		// These views live inside the header layout, so they are looked up on headerView rather
		// than on the activity.
		searchView = headerView.findViewById(R.id.ll_search);
		allView = headerView.findViewById(R.id.ll_all);

	}

	@Override
	protected void initData() {

		TopUtil.updateTitle(mActivity, R.id.top_title, "分类浏览");

		searchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FenLeiMainActivity.this, ProductsSearchActivity.class);
				startActivity(intent);
			}
		});
		allView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FenLeiMainActivity.this, ProductsListActivity.class);
				intent.putExtra("title", "全部商品");
				intent.putExtra("tab_id", "");
				startActivity(intent);
			}
		});
		
		showProgressDialog();
		AppBo.newInstance(mContext).getGoodsTypeData(new DataCallBack());
	}
	
	private class DataCallBack implements HttpCallBack<BaseResp>{
		@Override
		public void call(BaseResp r) {
			dismissProgressDialog();
			
			if(r.isSuccess()){
				JSONObject json = new JSONObject();
				json = JSONObject.parseObject(r.getData());
				// Swapping the field is enough because LVAdapter reads data on every call, so
				// notifyDataSetChanged picks up the new list.
				data = JsonUtil.jsonToArray(json.getString("goodsTypeList"), TabEntity[].class);

				adapter.notifyDataSetChanged();
			}else{
				ToastUtil.showShort("数据请求失败");
			}
		}
		@Override
		public void progress(Object... obj) {}
		

		@Override
		public void onNetWorkError() {}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_fen_lei_main;
	}

	private class LVAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new item_fen_lei view is inflated only when no old one is
			// offered, and every child is bound again below.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_fen_lei, null);
			}
			ImageView iv = (ImageView) ViewHolder.get(convertView, R.id.iv_icon);
			TextView tv = (TextView) ViewHolder.get(convertView, R.id.tv_name);

			final TabEntity entity = data.get(position);
			// A category with an empty header URL gets the cont_ten drawable directly; otherwise
			// the same drawable is set as the loader's image for a failed load.
			if(!StringUtil.isEmpty(entity.goods_type_header)){
				ImageLoader imageloader  = ImageLoader.getInstance();
				imageloader.setDefaultFailImage(R.drawable.cont_ten);
				imageloader.loadUrl(iv, entity.goods_type_header);
			}else{
				iv.setImageResource(R.drawable.cont_ten);
			}
			
			tv.setText(entity.goods_type_name);

			// The listener is set again on every bind because a recycled row may still hold a
			// listener for the category it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FenLeiMainActivity.this, ProductsListActivity.class);
					intent.putExtra("title", entity.goods_type_name);
					intent.putExtra("tab_id", entity.id);
					startActivity(intent);
				}
			});

			return convertView;
		}

	}
}

/*
 * Shows two task lists, one built from taskMoneyList and one from taskScoreList, each bound to its
 * own non-scrolling list view through an inner adapter. initData sends a single taskIndex request,
 * and DataCallBack replaces the coinTasks and jfTasks fields with the parsed arrays, then notifies
 * both adapters. The adapters read those outer fields on every call instead of holding their own
 * copies, so swapping the list references is enough to change what they display. The top-right
 * title opens JiangLiHistoryActivity.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.zalvolin.project.base.entity.TaskEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.ui.tools.TopUtil;
import com.zalvolin.widget.ListNoScrollView;

import java.util.ArrayList;
import java.util.List;

public class TaskMainActivity extends BaseVPBActivity {
	private ListNoScrollView coinLv, jfLv;
	private TextView topRight;
	/**
	 * Both lists start empty, so the adapters report zero rows until the response arrives;
	 * DataCallBack replaces these references rather than changing the lists in place.
	 */
	private List<TaskEntity> coinTasks = new ArrayList<TaskEntity>();
	private List<TaskEntity> jfTasks = new ArrayList<TaskEntity>();
	private CoinAdapter coinAdapter;
	private TaskAdapter jfAdapter;

	@Override
	protected void initComponents() {
		topRight = (TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("奖励记录");
		coinLv = (ListNoScrollView) findViewById(R.id.coinTaskLV);
		jfLv = (ListNoScrollView) findViewById(R.id.jfTaskLV);
		// The adapters are attached before any data is loaded and rely on coinTasks and jfTasks
		// being non-null.
		coinAdapter = new CoinAdapter();
		jfAdapter = new TaskAdapter();
		coinLv.setAdapter(coinAdapter);
		jfLv.setAdapter(jfAdapter);
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TaskMainActivity.this, JiangLiHistoryActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "任务大厅");
		showProgressDialog();
		// The progress dialog shown above is dismissed in DataCallBack.call on both success and
		// failure.
		AppBo.newInstance(mContext).taskIndex(new DataCallBack());
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_task_main;
	}

	/**
	 * Adapter for coinTasks; unlike TaskAdapter, it passes every img value to the image loader
	 * without checking for an empty value.
	 */
	private class CoinAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return coinTasks.size();
		}

		@Override
		public Object getItem(int position) {
			return coinTasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new item view is inflated only when the list has none to reuse,
			// and ViewHolder.get looks up the child views on whichever view is used.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_act_task_main, null);
			}
			ImageView iconIv = ViewHolder.get(convertView, R.id.iv_4);
			TextView titleTv = ViewHolder.get(convertView, R.id.titleTv);
			TextView contentTv = ViewHolder.get(convertView, R.id.contentTv);
			TaskEntity entity = coinTasks.get(position);
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The fail image is set on the instance returned by getInstance before each load, so
			// it is in place for this request.
			imageLoader.setDefaultFailImage(R.drawable.default_shop);
			imageLoader.loadUrl(iconIv, entity.img);
			titleTv.setText(entity.title);
			contentTv.setText(entity.remark);
			return convertView;
		}

	}

	/**
	 * Adapter for jfTasks, using the same item layout as CoinAdapter.
	 */
	private class TaskAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jfTasks.size();
		}

		@Override
		public Object getItem(int position) {
			return jfTasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_act_task_main, null);
			}
			ImageView iconIv = ViewHolder.get(convertView, R.id.iv_4);
			TextView titleTv = ViewHolder.get(convertView, R.id.titleTv);
			TextView contentTv = ViewHolder.get(convertView, R.id.contentTv);
			TaskEntity entity = jfTasks.get(position);
			// An empty img shows the default image directly; setting it explicitly also replaces
			// any icon left on a recycled row.
			if (!StringUtil.isEmpty(entity.img)) {
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.setDefaultFailImage(R.drawable.default_shop);
				imageLoader.loadUrl(iconIv, entity.img);
			} else {
				iconIv.setImageResource(R.drawable.default_shop);
			}
			titleTv.setText(entity.title);
			contentTv.setText(entity.remark);

			return convertView;
		}

	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				JSONObject json = JSONObject.parseObject(response.getData());
				// A missing or empty list key keeps the previous list, so one absent key does not
				// blank that adapter's rows.
				if (!StringUtil.isEmpty(json.getString("taskMoneyList"))) {
					coinTasks = JsonUtil.jsonToArray(json.getString("taskMoneyList"), TaskEntity[].class);
				}
				if (!StringUtil.isEmpty(json.getString("taskScoreList"))) {
					jfTasks = JsonUtil.jsonToArray(json.getString("taskScoreList"), TaskEntity[].class);
				}
				// Both adapters are notified even when neither list was replaced.
				coinAdapter.notifyDataSetChanged();
				jfAdapter.notifyDataSetChanged();
			} else {
				// On failure, both lists keep their current contents.
				ToastUtil.showShort("获取任务失败");
			}

		}

		@Override
		public void onNetWorkError() {
		}

	}
}

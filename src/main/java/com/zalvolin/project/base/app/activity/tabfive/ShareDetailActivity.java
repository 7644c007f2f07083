/*
 * Loads one shared post by the id passed in the intent and shows it. initComponents reads that id
 * and binds the views, and initData then shows a progress dialog and starts the request.
 * DataCallBack parses the reply into the entity field and, on success, calls initView. initView
 * fills the header text and builds an image grid from the comma-separated image string. GAdapter
 * shows each thumbnail and, on tap, opens ImageBrowserActivity at that image's position.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.zalvolin.project.base.app.activity.ImageBrowserActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.ImgEntity;
import com.zalvolin.project.base.entity.ShareEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.ui.tools.TopUtil;
import com.zalvolin.widget.GridNoScrollView;

import java.util.ArrayList;
import java.util.List;

public class ShareDetailActivity extends BaseVPBActivity {
	// top
	private TextView titleTv, nickTv, creatTimeTv, goodTv, joinTv, luckyNumTv, periodTimeTv, contentTv;
	private GridNoScrollView gridView;

	private String baskId;
	private ShareEntity entity;

	@Override
	protected void initComponents() {
		// Read here, before initData runs, because initData sends this id unchanged as the request
		// parameter.
		baskId = getIntent().getStringExtra("bask_id");
		// init top view
		titleTv = (TextView) findViewById(R.id.titleTv);
		nickTv = (TextView) findViewById(R.id.nickTv);
		creatTimeTv = (TextView) findViewById(R.id.creatTimeTv);
		goodTv = (TextView) findViewById(R.id.goodTv);
		joinTv = (TextView) findViewById(R.id.joinTv);
		luckyNumTv = (TextView) findViewById(R.id.luckyNumTv);
		periodTimeTv = (TextView) findViewById(R.id.periodTimeTv);
		contentTv = (TextView) findViewById(R.id.contentTv);
		gridView = (GridNoScrollView) findViewById(R.id.gridview);

	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "晒单详情");
		// Dismissed at the start of DataCallBack.call, before the success check, so a failed reply
		// also closes it.
		showProgressDialog();
		AppBo.newInstance(mContext).getBaskContent(new DataCallBack(), baskId);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_share_detail;
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void call(BaseResp response) {
			ShareDetailActivity.this.dismissProgressDialog();
			if (response.isSuccess()) {
				// The reply data is a JSON object whose "baskMap" string holds the entity. If
				// toObject returns null, the failure toast is shown instead of filling the views.
				JSONObject json = JSONObject.parseObject(response.getData());
				entity = JsonUtil.toObject(json.getString("baskMap"), ShareEntity.class);
				if (entity != null) {
					initView();
				} else {
					ToastUtil.showShort("数据加载失败");
				}
			} else {
				ToastUtil.showShort("数据加载失败");
			}
		}

		@Override
		public void onNetWorkError() {
		}

	}

	public void initView() {
		titleTv.setText(entity.title);
		// Falls back to the user id when the nickname is empty, so the name line is never left
		// blank.
		if (StringUtil.isEmpty(entity.nick_name)) {
			nickTv.setText(entity.user_id);
		} else {
			nickTv.setText(entity.nick_name);
		}
		creatTimeTv.setText(entity.create_time);
		// Shows the period number before the goods name; for example, period 12 of goods "X" is
		// shown as "(第12期)X".
		goodTv.setText("(第" + entity.good_period + "期)" + entity.good_name);
		joinTv.setText(entity.count_num + "人次");
		luckyNumTv.setText(entity.win_num);
		periodTimeTv.setText(entity.lottery_time);
		contentTv.setText(entity.content);
		
		List<ImgEntity> mDataList = new ArrayList<ImgEntity>();
		// When imgs is empty, no adapter is set and the grid stays empty. Otherwise, empty
		// segments are dropped; for example, "a.jpg,,b.jpg" gives two items.
		if (!StringUtil.isEmpty(entity.imgs)) {
			String[] picS = entity.imgs.split(",");
			for (int i = 0; i < picS.length; i++) {
				if (!StringUtil.isEmpty(picS[i])) {
					ImgEntity ie = new ImgEntity(picS[i]);
					mDataList.add(ie);
				}
			}
			// The raw string is passed along as well, so the click handler can send the whole
			// split array to the browser.
			GAdapter gAdapter = new GAdapter(mContext, mDataList, entity.imgs);
			gridView.setAdapter(gAdapter);
		}
	}

	private class GAdapter extends BaseAdapter {

		/**
		 * This initial list is replaced by the list given to the constructor.
		 */
		private List<ImgEntity> mDataList = new ArrayList<ImgEntity>();
		private Context mContext;
		private String imgs;

		public GAdapter(Context context, List<ImgEntity> dataList, String imgs) {
			this.mContext = context;
			this.mDataList = dataList;
			this.imgs = imgs;
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled view is reused as it is; a new one is inflated only when none is given.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_my_share_g, null);
			}
			ImageView imageIv = ViewHolder.get(convertView, R.id.item_grid_image);
			ImgEntity ie = mDataList.get(position);
			// An empty URL gets the default drawable directly. Otherwise the loader uses the same
			// drawable as its failure image.
			if (!StringUtil.isEmpty(ie.imgUrl)) {
				ImageLoader imageloader = ImageLoader.getInstance();
				imageloader.setDefaultFailImage(R.drawable.default_shop);
				imageloader.loadUrl(imageIv, ie.imgUrl);
			} else {
				imageIv.setImageResource(R.drawable.default_shop);
			}
			// The listener is set again on every bind, so a recycled view always opens at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShareDetailActivity.this, ImageBrowserActivity.class);
					// The start goes through the adapter's context rather than the activity, and
					// this flag lets that start work even when the context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("image_browser_imgs", imgs.split(","));
					// The browser gets the full image array plus the index of the tapped item.
					intent.putExtra("iamge_browser_id", position);
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}

	}

}

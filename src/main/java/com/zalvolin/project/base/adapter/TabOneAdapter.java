/*
 * Binds a caller-supplied list of ShopEntity items to item_tab_one rows, each showing an image, a
 * name, percent progress text and a progress bar. getView fills a row and wires two clicks. The
 * cart icon sends a logged-out user to LoginActivity; otherwise it logs the good id and asks AppBo
 * to add the good at its single price, with the reply handled by AddCarCallBack. Tapping the row
 * opens ShopDetailActivity for the entity id. getCount, getItem and getView all read the same list
 * by position.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.common.ShopDetailActivity;
import com.zalvolin.project.base.app.activity.lg.LoginActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshCarMgr;
import com.zalvolin.project.base.entity.ShopEntity;
import com.zalvolin.project.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TabOneAdapter extends BaseAdapter {

	private Context mContext;
	private List<ShopEntity> data = new ArrayList<ShopEntity>();

	public TabOneAdapter(Context context, List<ShopEntity> list) {
		mContext = context;
		// The field takes the caller's list reference, so the initial ArrayList is discarded and
		// later changes to the caller's list show up once the adapter is notified; a null list
		// would fail in getCount.
		data = list;
	}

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
		// Ids are plain positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused, and every view below is rebound on each call.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_tab_one, null);
		}

		ImageView picIv = ViewHolder.get(convertView, R.id.iv_pic);
		TextView titleTv = ViewHolder.get(convertView, R.id.tv_title);
		TextView kjjdTv = ViewHolder.get(convertView, R.id.kjjdTv);
		ProgressBar shopBar = ViewHolder.get(convertView, R.id.shopBar);
		ImageView addCartIv = ViewHolder.get(convertView, R.id.addCartIv);
		
		final ShopEntity entity = data.get(position);
		// An empty image URL shows default_shop directly; otherwise that drawable is used as the
		// loader's failure image.
		if (!StringUtil.isEmpty(entity.good_header)) {
			ImageLoader imageloader = ImageLoader.getInstance();
			imageloader.setDefaultFailImage(R.drawable.default_shop);
			imageloader.loadUrl(picIv, entity.good_header);
		} else {
			picIv.setImageResource(R.drawable.default_shop);
		}
		
		titleTv.setText(entity.good_name);
		// progress is shown as-is with a percent sign, e.g. "45" gives "45%", and it must also
		// parse as an integer for the bar.
		kjjdTv.setText(entity.progress + "%");
		shopBar.setProgress(Integer.valueOf(entity.progress));
		addCartIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null MyApplication.user counts as logged out, so no cart request is made and
				// the login screen opens instead.
				if (MyApplication.user == null) {
					ToastUtil.showShort("请先登录");
					Intent intent = new Intent(mContext,
							LoginActivity.class);
					mContext.startActivity(intent);
				} else {

					Log.e("TabOneAdapter", "商品id：" + entity.good_id);
					AppBo.newInstance(mContext).addShopCart(new AddCarCallBack(), 
							entity.good_id, entity.good_single_price);
				}
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ShopDetailActivity.class);
				intent.putExtra("fight_id", entity.id);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	private class AddCarCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
			
		}

		@Override
		public void call(BaseResp response) {
			// Both outcomes toast the server's description; only a success also signals
			// RefreshCarMgr to refresh the cart.
			if (response.isSuccess()) {
				ToastUtil.showShort(response.getDesc());
				RefreshCarMgr.newInstance().notifyDataSetChanged();
			} else {
				ToastUtil.showShort(response.getDesc());
			}
		}

		/**
		 * Network failures and progress updates are ignored, so no message appears in those cases.
		 */
		@Override
		public void onNetWorkError() {
			
		}
		
	}
}

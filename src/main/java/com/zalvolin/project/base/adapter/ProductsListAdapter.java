/*
 * Renders each ShopEntity row of a refreshable list into the item_shop_common layout, showing an
 * image, a period-tagged title, a progress bar and the total and remaining head counts. getView
 * binds the row and attaches two click handlers. The add-to-cart view either sends a logged-out
 * user to LoginActivity or calls AppBo.addShopCart, whose reply is handled by AddCarCallBack.
 * Tapping the row opens ShopDetailActivity with the entity id. Items come from the parent
 * adapter's getItem.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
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

public class ProductsListAdapter extends AbstractRefreshAdapter<ShopEntity> {

	private Context mContext;

	public ProductsListAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused when one is given, so every view below is set anew on each call
		// and no text or listener from the previous item is left behind.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_shop_common,
					null);
		}

		ImageView picIv = ViewHolder.get(convertView, R.id.picIv);
		TextView titleTv = ViewHolder.get(convertView,
				R.id.tv_title);
		ProgressBar shopBar = ViewHolder.get(convertView,
				R.id.shopBar);
		TextView addCarTv = ViewHolder.get(convertView, R.id.addCarTv);
		
		TextView totalTv = ViewHolder.get(convertView, R.id.totalTv);
		TextView enableNumTv = ViewHolder.get(convertView, R.id.enableNumTv);
		final ShopEntity entity = getItem(position);
		// An empty image URL shows the default_shop drawable directly; otherwise the loader is
		// given that drawable as its failure image.
		if (!StringUtil.isEmpty(entity.good_header)) {
			ImageLoader imageloader = ImageLoader.getInstance();
			imageloader.setDefaultFailImage(R.drawable.default_shop);
			imageloader.loadUrl(picIv, entity.good_header);
		} else {
			picIv.setImageResource(R.drawable.default_shop);
		}
		
		titleTv.setText("[第"+entity.good_period+"期]"+entity.good_name);
		// progress and the two people counts must be integer strings, because Integer.valueOf
		// throws NumberFormatException on anything else.
		shopBar.setProgress(Integer.valueOf(entity.progress));
		totalTv.setText("总需 " + entity.need_people);
		// Remaining slots are need_people minus now_people, e.g. 100 and 37 give 63; appending ""
		// turns the number into text, so setText does not read the int as a resource id.
		enableNumTv.setText((Integer.valueOf(entity.need_people)-Integer.valueOf(entity.now_people)) + "");
		addCarTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null MyApplication.user counts as logged out, so the click ends at the login
				// screen and no cart request is sent.
				if (MyApplication.user == null) {
					ToastUtil.showShort("请先登录");
					Intent intent = new Intent(mContext,
							LoginActivity.class);
					mContext.startActivity(intent);
				} else {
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
			// Both outcomes show the server's description, but only a success also signals
			// RefreshCarMgr to refresh the cart.
			if (response.isSuccess()) {
				ToastUtil.showShort(response.getDesc());
				RefreshCarMgr.newInstance().notifyDataSetChanged();
			} else {
				ToastUtil.showShort(response.getDesc());
			}
		}

		/**
		 * Network errors and progress updates are ignored, so the user sees no message in those
		 * cases.
		 */
		@Override
		public void onNetWorkError() {
			
		}
		
	}
}

package com.zalvolin.project.base.app.activity.tabfour;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.common.PayWebViewActivity;
import com.zalvolin.project.base.app.activity.tabfive.YouHuiQuanActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.common.Config;
import com.zalvolin.project.base.datamgr.RefreshCarMgr;
import com.zalvolin.project.base.datamgr.RefreshMainInfoMgr;
import com.zalvolin.project.base.datamgr.RefreshUserMsgMgr;
import com.zalvolin.project.base.datamgr.RefreshWXPayMgr;
import com.zalvolin.ui.tools.TopUtil;

/**
 * 支付订单：余额支付或在线支付
 */
public class PayMainActivity extends BaseVPBActivity implements View.OnClickListener {
	private String goodsFightIds, goodsBuyNums, isShopCart;
	private int allPrice = 0;// 合计
	private int yhqValue = 0;// 优惠券金额
	private String yhqId = "";
	private TextView goodsTv, priceTv, yueTv, yhqTv, payTv;
	private DataSetObserver payObserver;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_pay_main;
	}

	@Override
	protected void initComponents() {
		goodsTv = (TextView) findViewById(R.id.goodsTv);
		priceTv = (TextView) findViewById(R.id.priceTv);
		yueTv = (TextView) findViewById(R.id.yueTv);
		yhqTv = (TextView) findViewById(R.id.yhqTv);
		payTv = (TextView) findViewById(R.id.payTv);
		yhqTv.setOnClickListener(this);
		findViewById(R.id.yuePayBtn).setOnClickListener(this);
		findViewById(R.id.onlinePayBtn).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "支付订单");
		goodsFightIds = getIntent().getStringExtra("goods_fight_ids");
		goodsBuyNums = getIntent().getStringExtra("goods_buy_nums");
		isShopCart = getIntent().getStringExtra("is_shop_cart");
		yueTv.setText("余额：" + MyApplication.user.user_money + "元");
		// 在线支付页关闭后结束
		RefreshWXPayMgr.newInstance().registerDataSetObserver(payObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				finish();
			}
		});
		showProgressDialog();
		AppBo.newInstance(mContext).getPayData(new DataCallBack(), goodsFightIds, goodsBuyNums);
	}

	@Override
	protected void onDestroy() {
		RefreshWXPayMgr.newInstance().unregisterDataSetObserver(payObserver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.yhqTv) {
			Intent intent = new Intent(this, YouHuiQuanActivity.class);
			intent.putExtra("is_shop", true);
			intent.putExtra("payMoney", allPrice + "");
			startActivityForResult(intent, 1);
		} else if (i == R.id.yuePayBtn) {
			showProgressDialog("支付中...");
			AppBo.newInstance(mContext).payByBalance(new PayCallBack(), goodsFightIds, goodsBuyNums, isShopCart, yhqId);
		} else if (i == R.id.onlinePayBtn) {
			Intent intent = new Intent(this, PayWebViewActivity.class);
			intent.putExtra("href_url", Config.URL_PAY_ONLINE + MyApplication.user.id + "&money=" + (allPrice - yhqValue));
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			yhqId = data.getStringExtra("yhq_id");
			yhqValue = Integer.valueOf(data.getStringExtra("yhq_value"));
			yhqTv.setText(data.getStringExtra("yhq_name"));
			showPrice();
		}
	}

	private void showPrice() {
		priceTv.setText("合计：" + allPrice + "元");
		payTv.setText("实付：" + (allPrice - yhqValue) + "元");
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				JSONObject json = JSONObject.parseObject(response.getData());
				JSONArray list = json.getJSONArray("goodsList");
				String goods = "";
				for (int i = 0; i < list.size(); i++) {
					JSONObject row = list.getJSONObject(i);
					goods += "(第" + row.getString("good_period") + "期)" + row.getString("good_name") + "  "
							+ row.getString("goods_buy_num") + "人次\n";
				}
				goodsTv.setText(goods);
				allPrice = json.getIntValue("all_price");
				showPrice();
			} else {
				ToastUtil.showShort(response.getDesc());
			}
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... obj) {
		}
	}

	private class PayCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				ToastUtil.showShort("支付成功");
				RefreshCarMgr.newInstance().notifyDataSetChanged();
				RefreshUserMsgMgr.newInstance().notifyDataSetChanged();
				RefreshMainInfoMgr.newInstance().notifyDataSetChanged();
				finish();
			} else {
				ToastUtil.showShort(response.getDesc());
			}
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... obj) {
		}
	}
}

package com.fentenix.query;

import android.text.TextUtils;

import com.fentenix.network.RequestCallback;
import com.fentenix.query.protocol.response.QueryResultResponse;
import com.fentenix.ui.widget.CommonDialog;
import com.fentenix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class QueryCallback implements RequestCallback {

	final PayResultQuerier owner;

	QueryCallback(PayResultQuerier owner) {
		this.owner = owner;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onError(JSONObject jsonObject) {
		owner.handler.removeMessages(2);
		owner.finished = true;
		String errMsg = "支付失败，请重试。";

		if (!jsonObject.isNull("ErrMsg")) {
			try {
				errMsg = jsonObject.getString("ErrMsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			jsonObject.getInt("RetCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		owner.resultListener.onPayFailed(errMsg);

	}

	@Override
	public void onPostExeute(JSONObject jsonObject) {
		QueryResultResponse payResultData = QueryResultResponse.parse(QueryResultResponse.class, jsonObject);
		// 106: the transaction is still being processed
		if (106 == payResultData.getHeader().retCode) {
			if (owner.retryCount > 0) {
				--owner.retryCount;
				LogUtil.i("requestCount ======= " + owner.retryCount);
				owner.handler.sendEmptyMessageDelayed(2,
						owner.intervalMillis);
				return;
			}
			PaySession.dismissLoading();
			CommonDialog.Builder builder = new
					CommonDialog.Builder(owner.activity);
			builder.setTitle("提示")
					.setMessage(
							"您的交易正在进行中，点击确定继续等待交易结果，如有疑问请联系客服4000-000-000。")
					.setCancelable(false)
					.setPositiveButton("等待交易", new ContinueWaitListener(this));
			builder.setNeutralButton("关闭",new CloseDialogListener(this));
			builder.show();
		}else if(payResultData.getHeader().retCode == 0){
			owner.handler.removeMessages(2);
			owner.finished = true;
			owner.resultListener.onPaySuccess();
		} else if (!TextUtils.isEmpty(payResultData.getExtraInfo())) {
			owner.resultListener.onPayResult(payResultData.getHeader().errMsg, payResultData.getExtraInfo());
		}
		else {
			owner.handler.removeMessages(2);
			owner.finished = true;
			String errMsg = payResultData.getHeader().errMsg;

			if (TextUtils.isEmpty(errMsg)) {
				errMsg = "订单支付失败";
			}
			owner.resultListener.onPayFailed(errMsg);
		}
	}

	@Override
	public void dismissPD() {
		
	}


}

package com.fentenix.query;

import android.app.Activity;
import android.app.ProgressDialog;

public final class PaySession {

	public static String orderId; // 当前支付的订单号，查询结果前由支付流程设置

	private static ProgressDialog loading;

	public static void showLoading(Activity activity) {
		loading = ProgressDialog.show(activity, null, "正在查询支付结果…");
	}

	public static void dismissLoading() {
		if (loading != null)
			loading.dismiss();
	}
}

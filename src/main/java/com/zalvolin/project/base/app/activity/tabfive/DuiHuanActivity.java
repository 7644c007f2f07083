/*
 * Takes a redemption code typed by the user and submits it through AppBo.addTicketById, with
 * DataCallBack handling the reply. A progress dialog is shown before the request, and the callback
 * dismisses it. On success the input is cleared and RefreshUserMsgMgr listeners are notified; on
 * failure the response's description is shown.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshUserMsgMgr;
import com.zalvolin.ui.tools.TopUtil;

/**
 * 
 * 兑换界面
 * 
 * */
public class DuiHuanActivity extends BaseVPBActivity {
	
	private EditText contentEt;// 内容
	private TextView suerBtn;//确定按钮
	
	@Override
	protected void initComponents() {
		contentEt=(EditText) findViewById(R.id.contentEt);
		suerBtn=(TextView) findViewById(R.id.sureBtn);
		
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "兑换优惠券");
		
		suerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed first, so input made only of spaces counts as empty and sends no
				// request.
				String str=contentEt.getText().toString().trim();
				if(StringUtil.isEmpty(str)){
					ToastUtil.showShort("请输入兑换码");
				}else{
					showProgressDialog("兑换中...");
					AppBo.newInstance(mContext).addTicketById(new DataCallBack(),str);
				}
			}
		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_dui_huan;
	}
	
	/**
	 * 数据监听
	 *
	 */
	private class DataCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp t){
			
			// Dismissed before the branch, so it closes on success and on failure alike.
			dismissProgressDialog();
			
			if (t.isSuccess()) {
				ToastUtil.showShort("兑换成功!");
				RefreshUserMsgMgr.newInstance().notifyDataSetChanged();
				// The field is cleared only on success, which leaves a rejected code in place to
				// be edited.
				contentEt.setText("");
			}else{
				ToastUtil.showShort(t.getDesc());
			}
		
		}
		@Override
		public void onNetWorkError(){ 
			
		}

		@Override
		public void progress(Object... obj){

		}
	}

}

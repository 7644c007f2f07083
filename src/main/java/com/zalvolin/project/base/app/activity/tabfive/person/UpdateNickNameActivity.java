/*
 * Lets the user change their nickname. The button handler trims and checks the input, shows an
 * upload dialog and sends the value through AppBo.updateUser. DataCallBack closes the dialog, then
 * on success copies the name into MyApplication.user and closes the screen.
 */
package com.zalvolin.project.base.app.activity.tabfive.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.ui.tools.TopUtil;

public class UpdateNickNameActivity extends BaseVPBActivity {

	
	private EditText nickEt;
	private Button btn;
	private String nickName;
	
	@Override
	protected void initComponents() {
		nickEt = (EditText) findView(R.id.nickEt);
		btn = (Button) findView(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The value is kept in a field because the callback runs later and needs the exact
				// value that was sent; trimming first means input made only of spaces counts as
				// empty.
				nickName = nickEt.getText().toString().trim();
				if(StringUtil.isEmpty(nickName)){
					ToastUtil.showShort("请输入新昵称");
				}else{
					showProgressDialog("上传中...");
					AppBo.newInstance(mContext).updateUser(new DataCallBack(), "nick_name", nickName, "1");
				}
			}
		});
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "昵称修改");
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_update_nick_name;
	}

	private class DataCallBack implements HttpCallBack<BaseResp>{

		@Override
		public void call(BaseResp r) {
			dismissProgressDialog();
			if(r.isSuccess()){
				ToastUtil.showShort("修改成功");
				// Updating the shared in-memory user lets other screens that read
				// MyApplication.user see the new name without reloading it.
				MyApplication.user.nick_name = nickName;
				finish();
			}else{
				// The server's description is shown and the screen stays open, so the user can
				// edit the name and retry.
				ToastUtil.showShort(r.getDesc());
			}
		}

		@Override
		public void progress(Object... arg0) {

		}
		@Override
		public void onNetWorkError() {}
	}
}

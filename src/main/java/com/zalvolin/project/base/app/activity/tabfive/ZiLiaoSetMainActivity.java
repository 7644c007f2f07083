/*
 * Profile settings screen: it shows the current user's avatar, id, nickname, level and phone from
 * the shared MyApplication.user and re-reads them on every resume. Row taps open the editing
 * screens, while the avatar row opens an album picker for a result. A picked bitmap is uploaded on
 * a background thread with photoHandler passed along. The handler parses the returned avatar URL
 * into headerStr and sends a second request to save it as user_header. UpdateCallBack then commits
 * headerStr to the shared user, reloads the avatar and asks RefreshUserUIMsgMgr to refresh.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.lg.AlbumSelectActivity;
import com.zalvolin.project.base.app.activity.tabfive.person.AddressListActivity;
import com.zalvolin.project.base.app.activity.tabfive.person.BindAlipayActivity;
import com.zalvolin.project.base.app.activity.tabfive.person.MyLevelDetailActivity;
import com.zalvolin.project.base.app.activity.tabfive.person.UpdateNickNameActivity;
import com.zalvolin.project.base.app.activity.tabfive.person.UpdateTelActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.bo.UpImageBo;
import com.zalvolin.project.base.datamgr.RefreshUserUIMsgMgr;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.ui.tools.TopUtil;

public class ZiLiaoSetMainActivity extends BaseVPBActivity implements View.OnClickListener {

	private ImageView share_icon;
	private TextView userId;
	private TextView nickTv;
	private TextView levelTv;
	private TextView telTv;

	/**
	 * Avatar URL parsed from the upload reply. It is copied into MyApplication.user only after the
	 * profile update succeeds, and only when it is non-empty.
	 */
	private String headerStr;

	
	protected void initComponents() {
		share_icon = (ImageView) findViewById(R.id.share_icon);
		findViewById(R.id.shareBtn).setOnClickListener(this);

		userId = (TextView) findViewById(R.id.userId);

		findViewById(R.id.nickView).setOnClickListener(this);
		nickTv = (TextView) findViewById(R.id.nickTv);

		findViewById(R.id.levelView).setOnClickListener(this);
		levelTv = (TextView) findViewById(R.id.levelTv);

		findViewById(R.id.telView).setOnClickListener(this);
		telTv = (TextView) findViewById(R.id.telTv);

		findViewById(R.id.addressView).setOnClickListener(this);
		
		findViewById(R.id.bindAlipay).setOnClickListener(this);

	}

	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "个人资料");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The child editing screens are opened with plain startActivity and return nothing here,
		// so re-reading the shared user on each resume is what shows their edits.
		initView();
	}

	private void initView() {
		// 设置头像
		if (!StringUtil.isEmpty(MyApplication.user.user_header)) {
			ImageLoader imageloader = ImageLoader.getInstance();
			imageloader.SDCardCacheCLear();
			imageloader.setDefaultFailImage(R.drawable.default_head);
			imageloader.loadUrl(share_icon, MyApplication.user.user_header);
		} else {
			// An empty or null header URL shows the default avatar instead of trying a load.
			share_icon.setImageResource(R.drawable.default_head);
		}

		userId.setText(MyApplication.user.id);
		nickTv.setText(MyApplication.user.nick_name);
		levelTv.setText(MyApplication.user.level_name);
		telTv.setText(MyApplication.user.user_tel);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_zi_liao_set_main;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.shareBtn) {// 修改头像
			Intent intent=new Intent(this, AlbumSelectActivity.class);
			// The result arrives in onActivityResult, which checks this same code 12345, so the
			// two must change together.
			mActivity.startActivityForResult(intent, 12345);
		} else if (vid == R.id.nickView) {// 修改昵称
			Intent intent = new Intent(this, UpdateNickNameActivity.class);
			startActivity(intent);
		} else if (vid == R.id.levelView) {// 等级
			Intent intent = new Intent(this, MyLevelDetailActivity.class);
			startActivity(intent);
		}else if (vid == R.id.telView) {// 手机号
			Intent intent = new Intent(this, UpdateTelActivity.class);
			startActivity(intent);
		}else if (vid == R.id.addressView) {// 地址
			Intent intent = new Intent(this, AddressListActivity.class);
			startActivity(intent);
		}else if (vid == R.id.bindAlipay) {// 绑定支付宝
			Intent intent = new Intent(this, BindAlipayActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code is ignored, so the avatar stays as it was.
		if (requestCode == 12345 && resultCode==RESULT_OK) {
			// The bitmap is read from the "data" extra that the picker's result carries.
			final Bitmap bitmap=data.getParcelableExtra("data");
			showProgressDialog("头像上传中...");
			// The upload runs off the main thread. The progress dialog shown above is dismissed by
			// photoHandler on both of its branches.
			new Thread(){
				@Override
				public void run() {
					UpImageBo.newInstance(mContext).uploadImg(MyApplication.user.id, photoHandler, bitmap);	
				}
				
			}.start();
		} 
	}

	private class UpdateCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			// Status "0" counts as success. Any other status only shows a failure toast and keeps
			// the old avatar.
			if (response.getStatus().equals("0")) {// 成功
				ToastUtil.showShort("上传成功");
				// If the upload gave no URL, the user's header is left unchanged, but the refresh
				// below still runs.
				if (!StringUtil.isEmpty(headerStr)) {
					MyApplication.user.user_header = headerStr;
					if (!StringUtil.isEmpty(MyApplication.user.user_header)) {
						ImageLoader imageloader = ImageLoader.getInstance();
						imageloader.SDCardCacheCLear();
						imageloader.setDefaultFailImage(R.drawable.default_head);
						imageloader.loadUrl(share_icon, MyApplication.user.user_header);
					} else {
						share_icon.setImageResource(R.drawable.default_head);
					}
				}
				
				RefreshUserUIMsgMgr.newInstance().refreshData();
			} else {
				ToastUtil.showShort("上传失败");
			}
		}

		@Override
		public void onNetWorkError() {

		}
	}

	Handler photoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A positive what counts as a successful upload, and obj is then read as JSON text.
			// For example, a payload whose "data" field is "a.jpg" sets headerStr to "a.jpg". Zero
			// or a negative value shows the failure toast.
			if (msg.what > 0) {
				dismissProgressDialog();

				JSONObject jsonObj = new JSONObject();

				jsonObj = JSONObject.parseObject((String) msg.obj);
				headerStr = jsonObj.getString("data");
				Log.e("upload", "header_url:" + headerStr);
				// This second request stores the new URL in the profile's user_header field. Its
				// outcome is handled by UpdateCallBack, which dismisses the dialog again and
				// commits headerStr.
				AppBo.newInstance(mContext).updateUser(new UpdateCallBack(), "user_header", headerStr, "1");
			} else {
				dismissProgressDialog();
				Toast.makeText(mContext, "头像上传失败", Toast.LENGTH_SHORT).show();
			}
		};
	};

}

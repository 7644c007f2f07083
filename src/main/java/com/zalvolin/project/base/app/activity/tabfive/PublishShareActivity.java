/*
 * Lets the user write a share post with a title, some content and up to five images, then uploads
 * the images one at a time before publishing. The selected images live in the shared list
 * MyApplication.mDataList. Camera shots are added to it in onActivityResult, gallery picks are
 * added by ImageBucketChooseActivity, and onResume redraws the grid. On submit, every image is
 * scaled into bitMapList and a MyThread uploads the first one. Each result reaches uploadHandler,
 * which records the returned value in headerPic and starts the next upload. After the last image
 * it calls publishFightBask with the comma-joined values. onDestroy empties the shared list.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.BitmapUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.ImagePublishAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.bo.UpImageBo;
import com.zalvolin.project.base.datamgr.RefreshUserMsgMgr;
import com.zalvolin.project.base.entity.ImageItem;
import com.zalvolin.project.base.uis.ImageBucketChooseActivity;
import com.zalvolin.project.base.uis.ImageZoomActivity;
import com.zalvolin.ui.tools.TopUtil;
import com.zalvolin.widget.GridNoScrollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/***
 * 我要晒单发布
 */
public class PublishShareActivity extends BaseVPBActivity {
	private GridNoScrollView mGridView;
	private ImagePublishAdapter mAdapter;
	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	private final static int TAKE_PICTURE = 0;

	private EditText titleTv, contentEt;
	private TextView topRight;
	private String title, content;
	private String goodsFightId;

	private List<Bitmap> bitMapList = new ArrayList<Bitmap>();
	/**
	 * Counts the uploads started so far, which also makes it the index of the next bitmap to send;
	 * the submit click and uploadHandler both advance it.
	 */
	private int num = 0;

	/**
	 * Collects the uploaded image values, each followed by a comma; the trailing comma is removed
	 * before publishing.
	 */
	private String headerPic = "";

	@Override
	protected void initComponents() {
		mGridView = (GridNoScrollView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImagePublishAdapter(this, MyApplication.mDataList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// A position equal to the number of selected images lies past the last image, so
				// it opens the add-image popup; lower positions open the zoom view at that index.
				if (pos == getDataSize()) {

					new PopupWindows(PublishShareActivity.this, mGridView);

				} else {
					Intent intent = new Intent(PublishShareActivity.this,
							ImageZoomActivity.class);
					intent.putExtra("current_img_position", pos);
					startActivity(intent);

				}
			}
		});

		topRight = (TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("提交");

		titleTv = (EditText) findViewById(R.id.titleTv);
		contentEt = (EditText) findViewById(R.id.contentEt);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "我要晒单");

		goodsFightId = getIntent().getStringExtra("share_id");

		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				title = titleTv.getText().toString().trim();
				content = contentEt.getText().toString().trim();
				if (StringUtil.isEmpty(title)) {
					ToastUtil.showShort("请输入晒单标题");
				} else {
					if (MyApplication.mDataList.size() > 0) {
						showProgressDialog("图片上传中...");
						bitMapList.clear();
						// start a fresh upload sequence
						num = 0;
						headerPic = "";
						// Each image is scaled with a target of 700. An IOException clears the
						// whole list and stops the loop, so one unreadable image cancels the
						// submission.
						for (int i = 0; i < MyApplication.mDataList.size(); i++) {
							ImageItem entity = MyApplication.mDataList.get(i);

							try {
								Bitmap img = BitmapUtil.revitionImageSize(
										entity.sourcePath, 700);
								bitMapList.add(img);
							} catch (IOException e) {
								e.printStackTrace();
								bitMapList.clear();
								break;
							}

						}

						// num becomes 1 before the first thread starts. With 3 images, the first
						// reply sends bitmap 1 and sets num to 2, the second sends bitmap 2 and
						// sets num to 3, and the third finds num equal to the size and publishes.
						if (bitMapList.size() > 0) {
							num++;
							Bitmap bitmap = bitMapList.get(0);
							MyThread job = new MyThread(bitmap);
							job.start();
						} else {
							dismissProgressDialog();
							ToastUtil.showShort("图片上传失败");
						}
					} else {
						ToastUtil.showShort("请选择晒单奖品");
					}
				}
			}

		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_publish_share;
	}

	/**
	 * File path for the camera output. takePhoto sets it and onActivityResult reads it.
	 */
	private String path = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:
			// A camera shot is added only if fewer than 5 images are selected, the camera returned
			// RESULT_OK and a path was set.
			if (MyApplication.mDataList.size() < 5 && resultCode == RESULT_OK
					&& !TextUtils.isEmpty(path)) {
				ImageItem item = new ImageItem();
				item.sourcePath = path;
				MyApplication.mDataList.add(item);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Images may have been added to the shared list by onActivityResult or by another
		// activity, so the grid is refreshed whenever this screen comes back.
		notifyDataChanged();
	}

	private int getDataSize() {
		return MyApplication.mDataList == null ? 0
				: MyApplication.mDataList.size();
	}

	private int getAvailableSize() {
		// Remaining slots out of 5, never below zero; with 3 selected this returns 2.
		int availSize = 5 - MyApplication.mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}


	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	public void takePhoto() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name comes from the current time in milliseconds, inside a myimage folder on
		// external storage.
		File vFile = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/" + String.valueOf(System.currentTimeMillis())
				+ ".jpg");

		// A new file gets its parent folder created; an existing file is deleted so the camera
		// writes a fresh one.
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}

		// Stored before the camera starts, because onActivityResult takes the path from here and
		// not from the result intent.
		path = vFile.getPath();

		Uri cameraUri = Uri.fromFile(vFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Empties the shared selection so the next time this screen opens, it starts with no
		// images.
		MyApplication.mDataList.clear();
		super.onDestroy();
	}

	public class PopupWindows extends PopupWindow {

		/**
		 * The popup shows itself from its constructor, full screen and centred, with camera,
		 * gallery and cancel buttons that each dismiss it.
		 */
		public PopupWindows(Context mContext, View parent) {
			View view = View
					.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			RelativeLayout ll_popup = (RelativeLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			ll_popup.setBackgroundColor(Color.parseColor("#80000000"));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent));
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 拍照
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PublishShareActivity.this,
							ImageBucketChooseActivity.class);
					// Tells the picker how many more images fit, which keeps the total at five.
					intent.putExtra(
							"can_add_image_size",
							getAvailableSize());
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	/**
	 * Created on the main thread, so results posted by the upload threads are handled there. A
	 * positive what means success, and obj holds the JSON reply as a string.
	 */
	Handler uploadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what > 0) {
				JSONObject json = new JSONObject();
				json = JSONObject.parseObject((String) msg.obj);
				Log.e("cdj", "发布晒单图片json：" + json.toString());

				headerPic = headerPic + json.getString("data") + ",";
				if (num < bitMapList.size()) {
					Bitmap bitmap = bitMapList.get(num);
					MyThread job = new MyThread(bitmap);
					job.start();
					num++;
				} else {
					// Removes the trailing comma, so "a,b," becomes "a,b".
					headerPic = headerPic.substring(0,
							headerPic.length() - 1);

					dismissProgressDialog();
					showProgressDialog("晒单中...");

					Log.e("cdj", "发布晒单图片地址：" + headerPic);

					AppBo.newInstance(mContext).publishFightBask(
							new DataCallBack(), goodsFightId, title, content,
							headerPic);
				}
			} else {
				// A failed upload ends the chain, and the remaining images are not sent.
				ToastUtil.showShort("图片上传失败");
				dismissProgressDialog();
			}
		}

	};

	/**
	 * Runs one upload off the main thread and passes uploadHandler so the result comes back to the
	 * main thread.
	 */
	class MyThread extends Thread {
		private Bitmap bitmap;

		public MyThread(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			// 在这里请求接口
			UpImageBo.newInstance(getApplicationContext()).uploadImg(
					MyApplication.user.id, uploadHandler, bitmap);
		}

	}

	/**
	 * On success it tells other screens to refresh and then finishes, which in turn clears the
	 * selected images through onDestroy.
	 */
	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp respone) {
			dismissProgressDialog();
			if (respone.isSuccess()) {
				ToastUtil.showShort("晒单成功");
				// 通知各个界面刷新
				RefreshUserMsgMgr.newInstance().notifyDataSetChanged();
				finish();
			} else {
				ToastUtil.showShort("晒单失败");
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

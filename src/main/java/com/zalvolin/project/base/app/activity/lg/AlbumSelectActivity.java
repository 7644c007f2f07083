/*
 * Shows a three-option sheet for getting a head image: take a photo, pick from the album, or
 * cancel. The camera and album options hand off to SystemCallUtil. Their results come back through
 * onActivityResult, which sends the picture to SystemCallUtil.ImageCut at 150 by 150. The result
 * that carries the image saves it under the head-image directory, returns RESULT_OK with that
 * Intent and finishes. onResume and onPause apply ActivityAnimation transitions.
 */
package com.zalvolin.project.base.app.activity.lg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalvolin.android.tools.FileUtils;
import com.zalvolin.android.tools.SystemCallUtil;
import com.zalvolin.animation.ActivityAnimation;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;

public class AlbumSelectActivity extends BaseVPBActivity implements View.OnClickListener {
	private TextView mPhotogragh;
	private TextView mSelectLocalPhoto;
	private TextView menu_view_cancel;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.menu_view_photograph) {
			// The path is the SD card directory joined with the head_image_dir string resource,
			// and it matches the path used when saving the image.
			String path = FileUtils.getSdcardDir() + getString(R.string.head_image_dir);
			SystemCallUtil.camera(mActivity, path);
		} else if (id == R.id.menu_view_select_local_photo) {
			SystemCallUtil.photoAlbum(mActivity);
		} else if (id == R.id.menu_view_cancel) {
			this.finish();
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.ui_headimage_slidingdrawer;
	}

	@Override
	protected void initComponents() {
		mPhotogragh = (TextView) this.findViewById(R.id.menu_view_photograph);
		mSelectLocalPhoto = (TextView) this.findViewById(R.id.menu_view_select_local_photo);
		menu_view_cancel = (TextView) this.findViewById(R.id.menu_view_cancel);
		mPhotogragh.setOnClickListener(this);
		mSelectLocalPhoto.setOnClickListener(this);
		menu_view_cancel.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}
	

	@Override
	protected void onResume() {
		super.onResume();
		ActivityAnimation.PendingTransitionIn(mActivity);
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityAnimation.PendingTransitionOut(mActivity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, which leaves the sheet open.
		if(resultCode == RESULT_OK){
			if(requestCode == 2001){
				// For request code 2001 the picture arrives as the returned Intent's data Uri,
				// which is passed on to be cut.
				Uri uri = data.getData();
				SystemCallUtil.ImageCut(mActivity, uri,150,150);
			}else if(requestCode == 2002){
				// For request code 2002 the Intent is not read; the cut starts from
				// SystemCallUtil.IMAGE_URI instead.
				SystemCallUtil.ImageCut(mActivity, SystemCallUtil.IMAGE_URI,150,150);
			}else if(requestCode == 2003){
				// For request code 2003 the bitmap is read from the "data" parcelable extra, and
				// the same Intent, extra included, goes back to the caller through setResult.
				Bitmap photo = data.getParcelableExtra("data");
				String path = FileUtils.getSdcardDir() + getString(R.string.head_image_dir);
				FileUtils.save(photo, path, null);
				AlbumSelectActivity.this.setResult(RESULT_OK,data);
				this.finish();
			}
		}
	}
}

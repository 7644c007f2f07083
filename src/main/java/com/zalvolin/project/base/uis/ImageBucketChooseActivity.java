package com.zalvolin.project.base.uis;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.base.BaseAdapterHelper;
import com.zalvolin.project.base.adapter.base.MyBaseAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.entity.ImageBucket;
import com.zalvolin.project.base.entity.ImageItem;
import com.zalvolin.project.base.utils.ImageDisplayer;
import com.zalvolin.project.base.utils.IntentConstants;
import com.zalvolin.ui.tools.TopUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择相册
 */
public class ImageBucketChooseActivity extends BaseVPBActivity {
	private ListView mListView;
	private List<ImageBucket> mDataList = new ArrayList<ImageBucket>();

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_image_bucket_choose;
	}

	@Override
	protected void initComponents() {
		mListView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "相册");
		// 按相册归类手机里的图片
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");
		while (cursor.moveToNext()) {
			ImageBucket bucket = map.get(cursor.getString(0));
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = cursor.getString(0);
				bucket.imageList = new ArrayList<ImageItem>();
				map.put(bucket.bucketName, bucket);
			}
			ImageItem item = new ImageItem();
			item.sourcePath = cursor.getString(1);
			bucket.imageList.add(item);
		}
		cursor.close();
		mDataList.addAll(map.values());

		mListView.setAdapter(new MyBaseAdapter<ImageBucket>(mContext, R.layout.item_image_bucket, mDataList) {
			@Override
			protected void convert(BaseAdapterHelper helper, ImageBucket item) {
				ImageDisplayer.getInstance().displayBmp((ImageView) helper.getView(R.id.image), null,
						item.imageList.get(0).sourcePath);
				helper.setText(R.id.name, item.bucketName + "(" + item.imageList.size() + ")");
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, (Serializable) mDataList.get(position).imageList);
				intent.putExtra(IntentConstants.EXTRA_BUCKET_NAME, mDataList.get(position).bucketName);
				intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE,
						getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, 0));
				startActivity(intent);
			}
		});
	}
}

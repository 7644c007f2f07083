package com.zalvolin.project.base.uis;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.base.BaseAdapterHelper;
import com.zalvolin.project.base.adapter.base.MyBaseAdapter;
import com.zalvolin.project.base.app.activity.tabfive.PublishShareActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.entity.ImageItem;
import com.zalvolin.project.base.utils.ImageDisplayer;
import com.zalvolin.project.base.utils.IntentConstants;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册里的图片（多选）
 */
public class ImageChooseActivity extends BaseVPBActivity {
	private GridView mGridView;
	private TextView topRight;
	private List<ImageItem> mDataList;
	private List<ImageItem> selectedList = new ArrayList<ImageItem>();
	private int availableSize;
	private MyBaseAdapter<ImageItem> adapter;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_image_choose;
	}

	@Override
	protected void initComponents() {
		mGridView = (GridView) findViewById(R.id.gridview);
		topRight = (TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, getIntent().getStringExtra(IntentConstants.EXTRA_BUCKET_NAME));
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
		availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, 0);
		topRight.setText("完成(0/" + availableSize + ")");

		adapter = new MyBaseAdapter<ImageItem>(mContext, R.layout.item_image_choose, mDataList) {
			@Override
			protected void convert(BaseAdapterHelper helper, ImageItem item) {
				ImageDisplayer.getInstance().displayBmp((ImageView) helper.getView(R.id.image), item.thumbnailPath,
						item.sourcePath);
				helper.setImageResource(R.id.select_iv, item.isSelected ? R.drawable.select_on : R.drawable.select_off);
			}
		};
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = mDataList.get(position);
				if (item.isSelected) {
					item.isSelected = false;
					selectedList.remove(item);
				} else if (selectedList.size() < availableSize) {
					item.isSelected = true;
					selectedList.add(item);
				} else {
					ToastUtil.showShort("最多选择" + availableSize + "张图片");
				}
				topRight.setText("完成(" + selectedList.size() + "/" + availableSize + ")");
				adapter.notifyDataSetChanged();
			}
		});
		// 完成：加入晒单图片，回到晒单页
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.mDataList.addAll(selectedList);
				Intent intent = new Intent(ImageChooseActivity.this, PublishShareActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
	}
}

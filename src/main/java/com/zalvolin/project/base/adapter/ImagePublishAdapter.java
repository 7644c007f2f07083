/*
 * Backs a publish grid of picked images plus one add-picture cell, with at most five cells in
 * total. getCount and isShowAddItem agree that the cell at index size is the add cell, so getView
 * draws either the plus image or a stored image with a delete control. Deleting removes the item
 * from the shared MyApplication.mDataList and redraws the grid.
 */
package com.zalvolin.project.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.entity.ImageItem;
import com.zalvolin.project.base.utils.ImageDisplayer;
import com.zalvolin.project.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 *
 */
public class ImagePublishAdapter extends BaseAdapter {

    private Context mContext;

    private List<ImageItem> mDataList = new ArrayList<ImageItem>();

    public ImagePublishAdapter(Context context, List<ImageItem> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // Adds one cell for the add button unless five images are already picked: size 3 gives 4
        // cells, size 5 gives 5 cells and no add cell, and a null list gives only the add cell.
        return mDataList == null ? 1 : (mDataList.size() == 5 ? 5 : (mDataList.size() + 1));
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the add cell, because its position equals the list size.
        return mDataList != null && mDataList.size() == 5 ? mDataList.get(position) : (mDataList != null && position < mDataList.size()) ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        // Inflates a fresh row on every call, so convertView is never reused.
        convertView = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageIv = (ImageView) convertView.findViewById(R.id.item_grid_image);
        
        View deletView = convertView.findViewById(R.id.delete_view);
        if (isShowAddItem(position)) {
        	imageIv.setImageResource(R.drawable.add_picture);
        	deletView.setVisibility(View.GONE);
        } else {
    		ImageItem item = mDataList.get(position);
            // Paths starting with http go through ImageLoader with a fallback image, while local
            // paths use the thumbnail and source paths through ImageDisplayer.
            if(!StringUtil.isEmpty(item.sourcePath)&&item.sourcePath.startsWith("http")){
            	ImageLoader imageloader = ImageLoader.getInstance();
                imageloader.setDefaultFailImage(R.drawable.banner_default);
                imageloader.loadUrl(imageIv, item.sourcePath);
            }else{
            	ImageDisplayer.getInstance().displayBmp(imageIv, item.thumbnailPath, item.sourcePath);	
            }
            deletView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the item from the application-wide list by equality, then redraws
					// the grid.
					MyApplication.mDataList.remove(mDataList.get(position));
					notifyDataSetChanged();
				}
			});
        }
        return convertView;
    }

    /**
     * 是否显示加号显示添加
     *
     * @param position
     * @return
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }
}

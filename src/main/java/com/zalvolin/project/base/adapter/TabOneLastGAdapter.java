/*
 * Shows at most the first three WinKonwEntity items as item_tab_one_last_g rows, each showing
 * exactly one of three panels. getView picks the panel from the entity. When status lacks the
 * countdown text, the row shows the winner's nickname. Otherwise it shows either a running
 * Anticlockwise countdown, whose completion signals RefreshMainInfoMgr, or a plain message when
 * is_show_daojishi is not "y". Tapping any row opens ShopDetailActivity with the entity id.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.common.ShopDetailActivity;
import com.zalvolin.project.base.datamgr.RefreshMainInfoMgr;
import com.zalvolin.project.base.entity.WinKonwEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.project.base.widget.Anticlockwise;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TabOneLastGAdapter extends BaseAdapter {

	private Context mContext;
	private List<WinKonwEntity> lastData = new ArrayList<WinKonwEntity>();

	public TabOneLastGAdapter(Context context, List<WinKonwEntity> lastList) {
		mContext = context;
		lastData = lastList;
	}
	
	@Override
	public int getCount() {
		// Caps the row count at three, e.g. 5 items give 3 rows and 2 items give 2 rows.
		return lastData.size() <= 3 ? lastData.size() : 3;
	}

	@Override
	public Object getItem(int position) {
		return lastData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_tab_one_last_g, null);
		}
		
		View view1Ll = ViewHolder.get(convertView, R.id.ll_view1);
		View view2Ll = ViewHolder.get(convertView, R.id.ll_view2);
		View view3Ll = ViewHolder.get(convertView, R.id.ll_view3);
		
		ImageView picIv = ViewHolder.get(convertView, R.id.iv_pic);
		TextView winerTv = ViewHolder.get(convertView, R.id.winerTv);
		Anticlockwise timerTv = ViewHolder.get(convertView, R.id.timerTv);
		TextView toastTv = ViewHolder.get(convertView, R.id.toastTv);
		View line =  ViewHolder.get(convertView, R.id.line);
		// With at most three rows, position 2 is the last row, so its divider is hidden.
		if (position == 2) {
			line.setVisibility(View.GONE);
		}

		final WinKonwEntity entity = lastData.get(position);
		if (!StringUtil.isEmpty(entity.good_header)) {
			ImageLoader imageloader = ImageLoader.getInstance();
			imageloader.setDefaultFailImage(R.drawable.default_shop);
			imageloader.loadUrl(picIv, entity.good_header);
		} else {
			picIv.setImageResource(R.drawable.default_shop);
		}
		
		// status must be non-null here; contains is a substring test against the countdown text.
		if (entity.status.contains("倒计时")) {
			view1Ll.setVisibility(View.GONE);
			
			// Only an exact "y" shows the live timer; null, empty or any other value shows
			// daojishi_message instead.
			if (!StringUtil.isEmpty(entity.is_show_daojishi) && entity.is_show_daojishi.equals("y")) {
				view2Ll.setVisibility(View.VISIBLE);
				view3Ll.setVisibility(View.GONE);
				
				timerTv.setTimeFormat("HH:mm:ss"); 
				timerTv.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
					
					@Override
					public void onTimeComplete() {
						RefreshMainInfoMgr.newInstance().notifyDataSetChanged();
					}
				});
				
				// daojishi_time is parsed as a millisecond string and formatted in GMT, so no
				// local offset shifts the fields, e.g. 125000 gives "00:02:05".
				SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
				format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
				String[] timerInfo = format.format(Long.valueOf(entity.daojishi_time)).split(":");
				// The count is minutes times 60 plus seconds, so "00:02:05" yields 125; the hours
				// field is not added, so 3725000 also yields 125.
				long time = Long.valueOf(timerInfo[1]) * 60 + Long.valueOf(timerInfo[2]);
				
				timerTv.reStart(time);
			} else {
				view2Ll.setVisibility(View.GONE);
				view3Ll.setVisibility(View.VISIBLE);
				toastTv.setText(entity.daojishi_message);
			}
		} else {
			// Each branch sets the visibility of all three panels, because a recycled row may
			// still show the panel from another branch.
			view3Ll.setVisibility(View.GONE);
			view2Ll.setVisibility(View.GONE);
			view1Ll.setVisibility(View.VISIBLE);
			winerTv.setText(entity.nick_name);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ShopDetailActivity.class);
				intent.putExtra("fight_id", entity.id);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}

/*
 * Renders the won items held by AbstractRefreshAdapter, one row per WinEntity, with picture,
 * title, required count, lucky number, participant count, draw time, order status and courier
 * details. The order status decides the row's actions: an order still awaiting shipment ("待发货")
 * offers an address change, while any other status shows courier info and a share button. The
 * share button starts PublishShareActivity only for items not yet shared, and the address action
 * opens UpdateAddressActivity with the current consignee details and order id.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.tabfive.PublishShareActivity;
import com.zalvolin.project.base.app.activity.tabfive.UpdateAddressActivity;
import com.zalvolin.project.base.entity.WinEntity;
import com.zalvolin.project.base.utils.ImageLoader;

public class WinHistoryAdapter extends AbstractRefreshAdapter<WinEntity> {
    private Context mContext;

    /**
     * The context is kept for inflating rows and starting activities from the click listeners.
     */
    public WinHistoryAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_win_history, null);
        }
        TextView shaidanTv = ViewHolder.get(convertView, R.id.shaidan);
        ImageView headerIv = ViewHolder.get(convertView, R.id.headerIv);
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
        TextView totalTv = ViewHolder.get(convertView, R.id.totalTv);
        TextView luckyTv = ViewHolder.get(convertView, R.id.luckyTv);
        TextView joinTv = ViewHolder.get(convertView, R.id.joinTv);
        TextView jxsjTv = ViewHolder.get(convertView, R.id.jxsjTv);
        TextView updateAdrTv = ViewHolder.get(convertView, R.id.updateAdr);
        TextView statusTv = ViewHolder.get(convertView, R.id.statusTv);
        
        View wlView = ViewHolder.get(convertView, R.id.wlView);
        TextView wlgsTv = ViewHolder.get(convertView, R.id.wlgsTv);
        TextView orderNumTv = ViewHolder.get(convertView, R.id.orderNumTv);

        final WinEntity entity = getItem(position);

        // Both branches set all three action views, because a recycled row would otherwise keep
        // the previous order's visibility.
        if (entity.order_status.equals("待发货")) {
        	updateAdrTv.setVisibility(View.VISIBLE);
        	shaidanTv.setVisibility(View.GONE);
        	wlView.setVisibility(View.GONE);
        } else {
        	updateAdrTv.setVisibility(View.GONE);
        	shaidanTv.setVisibility(View.VISIBLE);
        	wlView.setVisibility(View.VISIBLE);
        	// An empty is_bask counts as "n" (not shared): the button gets the main colour and
        	// stays enabled; any other value greys it out and disables it.
        	if (StringUtil.isEmpty(entity.is_bask) || entity.is_bask.equals("n")) {
            	shaidanTv.setBackgroundResource(R.drawable.shape_bg_corner_5dp_maincolor);
            	shaidanTv.setEnabled(true);
            	shaidanTv.setText("晒单");
            } else {
            	shaidanTv.setBackgroundResource(R.drawable.shape_bg_corner_5dp_graycolor);
            	shaidanTv.setEnabled(false);
            	shaidanTv.setText("已晒单");
            }
        }
        
        
        if (!StringUtil.isEmpty(entity.good_header)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.setDefaultFailImage(R.drawable.default_shop);
            imageLoader.loadUrl(headerIv, entity.good_header);
        } else {
            headerIv.setImageResource(R.drawable.default_shop);
        }
        
        tv_title.setText("[第"+entity.good_period+"期]"+entity.good_name);
        // Counts get unit suffixes, e.g. need_people 100 shows "100人次" and count_num 3 shows "3人".
        totalTv.setText(entity.need_people+"人次");
        luckyTv.setText(entity.win_num);
        joinTv.setText(entity.count_num+"人");
        jxsjTv.setText(entity.lottery_time);
        statusTv.setText(entity.order_status);
        // Courier fields are filled even when wlView is hidden, so they are already correct if the
        // status later changes.
        wlgsTv.setText(entity.courier_name);
        orderNumTv.setText(entity.courier_id);
        
        shaidanTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Repeats the styling test, so only a not-yet-shared item starts
				 // PublishShareActivity, with entity.id as "share_id".
				 if (StringUtil.isEmpty(entity.is_bask) || entity.is_bask.equals("n")) {
					 Intent mIntent = new Intent(mContext,PublishShareActivity.class);
					 mIntent.putExtra("share_id", entity.id);
					 mContext.startActivity(mIntent);
				 }
			}
		});
        
        updateAdrTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands the current consignee address, name and phone plus the order id to
				// UpdateAddressActivity as extras.
				Intent mIntent = new Intent(mContext,UpdateAddressActivity.class);
				mIntent.putExtra("address", entity.consignee_address);
				mIntent.putExtra("name", entity.consignee_name);
				mIntent.putExtra("phone", entity.consignee_tel);
				mIntent.putExtra("order_id", entity.order_id);
				mContext.startActivity(mIntent);
			}
		});
        return convertView;
    }
    
}

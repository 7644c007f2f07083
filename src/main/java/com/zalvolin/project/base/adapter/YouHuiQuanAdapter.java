/*
 * Lists coupon cards from a caller-supplied list, showing each CardEntity's value, name, minimum
 * spend and expiry date. One flag, set by the caller through setFlag, switches every row between
 * two backgrounds: 0 gives cont_youhui_wei and any other value cont_youhui.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.entity.CardEntity;

import java.util.ArrayList;
import java.util.List;

public class YouHuiQuanAdapter extends BaseAdapter{
	
	/**
	 * Starts at 0. setFlag only stores the value, so rows already on screen keep their old
	 * background until the list redraws them.
	 */
	private int flag=0;
	
	private Context         mContext;
    private List<CardEntity> data = new ArrayList<CardEntity>();

    /**
     * Keeps the caller's list reference, so getCount and getView reflect later changes to it.
     */
    public YouHuiQuanAdapter(Context context, List<CardEntity> data) {

        this.mContext = context;
        this.data = data;
    }
    
    public void setFlag(int flag) {
    	this.flag = flag;
    }
    
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_you_hui_quan, null);
        }
        
        View bgITemView = ViewHolder.get(convertView, R.id.ll_item);
        TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
        TextView tv_desc = ViewHolder.get(convertView, R.id.tv_desc);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        
        // Set on every bind because a recycled row may carry the background chosen under an
        // earlier flag.
        if (flag==0) {
        	bgITemView.setBackgroundResource(R.drawable.cont_youhui_wei);
        } else {
        	bgITemView.setBackgroundResource(R.drawable.cont_youhui);
        }
        
        
        CardEntity entity = data.get(position);
        // Labels wrap the raw values, e.g. ticket_value 10 and ticket_condition 100 show "￥10" and
        // "满100元使用".
        tv_price.setText("￥" + entity.ticket_value);
        tv_title.setText(entity.ticket_name);
        tv_desc.setText("满"+entity.ticket_condition+"元使用");
        tv_time.setText("有效期至" + entity.valid_date);
        return convertView;
    }

}

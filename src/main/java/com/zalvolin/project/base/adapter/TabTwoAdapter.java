/*
 * Binds a caller-supplied list of WinKonwEntity records to rows showing picture, period-numbered
 * title, winner, winning number, participant count and draw time. getView picks one of three row
 * states from each entity: a running countdown, a pending message, or the finished panel. The
 * countdown length is derived from daojishi_time, and when it runs out the timer calls
 * RefreshMainInfoMgr's notifyDataSetChanged. Tapping a row opens ShopDetailActivity for that
 * entity.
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

public class TabTwoAdapter extends BaseAdapter {

    private Context         mContext;
    private List<WinKonwEntity> data = new ArrayList<WinKonwEntity>();

    /**
     * Stores the caller's list reference itself, not a copy, so getCount and getView see later
     * changes to that list once the adapter redraws.
     */
    public TabTwoAdapter(Context context, List<WinKonwEntity> data) {

        this.mContext = context;
        this.data = data;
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
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row skips inflation, which is why every visibility, text and listener below
        // is set on each call; otherwise the row would keep its previous item's state.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_tab_two, null);
        }

        // Of the three panels, countdown (ll_view2), pending message (ll_view3) and finished block
        // (ll_view1), the branches below leave exactly one visible.
        View jxsjViews = ViewHolder.get(convertView, R.id.ll_view2);
        View lastViews = ViewHolder.get(convertView, R.id.ll_view3);
        View finishViews = ViewHolder.get(convertView, R.id.ll_view1);

        ImageView picIv = ViewHolder.get(convertView, R.id.iv_pic);
        Anticlockwise timerTv = ViewHolder.get(convertView, R.id.timerTv);
        TextView titleTv = ViewHolder.get(convertView, R.id.tv_title);
        TextView winnerTv = ViewHolder.get(convertView, R.id.winnerTv);
        TextView toastTv = ViewHolder.get(convertView, R.id.toastTv);
        TextView winNumTv = ViewHolder.get(convertView, R.id.winNumTv);
        TextView joinNumTv = ViewHolder.get(convertView, R.id.joinNumTv);
        TextView openTimeTv = ViewHolder.get(convertView, R.id.openTimeTv);


        final WinKonwEntity entity = data.get(position);

        // Without a picture URL the default drawable is set directly; with one, the loader is told
        // to fall back to the same drawable if loading fails.
        if (!StringUtil.isEmpty(entity.good_header)) {
            ImageLoader imageloader = ImageLoader.getInstance();
            imageloader.setDefaultFailImage(R.drawable.default_shop);
            imageloader.loadUrl(picIv, entity.good_header);
        } else {
            picIv.setImageResource(R.drawable.default_shop);
        }


        if (entity.status.contains("倒计时")) { // 未揭晓
            finishViews.setVisibility(View.GONE);

            // Only the exact value "y" shows the live timer; an empty or any other value shows
            // daojishi_message in the pending panel instead.
            if (!StringUtil.isEmpty(entity.is_show_daojishi) && entity.is_show_daojishi.equals("y")) {
                jxsjViews.setVisibility(View.VISIBLE);
                lastViews.setVisibility(View.GONE);

                timerTv.setTimeFormat("HH:mm:ss");
                // Set on every bind, replacing whatever listener the recycled timer carried from
                // its previous item.
                timerTv.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                    @Override
                    public void onTimeComplete() {
                        RefreshMainInfoMgr.newInstance().notifyDataSetChanged();
                    }
                });

                // daojishi_time is read as milliseconds and formatted in GMT so no local offset
                // shifts the fields; only the minute and second fields are then summed. Example:
                // 125000 formats to 00:02:05, giving 2*60 + 5 = 125 seconds for reStart.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String xiaoshishabidateTime = sdf.format(Long.valueOf(entity.daojishi_time));
                String[] split = xiaoshishabidateTime.split(":");
                long minute2seconds = Long.valueOf(split[1]) * 60;
                long seconds = Long.valueOf(split[2]);
                long allTimes = minute2seconds + seconds;
                timerTv.reStart(allTimes);

            } else {
                jxsjViews.setVisibility(View.GONE);
                lastViews.setVisibility(View.VISIBLE);
                toastTv.setText(entity.daojishi_message);
            }
        } else { // 已揭晓
            lastViews.setVisibility(View.GONE);
            jxsjViews.setVisibility(View.GONE);
            finishViews.setVisibility(View.VISIBLE);
        }

        // Example: period 12 and name "Phone" give "[第12期]Phone".
        titleTv.setText("[第" + entity.good_period + "期]" + entity.good_name);

        // Falls back to the winner's user id when no nickname is set.
        if (StringUtil.isEmpty(entity.nick_name)) {
            winnerTv.setText(entity.win_user_id);
        } else {
            winnerTv.setText(entity.nick_name);
        }

        if (!StringUtil.isEmpty(entity.win_num)) {
            winNumTv.setText(entity.win_num);

        } else {
            winNumTv.setText("");
        }

        // play_num is turned into text before the check, so the "-人次" placeholder appears only
        // when that text is empty.
        if (StringUtil.isEmpty(entity.play_num + "")) {
            joinNumTv.setText("-" + "人次");
        } else {
            joinNumTv.setText(entity.play_num + "人次");
        }

        if (!StringUtil.isEmpty(entity.lottery_time)) {
            openTimeTv.setText(entity.lottery_time);
        } else {
            openTimeTv.setText("");
        }

        // Rebuilt on each bind so a recycled row opens the entity now shown, passing its id as the
        // "fight_id" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra("fight_id", entity.id);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}

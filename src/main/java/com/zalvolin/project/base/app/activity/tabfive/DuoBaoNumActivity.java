/*
 * Shows the numbers one user received in one round: it reads a fight id and user id from the
 * launching intent, requests that round's records from the backend, and lists one number per
 * record in a non-scrolling grid. initComponents binds the grid to an adapter over the shared data
 * list. initData shows a progress dialog and starts the request. DataCallBack parses the reply,
 * fills the title and description views, appends the numbers to data and refreshes the adapter.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.ui.tools.TopUtil;
import com.zalvolin.widget.GridNoScrollView;

import java.util.ArrayList;
import java.util.List;

public class DuoBaoNumActivity extends BaseVPBActivity {
    private GridNoScrollView gridview;
    private TextView titleTv,descTv;

    private GAdapter adapter;
    /**
     * Backing list shared by GAdapter and DataCallBack; only the callback adds to it.
     */
    private List<String> data = new ArrayList<String>();

    private String fightId,userId;

    @Override
    protected void initComponents() {
        gridview = (GridNoScrollView) findViewById(R.id.gridview);

        adapter = new GAdapter();
        gridview.setAdapter(adapter);

        titleTv = (TextView) findViewById(R.id.titleTv);
        descTv = (TextView) findViewById(R.id.descTv);



    }

    @Override
    protected void initData() {
        TopUtil.updateTitle(mActivity, R.id.top_title, "夺宝号码");



        // Both ids come from intent extras and are passed to the request as they are, null
        // included.
        fightId = getIntent().getStringExtra("fight_id");
        userId = getIntent().getStringExtra("user_id");
        Log.e("cdj", "user:"+userId+"fightId"+fightId);


        showProgressDialog();
        AppBo.newInstance(mContext).getMoreFightNum(new DataCallBack(), fightId,userId);
    }






    @Override
    protected int getMainContentViewId() {
        return R.layout.act_duo_bao_num;
    }





    private class GAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A view is inflated only when no recycled view is offered, and tv_num is looked up
            // through ViewHolder on each call.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_text_signle, null);
            }
            TextView tv_num = ViewHolder.get(convertView, R.id.tv_num);
            tv_num.setText(data.get(i));
            return convertView;
        }

    }

    private class DataCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void progress(Object... objects) {
        }

        @Override
        public void call(BaseResp baseResp) {
            dismissProgressDialog();
            if (baseResp.isSuccess()) {
                JSONObject json=JSONObject.parseObject(baseResp.getData());
                JSONObject gfm=json.getJSONObject("goodsFightMap");
                JSONObject userM=json.getJSONObject("userMap");
                JSONArray   arr=json.getJSONArray("fightRecordList");


                titleTv.setText( "["+"第"+gfm.getString("good_period")+"期"+"]"+gfm.getString("good_name"));
                if (arr!=null){
                // If the signed-in user's id equals userId, the text addresses the reader
                // directly; otherwise it uses nick_name from userMap. For example, three records
                // give a count of 3.
                if (MyApplication.user!=null&&MyApplication.user.id.equals(userId)){
                    descTv.setText("您本次一共参与了"+arr.size()+"人次，以下是获得的夺宝号码");
                }else {
                    descTv.setText(userM.getString("nick_name")+"本次一共参与了"+arr.size()+"人次，以下是获得的夺宝号码");
                }

                   // Each record adds its fight_num in list order, so three records make three
                   // grid cells.
                   for (int i=0;i<arr.size();i++){
                       JSONObject frl=arr.getJSONObject(i);
                       data.add(frl.getString("fight_num"));
                   }
            }
                    // This runs even when fightRecordList is absent, so the grid then shows
                    // nothing.
                    adapter.notifyDataSetChanged();
            } else {
                // On failure the server's description appears as a short toast and data is left as
                // it was.
                ToastUtil.showShort(baseResp.getDesc());
            }
        }

        @Override
        public void onNetWorkError() {

        }
    }

}

/*
 * Profile tab that shows the current user held in MyApplication.user and opens a different
 * activity for each tapped entry. initData registers two observers: a RefreshUserMsgMgr
 * notification refetches the user through DataCallBack, which replaces MyApplication.user and then
 * redraws, while a RefreshUserUIMsgMgr notification only redraws. onDestroyView removes both
 * observers, and onResume redraws from the cached user without a request. The sign-in button sends
 * a request whose success marks the user as signed and notifies RefreshUserMsgMgr, which leads
 * this fragment's own observer to reload the user.
 */
package com.zalvolin.project.base.app.fragment.tabfive;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.setting.AppSettingMainActivity;
import com.zalvolin.project.base.app.activity.setting.SuggestionActivity;
import com.zalvolin.project.base.app.activity.tabfive.ChongZhiMainActivity;
import com.zalvolin.project.base.app.activity.tabfive.DuoBaoHistoryActivity;
import com.zalvolin.project.base.app.activity.tabfive.InviteFriendActivity;
import com.zalvolin.project.base.app.activity.tabfive.JiFenMainActivity;
import com.zalvolin.project.base.app.activity.tabfive.MyMessageListActivity;
import com.zalvolin.project.base.app.activity.tabfive.ShareMainActivity;
import com.zalvolin.project.base.app.activity.tabfive.TaskMainActivity;
import com.zalvolin.project.base.app.activity.tabfive.WinHistoryActivity;
import com.zalvolin.project.base.app.activity.tabfive.YouHuiQuanActivity;
import com.zalvolin.project.base.app.activity.tabfive.ZiLiaoSetMainActivity;
import com.zalvolin.project.base.app.activity.tabone.CommonQuestionActivity;
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshUserMsgMgr;
import com.zalvolin.project.base.datamgr.RefreshUserUIMsgMgr;
import com.zalvolin.project.base.entity.UserEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.project.base.widget.CircularImage;

public class TabFiveAFragment extends BaseVPBFragment implements View.OnClickListener {

    private CircularImage headerIv;
    private TextView signTv;
    private TextView tv_userid;
    private TextView nick_name;
    private TextView tv_level;
    private TextView jifen;
    private TextView yue;
    /**
     * Kept in fields so that the same instances registered in initData can be unregistered in
     * onDestroyView.
     */
    private DataSetObserver userObserver, uiObserver;

    @Override
    public void initComponents(View v) {
        // Every view given this listener is handled by id in onClick.
        v.findViewById(R.id.view11).setOnClickListener(this);
        v.findViewById(R.id.view10).setOnClickListener(this);
        v.findViewById(R.id.view9).setOnClickListener(this);
        v.findViewById(R.id.view8).setOnClickListener(this);
        v.findViewById(R.id.view7).setOnClickListener(this);
        v.findViewById(R.id.view6).setOnClickListener(this);
        v.findViewById(R.id.view5).setOnClickListener(this);
        v.findViewById(R.id.view4).setOnClickListener(this);
        v.findViewById(R.id.view3).setOnClickListener(this);
        v.findViewById(R.id.view2).setOnClickListener(this);
        v.findViewById(R.id.view1).setOnClickListener(this);
        v.findViewById(R.id.iv_msg).setOnClickListener(this);
        v.findViewById(R.id.chongzhi).setOnClickListener(this);

        signTv = (TextView) v.findViewById(R.id.qiandao);
        signTv.setOnClickListener(this);
        headerIv = (CircularImage) v.findViewById(R.id.header_iv);
        headerIv.setOnClickListener(this);

        tv_userid = (TextView) v.findViewById(R.id.tv_userid);
        nick_name = (TextView) v.findViewById(R.id.nick_name);
        tv_level = (TextView) v.findViewById(R.id.tv_level);
        jifen = (TextView) v.findViewById(R.id.jifen);
        yue = (TextView) v.findViewById(R.id.yue);
    }

    @Override
    public void initData() {

        RefreshUserMsgMgr.newInstance().registerDataSetObserver(userObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // MyApplication.user.id is read when the notification fires, not when the observer
                // is registered.
                AppBo.newInstance(mContext).getUserData(new DataCallBack(), MyApplication.user.id);
            }
        });

        RefreshUserUIMsgMgr.newInstance().registerDataSetObserver(uiObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                initView();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RefreshUserMsgMgr.newInstance().unregisterDataSetObserver(userObserver);
        RefreshUserUIMsgMgr.newInstance().unregisterDataSetObserver(uiObserver);
    }

    private void initView() {
        // With no user, every field falls back to placeholder values: empty ID, unset name, LV0,
        // zero points and zero balance.
        if (MyApplication.user != null) {
            tv_userid.setText("ID：" + MyApplication.user.id);
            if (StringUtil.isEmpty(MyApplication.user.nick_name)) {
                nick_name.setText("未设置");
            } else {
                nick_name.setText(MyApplication.user.nick_name);
            }

            if (!StringUtil.isEmpty(MyApplication.user.user_header)) {
                ImageLoader imageloader = ImageLoader.getInstance();
                imageloader.SDCardCacheCLear();
                imageloader.setDefaultFailImage(R.drawable.default_head);
                imageloader.loadUrl(headerIv, MyApplication.user.user_header);
            } else {
                headerIv.setImageResource(R.drawable.default_head);
            }

            // Only the value "n" counts as not signed and leaves the button enabled; any other
            // value shows the signed text and disables it.
            if(MyApplication.user.user_is_sign.equals("n")){
                signTv.setText("每日签到");
                signTv.setEnabled(true);
            }else{
                signTv.setText("已签到");
                signTv.setEnabled(false);
            }
            tv_level.setText(MyApplication.user.level_name);
            jifen.setText("积分:" + MyApplication.user.user_score);
            yue.setText("余额:" + MyApplication.user.user_money + "元");
        } else {
            tv_userid.setText("ID：");
            nick_name.setText("未设置");
            signTv.setText("每日签到");
            tv_level.setText("LV0");
            jifen.setText("积分:0");
            yue.setText("余额:0元");
        }
    }

    @Override
    public int getMainContentViewId() {
        return R.layout.fragment_tab_five_a;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view11) {
            Intent intent = new Intent(getActivity(), SuggestionActivity.class);
            startActivity(intent);
        } else if (i == R.id.view10) {
            Intent intent = new Intent(getActivity(), AppSettingMainActivity.class);
            startActivity(intent);
        } else if (i == R.id.view9) {
            Intent intent = new Intent(getActivity(), TaskMainActivity.class);
            startActivity(intent);
        } else if (i == R.id.view8) {
            Intent intent = new Intent(getActivity(), CommonQuestionActivity.class);
            startActivity(intent);
        } else if (i == R.id.view7) {
            Intent intent = new Intent(getActivity(), YouHuiQuanActivity.class);
            intent.putExtra("is_shop", false);
            startActivity(intent);

        } else if (i == R.id.view6) {
            Intent intent = new Intent(getActivity(), JiFenMainActivity.class);
            // The same activity opens for view6 and view5, told apart only by "jifen_type" 0 or 1.
            intent.putExtra("jifen_type", 0);
            startActivity(intent);
        } else if (i == R.id.view5) {
            Intent intent = new Intent(getActivity(), JiFenMainActivity.class);
            intent.putExtra("jifen_type", 1);
            startActivity(intent);
        } else if (i == R.id.view4) {
            Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
            startActivity(intent);
        } else if (i == R.id.view3) {
            Intent intent = new Intent(getActivity(), ShareMainActivity.class);
            intent.putExtra("from_type", 1);
            // Passes the current user's id, so this entry reads MyApplication.user directly.
            intent.putExtra("user_id", MyApplication.user.id);
            startActivity(intent);
        } else if (i == R.id.view2) {
            Intent intent = new Intent(getActivity(), WinHistoryActivity.class);
            startActivity(intent);
        } else if (i == R.id.view1) {
            Intent intent = new Intent(getActivity(), DuoBaoHistoryActivity.class);
            startActivity(intent);
        } else if (i == R.id.iv_msg) {
            Intent intent = new Intent(getActivity(), MyMessageListActivity.class);
            startActivity(intent);
        } else if (i == R.id.qiandao) {
            // The dialog shown here is dismissed at the start of SignCallBack.call.
            showProgressDialog("签到中...");
            AppBo.newInstance(mContext).signIn(new SignCallBack());
        } else if (i == R.id.header_iv) {
            Intent intent = new Intent(getActivity(), ZiLiaoSetMainActivity.class);
            startActivity(intent);
        } else if (i == R.id.chongzhi) {
            Intent intent = new Intent(getActivity(), ChongZhiMainActivity.class);
            startActivity(intent);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each resume so the view shows any changes to MyApplication.user made while
        // the fragment was hidden.
        initView();
    }


    private class DataCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void progress(Object... obj) {
        }

        @Override
        public void onNetWorkError() {
        }

        @Override
        public void call(BaseResp supportResponse) {
            String status = supportResponse.getStatus();
            // Only status "0" replaces the cached user; any other status redraws with the data
            // already held.
            if (status.equals("0")) {
                MyApplication.user = JsonUtil.toObject(supportResponse.getData(), UserEntity.class);
            }
            initView();
        }

    }

    private class SignCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void progress(Object... obj) {
        }

        @Override
        public void onNetWorkError() {
        }

        @Override
        public void call(BaseResp supportResponse) {
            dismissProgressDialog();

            if (supportResponse.isSuccess()) {
                // Updates the cached flag and the button at once, then notifies RefreshUserMsgMgr
                // so the userObserver registered in initData refetches the full user from the
                // server.
                MyApplication.user.user_is_sign="y";
                signTv.setText("已签到");
                signTv.setEnabled(false);
                RefreshUserMsgMgr.newInstance().notifyDataSetChanged();

                JSONObject object = new JSONObject();
                String data = supportResponse.getData();
                object = JSONObject.parseObject(data);
                // The success toast text is the "alertData" field of the response's data object.
                String alertData = object.getString("alertData");
                ToastUtil.showShort(alertData);
            } else {
                // On failure the toast shows the server's description, and the button and cached
                // user stay unchanged.
                ToastUtil.showShort(supportResponse.getDesc());
            }


        }

    }
}

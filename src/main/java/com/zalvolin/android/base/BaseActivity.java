package com.zalvolin.android.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * Activity基类：设置布局，依次调用 initComponents()、initData()，收到退出广播时关闭
 */
public abstract class BaseActivity extends Activity {

    protected Context mContext;
    protected Activity mActivity;
    private BroadcastReceiver mExitReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mExitReceiver = registerExitReceiver(this);
        setContentView(getMainContentViewId());
        initComponents();
        initData();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitReceiver);
        super.onDestroy();
    }

    /**
     * 注册退出广播 "action_exit_app"，收到时关闭activity
     */
    static BroadcastReceiver registerExitReceiver(final Activity activity) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.finish();
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("action_exit_app"));
        return receiver;
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    /**
     * 按名称查找资源id
     */
    protected int getIdentifier(String idName, String idType) {
        return getResources().getIdentifier(idName, idType, getPackageName());
    }

    protected abstract int getMainContentViewId();

    protected abstract void initComponents();

    protected abstract void initData();

    protected abstract Class<?> getResouceClass();

}

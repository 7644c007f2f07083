package com.zalvolin.android.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

/**
 * FragmentActivity基类，流程同 BaseActivity
 */
public abstract class BaseFragmentActicity extends FragmentActivity {

    protected Context mContext;
    protected Activity mActivity;
    private BroadcastReceiver mExitReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mExitReceiver = BaseActivity.registerExitReceiver(this);
        setContentView(getMainContentViewId());
        initComponents();
        initData();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitReceiver);
        super.onDestroy();
    }

    protected abstract int getMainContentViewId();

    protected abstract void initComponents();

    protected abstract void initData();

    protected abstract Class<?> getResouceClass();

}

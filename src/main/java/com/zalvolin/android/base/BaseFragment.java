package com.zalvolin.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：加载布局，依次调用 initComponents(View)、initData()
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getMainContentViewId(), container, false);
        initComponents(rootView);
        initData();
        return rootView;
    }

    public void showProgressBar() {
    }

    public void hideProgressBar() {
    }

    public abstract int getMainContentViewId();

    public abstract void initComponents(View rootView);

    public abstract void initData();

}

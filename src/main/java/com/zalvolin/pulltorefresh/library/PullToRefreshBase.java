package com.zalvolin.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新基类：顶部为刷新头，下面是可刷新的控件。控件在顶部时下拉超过刷新头高度即刷新，
 * onRefreshComplete() 结束刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static enum Mode {
        /** 不可下拉 */
        DISABLED,
        /** 下拉刷新 */
        PULL_FROM_START
    }

    private T mRefreshableView;
    private TextView mHeaderView;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mScrollingWhileRefreshingEnabled = true;
    private float mInitialY;
    private int mTouchSlop;
    private int mRefreshHeight;

    public PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        addView(mHeaderView, LayoutParams.MATCH_PARENT, 0);
        mRefreshableView = refreshableView;
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 下拉刷新时调用
     */
    protected abstract void onPullRefresh();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshingEnabled = enabled;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        setHeader(0, null);
    }

    private void setHeader(int height, String text) {
        mHeaderView.getLayoutParams().height = height;
        mHeaderView.setText(text);
        mHeaderView.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return !mScrollingWhileRefreshingEnabled;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mInitialY = ev.getY();
        }
        return mMode != Mode.DISABLED && ev.getAction() == MotionEvent.ACTION_MOVE
                && ev.getY() - mInitialY > mTouchSlop && !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return mRefreshing;
        }
        int height = (int) (ev.getY() - mInitialY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            setHeader(Math.max(height, 0), height > mRefreshHeight ? "松开刷新" : "下拉刷新");
        } else if (ev.getAction() == MotionEvent.ACTION_UP && height > mRefreshHeight) {
            mRefreshing = true;
            setHeader(mRefreshHeight, "正在刷新...");
            onPullRefresh();
        } else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            setHeader(0, null);
        }
        return true;
    }

}

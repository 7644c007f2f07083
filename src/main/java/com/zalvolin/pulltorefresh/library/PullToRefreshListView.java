package com.zalvolin.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;

import java.util.List;

/**
 * 下拉刷新、底部加载更多的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh();

        /** 加载更多 */
        void onRefreshFooter();
    }

    private OnRefreshListener mOnRefreshListener;
    private AbstractRefreshAdapter mRefreshAdapter;
    private TextView mFooterView;
    private boolean mAutoRefreshFooter;
    private boolean mFooterRefreshing;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        LinearLayout footer = new LinearLayout(context);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, 30, 0, 30);
        footer.addView(mFooterView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getRefreshableView().addFooterView(footer, null, false);
        getRefreshableView().setOnScrollListener(this);
        onRefreshFooterComplete();
    }

    @Override
    protected void onPullRefresh() {
        mOnRefreshListener.onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void addHeaderView(View v) {
        getRefreshableView().addHeaderView(v);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setRefreshAdapter(AbstractRefreshAdapter adapter) {
        mRefreshAdapter = adapter;
        setAdapter(adapter);
    }

    public AbstractRefreshAdapter getRefreshAdapter() {
        return mRefreshAdapter;
    }

    public void addItemsToHead(List items) {
        mRefreshAdapter.getItemList().addAll(0, items);
        mRefreshAdapter.notifyDataSetChanged();
    }

    public void addItemsToFoot(List items) {
        mRefreshAdapter.getItemList().addAll(items);
        mRefreshAdapter.notifyDataSetChanged();
    }

    public void hideFooterRefresh(boolean hide) {
        mFooterView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * 滚动到底部时是否自动加载更多
     */
    public void enableAutoRefreshFooter(boolean enable) {
        mAutoRefreshFooter = enable;
    }

    public void onRefreshFooterComplete() {
        mFooterRefreshing = false;
        mFooterView.setText("加载更多");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mAutoRefreshFooter && !mFooterRefreshing && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mFooterRefreshing = true;
            mFooterView.setText("正在加载...");
            mOnRefreshListener.onRefreshFooter();
        }
    }

}

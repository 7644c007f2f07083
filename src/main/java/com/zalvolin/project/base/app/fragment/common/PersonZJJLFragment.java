/*
 * Shows a paged list of win records for the user whose id comes from the host activity's "user_id"
 * intent extra. initData reads that id and asks for page 1. Pull-down and footer pulls go through
 * loadMore, which sets currentPage before refresh sends the request through AppBo. DataCallBack
 * turns the "fightWinRecordList" array into WinEntity rows, switches footer paging on or off, and
 * hands the rows to refreshNewsList. The callback reads the shared currentPage to choose between
 * replacing and appending, so it must still hold the page that was requested.
 */
package com.zalvolin.project.base.app.fragment.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.PersonZJJLAdapter;
import com.zalvolin.project.base.app.activity.common.ShopDetailActivity;
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.WinEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonZJJLFragment extends BaseVPBFragment {
    private PullToRefreshListView mLsvMsgCenter;
    private PersonZJJLAdapter newsAdapter;
    private String userId;
    /**
     * One-based page number: reset to 1 on pull-down, raised before a footer request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;
    /**
     * Count of finished responses; it stays 0 until the first reply, which keeps an empty first
     * load from showing the no-data toast.
     */
    private int flag = 0;

    @Override
    public void initComponents(View v) {
        mLsvMsgCenter = (PullToRefreshListView) v.findViewById(R.id.lsv_common);
        // The footer starts hidden and is shown only after a full page of 10 rows arrives.
        mLsvMsgCenter.hideFooterRefresh(true);
        mLsvMsgCenter.enableAutoRefreshFooter(false);
        mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
        mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
        mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
        newsAdapter = new PersonZJJLAdapter(getActivity());
        mLsvMsgCenter.setRefreshAdapter(newsAdapter);
    }

    private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {
        @Override
        public void onRefreshFooter() {
            loadMore(2);
        }

        @Override
        public void onRefresh() {
            loadMore(1);
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter position excludes list headers, so with one header a tap at position 1
            // maps to item 0.
            WinEntity item = (WinEntity) mLsvMsgCenter.getRefreshAdapter()
                    .getItem(position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());

            Intent intent= new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra("fight_id", item.id);
            startActivity(intent);
        }
    };

    @Override
    public void initData() {
        userId = getActivity().getIntent().getStringExtra("user_id");
        loadMore(1);
    }


    /**
     * Mode 1 restarts at page 1 and mode 2 moves to the next page; any other value re-requests the
     * current page.
     */
    private void loadMore(int mode) {
        switch (mode) {
            case 1:
                currentPage = 1;
                break;
            case 2:
                ++currentPage;
                break;
        }
        refresh();
    }


    private void refresh() {
        AppBo.newInstance(mContext).getFightWinRecordList(new DataCallBack(), userId, currentPage);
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
            dismissProgressDialog();
            List<WinEntity> newsData = new ArrayList<WinEntity>();

            // A response counts as usable if either isSuccess() is true or the status string is
            // "0".
            if (supportResponse.isSuccess() || supportResponse.getStatus().equals("0")) {
                String fightRecordStr = JSONObject.parseObject(supportResponse.getData()).getString("fightWinRecordList");
                JSONArray jsonArray = JSONArray.parseArray(fightRecordStr);

                if (jsonArray.size() > 0) {

                    for (int i = 0; i < jsonArray.size(); i++) {

                        JSONObject jsObject = jsonArray.getJSONObject(i);

                        WinEntity news = JsonUtil.toObject(jsObject.toString(), WinEntity.class);

                        newsData.add(news);
                    }
                    // Fewer than 10 rows marks the last page: if page 3 returns 7 rows, the footer
                    // is hidden and the end toast shows, but not when this is page 1.
                    if (jsonArray.size() < 10) {
                        mLsvMsgCenter.hideFooterRefresh(true);
                        mLsvMsgCenter.enableAutoRefreshFooter(false);
                        if (currentPage != 1) {
                            ToastUtil.showShort("到底了");
                        }
                    } else {
                        mLsvMsgCenter.hideFooterRefresh(false);
                        mLsvMsgCenter.enableAutoRefreshFooter(true);
                    }
                } else {
                    // An empty page 1 shows the no-data toast only after an earlier response has
                    // raised flag above 0; an empty later page ends paging.
                    if (currentPage == 1) {
                        if (flag != 0) {
                            ToastUtil.showShort("暂无数据");
                        }
                    } else {
                        ToastUtil.showShort("到底了");
                        mLsvMsgCenter.hideFooterRefresh(true);
                        mLsvMsgCenter.enableAutoRefreshFooter(false);
                    }
                }
                refreshNewsList(newsData);
            } else {
                ToastUtil.showShort("数据请求失败");
                // Rolling back keeps the next footer pull on the same page: if page 3 fails,
                // currentPage returns to 2 and the next pull asks for 3 again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
            // These run on both the success and failure paths, so the refresh indicators stop
            // either way.
            flag++;
            mLsvMsgCenter.onRefreshFooterComplete();
            mLsvMsgCenter.onRefreshComplete();
        }
    }


    private void refreshNewsList(List<WinEntity> newsData) {

        // Page 1 clears the adapter's own list before adding rows at the head; any later page
        // appends at the foot.
        if (currentPage == 1) {

            mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
            mLsvMsgCenter.addItemsToHead(newsData);
        } else {
            mLsvMsgCenter.addItemsToFoot(newsData);

        }

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.fragment_person_zjjl;
    }

}

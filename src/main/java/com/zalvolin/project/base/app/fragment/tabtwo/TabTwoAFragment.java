package com.zalvolin.project.base.app.fragment.tabtwo;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.TabTwoAdapter;
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshMainInfoMgr;
import com.zalvolin.project.base.entity.WinKonwEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新揭晓.<br/>
 */
public class TabTwoAFragment extends BaseVPBFragment {

    private PullToRefreshListView mLsvMain;
    private List<WinKonwEntity> data = new ArrayList<WinKonwEntity>();
    private TabTwoAdapter adapter;
    private static int currentPage = 1;

    @Override
    public int getMainContentViewId() {
        return R.layout.fragment_tab_two_a;
    }

    @Override
    public void initComponents(View view) {
        ((TextView) view.findViewById(R.id.main_top_title)).setText("最新揭晓");

        mLsvMain = (PullToRefreshListView) view.findViewById(R.id.lsv_common);
        mLsvMain.hideFooterRefresh(true);
        mLsvMain.enableAutoRefreshFooter(false);
        mLsvMain.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefreshFooter() {
                loadMore(2);
            }

            @Override
            public void onRefresh() {
                loadMore(1);
            }
        });
        mLsvMain.setScrollingWhileRefreshingEnabled(false);
        adapter = new TabTwoAdapter(getActivity(), data);
        mLsvMain.setAdapter(adapter);
    }

    @Override
    public void initData() {
        RefreshMainInfoMgr.newInstance().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loadMore(1);
            }
        });
        loadMore(1);
    }

    private void loadMore(int type) {
        switch (type) {
            case 1:
                currentPage = 1;
                break;
            case 2:
                currentPage++;
                break;
        }
        AppBo.newInstance(mContext).getWinKnowList(new DataCallBack(), currentPage);
    }

    private class DataCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp r) {
            if (r.isSuccess()) {
                JSONObject json = JSONObject.parseObject(r.getData());
                List<WinKonwEntity> list = JsonUtil.jsonToArray(json.getString("winKnowList"), WinKonwEntity[].class);
                if (currentPage == 1) {
                    data.clear();
                }
                data.addAll(list);
                adapter.notifyDataSetChanged();
                mLsvMain.hideFooterRefresh(list.size() < 10);
                mLsvMain.enableAutoRefreshFooter(list.size() >= 10);
                if (list.size() < 10 && currentPage > 1) {
                    ToastUtil.showShort("到底了");
                }
            } else {
                ToastUtil.showShort("数据请求失败");
            }
            mLsvMain.onRefreshFooterComplete();
            mLsvMain.onRefreshComplete();
        }

        @Override
        public void progress(Object... obj) {
        }

        @Override
        public void onNetWorkError() {
        }
    }
}

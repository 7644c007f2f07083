package com.zalvolin.project.base.app.fragment.tabone;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.BannerAdapter;
import com.zalvolin.project.base.adapter.TabOneAdapter;
import com.zalvolin.project.base.adapter.TabOneLastGAdapter;
import com.zalvolin.project.base.app.activity.tabfive.DaZhuanPanActivity;
import com.zalvolin.project.base.app.activity.tabone.FenLeiMainActivity;
import com.zalvolin.project.base.app.activity.tabone.ProductsSearchActivity;
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshMainInfoMgr;
import com.zalvolin.project.base.datamgr.RefreshMoreFightMgr;
import com.zalvolin.project.base.datamgr.RefreshUserUIMsgMgr;
import com.zalvolin.project.base.entity.AdvertEntity;
import com.zalvolin.project.base.entity.RadioEntity;
import com.zalvolin.project.base.entity.ShopEntity;
import com.zalvolin.project.base.entity.WinKonwEntity;
import com.zalvolin.project.base.widget.WheelViewPager;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.widget.ListNoScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页.<br/>
 */
public class TabOneAFragment extends BaseVPBFragment implements View.OnClickListener {

    private PullToRefreshListView mLsvMain;
    private List<ShopEntity> data = new ArrayList<ShopEntity>();
    private TabOneAdapter adapter;
    private List<WinKonwEntity> lastData = new ArrayList<WinKonwEntity>();
    private TabOneLastGAdapter lastAdapter;

    private WheelViewPager mBannerViewPager;
    private LinearLayout mBannerIndicatorGroupLayout;/** Banner指示器点容器*/
    private ImageView[] bannerIndicatorViews;
    private List<AdvertEntity> advs;
    private Handler uiHandler = new Handler();
    private DataSetObserver observer;

    private TextView radioTv;
    private TextView[] sortTvs;
    /**
     * 排序：1人气 2最新 3进度 4总需人次.
     */
    private String orderType = "1";
    private static int currentPage = 1;

    @Override
    public int getMainContentViewId() {
        return R.layout.fragment_tab_one_a;
    }

    @Override
    public void initComponents(View view) {
        View header = View.inflate(getActivity(), R.layout.item_tab_one_header, null);
        mBannerViewPager = (WheelViewPager) header.findViewById(R.id.home_bannerviewpager);
        mBannerIndicatorGroupLayout = (LinearLayout) header.findViewById(R.id.home_banner_indicator_group);
        mBannerViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < bannerIndicatorViews.length; i++) {
                    bannerIndicatorViews[i].setBackgroundResource(i == position ? R.drawable.scroll_select : R.drawable.scroll_normal);
                }
            }
        });
        radioTv = (TextView) header.findViewById(R.id.tv_radio);
        radioTv.setSelected(true);
        header.findViewById(R.id.tv_fenlei).setOnClickListener(this);
        header.findViewById(R.id.tv_search).setOnClickListener(this);
        header.findViewById(R.id.tv_zhuanpan).setOnClickListener(this);
        header.findViewById(R.id.tv_more).setOnClickListener(this);

        lastAdapter = new TabOneLastGAdapter(getActivity(), lastData);
        ((ListNoScrollView) header.findViewById(R.id.lsv_last)).setAdapter(lastAdapter);

        sortTvs = new TextView[]{(TextView) header.findViewById(R.id.tv_sort1), (TextView) header.findViewById(R.id.tv_sort2),
                (TextView) header.findViewById(R.id.tv_sort3), (TextView) header.findViewById(R.id.tv_sort4)};
        for (int i = 0; i < sortTvs.length; i++) {
            sortTvs[i].setOnClickListener(this);
        }

        mLsvMain = (PullToRefreshListView) view.findViewById(R.id.lsv_common);
        mLsvMain.hideFooterRefresh(true);
        mLsvMain.enableAutoRefreshFooter(false);
        mLsvMain.setOnRefreshListener(mRefreshListener);
        mLsvMain.setScrollingWhileRefreshingEnabled(false);
        mLsvMain.addHeaderView(header);
        adapter = new TabOneAdapter(getActivity(), data);
        mLsvMain.setAdapter(adapter);
    }

    @Override
    public void initData() {
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                loadAll();
            }
        };
        RefreshMainInfoMgr.newInstance().registerDataSetObserver(observer);
        RefreshUserUIMsgMgr.newInstance().registerDataSetObserver(observer);
        showProgressDialog();
        loadAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RefreshMainInfoMgr.newInstance().unregisterDataSetObserver(observer);
        RefreshUserUIMsgMgr.newInstance().unregisterDataSetObserver(observer);
        uiHandler.removeCallbacks(mRun);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fenlei:
                startActivity(new Intent(getActivity(), FenLeiMainActivity.class));
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), ProductsSearchActivity.class));
                break;
            case R.id.tv_zhuanpan:
                startActivity(new Intent(getActivity(), DaZhuanPanActivity.class));
                break;
            case R.id.tv_more:
                RefreshMoreFightMgr.newInstance().notifyDataSetChanged();
                break;
            default:
                for (int i = 0; i < sortTvs.length; i++) {
                    sortTvs[i].setTextColor(getResources().getColor(sortTvs[i] == v ? R.color.tab_text_on : R.color.tab_text_off));
                    if (sortTvs[i] == v) {
                        orderType = (i + 1) + "";
                    }
                }
                showProgressDialog();
                loadMore(1);
                break;
        }
    }

    private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {

        @Override
        public void onRefreshFooter() {
            loadMore(2);
        }

        @Override
        public void onRefresh() {
            loadAll();
        }
    };

    /**
     * 广告、中奖广播、最新揭晓及商品第一页.
     */
    private void loadAll() {
        AppBo.newInstance(mContext).getIndexData(new IndexCallBack());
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
        AppBo.newInstance(mContext).getIndexGoodsList(new DataCallBack(), orderType, currentPage);
    }

    private void initBanner() {
        mBannerIndicatorGroupLayout.removeAllViews();
        bannerIndicatorViews = new ImageView[advs.size()];
        for (int i = 0; i < advs.size(); i++) {
            ImageView bannerIndicator = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 10, 0);
            bannerIndicator.setLayoutParams(lp);
            bannerIndicator.setBackgroundResource(i == 0 ? R.drawable.scroll_select : R.drawable.scroll_normal);
            bannerIndicatorViews[i] = bannerIndicator;
            mBannerIndicatorGroupLayout.addView(bannerIndicator);
        }
        mBannerViewPager.setAdapter(new BannerAdapter(getActivity(), advs));
        uiHandler.removeCallbacks(mRun);
        if (advs.size() > 1) {
            uiHandler.postDelayed(mRun, 3000);
        }
    }

    /**
     * 每隔3秒自动换图.
     */
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            mBannerViewPager.setCurrentItem((mBannerViewPager.getCurrentItem() + 1) % advs.size());
            uiHandler.postDelayed(mRun, 3000);
        }
    };

    private class IndexCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp r) {
            if (r.isSuccess()) {
                JSONObject json = JSONObject.parseObject(r.getData());
                advs = JsonUtil.jsonToArray(json.getString("advertList"), AdvertEntity[].class);
                initBanner();
                String radio = "";
                for (RadioEntity en : JsonUtil.jsonToArray(json.getString("radioList"), RadioEntity[].class)) {
                    radio += "恭喜" + en.nick_name + "获得[第" + en.good_period + "期]" + en.good_name + "　　";
                }
                radioTv.setText(radio);
                lastData.clear();
                lastData.addAll(JsonUtil.jsonToArray(json.getString("winKnowList"), WinKonwEntity[].class));
                lastAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void progress(Object... obj) {
        }

        @Override
        public void onNetWorkError() {
        }
    }

    private class DataCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp r) {
            dismissProgressDialog();
            if (r.isSuccess()) {
                JSONObject json = JSONObject.parseObject(r.getData());
                List<ShopEntity> list = JsonUtil.jsonToArray(json.getString("goodsList"), ShopEntity[].class);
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
                if (currentPage > 1) {
                    currentPage--;
                }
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

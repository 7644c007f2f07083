/*
 * Shows a points screen that either withdraws points as cash or exchanges them for virtual
 * currency, chosen by the "jifen_type" intent extra, plus a paged history list with two tabs.
 * initComponents binds the views and the pull-to-refresh list with its column header. initData
 * sets the title, wires the tabs, builds six fixed amount choices in a grid, requests the summary
 * info, then clicks the first tab to load page 1. loadMore moves the shared static currentPage and
 * refresh sends the request; DataCallBack parses the rows, and refreshNewsList replaces or appends
 * them depending on currentPage. The confirm button sends the chosen amount times 100 as points,
 * and DHCallBack lowers the shown balance on success.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.JiangLiHistoryAdapter;
import com.zalvolin.project.base.adapter.base.BaseAdapterHelper;
import com.zalvolin.project.base.adapter.base.MyBaseAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.app.base.GridAdapter;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshUserMsgMgr;
import com.zalvolin.project.base.entity.DuiHuanEntity;
import com.zalvolin.project.base.entity.JLHEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class JiFenMainActivity extends BaseVPBActivity {

    /**
     * Static, so its value is shared by every instance of this activity and kept between openings;
     * loadMore(1) resets it to 1 before each fresh load.
     */
    private static int currentPage = 1;
    private View view1, view2, line1, line2;
    private TextView news1, news2, tabTwo, tabThree;
    private TextView jfyeTv, ljsyTv, zrsyTv, descTv, sureBtn, noDataTv;
    private PullToRefreshListView mLsvMsgCenter;
    private ListView gridView;
    private JiangLiHistoryAdapter newsAdapter;
    private List<DuiHuanEntity> dhData = new ArrayList<>();
    private GridAdapter gadapter;
    private MyBaseAdapter myAdapter;
    /**
     * 0 means withdrawal mode (title, "real" exchange type, fee text, button label); any other
     * value means exchange mode.
     */
    private int jiFenType;
    /**
     * Amount text of the tapped grid cell; it stays null until a cell is tapped, which the confirm
     * button checks before sending.
     */
    private String money;
    /**
     * Adapter position of the highlighted amount cell; -1 matches no position, so no cell is
     * highlighted at start.
     */
    private int selectId = -1;

    /**
     * "1" requests the points history and "2" the money history; set by the two tab listeners and
     * read by refresh.
     */
    private String listType = "1";
    private String exchange_type;

    @Override
    protected void initComponents() {
        view1 = findViewById(R.id.view1);
        news1 = (TextView) findViewById(R.id.new1);
        line1 = findViewById(R.id.line1);
        view2 = findViewById(R.id.view2);
        news2 = (TextView) findViewById(R.id.new2);
        line2 = findViewById(R.id.line2);
        gridView = (ListView) findViewById(R.id.gridview);
        jfyeTv = (TextView) findViewById(R.id.jfyeTv);
        ljsyTv = (TextView) findViewById(R.id.ljsyTv);
        zrsyTv = (TextView) findViewById(R.id.zrsyTv);
        descTv = (TextView) findViewById(R.id.tv_part2);
        sureBtn = (TextView) findViewById(R.id.sureBtn);
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
        // Load-more footer starts hidden and off; DataCallBack turns it on only after a response
        // with a full page of 10 rows.
        mLsvMsgCenter.hideFooterRefresh(true);
        mLsvMsgCenter.enableAutoRefreshFooter(false);
        mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
        mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
        mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
        // 适配器
        newsAdapter = new JiangLiHistoryAdapter(this);
        mLsvMsgCenter.setRefreshAdapter(newsAdapter);
        //添加头文件
        View headerView = View.inflate(mContext, R.layout.widget_jifen_header, null);
        // The header sits inside the inner ListView, so click positions are shifted by the header
        // count, which mItemClickListener subtracts.
        mLsvMsgCenter.getRefreshableView().addHeaderView(headerView);
        tabTwo = (TextView) headerView.findViewById(R.id.tabTwo);
        tabThree = (TextView) headerView.findViewById(R.id.tabThree);
    }

    @SuppressWarnings({"rawtypes", "unchecked", "unused"})
    @Override
    protected void initData() {
        // A missing extra gives 0, so the screen then opens in withdrawal mode.
        jiFenType = getIntent().getIntExtra("jifen_type", 0);
        if (jiFenType == 0) {
            TopUtil.updateTitle(mActivity, R.id.top_title, "积分提现");
        } else {
            TopUtil.updateTitle(mActivity, R.id.top_title, "积分兑换");
        }

        // Each tab marks itself active and the other inactive, relabels the header's two columns,
        // sets listType and reloads from page 1, so rows of one list are never appended to the
        // other.
        view1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
                tabTwo.setText("来源");
                tabThree.setText("积分");
                listType = "1";
                loadMore(1);
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
                news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                tabTwo.setText("金额");
                tabThree.setText("状态");
                listType = "2";
                loadMore(1);
            }
        });

        // Fixed choices in currency units; the confirm button multiplies by 100 to get points, so
        // "30" becomes 3000.
        DuiHuanEntity entity1 = new DuiHuanEntity("5");
        DuiHuanEntity entity2 = new DuiHuanEntity("10");
        DuiHuanEntity entity3 = new DuiHuanEntity("30");
        DuiHuanEntity entity4 = new DuiHuanEntity("50");
        DuiHuanEntity entity5 = new DuiHuanEntity("100");
        DuiHuanEntity entity6 = new DuiHuanEntity("300");
        dhData.add(entity1);
        dhData.add(entity2);
        dhData.add(entity3);
        dhData.add(entity4);
        dhData.add(entity5);
        dhData.add(entity6);

        myAdapter = new MyBaseAdapter<DuiHuanEntity>(mContext, R.layout.item_ji_fen_dui_huan, dhData) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DuiHuanEntity item) {
                TextView tv = (TextView) helper.getView(R.id.tv_item);
                tv.setText(item.str);
                // Every rebind compares the cell's position with selectId; the click handler's
                // notifyDataSetChanged rebinds all cells, so the previously chosen one loses its
                // highlight.
                if (selectId == helper.getPosition())
                    tv.setBackgroundResource(R.drawable.shape_bg_strock_maincolor);
                else
                    tv.setBackgroundResource(R.drawable.shape_bg_strock_graycolor);
                helper.getView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        money = item.str;
                        selectId = helper.getPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // With setNumColumns(3), the six amounts fill two rows of three inside the ListView.
        gadapter = new GridAdapter<DuiHuanEntity>(mContext, myAdapter);
        gadapter.setNumColumns(3);
        gridView.setAdapter(gadapter);
        initView();
        // Both InfoCallBack and DataCallBack dismiss the dialog, so whichever response arrives
        // first closes it.
        showProgressDialog();
        AppBo.newInstance(mContext).getExchangeData(new InfoCallBack());
        // Runs the first tab's listener, which sets listType to "1" and issues the first history
        // load.
        view1.performClick();
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(money))
                    ToastUtil.showShort("请选择兑换金额");
                else {
                    if (jiFenType == 0) {
                        exchange_type = "real";
                    } else {
                        exchange_type = "virtual";
                    }
                    showProgressDialog("兑换中...");
                    // The amount is converted to points before sending: "50" gives Integer 50,
                    // times 100 is 5000, sent as "5000".
                    AppBo.newInstance(mContext).exchangeInMoney(new DHCallBack(), exchange_type,
                            String.valueOf(Integer.valueOf(money) * 100));
                }
            }
        });
    }

    private void initView() {
        // Balance and total come from the cached user object, not from the server response.
        jfyeTv.setText(MyApplication.user.user_score);
        ljsyTv.setText("累计收益:" + MyApplication.user.user_score_all);
        if (jiFenType == 0) {
            sureBtn.setText("立即提现");
        } else {
            sureBtn.setText("立即兑换");
        }
    }

    /**
     * Mode 1 resets to page 1 and mode 2 advances one page; any other mode leaves currentPage
     * unchanged and requests the same page again.
     */
    private void loadMore(int mode) {
        // 0：查询上次数据，1：刷新，2：加载更多
        switch (mode) {
            case 1:
                currentPage = 1;
                break;
            case 2:
                currentPage++;
                break;
        }
        refresh();
    }

    private void refresh() {
        AppBo.newInstance(mContext).getScoreOrMoneyHistoryList(new DataCallBack(), MyApplication.user.id, listType, currentPage);
    }

    /**
     * 刷新列表
     *
     * @param list
     */
    private void refreshNewsList(List<JLHEntity> list) {
        // Page 1 replaces the list by clearing and notifying before inserting at the head; later
        // pages append at the foot.
        if (currentPage == 1) {
            mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
            mLsvMsgCenter.getRefreshAdapter().notifyDataSetChanged();
            mLsvMsgCenter.addItemsToHead(list);
        } else {
            mLsvMsgCenter.addItemsToFoot(list);
        }
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_ji_fen_main;
    }

    // -----------------------------InnerClass------------------------------------//
    private class DataCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void progress(Object... vals) {
        }

        @Override
        public void onNetWorkError() {
        }

        @Override
        public void call(BaseResp cbo) {
            dismissProgressDialog();
            List<JLHEntity> newsData = new ArrayList<>();
            // A response counts as usable when isSuccess is true or its status is "0".
            if (cbo.isSuccess() || cbo.getStatus().equals("0")) {
                JSONObject json1 = JSONObject.parseObject(cbo.getData());
                JSONArray json = JSONArray.parseArray(json1.getString("scoreOrmoneyList"));
                // A null or empty array goes to the no-data branch below.
                if (json != null && json.size() > 0) {
                    noDataTv.setVisibility(View.GONE);
                    mLsvMsgCenter.setVisibility(View.VISIBLE);
                    for (int i = 0; i < json.size(); i++) {
                        JSONObject singleRow = json.getJSONObject(i);
                        JLHEntity entity = JsonUtil.toObject(singleRow.toString(), JLHEntity.class);
                        newsData.add(entity);
                    }
                    // Pages are taken as 10 rows; fewer means the last page, e.g. 7 rows on page 3
                    // disables the footer and shows the end-of-list toast.
                    if (json.size() < 10) {// 不足一页
                        mLsvMsgCenter.hideFooterRefresh(true);
                        mLsvMsgCenter.enableAutoRefreshFooter(false);
                        if (currentPage != 1)
                            ToastUtil.showShort("到底了");
                    } else {
                        mLsvMsgCenter.hideFooterRefresh(false);
                        mLsvMsgCenter.enableAutoRefreshFooter(true);
                    }
                } else {// 数据为null
                    // An empty first page swaps the list for noDataTv; the list only shows again
                    // after a later non-empty response.
                    if (currentPage == 1) {// 第一页为空
                        ToastUtil.showShort("暂无数据");
                        noDataTv.setVisibility(View.VISIBLE);
                        mLsvMsgCenter.setVisibility(View.GONE);
                    } else {// 分页为空
                        ToastUtil.showShort("到底了");
                        mLsvMsgCenter.hideFooterRefresh(true);
                        mLsvMsgCenter.enableAutoRefreshFooter(false);
                    }
                }
            } else {// 访问失败
                ToastUtil.showShort("数据请求失败");
            }
            // Runs on every outcome, so an empty or failed page-1 response clears the old rows.
            refreshNewsList(newsData);
            // When isSuccess is false past page 1, the page number steps back so the next footer
            // load asks for the same page again.
            if (!cbo.isSuccess() && currentPage > 1) {// 失败时退回本次加载的页
                currentPage--;
            }
            // Both completions are called, because the request may have come from either the
            // pull-down header or the footer.
            mLsvMsgCenter.onRefreshFooterComplete();
            mLsvMsgCenter.onRefreshComplete();
        }
    }

    private class InfoCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void progress(Object... vals) {
        }

        @Override
        public void onNetWorkError() {
        }

        @Override
        public void call(BaseResp cbo) {
            dismissProgressDialog();
            if (cbo.isSuccess()) {
                JSONObject json = JSONObject.parseObject(cbo.getData());
                // poundage is a fraction shown as a percentage: "0.05" becomes 5.0 in the text.
                String poundage = json.getString("poundage");
                String lastDateScore = json.getString("last_date_score");
                zrsyTv.setText("昨日收益:" + lastDateScore);
                if (jiFenType == 0) {
                    descTv.setText("选择兑换金额(100积分=1元(手续费：" + (Float.valueOf(poundage) * 100) + "%))");
                } else {
                    descTv.setText("选择兑换金额(100积分=1夺宝币)");
                }
            } else {
                ToastUtil.showShort("获取页面数据失败");
            }
        }
    }

    private class DHCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void progress(Object... vals) {
        }

        @Override
        public void onNetWorkError() {
        }

        @Override
        public void call(BaseResp cbo) {
            dismissProgressDialog();
            if (cbo.isSuccess()) {
                // The new balance is computed locally from the cached user_score minus the points
                // spent, e.g. 8000 − 30×100 = 5000.
                jfyeTv.setText((Integer.valueOf(MyApplication.user.user_score) - Integer.valueOf(money) * 100) + "");
                RefreshUserMsgMgr.newInstance().notifyDataSetChanged();
            } else {
                ToastUtil.showShort(cbo.getDesc());
            }
        }
    }

    /**
     * Pulling down reloads page 1; reaching the footer loads the next page.
     */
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
            // Subtracting the header view count maps the list position to an adapter index.
            JLHEntity entity = (JLHEntity) mLsvMsgCenter.getRefreshAdapter().getItem(
                    position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());
        }
    };
}

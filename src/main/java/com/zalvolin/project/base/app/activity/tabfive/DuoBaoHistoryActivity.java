/*
 * Shows the signed-in user's records as a paged, pull-to-refresh list, filtered by one of three
 * tabs. initComponents binds the views and attaches the adapter to the list. initData wires the
 * tabs, where each sets status and calls loadMore(1), and then clicks the first tab to start
 * loading. loadMore sets the static currentPage, and refresh sends the AppBo request with the user
 * id, status and page. DataCallBack parses the reply into ShopEntity rows and updates the footer,
 * and refreshNewsList then either replaces the list or appends to it.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.DuoBaoHistoryAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.ShopEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class DuoBaoHistoryActivity extends BaseVPBActivity {
    private PullToRefreshListView mLsvMsgCenter;

    private View view1, view2, view3;
    private View line1, line2, line3;
    private TextView news1, news2, news3;

    /**
     * Static, so every instance of this activity shares one page counter and it outlives the
     * activity. Each request reads it, and the callback compares it with 1 to choose between
     * replacing and appending.
     */
    private static int currentPage = 1;
    private DuoBaoHistoryAdapter newsAdapter;
    /**
     * Filter value sent with every request; a tab handler sets it before reloading.
     */
    private String status = "全部";

    @Override
    protected void initComponents() {
        view1 = findViewById(R.id.view1);
        news1 = (TextView) findViewById(R.id.new1);
        line1 = findViewById(R.id.line1);

        view2 = findViewById(R.id.view2);
        news2 = (TextView) findViewById(R.id.new2);
        line2 = findViewById(R.id.line2);

        view3 = findViewById(R.id.view3);
        news3 = (TextView) findViewById(R.id.new3);
        line3 = findViewById(R.id.line3);

        mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
        // Starts with the footer hidden and auto-load off; the callback turns them on only when a
        // full page arrives.
        mLsvMsgCenter.hideFooterRefresh(true);
        mLsvMsgCenter.enableAutoRefreshFooter(false);
        mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
        mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
        mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
        newsAdapter = new DuoBaoHistoryAdapter(this);
        mLsvMsgCenter.setRefreshAdapter(newsAdapter);
    }

    @Override
    protected void initData() {
        TopUtil.updateTitle(mActivity, R.id.top_title, "夺宝记录");
        // Each tab handler highlights its own text and underline, greys the other two, sets status
        // and reloads from page 1. Because currentPage becomes 1, the reply clears the rows of the
        // previous tab.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
                news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line3.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
                status = "全部";
                loadMore(1);
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
                news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line3.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
                status = "进行";
                loadMore(1);
            }
        });

        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
                news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
                news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                status = "已揭晓";
                loadMore(1);
            }
        });
        // performClick runs the first tab's handler at once, so the first load uses the first
        // status; DataCallBack.call dismisses this dialog.
        showProgressDialog();
        view1.performClick();
    }

    // mode 1 reloads from the first page, mode 2 loads the next page
    private void loadMore(int mode) {
        // Any other mode keeps currentPage and requests the same page again.
        switch (mode) {
            case 1:
                currentPage = 1;
                break;
            case 2:
                currentPage++;
                break;
            default:
                break;
        }

        refresh();
    }

    private void refresh() {
        // Reads MyApplication.user.id, status and currentPage at the moment the request is sent.
        AppBo.newInstance(mContext).getFightRecordInfoList(new DataCallBack(), MyApplication.user.id, status, currentPage);
    }

    private void refreshNewsList(List<ShopEntity> list) {
        // On page 1 the adapter's items are cleared and the list notified before the new rows go
        // in at the head; later pages are added at the foot.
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
        return R.layout.act_duo_bao_history;
    }


    private class DataCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void progress(Object... object) {
        }

        @Override
        public void call(BaseResp response) {
            dismissProgressDialog();

            List<ShopEntity> newsData = new ArrayList<>();
            // The failure toast needs both isSuccess false and a status other than "0"; a reply
            // with status "0" reaches the parsing branch even when isSuccess is false.
            if (!response.isSuccess() && !response.getStatus().equals("0")) {
                ToastUtil.showShort("数据请求失败");
            } else {
                // The data string is a JSON object whose fightRecordList field holds the array of
                // rows.
                JSONArray json = JSONArray.parseArray(JSONObject.parseObject(response.getData()).getString("fightRecordList"));


                if (json != null && json.size() > 0) {
                    for (int i = 0; i < json.size(); i++) {
                        JSONObject singleRow = json.getJSONObject(i);
                        ShopEntity entity = JsonUtil.toObject(singleRow.toString(), ShopEntity.class);
                        newsData.add(entity);
                    }
                    // Fewer than 10 rows counts as the last page. For example, page 3 returning 4
                    // rows hides the footer, stops auto-load and shows the end toast. Exactly 10
                    // rows keeps the footer active so the next page can load.
                    if (json.size() < 10) {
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
                    // An empty page 1 only shows the no-data toast, while an empty later page also
                    // closes the footer.
                    if (currentPage == 1) {
                        ToastUtil.showShort("暂无数据");
                    } else {
                        ToastUtil.showShort("到底了");
                        mLsvMsgCenter.hideFooterRefresh(true);
                        mLsvMsgCenter.enableAutoRefreshFooter(false);
                    }
                }
            }
            // Runs on every reply; on failure it gets an empty list, which clears the view when
            // currentPage is 1.
            refreshNewsList(newsData);
            if (!response.isSuccess() && currentPage > 1) {// 失败时退回本次加载的页
                currentPage--;
            }
            // Both the footer and header spinners are stopped whatever the outcome.
            mLsvMsgCenter.onRefreshFooterComplete();
            mLsvMsgCenter.onRefreshComplete();
        }

        @Override
        public void onNetWorkError() {

        }
    }

    private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {

        // Pulling up at the footer asks for the next page, and pulling down reloads from page 1.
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
            // List positions count header views, so the header count is subtracted to get the
            // adapter index; with one header, position 1 maps to index 0.
            ShopEntity item = (ShopEntity) mLsvMsgCenter.getRefreshAdapter().getItem(position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());
        }
    };


}

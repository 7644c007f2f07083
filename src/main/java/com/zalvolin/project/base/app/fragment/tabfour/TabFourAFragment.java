/*
 * Shopping cart screen: it fetches the cart from the server through AppBo.getShopCartList into
 * data, and shows it in a pull-to-refresh list. Each row can step its buy count down or up by the
 * item's single price, or open EditNumActivity to edit the count. The top-right toggle switches
 * between two modes. In normal mode the bottom button sends every row's fight id and buy count to
 * PayMainActivity. In edit mode rows are ticked in deletMap and removed with delShopCart. Reloads
 * come from pull-down, from tapping the empty view, and from the RefreshUserUIMsgMgr and
 * RefreshCarMgr observers registered in initData and removed in onDestroyView.
 */
package com.zalvolin.project.base.app.fragment.tabfour;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.base.BaseAdapterHelper;
import com.zalvolin.project.base.adapter.base.MyBaseAdapter;
import com.zalvolin.project.base.app.activity.common.EditNumActivity;
import com.zalvolin.project.base.app.activity.common.ShopCarActivity;
import com.zalvolin.project.base.app.activity.tabfour.PayMainActivity;
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshCarMgr;
import com.zalvolin.project.base.datamgr.RefreshCloseCarMgr;
import com.zalvolin.project.base.datamgr.RefreshUserUIMsgMgr;
import com.zalvolin.project.base.entity.ShopCarEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.pulltorefresh.library.PullToRefreshBase;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView.OnRefreshListener;
import com.zalvolin.ui.tools.AlertBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车.<br/>
 */
public class TabFourAFragment extends BaseVPBFragment implements OnClickListener {

    /**
     * Backing list shared with the adapter. CarCallBack clears and refills it on every reload, and
     * DelCallBack removes the ticked entries from it after a successful delete.
     */
    List<ShopCarEntity> data = new ArrayList<ShopCarEntity>();
    private MyBaseAdapter adapter;

    /**
     * 当前页.
     */
    private static int currentPage = 1;

    /**
     * Edit mode flag. While true, rows show their select icon, a row tap toggles its tick, pull
     * refresh is disabled and loadMore only ends the refresh animations.
     */
    private boolean isEdit = false;
    /**
     * Goes up or down by one on each row toggle in edit mode, and is reset to 0 when edit mode is
     * entered or left or a delete succeeds.
     */
    private int deletCount = 0;
    /**
     * Tick state per row, keyed by the row's ShopCarEntity object. convert gives every bound item
     * an entry, so later unboxing of get(item) for that item does not meet null.
     */
    private Map<Object, Boolean> deletMap = new HashMap<Object, Boolean>();
    /**
     * 下拉、上拉刷新列表控件.
     */
    private PullToRefreshListView mLsvWD;

    /**
     * Comma-joined ids of ticked items, built in onClick with a trailing comma that is cut only
     * when the delete is confirmed.
     */
    private String ids = "";

    /**
     * Total price string shown in priceTv. It is set from the server's all_price and parsed with
     * Integer.valueOf on each count step, so it must hold a whole number.
     */
    private String allMoney = "0";

    private ImageView topLeft;
    private TextView topTitle, topEdit, priceTv;
    private View noGoodView, rootView;

    private TextView sureBtn;

    /**
     * Kept as fields so onDestroyView can unregister the same instances that initData registered.
     */
    private DataSetObserver userObserver, carObserver;

    @Override
    public int getMainContentViewId() {
        return R.layout.fragment_tab_four_a;
    }

    @Override
    public void initComponents(final View view) {
        topLeft = (ImageView) view.findViewById(R.id.main_top_left_iv);
        topTitle = (TextView) view.findViewById(R.id.main_top_title);
        topTitle.setText("购物车");

        topEdit = (TextView) view.findViewById(R.id.main_top_right_tv);
        topEdit.setText("编辑");

        topEdit.setOnClickListener(this);

        sureBtn = (TextView) view.findViewById(R.id.js_or_delt);
        sureBtn.setOnClickListener(this);
        priceTv = (TextView) view.findViewById(R.id.tv_price);

        noGoodView = view.findViewById(R.id.noGoodView);
        rootView = view.findViewById(R.id.rootView);

        mLsvWD = (PullToRefreshListView) view.findViewById(R.id.lsv_collect);
        // Footer refresh is hidden and auto-footer is off, so only pull-down reaches
        // mRefreshListener. Scrolling is blocked while a refresh runs.
        mLsvWD.hideFooterRefresh(true);
        mLsvWD.enableAutoRefreshFooter(false);
        mLsvWD.setOnRefreshListener(mRefreshListener);
        mLsvWD.setScrollingWhileRefreshingEnabled(false);
    }

    @Override
    public void initData() {
        // Back arrow shows only when hosted by ShopCarActivity. Tapping it notifies
        // RefreshCloseCarMgr observers instead of closing anything here.
        if (getActivity() instanceof ShopCarActivity) {
            topLeft.setVisibility(View.VISIBLE);
        } else {
            topLeft.setVisibility(View.INVISIBLE);
        }
        topLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                RefreshCloseCarMgr.newInstance().notifyDataSetChanged();
            }
        });
        adapter = new MyBaseAdapter<ShopCarEntity>(mContext, R.layout.item_shop_car, data) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final ShopCarEntity item) {
                // Turns a missing entry into false, so the unboxing on the next line and in the
                // row click cannot hit null.
                deletMap.put(item, Boolean.TRUE.equals(deletMap.get(item)));
                helper.getView(R.id.select_iv).setBackgroundResource(deletMap.get(item) ? R.drawable.select_on : R.drawable.select_off);
                // The row listener is set again on every bind. It acts only in edit mode and
                // updates the icon directly rather than rebinding the list.
                helper.getView(R.id.ll_wd_view).setOnClickListener(new OnClickListener() {

                     @Override
                    public void onClick(View v) {
                        if (isEdit) {
                            boolean flag = deletMap.get(item);
                            if (flag) {
                                helper.getView(R.id.select_iv).setBackgroundResource(R.drawable.select_off);
                                deletMap.put(item, false);
                                --deletCount;
                            } else {
                                helper.getView(R.id.select_iv).setBackgroundResource(R.drawable.select_on);
                                deletMap.put(item, true);
                                ++deletCount;
                            }
                        }
                    }
                });
                if (isEdit) {
                    helper.getView(R.id.select_iv).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.select_iv).setVisibility(View.GONE);
                }
                // Placeholder first, so a recycled view does not keep the previous row's picture
                // when this item has no image URL.
                helper.setImageResource(R.id.pic_iv, R.drawable.default_shop);
                if (!StringUtil.isEmpty(item.good_header)) {
                    ImageLoader imageloader = ImageLoader.getInstance();
                    // Before each URL load the loader's SD card cache is cleared and its failure
                    // image is set.
                    imageloader.SDCardCacheCLear();
                    imageloader.setDefaultFailImage(R.drawable.default_shop);
                    helper.setImageUrl(R.id.pic_iv, item.good_header);
                }
                helper.setText(R.id.tv_title, item.good_name);
                helper.setText(R.id.all_need, "总需" + item.need_people + "人次");
                // Remaining slots = need_people - now_people, e.g. need "100" and now "40" show
                // 60. A non-numeric string makes Integer.valueOf throw NumberFormatException.
                helper.setText(R.id.last_need, "剩余" + (Integer.valueOf(item.need_people) - Integer.valueOf(item.now_people)) + "人次");
                final TextView inputNum = (TextView) helper.getView(R.id.input_num);
                // Captured for the add-button limit and passed to EditNumActivity as leave_num.
                final int lastNeed = Integer.valueOf(item.need_people) - Integer.valueOf(item.now_people);
                inputNum.setText(item.goods_buy_num + "");

                helper.getView(R.id.iv_reduse).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Decrease only while the count is above one price step. With price 10, a
                        // count of 20 sends 10, and a count of 10 sends nothing. The local count
                        // and total change only after the server reports success.
                        if (item.goods_buy_num > item.good_single_price) {
                            AppBo.newInstance(mContext).updateShopCart(new HttpCallBack<BaseResp>() {

                                @Override
                                public void onNetWorkError() {

                                }

                                @Override
                                public void progress(Object... obj) {

                                }

                                @Override
                                public void call(BaseResp response) {
                                    if (response.isSuccess()) {
                                        // Total drops by one step, e.g. "120" with price 10
                                        // becomes "110". It is then shown together with the new
                                        // count.
                                        allMoney = Integer.valueOf(allMoney) - item.good_single_price + "";
                                        item.goods_buy_num = item.goods_buy_num - item.good_single_price;
                                        inputNum.setText(item.goods_buy_num + "");
                                        priceTv.setText(allMoney);
                                    } else {
                                        ToastUtil.showShort(response.getDesc());
                                    }
                                }
                            }, item.id, (item.goods_buy_num - item.good_single_price) + "");
                        }
                    }
                });

                helper.getView(R.id.iv_add).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Increase only if the new count stays within the remaining slots. With
                        // price 10, count 50 and lastNeed 60, the button sends 60. At count 60, 70
                        // is over the limit and nothing is sent.
                        if (item.goods_buy_num + item.good_single_price <= lastNeed) {
                            AppBo.newInstance(mContext).updateShopCart(new HttpCallBack<BaseResp>() {

                                @Override
                                public void call(BaseResp response) {
                                    if (response.isSuccess()) {
                                        allMoney = Integer.valueOf(allMoney) + item.good_single_price + "";
                                        item.goods_buy_num = item.goods_buy_num + item.good_single_price;
                                        inputNum.setText(item.goods_buy_num + "");
                                        priceTv.setText(allMoney);
                                    } else {
                                        ToastUtil.showShort(response.getDesc());
                                    }
                                }

                                @Override
                                public void progress(Object... obj) {
                                }

                                @Override
                                public void onNetWorkError() {
                                }
                            }, item.id, (item.goods_buy_num + item.good_single_price) + "");
                        }
                    }
                });

                // Opens the count editor with the item id, single price, current count, remaining
                // slots and the text now shown.
                inputNum.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EditNumActivity.class);
                        intent.putExtra("good_id", item.id);
                        intent.putExtra("single_price", item.good_single_price);
                        intent.putExtra("already_buy", item.goods_buy_num);
                        intent.putExtra("leave_num", lastNeed);
                        intent.putExtra("text_num", inputNum.getText().toString().trim());
                        startActivity(intent);
                    }
                });

            }
        };
        mLsvWD.setAdapter(adapter);

        // The first load runs only when a user is logged in. Later loads come from the observers
        // below.
        if (MyApplication.user != null) {
            loadMore(COM_DATA_XIA_LA);
        }
        // The user observer reloads without checking the login itself. refresh() does that check,
        // so no request is sent while logged out.
        RefreshUserUIMsgMgr.newInstance().registerDataSetObserver(userObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                loadMore(COM_DATA_XIA_LA);
            }
        });
        RefreshCarMgr.newInstance().registerDataSetObserver(carObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (MyApplication.user != null) {
                    loadMore(COM_DATA_XIA_LA);
                }
            }
        });

        noGoodView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.user != null) {
                    loadMore(COM_DATA_XIA_LA);
                }

            }
        });

        // Checkout stays disabled until CarCallBack finds at least one item.
        sureBtn.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RefreshUserUIMsgMgr.newInstance().unregisterDataSetObserver(userObserver);
        RefreshCarMgr.newInstance().unregisterDataSetObserver(carObserver);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.main_top_right_tv:
                // The edit toggle is ignored on an empty cart.
                if (data.size() > 0) {
                    if (isEdit) {
                        isEdit = false;
                        topEdit.setText("编辑");
                        deletCount = 0;
                        // Leaving edit mode drops all ticks. The rebind then recreates false
                        // entries for visible rows and restores pull-down refresh.
                        deletMap.clear();
                        adapter.notifyDataSetChanged();
                        mLsvWD.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        mLsvWD.hideFooterRefresh(true);
                        mLsvWD.enableAutoRefreshFooter(false);
                        sureBtn.setText("结算");
                    } else {
                        isEdit = true;
                        topEdit.setText("完成");
                        deletCount = 0;
                        adapter.notifyDataSetChanged();
                        // Pull refresh is disabled while editing, so a reload cannot replace data
                        // while the user is ticking rows.
                        mLsvWD.setMode(PullToRefreshBase.Mode.DISABLED);
                        sureBtn.setText("删除");
                    }
                }
                break;

            case R.id.js_or_delt:
                if (isEdit) {
                    ids = "";
                    // Collects ids of ticked rows in HashMap iteration order, which need not match
                    // list order.
                    for (Object key : deletMap.keySet()) {
                        boolean b = deletMap.get(key);
                        if (b) {
                            ShopCarEntity entity = (ShopCarEntity) key;
                            ids += entity.id + ",";
                        }
                    }
                    if (StringUtil.isEmpty(ids)) {
                        ToastUtil.showShort("请选择删除对象");
                        return;
                    }
                    AlertBaseHelper.showConfirm(mActivity, "提示", "确认删除？", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Runs only on confirmation and cuts the trailing comma, e.g. "3,7,"
                            // becomes "3,7". It then shows a progress dialog until DelCallBack
                            // responds.
                            ids = ids.substring(0, ids.length() - 1);
                            showProgressDialog("删除中...");
                            AppBo.newInstance(mContext).delShopCart(new DelCallBack(), ids);
                        }
                    });
                } else {
                    // Checkout sends every row, not just ticked ones, as two parallel comma lists
                    // in list order. For example, ids "5,9" go with counts "20,10".
                    if (data.size() > 0) {
                        String goods_fight_ids = "";
                        String goods_buy_nums = "";
                        for (int i = 0; i < data.size(); i++) {
                            ShopCarEntity entity = data.get(i);
                            goods_fight_ids += entity.goods_fight_id + ",";
                            goods_buy_nums += entity.goods_buy_num + ",";
                        }
                        // Cuts the trailing commas. The non-empty check above means each string
                        // ends with one.
                        goods_fight_ids = goods_fight_ids.substring(0, goods_fight_ids.length() - 1);
                        goods_buy_nums = goods_buy_nums.substring(0, goods_buy_nums.length() - 1);
                        Intent intent = new Intent(getActivity(), PayMainActivity.class);
                        intent.putExtra("goods_fight_ids", goods_fight_ids);
                        intent.putExtra("goods_buy_nums", goods_buy_nums);
                        intent.putExtra("is_shop_cart", "y");
                        startActivity(intent);
                    }
                }
                break;

            default:
                break;
        }
    }

    /******************************************************** 上拉、下拉刷新回调 **********************************************************************/
    /**
     * 上拉、下拉刷新回调.
     */
    private OnRefreshListener mRefreshListener = new OnRefreshListener() {

        @Override
        public void onRefreshFooter() {
        }

        @Override
        public void onRefresh() {
            // 下拉刷新，默认处理
            loadMore(COM_DATA_XIA_LA);
        }
    };

    /**
     * 下拉刷新更新.
     */
    private static final int COM_DATA_XIA_LA = 1;
    /**
     * 上拉刷新更多.
     */
    private static final int COM_DATA_SHANG_LA = 2;

    /********************************************************** 加载更多页面 **********************************************************************/
    /**
     * 加载更多页面.
     *
     * @param compDataType 下拉刷新更新(1)；上拉刷新更多(2).
     */
    private void loadMore(final int compDataType) {
        // In edit mode a refresh request only ends the spinners and loads nothing.
        if (isEdit) {
            mLsvWD.onRefreshFooterComplete();
            mLsvWD.onRefreshComplete();
        } else {
            // currentPage is static, so its value is shared by all instances of this fragment.
            // refresh() does not pass it to the request, so each reload fetches the whole cart.
            switch (compDataType) {
                case COM_DATA_XIA_LA:
                    currentPage = 1;
                    break;
                case COM_DATA_SHANG_LA:
                    ++currentPage;
                    break;
                default:
                    break;
            }
            refresh();
        }
    }

    /*********************************************************** 刷新页面 ***********************************************************************/
    /**
     * 刷新页面.
     */
    private void refresh() {
        if (MyApplication.user != null) {
            AppBo.newInstance(mContext).getShopCartList(new CarCallBack());
        }
    }

    private void refreshNewsList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the cart list response. It clears data first, so a failed response leaves the list
     * empty. On every result it rebinds the adapter and ends both refresh animations.
     */
    private class CarCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            data.clear();
            if (response.isSuccess()) {
                // The response data is a JSON object holding all_price and the shopCartList array,
                // which is parsed into ShopCarEntity items.
                JSONObject json = JSONObject.parseObject(response.getData());
                allMoney = json.getString("all_price");
                data.addAll(JsonUtil.jsonToArray(json.getString("shopCartList"), ShopCarEntity[].class));
                priceTv.setText(allMoney);
                // A non-empty cart enables checkout in the main color and shows the list. An empty
                // one greys the button, disables it and shows noGoodView, which can be tapped to
                // reload.
                if (data.size() > 0) {
                    sureBtn.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
                    sureBtn.setEnabled(true);

                    mLsvWD.setVisibility(View.VISIBLE);
                    noGoodView.setVisibility(View.GONE);

                } else {
                    sureBtn.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dcdcdc));
                    sureBtn.setEnabled(false);

                    noGoodView.setVisibility(View.VISIBLE);
                    mLsvWD.setVisibility(View.GONE);

                }
            } else {
                // On failure the server message is shown and checkout is disabled. The list stays
                // visible, but data is now empty.
                ToastUtil.showShort(response.getDesc());
                sureBtn.setEnabled(false);
                mLsvWD.setVisibility(View.VISIBLE);
                noGoodView.setVisibility(View.GONE);
            }
            refreshNewsList();
            mLsvWD.onRefreshFooterComplete();
            mLsvWD.onRefreshComplete();
        }

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void progress(Object... obj) {

        }

    }

    /**
     * Handles the delete response. On success it removes the ticked rows locally, leaves edit mode
     * and then fires RefreshCarMgr, so carObserver reloads the cart from the server.
     */
    private class DelCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            // The progress dialog opened before delShopCart is closed first, whatever the result.
            dismissProgressDialog();
            if (response.isSuccess()) {
                ids = "";
                ToastUtil.showShort("删除成功");
                // Removes the ticked rows from data using the entity objects that key deletMap.
                for (Object key : deletMap.keySet()) {
                    boolean b = deletMap.get(key);
                    if (b) {
                        data.remove(key);
                    }
                }
                // isEdit must be false before the RefreshCarMgr notify below. Otherwise
                // carObserver's loadMore would only end the spinners and skip the reload.
                isEdit = false;
                deletCount = 0;
                deletMap.clear();
                adapter.notifyDataSetChanged();
                mLsvWD.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mLsvWD.hideFooterRefresh(true);
                mLsvWD.enableAutoRefreshFooter(false);
                topEdit.setText("编辑");
                sureBtn.setText("结算");
                RefreshCarMgr.newInstance().notifyDataSetChanged();
            } else {
                // On failure the ticks and edit mode stay, so the user can confirm again. The next
                // delete tap rebuilds ids from an empty string.
                ToastUtil.showShort("删除失败");
            }
        }

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void progress(Object... obj) {

        }

    }
}

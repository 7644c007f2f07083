/*
 * Shows one round of a goods draw: its image banner, a header that depends on status (still open,
 * counting down to the result, or already drawn with the winner), the paged list of participation
 * records, and the cart badge. initData fires the details request. InfoCallBack stores the parsed
 * DetailEntity, lays out the header through initView, and then starts the record list from page 1
 * through loadMore, refresh and DataCallBack. Observers on three shared refresh managers re-run
 * these requests when user, UI or cart state changes elsewhere, and onDestroy removes them along
 * with the countdown and banner callbacks. The banner rotates by a Runnable posting to uiHandler,
 * with BannerPageListener keeping the dots, title and selectIndex in step.
 */
package com.zalvolin.project.base.app.activity.common;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.zalvolin.project.base.adapter.JoinerAdapter;
import com.zalvolin.project.base.adapter.ShopDetailBannerAdapter;
import com.zalvolin.project.base.app.activity.lg.LoginActivity;
import com.zalvolin.project.base.app.activity.tabfive.DuoBaoNumActivity;
import com.zalvolin.project.base.app.activity.tabfive.ShareMainActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshCarMgr;
import com.zalvolin.project.base.datamgr.RefreshMainInfoMgr;
import com.zalvolin.project.base.datamgr.RefreshUserMsgMgr;
import com.zalvolin.project.base.datamgr.RefreshUserUIMsgMgr;
import com.zalvolin.project.base.entity.AdvertEntity;
import com.zalvolin.project.base.entity.DetailEntity;
import com.zalvolin.project.base.entity.JoinerEntity;
import com.zalvolin.project.base.entity.ShopCarEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.project.base.widget.CircularImage;
import com.zalvolin.project.base.widget.WheelViewPager;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Description:商品详情
 */
public class ShopDetailActivity extends BaseVPBActivity implements View.OnClickListener {
    /**
     * Page number of the record list last requested; loadMore moves it, and DataCallBack steps it
     * back when a page request fails.
     */
    private int currentPage = 1;
    private View llFinish, llRuning, llTimer;
    private CircularImage userHeader;
    private TextView jxsjTv;
    private TextView daoJiShiTv, daoJiShiTvT, tv_xyhm, tv_bccy1;
    private TextView titleTv;
    private ProgressBar firstBar;
    private TextView needNumTv;
    private TextView lastNumTv;
    private ImageView headerIv;
    private TextView winnerTv;
    private TextView addressTv;
    private TextView winnerIdTv;
    private TextView bccyTv;
    private TextView timeBeginTv;
    private View ll_joiner;
    private ImageView noJoinIv;
    private ImageView statuIv, JSXQing, JSXQFinish;
    private PullToRefreshListView mLsvMsgCenter;
    /**
     * Backing list shared with JoinerAdapter; DataCallBack appends each page to it and loadMore(1)
     * clears it, so the adapter must be notified after every change.
     */
    List<JoinerEntity> data = new ArrayList<JoinerEntity>();
    private JoinerAdapter adapter;
    private TextView reloadTv;
    private View errorView;
    /**
     * Id of the round shown, read from the launching Intent's "fight_id" extra and sent with every
     * details and record request.
     */
    private String fightId;
    private TextView shopCarNumTv;
    private View shopCarView;
    private View bottomShop;
    private View bottomJoin;
    private View bottomFinish;
    private TextView nextGoodsTv;
    private ImageView goNextIv;
    /**
     * Parsed details response; null until the first successful details call, and onClick ignores
     * most clicks while it is null.
     */
    private DetailEntity entity;
    private LinearLayout mBannerIndicatorGroupLayout;/** Banner指示器点容器*/
    private TextView mBannerTitle;
    private ShopDetailBannerAdapter mViewPagerAdapter;
    private WheelViewPager mBannerViewPager;
    private ImageView bannerIndicator = null;/** banner指示器点**/
    private ImageView[] bannerIndicatorViews;
    /**
     * Banner pages rebuilt from the image list on each initView; BannerPageListener and uiHandler
     * index into it, so its size bounds selectIndex.
     */
    private List<AdvertEntity> advs = new ArrayList<AdvertEntity>();
    private int mDelayTime = 3000;/** 每隔3秒自动换图**/
    /**
     * Index of the banner page the auto-scroll moves to next; mRun advances it and onPageSelected
     * resets it to the page actually shown.
     */
    private int selectIndex = 0;
    /**
     * Countdown to the draw result; kept so a later layout pass or onDestroy can cancel the
     * running one before it writes to the views.
     */
    private CountDownTimer timer;
    /**
     * Kept in fields so onDestroy can unregister the same instances that initData registered.
     */
    private DataSetObserver uiObserver, userObserver, carObserver;
    @Override
    protected int getMainContentViewId() {
        return R.layout.act_shop_detail;
    }

    /**
     * Binds the fixed views and the record list; the header views come from initHeaderView, and
     * the content waits for the requests made in initData.
     */
    @Override
    protected void initComponents() {
        // This screen also launches itself with the next round's id from the go-next arrow in
        // initView.
        fightId = getIntent().getStringExtra("fight_id");
        mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
        // The load-more footer starts hidden and inactive; DataCallBack turns it on only after a
        // full page of records arrives.
        mLsvMsgCenter.hideFooterRefresh(true);
        mLsvMsgCenter.enableAutoRefreshFooter(false);
        mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
        mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
        // The adapter receives the round id as well as the shared list, which it reads by
        // reference.
        adapter = new JoinerAdapter(this,data,fightId);
        mLsvMsgCenter.setAdapter(adapter);

        bottomShop = findViewById(R.id.bottom_shop);
        bottomJoin = findViewById(R.id.bottom_join);
        bottomFinish = findViewById(R.id.bottom_finish);
        nextGoodsTv = (TextView) findViewById(R.id.tv_token);
        goNextIv = (ImageView) findViewById(R.id.goNextIv);
        shopCarNumTv = (TextView) findViewById(R.id.shopCarNumTv);
        // The cart badge stays hidden until CarCallBack reports a non-empty cart.
        shopCarNumTv.setVisibility(View.GONE);
        shopCarView = findViewById(R.id.shopCarView);
        shopCarView.setOnClickListener(this);
        findViewById(R.id.iv_now_join).setOnClickListener(this);
        findViewById(R.id.iv_join_list).setOnClickListener(this);
        errorView = findViewById(R.id.network_error_view);
        reloadTv = (TextView) findViewById(R.id.tv_try_again);
        reloadTv.setOnClickListener(this);
        // The header is added to the list view so it scrolls with the records.
        initHeaderView();
    }

    /**
     * Inflates the header layout, adds it to the list, and binds the banner, status blocks and
     * winner and participation views. It runs once; initView fills these views each time details
     * arrive.
     */
    private void initHeaderView() {
        View inflate = View.inflate(mContext, R.layout.item_shop_detail_header, null);
        mBannerViewPager = (WheelViewPager) inflate.findViewById(R.id.home_bannerviewpager);
        mBannerIndicatorGroupLayout = (LinearLayout) inflate.findViewById(R.id.home_banner_indicator_group);
        mBannerTitle = (TextView) inflate.findViewById(R.id.banner_banner_title);
        mLsvMsgCenter.addHeaderView(inflate);
        llRuning = inflate.findViewById(R.id.ll_runing);
        llFinish = inflate.findViewById(R.id.ll_finish);
        llTimer = inflate.findViewById(R.id.ll_timer);
        statuIv = (ImageView) inflate.findViewById(R.id.iv_statu);
        JSXQing = (ImageView) inflate.findViewById(R.id.jsxq_ing);
        JSXQing.setOnClickListener(this);
        JSXQFinish = (ImageView) inflate.findViewById(R.id.jsxq_finish);
        JSXQFinish.setOnClickListener(this);
        inflate.findViewById(R.id.ll_twxq).setOnClickListener(this);
        inflate.findViewById(R.id.ll_wqjx).setOnClickListener(this);
        inflate.findViewById(R.id.ll_sdfx).setOnClickListener(this);
        userHeader = (CircularImage) inflate.findViewById(R.id.header_iv);
        userHeader.setOnClickListener(this);
        titleTv = (TextView) inflate.findViewById(R.id.titleTv);
        firstBar = (ProgressBar) inflate.findViewById(R.id.firstBar);
        needNumTv = (TextView) inflate.findViewById(R.id.tv_need_sum);
        lastNumTv = (TextView) inflate.findViewById(R.id.tv_leave_sum);
        // headerIv and userHeader bind the same view, so the winner avatar loaded into headerIv is
        // the one whose click opens the winner's profile.
        headerIv = (ImageView) inflate.findViewById(R.id.header_iv);
        winnerTv = (TextView) inflate.findViewById(R.id.winnerTv);
        addressTv = (TextView) inflate.findViewById(R.id.addressTv);
        winnerIdTv = (TextView) inflate.findViewById(R.id.winnerIdTv);
        bccyTv = (TextView) inflate.findViewById(R.id.bccyTv);
        tv_xyhm = (TextView) inflate.findViewById(R.id.tv_xyhm);
        ll_joiner = inflate.findViewById(R.id.ll_joiner);
        noJoinIv = (ImageView) inflate.findViewById(R.id.noJoinIv);
        jxsjTv = (TextView) inflate.findViewById(R.id.jxsjTv);
        daoJiShiTvT = (TextView) inflate.findViewById(R.id.tv_jxdjs_lo);
        daoJiShiTv = (TextView) inflate.findViewById(R.id.tv_jxdjs);
        tv_bccy1 = (TextView) inflate.findViewById(R.id.tv_bccy1);
        inflate.findViewById(R.id.tv_ckxq).setOnClickListener(this);
        timeBeginTv = (TextView) inflate.findViewById(R.id.timeBeginTv);
    }

    /**
     * Lays out the header and bottom bar for the loaded entity, choosing one of three branches by
     * the status text: still open, already drawn, or counting down to the draw. Any other status
     * leaves visibility unchanged but still refreshes the banner, title and participation lines.
     * InfoCallBack calls it only when entity is non-null.
     */
    private void initView() {
        if (entity.goodsFightMap.status.equals("进行中")) {//进行中的商品
            llFinish.setVisibility(View.GONE);
            llTimer.setVisibility(View.GONE);
            statuIv.setImageResource(R.drawable.cont_ing);
            bottomShop.setVisibility(View.VISIBLE);
            bottomJoin.setVisibility(View.GONE);

            statuIv.setImageResource(R.drawable.cont_ing);
            // Progress arrives as a number string and is parsed with Integer.valueOf.
            firstBar.setProgress(Integer.valueOf(entity.goodsFightMap.progress));
            needNumTv.setText("总需" + entity.goodsFightMap.need_people + "人次");
            // The remaining count is need minus now; for example, need_people "100" and now_people
            // "37" show 63.
            lastNumTv.setText("剩余" + (Integer.valueOf(entity.goodsFightMap.need_people) - Integer.valueOf(entity.goodsFightMap.now_people)) + "人次");

        } else if (entity.goodsFightMap.status.equals("已揭晓")) {//已经揭晓

            llRuning.setVisibility(View.GONE);
            llTimer.setVisibility(View.GONE);
            llFinish.setVisibility(View.VISIBLE);
            statuIv.setImageResource(R.drawable.cont_yixiexiao);
            bottomShop.setVisibility(View.GONE);
            // The bottom bar offers the following round only when is_next is "y"; otherwise the
            // finished bar shows.
            if (entity.goodsFightMap.is_next.equals("y")) {//是否是连续性商品
                bottomJoin.setVisibility(View.VISIBLE);
                bottomFinish.setVisibility(View.GONE);
                // Without next_fight data, the period number falls back to the literal "n".
                if (entity.goodsFightMap.next_fight != null)
                    nextGoodsTv.setText("第" + entity.goodsFightMap.next_fight.good_period + "期正在火热进行......");
                else
                    nextGoodsTv.setText("第n期正在火热进行......");
            } else {
                bottomFinish.setVisibility(View.VISIBLE);
                bottomJoin.setVisibility(View.GONE);
            }
            statuIv.setImageResource(R.drawable.cont_yixiexiao);
            //判断图片是否存在
            if (entity.goodsFightMap.win_user != null && !StringUtil.isEmpty(entity.goodsFightMap.win_user.user_header)) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.setDefaultFailImage(R.drawable.default_head);
                imageLoader.loadUrl(headerIv, entity.goodsFightMap.win_user.user_header);
            } else {
                headerIv.setImageResource(R.drawable.default_head);
            }
            if (entity.goodsFightMap.win_user != null) {
                winnerTv.setText(entity.goodsFightMap.win_user.nick_name);
                addressTv.setText("(" + entity.goodsFightMap.win_user.user_ip_address + ")");
                winnerIdTv.setText(entity.goodsFightMap.win_user.id + "(唯一不变标识)");
                bccyTv.setText(entity.goodsFightMap.win_user.fight_time + "人次");
            }
            jxsjTv.setText(entity.goodsFightMap.lottery_time);
            tv_xyhm.setText(entity.goodsFightMap.win_num);

            // Opens a fresh instance of this screen for the next round, and drops the click when
            // next_fight is null. The listener reads entity at click time, so it follows later
            // reloads.
            goNextIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.goodsFightMap.next_fight == null) {
                        return;
                    }
                    Intent intent = new Intent(ShopDetailActivity.this, ShopDetailActivity.class);
                    intent.putExtra("fight_id", entity.goodsFightMap.next_fight.id);
                    startActivity(intent);
                }
            });
        } else if (entity.goodsFightMap.status.equals("倒计时")) {//揭晓倒计时
            llFinish.setVisibility(View.GONE);
            llRuning.setVisibility(View.GONE);
            statuIv.setImageResource(R.drawable.cont_ing);
            bottomShop.setVisibility(View.GONE);
            bottomJoin.setVisibility(View.VISIBLE);
            statuIv.setImageResource(R.drawable.cont_count);
            llTimer.setVisibility(View.VISIBLE);
            // The calculation-detail entry is hidden only when the version field equals "cheat".
            if (entity.version.equals("cheat")) {
                JSXQing.setVisibility(View.GONE);
            } else {
                JSXQing.setVisibility(View.VISIBLE);
            }
            // The live countdown shows only when is_show_daojishi is "y"; otherwise the server's
            // message text replaces the countdown label.
            if (!StringUtil.isEmpty(entity.goodsFightMap.is_show_daojishi) && entity.goodsFightMap.is_show_daojishi.equals("y")) {
                daoJiShiTv.setVisibility(View.VISIBLE);
                daoJiShiTvT.setText("揭晓倒计时:");
                // Any earlier timer is cancelled first, so repeated reloads never leave two
                // countdowns writing to the same TextView.
                if (timer != null) {
                    timer.cancel();
                }
                // daojishi_time is the remaining time in milliseconds, and the timer ticks once a
                // second.
                timer = new CountDownTimer(Long.valueOf(entity.goodsFightMap.daojishi_time), 1000) {

                    @Override
                    public void onTick(long arg0) {
                        SimpleDateFormat tick = new SimpleDateFormat(
                                "HH:mm:ss");
                        // Formatting the remaining milliseconds in GMT makes the time pattern read
                        // as a duration; for example, 3725000 ms shows 01:02:05.
                        tick.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                        daoJiShiTv.setText(tick.format(Long.valueOf(arg0)));

                    }

                    @Override
                    public void onFinish() {
                        // uiObserver, registered with this manager in initData, requests the
                        // details again when notified, so the page can move on to the drawn
                        // result.
                        RefreshMainInfoMgr.newInstance().notifyDataSetChanged();
                        RefreshUserUIMsgMgr.newInstance().notifyDataSetChanged();
                    }
                }.start();
            } else {
                daoJiShiTv.setVisibility(View.GONE);
                daoJiShiTvT.setText(entity.goodsFightMap.daojishi_message);
            }
            if (entity.goodsFightMap.is_next.equals("y")) {//是否是连续性商品
                bottomJoin.setVisibility(View.VISIBLE);
                bottomFinish.setVisibility(View.GONE);
                if (entity.goodsFightMap.next_fight != null)
                    nextGoodsTv.setText("第" + entity.goodsFightMap.next_fight.good_period + "期正在火热进行......");
                else
                    nextGoodsTv.setText("第n期正在火热进行......");
            } else {
                bottomFinish.setVisibility(View.VISIBLE);
                bottomJoin.setVisibility(View.GONE);
            }

            goNextIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.goodsFightMap.next_fight == null) {
                        return;
                    }
                    Intent intent = new Intent(ShopDetailActivity.this, ShopDetailActivity.class);
                    intent.putExtra("fight_id", entity.goodsFightMap.next_fight.id);
                    startActivity(intent);
                }
            });
        }


        // The banner is rebuilt from the comma-separated image list, and empty pieces are skipped,
        // so "a.jpg,,b.jpg" gives two pages.
        advs.clear();
        String[] goodImgs = entity.goodsFightMap.good_imgs.split(",");
        if (goodImgs != null) {
            for (int i = 0; i < goodImgs.length; i++) {
                if (!StringUtil.isEmpty(goodImgs[i])) {

                    AdvertEntity ad = new AdvertEntity();
                    ad.header = goodImgs[i];
                    advs.add(ad);

                }
            }
            // initBanner also resets the indicator dots and starts auto-scroll when there is more
            // than one image.
            initBanner(advs);
        }

        titleTv.setText("[第" + entity.goodsFightMap.good_period + "期]" + entity.goodsFightMap.good_name);
        // The participation count shown is the number of entries in myFightList.
        if (entity.myFightList != null && entity.myFightList.size() > 0) {
            ll_joiner.setVisibility(View.VISIBLE);
            noJoinIv.setVisibility(View.GONE);
            tv_bccy1.setText("本次参与" + entity.myFightList.size() + "人次");
        } else {
            ll_joiner.setVisibility(View.GONE);
            noJoinIv.setVisibility(View.VISIBLE);

        }
        if (entity.firstFightList != null && entity.firstFightList.size() > 0) {
            // The start time is the fight_time of the first entry in firstFightList; with no
            // entries, the line is hidden but keeps its space.
            timeBeginTv.setText("(自" + entity.firstFightList.get(0).fight_time + ")开始");
        } else {
            timeBeginTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        TopUtil.updateTitle(mActivity, R.id.top_title, "商品详情");
        showProgressDialog();
        if (MyApplication.user != null) {

            AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, MyApplication.user.id);
            AppBo.newInstance(mContext).getShopCartList(new CarCallBack());
        } else {
            AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, "");
        }
        // Both user observers repeat the initial requests, so the details and the cart badge
        // follow login or account changes.
        RefreshUserUIMsgMgr.newInstance().registerDataSetObserver(uiObserver = new DataSetObserver() {
            @Override
            public void onChanged() {

                if (MyApplication.user != null) {
                    AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, MyApplication.user.id);
                    AppBo.newInstance(mContext).getShopCartList(new CarCallBack());
                } else {
                    AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, "");
                }

            }
        });
        RefreshUserMsgMgr.newInstance().registerDataSetObserver(userObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (MyApplication.user != null) {
                    AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, MyApplication.user.id);
                    AppBo.newInstance(mContext).getShopCartList(new CarCallBack());
                } else {
                    AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, "");
                }
            }
        });
        // A cart change refreshes only the badge, not the details.
        RefreshCarMgr.newInstance().registerDataSetObserver(carObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                AppBo.newInstance(mContext).getShopCartList(new CarCallBack());
            }
        });
    }

    @Override
    protected void onDestroy() {
        RefreshUserUIMsgMgr.newInstance().unregisterDataSetObserver(uiObserver);
        RefreshUserMsgMgr.newInstance().unregisterDataSetObserver(userObserver);
        RefreshCarMgr.newInstance().unregisterDataSetObserver(carObserver);
        if (timer != null) {
            timer.cancel();
        }
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Until the details load, only retry and cart clicks pass, because every other branch
        // reads entity.
        if (enableClick && (entity != null || i == R.id.tv_try_again || i == R.id.shopCarView)) {
            if (i == R.id.jsxq_ing) {
                // The in-progress calculation entry opens the detail screen without a round id,
                // while the finished one below passes it.
                Intent intent = new Intent(this, CalculDetailActivity.class);
                startActivity(intent);
            } else if (i == R.id.jsxq_finish) {
                Intent intent = new Intent(this, CalculDetailActivity.class);
                intent.putExtra("fight_id", entity.goodsFightMap.id);
                startActivity(intent);
            } else if (i == R.id.ll_twxq) {
                Intent intent = new Intent(this, TWXQDetailActivity.class);
                intent.putExtra("good_href", entity.goodsFightMap.good_href);
                startActivity(intent);

            } else if (i == R.id.ll_wqjx) {
                Intent intent = new Intent(this, HistoryAnswerActivity.class);
                intent.putExtra("good_id", entity.goodsFightMap.good_id);
                startActivity(intent);

            } else if (i == R.id.ll_sdfx) {
                Intent intent = new Intent(this, ShareMainActivity.class);
                intent.putExtra("from_type", 2);
                intent.putExtra("goods_fight_id", entity.goodsFightMap.id);
                startActivity(intent);
            } else if (i == R.id.header_iv && entity.goodsFightMap.win_user != null) {
                Intent intent = new Intent(this, PersonCenterActivity.class);
                intent.putExtra("user_id", entity.goodsFightMap.win_user.id);
                startActivity(intent);

            } else if (i == R.id.tv_ckxq) {
                Intent intent = new Intent(this, DuoBaoNumActivity.class);
                intent.putExtra("fight_id", entity.goodsFightMap.id);
                intent.putExtra("user_id", MyApplication.user.id);
                startActivity(intent);

            } else if (i == R.id.shopCarView) {
                // Cart, buy-now and add-to-cart all send a logged-out user to login with a toast
                // instead.
                if (MyApplication.user == null) {
                    ToastUtil.showShort("请先登录");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ShopCarActivity.class);
                    startActivity(intent);
                }

            } else if (i == R.id.iv_now_join) {
                if (MyApplication.user == null) {
                    ToastUtil.showShort("请先登录");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, BuyNowActivity.class);
                    intent.putExtra("good_id", entity.goodsFightMap.id);
                    // Passes the remaining count computed the same way as in the header; for
                    // example, 100 needed and 37 joined gives 63.
                    intent.putExtra("last_num", Integer.valueOf(entity.goodsFightMap.need_people) - Integer.valueOf(entity.goodsFightMap.now_people));
                    intent.putExtra("single_price", entity.goodsFightMap.good_single_price);
                    startActivity(intent);
                }

            } else if (i == R.id.iv_join_list) {
                if (MyApplication.user == null) {
                    ToastUtil.showShort("请先登录");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Log.e("cdj", "商品id：" + entity.goodsFightMap.good_id);
                    // The result arrives in AddCarCallBack, which refreshes the badge.
                    AppBo.newInstance(mContext).addShopCart(new AddCarCallBack(), entity.goodsFightMap.good_id, entity.goodsFightMap.good_single_price);
                }

            } else if (i == R.id.tv_try_again) {
                // Retry repeats the initial requests, and a success hides the error view in
                // InfoCallBack.
                showProgressDialog();
                if (MyApplication.user != null) {
                    AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, MyApplication.user.id);
                    AppBo.newInstance(mContext).getShopCartList(new CarCallBack());
                } else {
                    AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, "");
                }

            }
        }
    }

    /**
     * Handles the details response. On success it hides the error view, stores the parsed entity,
     * lays out the header when parsing gave a value, and restarts the record list at page 1. On
     * failure it shows the error view with its retry button. Either way, it enables clicks.
     */
    private class InfoCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void progress(Object... paramArgs) {

        }

        @Override
        public void call(BaseResp resp) {
            dismissProgressDialog();
            // From here on clicks are honored, but most onClick targets still need entity to be
            // non-null.
            enableClick = true;
            if (resp.isSuccess()) {
                errorView.setVisibility(View.GONE);
                entity = JsonUtil.toObject(resp.getData(), DetailEntity.class);
                if (entity != null) {
                    initView();
                }
                // This runs even when parsing gave null, so every successful details call reloads
                // the records, including pull-to-refresh.
                loadMore(1);
            } else {
                dismissProgressDialog();
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Appends one page of participation records from the response's fightRecordList array and
     * decides whether the footer may load more.
     */
    private class DataCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void progress(Object... paramArgs) {

        }

        @Override
        public void call(BaseResp resp) {
            dismissProgressDialog();
            // Status "0" is handled like success, so its data is parsed too.
            if (resp.isSuccess() || resp.getStatus().equals("0")) {
                JSONObject con = JSONObject.parseObject(resp.getData());
                JSONArray json = JSONArray.parseArray(con.getString("fightRecordList"));
                if (json.size() > 0) {
                    for (int i = 0; i < json.size(); i++) {
                        JSONObject singleRow = json.getJSONObject(i);
                        JoinerEntity entity = JsonUtil.toObject(singleRow
                                .toString(), JoinerEntity.class);
                        data.add(entity);
                    }

                    // fewer than a full page of 10 means the last page
                    if (json.size() < 10) {
                        mLsvMsgCenter.hideFooterRefresh(true);
                        mLsvMsgCenter.enableAutoRefreshFooter(false);
                        // On page 1 a short list is normal, so the end toast shows only on later
                        // pages; for example, page 3 with 4 records appends them, hides the footer
                        // and shows the toast.
                        if (currentPage != 1) {
                            ToastUtil.showShort("到底了");
                        }
                    } else {
                        mLsvMsgCenter.hideFooterRefresh(false);
                        mLsvMsgCenter.enableAutoRefreshFooter(true);
                    }
                } else {
                    // An empty page 1 leaves the footer as it was, while an empty later page ends
                    // paging.
                    if (currentPage != 1) {
                        ToastUtil.showShort("到底了");
                        mLsvMsgCenter.hideFooterRefresh(true);
                        mLsvMsgCenter.enableAutoRefreshFooter(false);
                    }
                }
            } else {
                // Undoes the increment from loadMore(2) so the next footer pull asks for the same
                // page again; for example, a failed page 3 returns currentPage to 2.
                currentPage--;
                ToastUtil.showShort(resp.getDesc());
            }
            // On every path, success or not, the adapter is notified and both refresh indicators
            // are stopped.
            refreshNewsList();
            mLsvMsgCenter.onRefreshFooterComplete();
            mLsvMsgCenter.onRefreshComplete();

        }
    }
    // mode 1: reload from the first page, mode 2: load the next page
    private void loadMore(int mode) {
        // Mode 1 clears the shared list before page 1 arrives, and mode 2 keeps it and asks for
        // the next page. Any other value re-requests the current page.
        switch (mode) {
            case 1:
                data.clear();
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

        // The response arrives in DataCallBack, which fills data.
        AppBo.newInstance(mContext).getFightRecordList(new DataCallBack(), fightId, currentPage);
    }

    private void refreshNewsList() {
        // Redraws the list from the shared data.
        adapter.notifyDataSetChanged();
    }

    /**
     * After a successful add, refreshes this screen's badge and notifies the cart manager;
     * carObserver, registered with that manager, can then request the cart list again.
     */
    private class AddCarCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void progress(Object... paramArgs) {

        }

        @Override
        public void call(BaseResp resp) {
            if (resp.isSuccess()) {
                ToastUtil.showShort(resp.getDesc());
                AppBo.newInstance(mContext).getShopCartList(new CarCallBack());
                RefreshCarMgr.newInstance().notifyDataSetChanged();
            } else {
                ToastUtil.showShort(resp.getDesc());
            }
        }
    }


    /**
     * Sets the cart badge to the number of entries in shopCartList; an empty, unparsed or failed
     * response hides it.
     */
    private class CarCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void progress(Object... paramArgs) {

        }

        @Override
        public void call(BaseResp resp) {
            if (resp.isSuccess()) {
                JSONObject con = JSONObject.parseObject(resp.getData());
                List<ShopCarEntity> shopCars = JsonUtil.jsonToArray(
                        con.getString("shopCartList"), ShopCarEntity[].class);
                if (shopCars != null) {
                    if (shopCars.size() == 0) {
                        shopCarNumTv.setVisibility(View.GONE);
                    } else {
                        shopCarNumTv.setVisibility(View.VISIBLE);
                        // For example, three cart entries show "3".
                        shopCarNumTv.setText(shopCars.size() + "");
                    }

                } else {
                    shopCarNumTv.setVisibility(View.GONE);
                }

            } else {
                shopCarNumTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refresh listener
     */
    private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {

        @Override
        public void onRefreshFooter() {
            // The footer asks for the next page, which is appended to the list.
            loadMore(2);

        }

        @Override
        public void onRefresh() {
            // Pull-down reloads only the details; InfoCallBack then reloads records from page 1,
            // and DataCallBack ends the pull indicator. The cart badge is not re-requested here.
            if (MyApplication.user != null) {
                AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, MyApplication.user.id);
            } else {
                AppBo.newInstance(mContext).getGoodsInfoData(new InfoCallBack(), fightId, "");
            }

        }
    };

    /**
     * The Runnable currently scheduled on uiHandler; BannerPageListener removes and re-posts it.
     */
    private Runnable mRunnable;
    /**
     * 初始化幻灯片
     */
    private void initBanner(List<AdvertEntity> list) {
        /**
         * 初始化幻灯片指示器View
         */
        mBannerIndicatorGroupLayout.removeAllViews();
        // Old dots and the title are cleared so repeated calls from initView don't stack them.
        mBannerTitle.setText("");
        // At least one dot is created, even for an empty list.
        int size = 1;
        if (list != null && list.size() > 0) {
            size = list.size();
            AdvertEntity one = list.get(0);
            if (one != null) {
                mBannerTitle.setText(one.title);
            }
        }
        bannerIndicatorViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            bannerIndicator = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            lp.setMargins(0, 0, 10, 0);
            bannerIndicator.setLayoutParams(lp);
            bannerIndicatorViews[i] = bannerIndicator;
            if (i == 0) {
                // The first dot starts selected, and BannerPageListener moves the selection.
                bannerIndicatorViews[i].setBackgroundResource(R.drawable.scroll_select);
            } else {
                bannerIndicatorViews[i].setBackgroundResource(R.drawable.scroll_normal);
            }
            mBannerIndicatorGroupLayout.addView(bannerIndicatorViews[i]);
        }
        mViewPagerAdapter = new ShopDetailBannerAdapter(this, list);
        mBannerViewPager.setAdapter(mViewPagerAdapter);
        mBannerViewPager.setOnPageChangeListener(new BannerPageListener());
        // Auto-scroll starts only with two or more pages, after mDelayTime ms.
        if (size > 1) {
            mRunnable = mRun;
            uiHandler.postDelayed(mRunnable, mDelayTime);
        }
    }

    /**
     * Keeps the banner title, dots and selectIndex in step with the page shown, and restarts the
     * auto-scroll delay on every page change, manual or automatic.
     */
    class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            int newPosition = position;
            // Positions beyond the image count are folded back; for example, 3 images and position
            // 4 give page 1.
            if (newPosition >= advs.size()) {
                newPosition = position % advs.size();
            }

            // 初始化幻灯片TITLE
            AdvertEntity banner = advs.get(newPosition);
            if (banner != null) {
                mBannerTitle.setText(banner.title);
            }
            selectIndex = newPosition;
            // Removing before re-posting leaves a single pending Runnable, so a manual swipe
            // restarts the full delay.
            uiHandler.removeCallbacks(mRunnable);
            uiHandler.postDelayed(mRunnable, mDelayTime);
            bannerIndicatorViews[newPosition].setBackgroundResource(R.drawable.scroll_select);

            for (int i = 0; i < bannerIndicatorViews.length; i++) {
                if (newPosition != i) {
                    bannerIndicatorViews[i].setBackgroundResource(R.drawable.scroll_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }

    /**
     * Runs on uiHandler's thread, so the message is queued first and selectIndex is incremented
     * before handleMessage runs; handleMessage therefore sees the next index.
     */
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            uiHandler.sendEmptyMessage(1);
            selectIndex++;
        }
    };
    /**
     * Set to true by the first details response; onClick ignores clicks until then.
     */
    private boolean enableClick = false;
    /**
     * Handles the auto-scroll message by moving to selectIndex, or wrapping to page 0 once it
     * passes the last page. For example, with 3 images and index 2 shown, mRun raises the index to
     * 3, this shows page 0, and onPageSelected resets selectIndex to 0.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (selectIndex >= advs.size()) {
                mBannerViewPager.setCurrentItem(0);
            } else {
                mBannerViewPager.setCurrentItem(selectIndex);
            }
        }
    };
}

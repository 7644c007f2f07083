/*
 * Main screen that hosts five tab fragments and a bottom bar, all looked up by id from the layout
 * rather than created here. initComponents fills the fragment fields, and initData then shows the
 * first tab, so onTabChange depends on those fields being set first. A tab switch hides all five
 * fragment views and then shows the one that matches the bottom-button id. The back key runs a
 * two-press exit: the first press shows a hint and stores its time, and a second press within 8
 * seconds broadcasts an exit, clears the user and finishes.
 */
package com.zalvolin.project.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.zalvolin.android.tools.SharedPreferencesUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.app.base.BaseVPBFragmentActivity;
import com.zalvolin.project.base.app.fragment.ModelA2BottomFragment;
import com.zalvolin.project.base.app.fragment.tabfive.TabFiveAFragment;
import com.zalvolin.project.base.app.fragment.tabfour.TabFourAFragment;
import com.zalvolin.project.base.app.fragment.tabone.TabOneAFragment;
import com.zalvolin.project.base.app.fragment.tabthree.ShareFragment;
import com.zalvolin.project.base.app.fragment.tabtwo.TabTwoAFragment;
import com.zalvolin.project.base.interfaces.TabChangeListener;

import java.util.Date;

/**
 * 主界面；包括导航栏切换显示，和切换显示的Fragment声明
 */
public class ModelA2MainActivity extends BaseVPBFragmentActivity implements TabChangeListener {

    /**
     * 第一个Fragment
     */
    private TabOneAFragment fragmentOne;

    /**
     * 第二个Fragment
     */
    private TabTwoAFragment fragmentTwo;

    /**
     * 第三个Fragment
     */
    private ShareFragment fragmentThree;

    /**
     * 第四个Fragment
     */
    private TabFourAFragment fragmentFour;

    /**
     * 第五个Fragment
     */
    private TabFiveAFragment fragmentFive;

    /**
     * 底部导航条
     */
    private ModelA2BottomFragment fragmentBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update check is not limited to Wi-Fi, so it also runs on mobile data.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void initComponents() {
        // Each cast assumes the layout declares a fragment of that exact type under the id; a
        // missing id gives null here and a crash on first use.
        fragmentOne = (TabOneAFragment) getSupportFragmentManager().findFragmentById(R.id.frag_one);
        fragmentTwo = (TabTwoAFragment) getSupportFragmentManager().findFragmentById(R.id.frag_two);
        fragmentThree = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.frag_three);
        fragmentFour = (TabFourAFragment) getSupportFragmentManager().findFragmentById(R.id.frag_four);
        fragmentFive = (TabFiveAFragment) getSupportFragmentManager().findFragmentById(R.id.frag_five);
        fragmentBottom = (ModelA2BottomFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_bar);

        // 默认选中记录按钮
        fragmentBottom.onMenuRecordBtn();
    }

    @Override
    protected void initData() {
        // The button id doubles as the tab key, so passing the first button's id selects tab one.
        onTabChange(R.id.tab_bottom_one_btn);

        // Activity方式更新跳转
        String updateUrl = getIntent().getStringExtra("update");
        // An "update" extra holds a URL, which is opened in any app that handles ACTION_VIEW, for
        // example a browser.
        if (!StringUtil.isEmpty(updateUrl)) {
            Uri uri = Uri.parse(updateUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 隐藏所有Fragment
     */
    private void visibleReset() {
        // getView() is non-null only once each fragment has created its view, so all five must be
        // laid out before any tab switch.
        fragmentOne.getView().setVisibility(View.GONE);
        fragmentTwo.getView().setVisibility(View.GONE);
        fragmentThree.getView().setVisibility(View.GONE);
        fragmentFour.getView().setVisibility(View.GONE);
        fragmentFive.getView().setVisibility(View.GONE);
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_model_a_2_main;
    }

    @Override
    public void onTabChange(int tabIndex) {
        // Hiding everything first leaves at most one view visible; an unknown id leaves all five
        // hidden.
        visibleReset();
        if (tabIndex == R.id.tab_bottom_one_btn) {
            fragmentOne.getView().setVisibility(View.VISIBLE);
        } else if (tabIndex == R.id.tab_bottom_two_btn) {
            fragmentTwo.getView().setVisibility(View.VISIBLE);
        } else if (tabIndex == R.id.tab_bottom_three_btn) {
            fragmentThree.getView().setVisibility(View.VISIBLE);
        } else if (tabIndex == R.id.tab_bottom_four_btn) {
            fragmentFour.getView().setVisibility(View.VISIBLE);
        } else if (tabIndex == R.id.tab_bottom_five_btn) {
            fragmentFive.getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return exitPlatform();
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private boolean exitPlatform() {
        // The last press time lives in shared preferences, so the window also spans restarts.
        // Example: a stored 10,000 and now 15,000 gives a gap of 5,000, which is not over 8,000,
        // so the app exits; now 20,000 gives a gap of 10,000, so the hint shows and 20,000 is
        // stored.
        long lastBackTime = SharedPreferencesUtil.getLong(mContext, "k_exist_app");
        Date date = new Date();
        long nowtime = date.getTime();
        boolean isBoolean;
        if (nowtime - lastBackTime > 1000 * 8) {
            // 距上次按键超过8秒时，提示再按一次
            ToastUtil.showShort("再按一次退出程序");
            SharedPreferencesUtil.setLong(mContext, "k_exist_app", nowtime);
            isBoolean = true;
        } else {
            doExit();
            isBoolean = false;
        }
        return isBoolean;
    }

    private void doExit() {
        showEffectAndExit();
    }

    /**
     * This flag stops repeated back presses during finish from sending the exit broadcast or
     * clearing the user twice.
     */
    private boolean exiting = false;

    private void showEffectAndExit() {
        if (!exiting) {
            exiting = true;
            // Local receivers in this process that listen for "action_exit_app" can close
            // themselves before this activity finishes.
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("action_exit_app"));
            MyApplication.user = null;
            finish();
        }
    }

}

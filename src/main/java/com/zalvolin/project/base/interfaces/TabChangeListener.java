package com.zalvolin.project.base.interfaces;

/**
 * 底部 Tab 切换的回调
 */
public interface TabChangeListener {

    public void onTabChange(int tabViewId);

}

package com.zalvolin.project.base.interfaces;

/**
 * 主页面侧滑菜单的控制回调
 */
public interface ControlDrawerCallbacks {
}

package com.zalvolin.android.interfaces;

/**
 * 表示摇一摇监听器
 * 
 *
 */
public interface IShakeCallBack {

    /**
     * 当摇动手机是的回调
     * 
     * @param level
     *            摇动力度级别
     */
    public void call(int level);

}

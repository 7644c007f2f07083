/*
 * Callback interface with one method that takes a message string.
 */
package com.zalvolin.android.interfaces;

/**
 * 截图的相关回调
 * 
 *
 */
public interface IScreenShotCallBack {

    public void call(String msg);

}

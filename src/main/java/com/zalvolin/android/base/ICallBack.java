/*
 * Single-method callback that delivers its result as a string.
 */
package com.zalvolin.android.base;

/**
 * ** 通用的回调接口，回调数据为字符串。
 *
 */
public interface ICallBack {

    public void call(String data);

}

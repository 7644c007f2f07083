package com.zalvolin.android.http;

/**
 * 此接口为网络访问回调接口
 * 
 * @param <T>
 */
public interface HttpCallBack<T extends BaseResp> {

    /**
     * 表示返回完成后，在主线程执行的代码
     * 
     * @param t
     *            返回的数据
     */
    void call(T t);

    /**
     * 表示在进行网络访问时的进度情况
     * 
     * @param o
     *            传递过来的数据 传递多少个，根据自己定义
     */
    void progress(Object... o);

    /**
     * 表示上一次网络访问因为无网出现故障
     */
    void onNetWorkError();

}

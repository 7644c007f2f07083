package com.zalvolin.android.http;

import com.zalvolin.android.http.entity.Progress;

/**
 *
 * 此接口表示一个进度监听器
 * 
 *
 */
public interface ProgressListener<T extends Progress> {

    /**
     * 在执行网络前执行
     * 
     * @param t
     */
    public void onPreExecute(T t);

    /**
     * 在执行网络后执行
     * 
     * @param t
     */
    public void onPostExecute(T t);

    /**
     * 在执行网络过程中获得进度时间的相关信息，根据传回的progress进行设置
     * 
     * @param t
     */
    public void onProgressUpdate(T t);

}

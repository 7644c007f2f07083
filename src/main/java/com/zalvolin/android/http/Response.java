package com.zalvolin.android.http;

/**
 * http请求发出后，服务器回传的数据相关的方法
 * 
 *
 */
public interface Response {

    /**
     * 得到最终的请求返回的结果
     * 
     * @return 服务器相应的数据
     */
    public String getHttpResult();

    /**
     * 此请求是否是成功的
     * 
     * @return 是否成功
     */
    public boolean isSuccess();

}

package com.zalvolin.android.base;

/**
 * ApiService服务的顶层标记接口
 */
public interface ApiService {

}

package com.zalvolin.android.http.entity;

/**
 * 网络访问的进度
 */
public class Progress {

}

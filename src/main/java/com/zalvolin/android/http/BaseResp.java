package com.zalvolin.android.http;

/**
 * 服务器返回的数据：status（"0"为成功）、desc、data
 */
public class BaseResp implements Response {

    private String status;

    private String desc;

    private String data;

    private String httpResult;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String getHttpResult() {
        return httpResult;
    }

    public void setHttpResult(String httpResult) {
        this.httpResult = httpResult;
    }

    @Override
    public boolean isSuccess() {
        return "0".equals(status);
    }

}

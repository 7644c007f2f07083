package com.fentenix.openid.service.network;

public final class Http {

    public enum HttpProxyMode {
        NeverTry, Direct, ViaProxy
    }

    public static class HttpProxy {
        // 系统（APN）代理
        public static final HttpProxy Default = new HttpProxy();

        public String getHost() {
            return System.getProperty("http.proxyHost");
        }
    }
}

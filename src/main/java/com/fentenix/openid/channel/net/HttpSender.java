/*
 * Posts a JSON string over HTTP and returns the reply body, or null when there is none. request
 * builds the target URL, either straight to the fixed payment host or through a proxy host that
 * receives the real host in an x-online-host header. postJson then sends it with a fresh client on
 * each call, and request swallows every failure into a null result.
 */
package com.fentenix.openid.channel.net;

import android.text.TextUtils;
import android.util.Log;

import com.fentenix.openid.service.network.Http;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpSender {
    private static final String TAG = HttpSender.class.getSimpleName();
    private HttpClient client = null;
    private HttpPost post = null;
    private HttpResponse response = null;

    /**
     * Returns the body only for status 200, and null for any other status. Each call builds a new
     * DefaultHttpClient with 30-second connect and read timeouts, and every exception is rethrown
     * as a RuntimeException for request to catch.
     */
    private String postJson(String url, String poststr, String onlineHost) {
        Log.d(TAG, "url:" + url);

        post = new HttpPost(url);
        String ret = null;
        HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("charset", "UTF-8");
        HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
        client = new DefaultHttpClient(httpParams);
        try {
            // The header is added only for a non-empty host, which request supplies in proxy mode.
            if(onlineHost != null && onlineHost.length() > 0) {
                post.addHeader("x-online-host", onlineHost);
            }

            post.addHeader("Content-Type", "application/json");
            post.addHeader("charset", "UTF-8");
            post.setEntity(new StringEntity(poststr, "UTF-8"));
            response = client.execute(post);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                ret = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return ret;
    }


    public final String request(String uri, String postParams, Http.HttpProxy httpProxy) throws IOException {
        String realUrl = null;
        String xOnlineHost = null;
        if (uri.equalsIgnoreCase("oneclickpay")) {
        }

        URI wholeUrl = null;
        try {
            wholeUrl = new URI("http://pay.example:9999/");
        } catch (URISyntaxException e) { // 协议是写死的，为什么会出这个问题
            e.printStackTrace();
            return realUrl;
        }


        if(httpProxy == null) {
            realUrl = "http://pay.example:9999/";
            xOnlineHost = null;

        }else {
            realUrl = "http://" + httpProxy.getHost() + wholeUrl.getPath();
            xOnlineHost = wholeUrl.getHost() + ":" + wholeUrl.getPort();
        }

        realUrl += "abs";

        // These checks throw IllegalArgumentException, which is not caught here and reaches the
        // caller.
        if (realUrl.indexOf("://") == -1) {
            throw new IllegalArgumentException(realUrl + " is not an right http url,"+
                    "no '" + "://" + "'");
        }
        if (!realUrl.startsWith("http")) {
            throw new IllegalArgumentException(realUrl + " is not an right http url,"+
                    "no \"http\"");
        }


        String resp = null;

        // A non-200 status, an exception from postJson or an empty body all end as a null return.
        try {
            resp = postJson(realUrl, postParams, xOnlineHost);

            if(TextUtils.isEmpty(resp)) {
                resp = null;
            }

        }  catch(Exception e) {
            e.printStackTrace();
        }

        return resp;
    }
}

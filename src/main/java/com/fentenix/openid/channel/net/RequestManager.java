/*
 * Sends payment messages in the background and hands the decoded reply to a callback. Each send
 * method wraps a message, a path and a callback in a RequestHolder and runs a new RequestTask.
 * onPreExecute checks connectivity, doInBackground posts the body through HttpSender and then
 * decrypts and checks the reply into respJson or errJson, and onPostExecute calls onSuccess or
 * onFailure. The singleton holds state shared by all tasks: the proxy mode learned from the first
 * request that gets a reply, and the start time of the latest request.
 */
package com.fentenix.openid.channel.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.fentenix.openid.apppaysystem.Global;
import com.fentenix.openid.apppaysystem.NetworkDash;
import com.fentenix.openid.channel.AppConfig;
import com.fentenix.openid.channel.message.OneClickMessage;
import com.fentenix.openid.channel.message.OneClickPayMessage;
import com.fentenix.openid.channel.message.PayMessage;
import com.fentenix.openid.channel.message.PayMessageA;
import com.fentenix.openid.channel.message.PayMessageB;
import com.fentenix.openid.channel.message.PayMessageC;
import com.fentenix.openid.channel.message.PayMessageD;
import com.fentenix.openid.channel.message.PayMessageE;
import com.fentenix.openid.channel.message.PayMessageH;
import com.fentenix.openid.channel.message.PayMessageI;
import com.fentenix.openid.channel.util.AesCipher;
import com.fentenix.openid.channel.util.Analytics;
import com.fentenix.openid.channel.util.Logger;
import com.fentenix.openid.channel.util.NetUtil;
import com.fentenix.openid.keystore.PublicKeyStore;
import com.fentenix.openid.keystore.Signer;
import com.fentenix.openid.service.network.Http;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 利用消息转发服务器对请求发送和接收响应进行管理
 */
public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance only returns it.
     */
    private static RequestManager INSTANCE = new RequestManager();

    /**
     * Starts as NeverTry. doInBackground switches it to Direct or ViaProxy after the first request
     * that gets a reply, and nothing in this class sets it back.
     */
    private Http.HttpProxyMode proxyMode = Http.HttpProxyMode.NeverTry;

    private RequestManager() {
        // 构造一个singleton
    }

    /**
     * 获得RequestManager实例
     *
     * @return RequestManager 实例
     */
    public synchronized static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * 发送原函数
     */
    public final void send(PayMessageA message, ResponseCallback callback) {
        // The path only reaches HttpSender.request as its uri argument; the message supplies the
        // body through toRequestBody.
        new RequestTask(new RequestHolder("abs", message, callback)).execute();
    }

    /**
     * 发送原函数
     */
    public final void send(PayMessageB message, ResponseCallback callback) {
        new RequestTask(new RequestHolder("abs", message, callback)).execute();
    }

    /**
     * 发送原函数
     */
    public final void send(PayMessageC message, ResponseCallback callback) {
        new RequestTask(new RequestHolder("abs", message, callback)).execute();
    }

    /**
     * 发送原函数
     */
    public final void send(PayMessageD message, ResponseCallback callback) {
        new RequestTask(new RequestHolder("abs", message, callback)).execute();
    }

    /**
     * 发送原函数
     */
    public final void send(PayMessageE message, ResponseCallback callback) {
        new RequestTask(new RequestHolder("abs", message, callback)).execute();
    }

    /**
     * 一键支付
     */
    public final void sendOneClick(OneClickMessage message, ResponseCallback callback) {
        new RequestTask(new RequestHolder("oneclickpay", message, callback)).execute();
    }

    /**
     * 发送原函数
     */
    public final void send(PayMessageH message, ResponseCallback callback) {
        new RequestTask(new RequestHolder("abs", message, callback)).execute();
    }

    /**
     * 发送原函数
     */
    public final void send(PayMessageI message, ResponseCallback callback) {
        new RequestTask(new RequestHolder("abs", message, callback)).execute();
    }

    /**
     * 一键支付
     */
    public final void sendOneClick(OneClickPayMessage message, ResponseCallback callback) {
        new RequestTask(new RequestHolder("oneclickpay", message, callback)).execute();
    }

    /**
     * Carries one request through its task: the inputs are set at construction and the outcome
     * goes into respJson or errJson, and onPostExecute checks respJson first.
     */
    static final class RequestHolder {
        public String path; // 协议路径

        public PayMessage message; // 请求消息

        public ResponseCallback callback; // 异步回调

        public int retryCount = 0; // 本次请求重试次数

        public JSONObject respJson; // 回应成功的返回json包

        public JSONObject errJson; // 回应失败的返回json包

        public RequestHolder(String path, PayMessage message, ResponseCallback callback) {
            this.path = path;
            this.message = message;
            this.callback = callback;
        }
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread around doInBackground, so
     * netAvailable is set before the background work reads it.
     */
    final class RequestTask extends AsyncTask<Void, Integer, Void> {
        // 网络环境是否可用
        private boolean netAvailable = false;

        private RequestHolder holder;

        public RequestTask(RequestHolder holder) {
            this.holder = holder;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            // 网络连接可用的情况下才正式执行http请求和响应处理
            if (netAvailable) {
                // Reached only when onPreExecute found a network; otherwise both result fields
                // stay null and onPostExecute reports the network error package.
                try {
                    String resp = null;
                    HttpSender sender = new HttpSender();

                    String body = holder.message.toRequestBody();
                    String path = holder.path;
                    // Recorded before sending so the analytics below can measure elapsed
                    // milliseconds; with overlapping tasks it holds the latest start.
                    lastRequestTime = System.currentTimeMillis();
                    switch(proxyMode) {
                        case NeverTry: // 从未尝试过代理的情况下，先直接尝试直连，连不上再用代理模式
                            resp = sender.request(path, body, null);
                            // A null direct reply is retried through the default proxy only on a
                            // WAP network. If both attempts fail, proxyMode stays NeverTry and the
                            // next task probes again.
                            if(resp != null) {
                                proxyMode = Http.HttpProxyMode.Direct;
                            } else {
                                if(NetworkDash.isWap()) {
                                    resp = sender.request(path, body, Http.HttpProxy.Default);
                                    if(resp != null) {
                                        proxyMode = Http.HttpProxyMode.ViaProxy;
                                    }
                                }
                            }
                            break;
                        case Direct: // 直连模式
                            resp = sender.request(path, body, null);
                            break;
                        case ViaProxy: // 代理模式
                            resp = sender.request(path, body, Http.HttpProxy.Default);
                            break;
                        default:
                            break;
                    }

                    if (!TextUtils.isEmpty(resp)) {
                        Logger.debug(TAG, "doInBackground()有响应数据,http resp=" + resp);

                        // The reply carries either an encrypted data field or a plain RetCode; a
                        // reply with neither leaves both result fields null.
                        JSONObject respObj = new JSONObject(resp);
                        if (respObj.has("data")) {
                            byte[] enc = Base64.decode((String) respObj.get("data"), Base64.NO_WRAP);
                            String result = new String(AesCipher.decrypt(enc, AesCipher.getKey().getBytes()));
                            // The decrypted text must read checksum#payload: for "ab12#{...}" the
                            // checksum is "ab12" and the payload "{...}". Text with no '#' makes
                            // substring throw, and the outer catch turns that into the network
                            // error package.
                            int index = result.indexOf('#', 0);
                            String checksum = result.substring(0, index);
                            String src = result.substring(index + 1);
                            String checksumVal = Signer.sign(src);

                            // The payload is parsed only if the Signer value computed over it
                            // matches the checksum, ignoring case; otherwise the caller gets
                            // RetCode 102.
                            if (checksum.equalsIgnoreCase(checksumVal)) {
                                Logger.debug(TAG, "resp:src" + src);
                                JSONObject srcObj = new JSONObject(src);
                                // A Body carrying a public key is stored with its sequence value
                                // in private preferences. This branch sets neither respJson nor
                                // errJson, so the callback receives the network error package; a
                                // missing sequence key throws JSONException and ends the same way.
                                if (srcObj.has("Body")
                                        && srcObj.getJSONObject("Body").has(
                                        PublicKeyStore.publicKeyKey)) {
                                    JSONObject bodyObj = srcObj.getJSONObject("Body");
                                    String pubKey = (String) bodyObj.get(PublicKeyStore.publicKeyKey);
                                    String pubKeySeq = (String) bodyObj.get(PublicKeyStore.keySeqKey);

                                    SharedPreferences.Editor spEdit = Global
                                            .getContext()
                                            .getSharedPreferences(PublicKeyStore.prefFileName,
                                                    Context.MODE_PRIVATE)
                                            .edit();
                                    spEdit.putString(PublicKeyStore.publicKeyKey, pubKey);
                                    spEdit.putString(PublicKeyStore.keySeqKey, pubKeySeq);
                                    // commit writes synchronously; this runs on the background
                                    // thread.
                                    spEdit.commit();
                                } else {
                                    try {
                                        // On RetCode 0 with a CmdID, analytics event "95" gets the
                                        // command id and the time since lastRequestTime. Only
                                        // JSONException is swallowed here; a non-Integer value
                                        // throws ClassCastException to the outer catch, which
                                        // reports a network failure.
                                        if(srcObj.has(CommonParams.KEY_RET_CODE) && srcObj.has(CommonParams.KEY_CMD_ID)) {
                                            Integer ret = (Integer) srcObj.get(CommonParams.KEY_RET_CODE);
                                            Integer cmdId = (Integer) srcObj.get(CommonParams.KEY_CMD_ID);
                                            if(cmdId != null && ret != null && ret == 0) {
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("OpenMsg", ""+cmdId);
                                                map.put("OpenCode", ""+(System.currentTimeMillis()-lastRequestTime));
                                                Analytics.report("95", map);
                                            }
                                        }
                                    }catch(JSONException e) {

                                    }
                                    // Set whatever the RetCode is, so a decoded reply with a
                                    // failure code still goes to onSuccess.
                                    holder.respJson = srcObj;
                                }
                            } else {
                                // 验签错误
                                JSONObject errObj = new JSONObject();
                                errObj.put("RetCode", 102);
                                errObj.put("ErrMsg", "消息签名验证错误");
                                holder.errJson = errObj;
                            }
                        } else if (respObj.has("RetCode")) {
                            Logger.debug(TAG, "空data消息回复：resp:src" + respObj.toString());
                            // 如果有错误信息，把ErrMsg字段的汉字加上，放入holder，返回给客户端
                            if (respObj.has("ErrorMsg")) {
                                respObj.put("ErrMsg", respObj.getString("ErrorMsg"));
                                respObj.put("Action", 1);
                            }
                            holder.errJson = respObj;
                        }
                    } else {
                        Logger.error(TAG, "doInBackground() --- no response!!");
                        holder.respJson = null;
                        holder.errJson = networkErrorJson();
                    }
                } catch (Exception e) {
                    // Any exception from building the body, sending, decrypting or parsing clears
                    // respJson and reports a network failure.
                    holder.respJson = null;
                    holder.errJson = networkErrorJson();
                }
            }
            return null;
        }

        /**
         * Builds a fresh RetCode -1 package on each call, so changes one callback makes do not
         * reach another.
         */
        private JSONObject networkErrorJson() {
            JSONObject errObj = null;
            try {
                errObj = new JSONObject();
                errObj.put("RetCode", -1);
                errObj.put("ErrMsg", "网络连接失败, 请检查网络");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return errObj;
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);

            Logger.debug(TAG, "netConnect = " + netAvailable);
            // respJson wins over errJson. Only onSuccess is wrapped in try, so an exception thrown
            // by onFailure propagates on the UI thread.
            if (null != holder && null != holder.callback) {
                if (holder.respJson != null) { // 访问成功，且获取了返回数据
                    try {
                        holder.callback.onSuccess(holder.respJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (holder.errJson != null) { // 访问失败
                    holder.callback.onFailure(holder.errJson);
                } else { // 没发访问，或者没有返回数据
                    // Covers a missing network and any reply that set neither field.
                    holder.callback.onFailure(networkErrorJson());
                    holder.respJson = null;
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // 处理请求前，检查网络连接
            Context context = AppConfig.getInstance().getContext();
            netAvailable = NetUtil.isNetworkAvailable(context);
        }
    }

    /**
     * Public and shared by all tasks; written by each doInBackground before sending and read by
     * the success analytics.
     */
    public long lastRequestTime;
}

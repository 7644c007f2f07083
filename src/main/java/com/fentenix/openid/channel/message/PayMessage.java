package com.fentenix.openid.channel.message;

import android.util.Base64;

import com.fentenix.openid.channel.net.CommonParams;
import com.fentenix.openid.channel.util.AesCipher;
import com.fentenix.openid.keystore.Signer;

import org.json.JSONObject;

/**
 * 发往支付服务器的消息：协议头（平铺）加 Body
 */
public abstract class PayMessage {

    public final JSONObject body = new JSONObject();

    public String toRequestBody() throws Exception {
        return seal(new CommonParams().toJson(new JSONObject()).put("Body", body).toString());
    }

    // 签名#原文，AES 加密后 Base64 放进 data
    public static String seal(String src) throws Exception {
        byte[] enc = AesCipher.encrypt((Signer.sign(src) + "#" + src).getBytes("UTF-8"), AesCipher.getKey().getBytes());
        return new JSONObject().put("data", Base64.encodeToString(enc, Base64.NO_WRAP)).toString();
    }
}

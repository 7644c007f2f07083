package com.fentenix.openid.channel.net;

import org.json.JSONException;
import org.json.JSONObject;

// 与 JSON 互转的参数块
public abstract class BaseParams {

    public abstract JSONObject toJson(JSONObject object) throws JSONException;

    public abstract void fromJson(JSONObject object) throws JSONException;
}

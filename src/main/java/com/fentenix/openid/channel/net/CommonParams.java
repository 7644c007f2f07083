/*
 * Maps the header fields shared by the channel's request messages to and from org.json objects.
 * toJson writes platform, command, device, version, token, result and locale values under fixed
 * key names into a caller-supplied object and returns it; fromJson copies back whichever of those
 * keys are present. Platform id, device type and SDK version are static, so fromJson on any
 * instance changes what every later toJson writes.
 */
package com.fentenix.openid.channel.net;

import com.fentenix.openid.channel.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonParams extends BaseParams {

    /**
     * Static and public, so there is one value per process, read by toJson and overwritten by
     * fromJson.
     */
    public static int platId = 10000;
    public static int deviceType = 100;

    public static String sdkVersion = "1.0.0.0";
    public static String sdkVersionDefault = "1.0.0.0";

    /**
     * Wire key names; toJson and fromJson both use them, so renaming one changes the JSON format
     * in both directions.
     */
    public static String KEY_PRO_VERSION = "ProVersion";
    public static String KEY_PLAT_ID = "PlatID";

    public static String KEY_CMD_ID = "CmdID";
    public static String KEY_DEVICE_TYPE = "DeviceType";
    public static String KEY_OS_TYPE = "OsType";
    public static String KEY_TERMINAL_ID = "TerminalID";
    public static String KEY_AC_ID = "ACID";
    public static String KEY_VERSION = "Version";
    public static String KEY_TOKEN_ID = "TokenID";
    public static String KEY_RET_CODE = "RetCode";
    public static String KEY_ERR_MSG = "ErrMsg";
    public static String KEY_COUNTRY = "Country";
    public static String KEY_LANG = "Lang";
    public static String KEY_CURRENCY = "Currency";
    public static String KEY_ACTION = "Action";

    /**
     * Per-instance defaults that are sent until a caller or fromJson replaces them.
     */
    public int cmdId = 0;
    public int osType = 1;
    public String terminalId = null;
    public String acId = "999";
    public String tokenId = "";
    public int retCode = -1;
    public String errMsg = "";
    public String country = "CHN";
    public int action = 0;
    public String lang = "CHS";
    public String currency = "RMB";
    public int proVersion = 2;

    @Override
    public final JSONObject toJson(JSONObject object) throws JSONException {
        // A null target yields null instead of a new object, so callers must pass the object to
        // fill.
        if (object == null)
            return null;

        object.put(KEY_PLAT_ID, platId);
        object.put(KEY_CMD_ID, cmdId);
        object.put(KEY_DEVICE_TYPE, deviceType);
        object.put(KEY_OS_TYPE, osType);
        object.put(KEY_PRO_VERSION, proVersion);
        // The terminal id is read from DeviceInfo on every call; the terminalId field that
        // fromJson fills is not what gets sent.
        object.put(KEY_TERMINAL_ID, DeviceInfo.getTerminalId());
        object.put(KEY_AC_ID, "999");
        object.put(KEY_VERSION, sdkVersion);
        object.put(KEY_TOKEN_ID, tokenId);
        object.put(KEY_RET_CODE, retCode);
        object.put(KEY_ERR_MSG, errMsg);
        object.put(KEY_COUNTRY, country);
        object.put(KEY_LANG, lang);
        object.put(KEY_CURRENCY, currency);

        return object;
    }

    @Override
    public final void fromJson(JSONObject object) throws JSONException {
        if (object == null)
            return;
        // Each key is optional, and a missing key leaves its field unchanged. The casts need
        // values stored exactly as Integer or String, so a number sent as a quoted string such as
        // "0" throws ClassCastException.
        if (object.has(KEY_PLAT_ID))
            platId = (Integer) object.get(KEY_PLAT_ID);

        if (object.has(KEY_CMD_ID))
            cmdId = (Integer) object.get(KEY_CMD_ID);

        if (object.has(KEY_DEVICE_TYPE))
            deviceType = (Integer) object.get(KEY_DEVICE_TYPE);

        if (object.has(KEY_OS_TYPE))
            osType = (Integer) object.get(KEY_OS_TYPE);

        if (object.has(KEY_PRO_VERSION))
            proVersion = (Integer) object.get(KEY_PRO_VERSION);

        if (object.has(KEY_TERMINAL_ID))
            terminalId = (String) object.get(KEY_TERMINAL_ID);

        if (object.has(KEY_AC_ID))
            acId = (String) object.get(KEY_AC_ID);

        if (object.has(KEY_VERSION))
            sdkVersion = (String) object.get(KEY_VERSION);

        if (object.has(KEY_TOKEN_ID))
            tokenId = (String) object.get(KEY_TOKEN_ID);

        if (object.has(KEY_RET_CODE))
            retCode = (Integer) object.get(KEY_RET_CODE);

        if (object.has(KEY_ACTION))
            action = (Integer) object.get(KEY_ACTION);

        if (object.has(KEY_ERR_MSG))
            errMsg = (String) object.get(KEY_ERR_MSG);

    }
}

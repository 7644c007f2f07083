package com.fentenix.openid.apppaysystem;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiDash {

    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) Global.getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}

package com.fentenix.openid.apppaysystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fentenix.openid.service.network.Http;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态：类型、运营商、IMSI，网络变化时通知监听者
 */
public final class NetworkDash {

    private static NetworkState currState = new NetworkState(NetworkType.NONE);
    private static final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<NetworkStateListener>();

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCurrState();
        }
    };

    public static boolean isAvailable() {
        return getCurrState().getType() != NetworkType.NONE;
    }

    public static boolean isWifi() {
        return getCurrState().getType() == NetworkType.WIFI;
    }

    // 移动网络且有 APN 代理
    public static boolean isWap() {
        return getCurrState().getType() == NetworkType.MOBILE && Http.HttpProxy.Default.getHost() != null;
    }

    // 刷新网络状态，有变化时通知监听者
    public static NetworkState getCurrState() {
        NetworkInfo info = ((ConnectivityManager) Global.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        NetworkType type = info == null || !info.isConnected() ? NetworkType.NONE
                : info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.MOBILE : NetworkType.OTHERS;
        NetworkState last = currState;
        if (type != last.getType()) {
            currState = new NetworkState(type);
            for (NetworkStateListener listener : listeners) {
                listener.onNetworkStateChanged(last, currState);
            }
        }
        return currState;
    }

    // 由 SIM 卡的 MCC+MNC 得到运营商
    public static ServiceProvider getIMSIProvider() {
        switch (String.valueOf(getIMSI())) {
            case "46000": case "46002": case "46007": case "46008":
                return ServiceProvider.CHINA_MOBILE;
            case "46001": case "46006": case "46009":
                return ServiceProvider.CHINA_UNICOM;
            case "46003": case "46005": case "46011":
                return ServiceProvider.CHINA_TELECOM;
            default:
                return ServiceProvider.NONE;
        }
    }

    public static String getIMSI() {
        return telephony().getSimOperator();
    }

    public static String getCompleteIMSI() {
        try {
            return telephony().getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static void addListener(NetworkStateListener listener) {
        if (listeners.isEmpty()) {
            Global.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        listeners.add(listener);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) Global.getSystemService(Context.TELEPHONY_SERVICE);
    }
}

package com.fentenix.openid.channel.util;

import com.fentenix.openid.apppaysystem.Global;

public final class DeviceInfo {

    public static String getTerminalId() {
        return Global.getTerminalId();
    }
}

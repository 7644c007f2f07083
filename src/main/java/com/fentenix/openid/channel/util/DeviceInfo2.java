package com.fentenix.openid.channel.util;

import com.fentenix.openid.apppaysystem.Global;

public final class DeviceInfo2 {

    public static String getTerminalId() {
        return Global.getTerminalId();
    }
}

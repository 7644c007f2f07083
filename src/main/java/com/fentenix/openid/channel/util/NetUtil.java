package com.fentenix.openid.channel.util;

import android.content.Context;

import com.fentenix.openid.apppaysystem.NetworkDash;
import com.fentenix.openid.channel.net.HttpSender;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return context != null && NetworkDash.isAvailable();
    }

    // 把文件内容上报到服务器，成功后删除
    public static boolean postFile(String path, File file) {
        try {
            return new HttpSender().request(path, new String(Files.readAllBytes(file.toPath()), "UTF-8"), null) != null
                    && file.delete();
        } catch (IOException e) {
            return false;
        }
    }
}

package com.fentenix.openid.apppaysystem;

import android.os.StatFs;

import java.io.File;

public final class StorageInfo {

    private long availableSize;

    public static StorageInfo fromFile(File path) {
        StorageInfo info = new StorageInfo();
        info.availableSize = new StatFs(path.getPath()).getAvailableBytes();
        return info;
    }

    // 可用字节数
    public long getAvailableSize() {
        return availableSize;
    }
}

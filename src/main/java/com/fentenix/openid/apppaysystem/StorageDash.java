package com.fentenix.openid.apppaysystem;

import android.os.Environment;

public final class StorageDash {

    public static StorageInfo getExternalInfo() {
        return StorageInfo.fromFile(Environment.getExternalStorageDirectory());
    }

    public static StorageInfo getInnerInfo() {
        return StorageInfo.fromFile(Environment.getDataDirectory());
    }
}

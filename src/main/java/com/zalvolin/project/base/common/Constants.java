package com.zalvolin.project.base.common;

import android.os.Environment;

public class Constants {

    /** 图片缓存目录 */
    public static final String SDCARD_IMAGECACHE = Environment.getExternalStorageDirectory() + "/dbdfw/imagecache/";

    /** 清理缓存时删除其中文件的目录 */
    public static final String SDCARD_HAS_ROOT = SDCARD_IMAGECACHE;
}

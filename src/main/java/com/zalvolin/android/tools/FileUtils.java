package com.zalvolin.android.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * sd卡根目录，以 "/" 结尾
     */
    public static String getSdcardDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /**
     * 保存图片到dirPath，fileName为null时以当前时间命名
     */
    public static void save(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        dir.mkdirs();
        if (fileName == null) {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

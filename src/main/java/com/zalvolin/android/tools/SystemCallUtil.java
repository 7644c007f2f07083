package com.zalvolin.android.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统拍照、相册、裁剪。请求码：相册2001，拍照2002，裁剪2003
 */
public class SystemCallUtil {

    /** 拍照图片的保存地址 */
    public static Uri IMAGE_URI;

    public static void camera(Activity activity, String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        IMAGE_URI = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, IMAGE_URI);
        activity.startActivityForResult(intent, 2002);
    }

    public static void photoAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2001);
    }

    public static void ImageCut(Activity activity, Uri uri, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 2003);
    }

}

package com.zalvolin.project.base.bo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.project.base.common.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpImageBo {

    private static final String BOUNDARY = "----upimg";

    public static UpImageBo newInstance(Context context) {
        return new UpImageBo();
    }

    /**
     * 上传图片(在子线程调用)，结果发给handler：what=1 obj为返回的json，what=0 失败
     */
    public void uploadImg(String userId, Handler handler, Bitmap bitmap) {
        int what = 0;
        String result = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Config.SERVER_URL + "uploadImg").openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n" + userId
                    + "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"img.jpg\""
                    + "\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            result = new String(conn.getInputStream().readAllBytes(), "UTF-8");
            if ("0".equals(JSONObject.parseObject(result).getString("status"))) {
                what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendMessage(handler.obtainMessage(what, result));
    }
}

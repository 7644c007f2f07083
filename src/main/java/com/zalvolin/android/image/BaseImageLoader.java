package com.zalvolin.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.SparseArray;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载基类：后台线程加载网络或本地图片，带内存缓存和磁盘缓存（getImageDir()）
 */
public abstract class BaseImageLoader {

    /** 已解码的默认图片，key为drawable id */
    protected SparseArray<Bitmap> bitMap = new SparseArray<Bitmap>();
    protected Context mContext;
    private LruCache<String, Bitmap> mMemoryCache;
    private ExecutorService mExecutor;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /** 每个ImageView最后请求的地址 */
    private Map<ImageView, String> mViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public BaseImageLoader(Context context) {
        mContext = context;
        mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() * getMemoryCacheSizePercent())) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        mExecutor = Executors.newFixedThreadPool(getThreadCount());
    }

    public abstract String getImageDir();

    public abstract Bitmap getLoadFailImage();

    public abstract String patternUrl(String url);

    public abstract float getMemoryCacheSizePercent();

    public abstract int getThreadCount();

    /**
     * 加载图片（http地址或本地文件路径）到imageView，加载中及失败时显示 getLoadFailImage()
     */
    public void loadUrl(final ImageView imageView, String url) {
        final String path = patternUrl(url);
        mViews.put(imageView, path);
        Bitmap bitmap = mMemoryCache.get(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageBitmap(getLoadFailImage());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(path);
                if (bitmap == null) {
                    return;
                }
                mMemoryCache.put(path, bitmap);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(mViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String path) {
        if (!path.startsWith("http")) {
            return BitmapFactory.decodeFile(path);
        }
        File file = new File(getImageDir(), String.valueOf(path.hashCode()));
        if (!file.exists()) {
            File tmp = new File(file.getPath() + Thread.currentThread().getId());
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(path).openStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                tmp.renameTo(file);
            } catch (IOException e) {
                tmp.delete();
                return null;
            }
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

}

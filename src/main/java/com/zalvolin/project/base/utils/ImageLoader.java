/*
 * Configures a single shared image loader on top of BaseImageLoader, built from the application
 * context. It supplies the cache directory, the memory share, the thread count, URLs passed
 * through unchanged and a fallback bitmap for failed loads. The fallback is kept in the inherited
 * bitMap cache keyed by drawable resource id, so the constructor and setDefaultFailImage decode a
 * resource only when the cache lacks it. SDCardCacheCLear separately empties a directory on
 * external storage.
 */
package com.zalvolin.project.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvolin.android.image.BaseImageLoader;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.common.Constants;

import java.io.File;

public class ImageLoader extends BaseImageLoader{
	private static ImageLoader instance;
	/**
	 * This initializer runs after the superclass constructor, so bitMap already exists here; a
	 * cache miss leaves the field null and the constructor then decodes the banner.
	 */
	private Bitmap defaultFailLoading = bitMap.get(R.drawable.banner_default);//默认加载失败图片
	
	public static ImageLoader getInstance(){
		if(instance == null)
			instance = new ImageLoader(MyApplication.getInstance());
		return instance;
	}

	private ImageLoader(Context context) {
		super(context);
		if(this.defaultFailLoading == null){
			defaultFailLoading = BitmapFactory.decodeResource(context.getResources(), R.drawable.banner_default);
			bitMap.put(R.drawable.banner_default, defaultFailLoading);
		}
	}
	
	@Override
	public String getImageDir() {
		return Constants.SDCARD_IMAGECACHE;
	}

	@Override
	public Bitmap getLoadFailImage() {
		return defaultFailLoading;
	}
	
	@Override
	public String patternUrl(String url) {
		return url;
	}

	/**内存缓存大小占用程序最大内存限制的百分比
	 */
	@Override
	public float getMemoryCacheSizePercent() {
		return 0.8f;
	}

	@Override
	public int getThreadCount() {
		return 20;
	}
	
	private boolean isRealTime = false;
	/**设置是否实时显示
	 * @param isRealTime
	 */
	public void setIsRealTimeShowImage(boolean isRealTime) {
		this.isRealTime = isRealTime;
	}

	/**设置默认加载失败图片
	 * @param defaultFalidImage
	 */
	public void setDefaultFailImage(int defaultFalidImage) {
		// Passing 0 clears the fallback, so getLoadFailImage returns null; any other id is looked
		// up in bitMap and decoded and cached only on a miss.
		if(defaultFalidImage == 0){
			defaultFailLoading = null;
		}else{
			defaultFailLoading = bitMap.get(defaultFalidImage);
			if(defaultFailLoading == null){
				defaultFailLoading = BitmapFactory.decodeResource(mContext.getResources(), defaultFalidImage);
				bitMap.put(defaultFalidImage, defaultFailLoading);
			}
		}
	}
	
	public void SDCardCacheCLear(){
		// This reads Constants.SDCARD_HAS_ROOT, not getImageDir, and an empty value ends the call.
		String imgCacheDir = Constants.SDCARD_HAS_ROOT;//获得缓存目录
		if(StringUtil.isEmpty(imgCacheDir))
			return ;
		File imgdir = new File(imgCacheDir);
		// listFiles returns null when the path is not a readable directory, so nothing is deleted
		// then.
		File[] file = imgdir.listFiles();//获取目录下所有文件 
		if (file == null) return ;
		for (File childFile : file) {//遍历目录下所有的文件  
			//判断是否为文件夹  
	        if (!childFile.isDirectory()) { //不是文件夹，即开始删除文件  
	        	childFile.delete();  
	        }  
	    }
	}
}

package com.zalvolin.project.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zalvolin.android.tools.BitmapUtil;

import java.io.IOException;

/**
 * 显示本地图片：先用缩略图，没有再压缩原图
 */
public class ImageDisplayer {
	private static ImageDisplayer instance;

	public static ImageDisplayer getInstance() {
		if (instance == null)
			instance = new ImageDisplayer();
		return instance;
	}

	public void displayBmp(final ImageView imageView, final String thumbnailPath, final String sourcePath) {
		imageView.setTag(thumbnailPath + sourcePath);
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = BitmapFactory.decodeFile(thumbnailPath);
				try {
					if (bitmap == null)
						bitmap = BitmapUtil.revitionImageSize(sourcePath, 256);
				} catch (IOException e) {
				}
				final Bitmap bmp = bitmap;
				imageView.post(new Runnable() {
					@Override
					public void run() {
						if ((thumbnailPath + sourcePath).equals(imageView.getTag()))
							imageView.setImageBitmap(bmp);
					}
				});
			}
		}.start();
	}
}

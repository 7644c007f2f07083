/*
 * Keys for Intent extras that carry a selected image list, an image count, the current image
 * position and a bucket name.
 */
package com.zalvolin.project.base.utils;

public class IntentConstants {
	public static final String EXTRA_IMAGE_LIST = "image_list";//选中的图片列表
	public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";//选择图片的张数
	public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";//当前图片所在的位置
	public static final String EXTRA_BUCKET_NAME = "buck_name";
}

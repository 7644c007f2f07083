package com.zalvolin.config;

/**
 * 存储用的key
 */
public class ExternalKey  {
	
	/** 登录的手机号 */
	public static final String K_PHONENUMBER = "k_vma_phonenumber";
	
	/** 登录的用户名 */
	public static final String K_USERNAME = "k_vma_username";
	
	/** 登录的用户密码 */
	public static final String K_PASSWORD = "k_vma_password";
	/** 常用定位城市名称 */
	public static final String K_CITYNAME = "k_vma_cityname";
	/** 常用定位城市code */
	public static final String K_CITYCODE = "k_vma_citycode";
}

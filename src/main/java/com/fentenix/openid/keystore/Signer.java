package com.fentenix.openid.keystore;

import com.fentenix.openid.apppaysystem.encryption.EncryptUtil;

public final class Signer {

	// 消息签名
	public static String sign(String src) {
		return EncryptUtil.md5(src);
	}
}

package com.fentenix.openid.keystore;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.openid.channel.AppConfig;

public final class PublicKeyStore implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	public static String prefFileName = "PUBLIC_KEY_FILE";
	public static String modulusKey = "PUBLIC_MODULUS", exponentKey = "PUBLIC_EXPONENT";
	public static String publicKeyKey = "AbsPublicKey",keySeqKey = "KeySeq";
	
	private static PublicKeyStore instance = null;
	
	private volatile String modulus = "",exponent = "";//apppay public key
	private volatile String publicKey = 
			"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCs9FrLDMw/acHx5RD8vPjRUp7F/gnmaKIE" +
			"cq8wHQZCC01QrpDnyXmqktOxkqVYLUpPT3BZNy6mOfc53XYGuin+hwOk6a9fU9zrNVN8zXlO" +
			"/V/50+oWsPU+J8EQ6bVkHUgWZlg5GPcLwNvKAd7WElC8ZTf0tQhFzI5raajcOGrBwQIDAQAB";
	String version = "001";
	volatile String keySeq = "00330";
	
	private PublicKeyStore() {
		Context context = AppConfig.getInstance().getContext();
		SharedPreferences sp;
		sp = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		sp.registerOnSharedPreferenceChangeListener(this);
		
		this.modulus = sp.getString(PublicKeyStore.modulusKey, this.modulus);
		this.exponent = sp.getString(PublicKeyStore.exponentKey, this.exponent);
		this.publicKey = sp.getString(PublicKeyStore.publicKeyKey, this.publicKey);
		this.keySeq = sp.getString(PublicKeyStore.keySeqKey, this.keySeq);
	}

	public static PublicKeyStore getInstance() {
		if (instance == null) {
			instance = new PublicKeyStore();
		}
		return instance;
	}
	
	private int counter = 1;
	
	public final String getPublicKey() {
		return this.publicKey;
	}

	public final String getVersion() {
		return this.version;
	}

	public final String getKeySeq() {
		return this.keySeq;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equalsIgnoreCase(PublicKeyStore.modulusKey)) {
			this.modulus = sharedPreferences.getString(key, this.modulus);
		} else if (key.equalsIgnoreCase(PublicKeyStore.exponentKey)) {
			this.exponent = sharedPreferences.getString(PublicKeyStore.exponentKey,this.exponent);
		} else if (key.equalsIgnoreCase(PublicKeyStore.publicKeyKey)) {
			this.publicKey = sharedPreferences.getString(PublicKeyStore.publicKeyKey,
							this.publicKey);
		} else if (key.equalsIgnoreCase(PublicKeyStore.keySeqKey)) {
			this.keySeq = sharedPreferences.getString(PublicKeyStore.keySeqKey, this.keySeq);
		}
	}
	
	
}

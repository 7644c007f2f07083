package com.fentenix.query;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 消息 2：再查一次
final class QueryHandler extends Handler {

	final PayResultQuerier owner;

	QueryHandler(PayResultQuerier owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2)
			owner.query(owner.request, owner.callback);
	}
}

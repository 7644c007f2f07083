package com.fentenix.query;

import android.content.DialogInterface;

final class ContinueWaitListener implements DialogInterface.OnClickListener {
	
	final QueryCallback owner;
	
	ContinueWaitListener(QueryCallback owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.retryCount = 12;
		PaySession.showLoading(owner.owner.activity);
		owner.owner.handler.sendEmptyMessage(2);

	}
}

package com.fentenix.query;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	
	final QueryCallback owner;
	
	CloseDialogListener(QueryCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.handler.removeMessages(2);
		owner.owner.finished = true;
		owner.owner.resultListener.onClose();
	}
}

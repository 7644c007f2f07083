package com.zalvolin.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalvolin.android.R;

/**
 * 加载中对话框，每个Activity共用一个
 */
public class LoadingDialog extends ProgressDialog {

    private static LoadingDialog mDialog;
    private static Context mOwner;

    private LoadingDialog(Context context) {
        super(context, R.style.FW2_Custom_Dialog);
    }

    public static LoadingDialog getDialog(Context context) {
        if (mDialog == null || mOwner != context) {
            mDialog = new LoadingDialog(context);
            mOwner = context;
        }
        return mDialog;
    }

}

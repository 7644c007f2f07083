package com.fentenix.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

// 通用对话框，点按钮后自行关闭
public final class CommonDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}

package com.zalvolin.ui.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框：点击按钮时调用对应的监听并关闭对话框
 */
public class AlertBaseHelper {

    private static AlertDialog mDialog;

    public static void showConfirm(Activity activity, String title, String message, View.OnClickListener onConfirm) {
        showConfirm(activity, title, message, "确定", "取消", onConfirm, null);
    }

    public static void showConfirm(Activity activity, String title, String message, String confirmText,
            String cancelText, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        mDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText, toDialogListener(onConfirm))
                .setNegativeButton(cancelText, toDialogListener(onCancel)).show();
    }

    private static DialogInterface.OnClickListener toDialogListener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    /**
     * 关闭当前显示的对话框
     */
    public static void dismissAlert(Activity activity) {
        mDialog.dismiss();
    }

}

package com.zalvolin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 页面内的加载中进度条
 */
public class LoadingBar extends LinearLayout {

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context));
    }

}

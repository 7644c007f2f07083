package com.zalvolin.project.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图/图片浏览用的 ViewPager
 */
public class WheelViewPager extends ViewPager {

    public WheelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.zalvolin.project.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 倒计时控件，每秒刷新一次，到 0 时回调
 */
public class Anticlockwise extends TextView {
    private SimpleDateFormat mTimeFormat;
    private OnTimeCompleteListener mListener;
    private long mTime;

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeFormat(String pattern) {
        mTimeFormat = new SimpleDateFormat(pattern);
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    /**
     * 重新开始倒计时
     *
     * @param time 秒
     */
    public void reStart(long time) {
        mTime = time;
        removeCallbacks(mTick);
        mTick.run();
    }

    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            setText(mTimeFormat.format(mTime * 1000));
            if (mTime-- > 0) {
                postDelayed(this, 1000);
            } else {
                mListener.onTimeComplete();
            }
        }
    };

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
}

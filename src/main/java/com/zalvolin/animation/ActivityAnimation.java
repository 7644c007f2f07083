package com.zalvolin.animation;

import android.app.Activity;

/**
 * Activity切换动画
 */
public class ActivityAnimation {

    public static void PendingTransitionIn(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void PendingTransitionOut(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

}

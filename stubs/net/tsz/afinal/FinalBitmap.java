package net.tsz.afinal;

import android.content.Context;

/** Stand-in for afinal's FinalBitmap: only its create/config calls, no loading. */
public class FinalBitmap {
    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public FinalBitmap configMemoryCachePercent(float percent) {
        return this;
    }

    public FinalBitmap configRecycleImmediately(boolean recycleImmediately) {
        return this;
    }
}

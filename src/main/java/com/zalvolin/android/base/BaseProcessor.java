/*
 * Base for IProcessor implementations that holds the context and intent they act on, and reads a
 * routing response action from that intent.
 */
package com.zalvolin.android.base;

import android.content.Context;
import android.content.Intent;

public abstract class BaseProcessor implements IProcessor {

    public Context       mContext;

    public Intent        mIntent;

    public String        mAction;

    private static final String ROUTER_RESP_ACTION_TYPE = "k_router_response_action_type";

    public BaseProcessor(Context context, Intent intent) {
        this.mContext = context;
        this.mIntent = intent;
    }

    public String getRespAction() {
        // Returns an empty string when the intent or its extras are null; a missing key gives
        // getString's null.
        return mIntent != null && mIntent.getExtras() != null ? mIntent.getExtras()
                .getString(ROUTER_RESP_ACTION_TYPE) : "";
    }
}

/*
 * Screen that hands its act_more_main layout to the base activity, sets no components of its own,
 * and writes a fixed title into the top_title view during data initialization.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.ui.tools.TopUtil;

public class MoreMainActivity extends BaseVPBActivity{

    @Override
    protected void initComponents() {
    	
    }

    @Override
    protected void initData() {
    	TopUtil.updateTitle(mActivity,R.id.top_title,"更多");
    }
    
    @Override
    protected int getMainContentViewId() {
        return R.layout.act_more_main;
    }
}

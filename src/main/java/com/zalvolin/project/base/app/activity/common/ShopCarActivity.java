/*
 * Hosts the cart fragment declared in the layout, forces its view visible, and closes itself when
 * RefreshCloseCarMgr notifies its observers.
 */
package com.zalvolin.project.base.app.activity.common;

import android.database.DataSetObserver;
import android.view.View;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBFragmentActivity;
import com.zalvolin.project.base.app.fragment.tabfour.TabFourAFragment;
import com.zalvolin.project.base.datamgr.RefreshCloseCarMgr;

/**
 * 功能:购物车界面
 */
public class ShopCarActivity extends BaseVPBFragmentActivity {

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_shop_car;
	}
	
	@Override
	protected void initComponents() {
		TabFourAFragment carFragment = (TabFourAFragment)getSupportFragmentManager().findFragmentById(R.id.frag_car);
		// The fragment is looked up from the layout, so this depends on its view already existing
		// when initComponents runs.
		carFragment.getView().setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void initData() {
		// Any notifyDataSetChanged on this manager reaches ObserberItem and finishes the activity.
		RefreshCloseCarMgr.newInstance().registerDataSetObserver(new ObserberItem());
	}
	
	
	/*****************监听*******************/
	private class ObserberItem extends DataSetObserver {
		@Override
		public void onChanged() {
			// The notification carries no data, so every change closes the cart screen.
			ShopCarActivity.this.finish();
		}
	}

}

/*
 * Runs a bottom bar of five tabs and reports tab switches to the host activity. A single click
 * listener serves all five tab containers. It lights the tapped tab's icon and text, dims the
 * other four, and passes the tapped view's id through changeTab to the TabChangeListener captured
 * in onAttach. Tabs four and five switch only when MyApplication.user is set; otherwise they open
 * LoginActivity and leave the bar unchanged. initComponents must bind the views before any click,
 * including the simulated tab-two click that the observer in initData fires when
 * RefreshMoreFightMgr reports a data change.
 */
package com.zalvolin.project.base.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.lg.LoginActivity;
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.datamgr.RefreshMoreFightMgr;
import com.zalvolin.project.base.interfaces.TabChangeListener;

public class ModelA2BottomFragment extends BaseVPBFragment {

	/**
	 * The listener finds the tapped tab by comparing references with these fields, so they must
	 * hold the same objects that received the listener.
	 */
	private View				tab1View;
	private View				tab2View;
	private View				tab3View;
	private View				tab4View;
	private View				tab5View;
	
	/**
	 * Each icon and text pair is recolored together on every switch, so the two always show the
	 * same on or off state.
	 */
	private ImageView 			tab1Iv;
	private ImageView 			tab2Iv;
	private ImageView 			tab3Iv;
	private ImageView 			tab4Iv;
	private ImageView 			tab5Iv;
	private TextView			tab1Tv;
	private TextView			tab2Tv;
	private TextView			tab3Tv;
	private TextView			tab4Tv;
	private TextView			tab5Tv;

	/**
	 * Set in onAttach from the host activity and null before that, in which case changeTab does
	 * nothing.
	 */
	private TabChangeListener	tabChangeListener;
	
	@Override
	public void initComponents(View view) {
		
		// The casts below throw ClassCastException if the layout gives these ids views of another
		// type.
		tab1View = view.findViewById(R.id.tab_bottom_one_btn);
		tab2View = view.findViewById(R.id.tab_bottom_two_btn);
		tab3View = view.findViewById(R.id.tab_bottom_three_btn);
		tab4View = view.findViewById(R.id.tab_bottom_four_btn);
		tab5View = view.findViewById(R.id.tab_bottom_five_btn);
		
		tab1Iv = (ImageView)view.findViewById(R.id.tab_bottom_one_iv);
		tab2Iv = (ImageView)view.findViewById(R.id.tab_bottom_two_iv);
		tab3Iv = (ImageView)view.findViewById(R.id.tab_bottom_three_iv);
		tab4Iv = (ImageView)view.findViewById(R.id.tab_bottom_four_iv);
		tab5Iv = (ImageView)view.findViewById(R.id.tab_bottom_five_iv);
		
		tab1Tv = (TextView) view.findViewById(R.id.tab_bottom_one_tv);
		tab2Tv = (TextView) view.findViewById(R.id.tab_bottom_two_tv);
		tab3Tv = (TextView) view.findViewById(R.id.tab_bottom_three_tv);
		tab4Tv = (TextView) view.findViewById(R.id.tab_bottom_four_tv);
		tab5Tv = (TextView) view.findViewById(R.id.tab_bottom_five_tv);
		
		tab1View.setOnClickListener(oclListener);
		tab2View.setOnClickListener(oclListener);
		tab3View.setOnClickListener(oclListener);
		tab4View.setOnClickListener(oclListener);
		tab5View.setOnClickListener(oclListener);
		
	}

	/**
	 * Built as a field initializer when the fragment is constructed, so it already exists when
	 * initComponents assigns it to the five containers.
	 */
	private View.OnClickListener	oclListener	= new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// This layout id is what the host receives, for example R.id.tab_bottom_two_btn when
			// the second tab is tapped.
			int mId = v.getId();

			// Every branch sets all five icons and texts, so the result does not depend on which
			// tab was lit before.
			if (v == tab1View) {
				tab1Iv.setImageResource(R.drawable.tab_bottom_one_on);
				tab1Tv.setTextColor(getResources().getColor(R.color.tab_text_on));
				tab2Iv.setImageResource(R.drawable.tab_bottom_two_off);
				tab2Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				// Tab three uses the home_shai and home_shai_red drawables for its off and on
				// states instead of the tab_bottom naming used by the other tabs.
				tab3Iv.setImageResource(R.drawable.home_shai);
				tab3Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				tab4Iv.setImageResource(R.drawable.tab_bottom_four_off);
				tab4Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				tab5Iv.setImageResource(R.drawable.tab_bottom_five_off);
				tab5Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				changeTab(mId);
			} else if (v == tab2View) {
				tab1Iv.setImageResource(R.drawable.tab_bottom_one_off);
				tab1Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				tab2Iv.setImageResource(R.drawable.tab_bottom_two_on);
				tab2Tv.setTextColor(getResources().getColor(R.color.tab_text_on));
				tab3Iv.setImageResource(R.drawable.home_shai);
				tab3Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				tab4Iv.setImageResource(R.drawable.tab_bottom_four_off);
				tab4Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				tab5Iv.setImageResource(R.drawable.tab_bottom_five_off);
				tab5Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				changeTab(mId);
			} else if (v == tab3View) {
				tab1Iv.setImageResource(R.drawable.tab_bottom_one_off);
				tab1Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				tab2Iv.setImageResource(R.drawable.tab_bottom_two_off);
				tab2Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				tab3Iv.setImageResource(R.drawable.home_shai_red);
				tab3Tv.setTextColor(getResources().getColor(R.color.tab_text_on));
				tab4Iv.setImageResource(R.drawable.tab_bottom_four_off);
				tab4Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				tab5Iv.setImageResource(R.drawable.tab_bottom_five_off);
				tab5Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
				changeTab(mId);
			} else if (v == tab4View) {
				
				// Without a user, no tab is recolored and changeTab is not called, so the host
				// stays on its current tab while the login screen opens.
				if (MyApplication.user != null) {
					tab1Iv.setImageResource(R.drawable.tab_bottom_one_off);
					tab1Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
					tab2Iv.setImageResource(R.drawable.tab_bottom_two_off);
					tab2Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
					tab3Iv.setImageResource(R.drawable.home_shai);
					tab3Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
					tab4Iv.setImageResource(R.drawable.tab_bottom_four_on);
					tab4Tv.setTextColor(getResources().getColor(R.color.tab_text_on));
					tab5Iv.setImageResource(R.drawable.tab_bottom_five_off);
					tab5Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
					changeTab(mId);
				}else {
					ToastUtil.showShort("请先登录");
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					// The new-task flag is set before the intent is started from the host
					// activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivity().startActivity(intent);
				} 
				
			} else if (v == tab5View) {
				if (MyApplication.user != null) {
					tab1Iv.setImageResource(R.drawable.tab_bottom_one_off);
					tab1Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
					tab2Iv.setImageResource(R.drawable.tab_bottom_two_off);
					tab2Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
					tab3Iv.setImageResource(R.drawable.home_shai);
					tab3Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
					tab4Iv.setImageResource(R.drawable.tab_bottom_four_off);
					tab4Tv.setTextColor(getResources().getColor(R.color.tab_text_off));
					tab5Iv.setImageResource(R.drawable.tab_bottom_five_on);
					tab5Tv.setTextColor(getResources().getColor(R.color.tab_text_on));
					changeTab(mId);
				}else {
					ToastUtil.showShort("请先登录");
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivity().startActivity(intent);
				}
				
			} 
		}
	};
	
	/**
	 * Lights only tab one without dimming the others or calling changeTab, so another tab may
	 * remain lit at the same time.
	 */
	public void onMenuRecordBtn() {
		tab1Iv.setImageResource(R.drawable.tab_bottom_one_on);
		tab1Tv.setTextColor(getResources().getColor(R.color.tab_text_on));
	}
	
	@Override
	public int getMainContentViewId() {
		return R.layout.fragment_model_a2_bottom;
	}

	/**
	 * Fails early with a ClassCastException whose message names the activity when the host does
	 * not implement TabChangeListener.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			tabChangeListener = (TabChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement TabChangeListener");
		}
	}

	/**
	 * 注册Tab改变
	 * 
	 * @param requestCode
	 */
	public void changeTab(int requestCode) {
		// Guards against clicks that arrive before onAttach has set the listener.
		if (tabChangeListener != null)
			tabChangeListener.onTabChange(requestCode);
	}

	@Override
	public void initData() {
		// A new observer is registered on each call, so calling initData twice makes one data
		// change fire two clicks.
		RefreshMoreFightMgr.newInstance().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Runs the same path as a user tap on tab two, which highlights it and notifies
				// the host, and needs tab2View to be bound already.
				tab2View.performClick();
			}
		});
	}

}

/*
 * Shows one user's profile page: a header with avatar, nickname, ID and level fetched from the
 * server for the "user_id" intent extra, above three tabs that each reveal one of three fragments
 * declared in the layout. initComponents looks up every view and fragment and shows only the first
 * fragment, and it must run before initData, whose tab listeners and callback use those fields.
 * initData wires the tab clicks, shows a progress dialog and requests the user data. DataCallBack
 * then fills the header when the response succeeds.
 */
package com.zalvolin.project.base.app.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBFragmentActivity;
import com.zalvolin.project.base.app.fragment.common.PersonDBJLFragment;
import com.zalvolin.project.base.app.fragment.common.PersonSDFXFragment;
import com.zalvolin.project.base.app.fragment.common.PersonZJJLFragment;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.ui.tools.TopUtil;

/**
 * 功能:个人中心
 */
public class PersonCenterActivity extends BaseVPBFragmentActivity {
	
	/**
	 * Tabs come in numbered triples: viewN is the clickable area, newsN its label and lineN its
	 * underline, and tab N shows fragment N.
	 */
	private View view1;
	private TextView news1;
	private View line1;
	private View view2;
	private TextView news2;
	private View line2;	
	private View view3;
	private TextView news3;
	private View line3;
	private ImageView headerIv;//头像
	private TextView tv_name;//昵称
	private TextView tv_id;//ID
	private TextView tv_level;//等级
	
	/**
	 * These fragments are placed statically in the layout and found by id, not added by
	 * transaction, so switching tabs only toggles the visibility of their root views and all three
	 * stay alive.
	 */
	private PersonDBJLFragment fragOne;
	private PersonZJJLFragment fragTwo;
	private PersonSDFXFragment fragThree;
	private String userId;//个人用户ID
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.act_person_center;
	}

	@Override
	protected void initComponents() {
		setReturnBtnEnable();
		
		view1 = findViewById(R.id.view1);
		news1 = (TextView) findViewById(R.id.new1);
		line1 = findViewById(R.id.line1);
		view2 = findViewById(R.id.view2);
		news2 = (TextView) findViewById(R.id.new2);
		line2 = findViewById(R.id.line2);
		view3 = findViewById(R.id.view3);
		news3 = (TextView) findViewById(R.id.new3);
		line3 = findViewById(R.id.line3);
		headerIv = (ImageView) findViewById(R.id.header_iv);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_level = (TextView) findViewById(R.id.tv_level);
		
		fragOne = (PersonDBJLFragment)getSupportFragmentManager().findFragmentById(R.id.frag_dbjl);
		fragTwo = (PersonZJJLFragment)getSupportFragmentManager().findFragmentById(R.id.frag_zjjl);
		fragThree = (PersonSDFXFragment)getSupportFragmentManager().findFragmentById(R.id.frag_sdfx);
		
		// The starting state matches the first tab's click handler: only fragment one is visible.
		fragOne.getView().setVisibility(View.VISIBLE);
		fragTwo.getView().setVisibility(View.GONE);
		fragThree.getView().setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title,"个人中心");
		// Passed unchanged to getUserData, so a missing extra sends null as the user id.
		userId = getIntent().getStringExtra("user_id");
		
		view1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tab handler follows one pattern: its own label and underline take
				// tab_text_on, the other labels take tab_text_off with gray_b4b4b4 underlines, and
				// then only its own fragment is made visible.
				news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
				line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
				news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
				line2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
				news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
				line3.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));

				fragOne.getView().setVisibility(View.VISIBLE);
				fragTwo.getView().setVisibility(View.GONE);
				fragThree.getView().setVisibility(View.GONE);
			}
		});
		
		view2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
				line1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
				news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
				line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
				news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
				line3.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));

				fragOne.getView().setVisibility(View.GONE);
				fragTwo.getView().setVisibility(View.VISIBLE);
				fragThree.getView().setVisibility(View.GONE);
			}
		});
		
		view3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
				line1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
				news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
				line2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_b4b4b4));
				news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
				line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));

				fragOne.getView().setVisibility(View.GONE);
				fragTwo.getView().setVisibility(View.GONE);
				fragThree.getView().setVisibility(View.VISIBLE);
			}
		});
		
		// Shown before the request and dismissed at the start of DataCallBack.call, whatever the
		// outcome of the response.
		showProgressDialog();
		AppBo.newInstance(mContext).getUserData(new DataCallBack(), userId);
	}	
	
	/********用户资料回调*********/
	private class DataCallBack implements HttpCallBack<BaseResp> {
		/**
		 * Parses response.getData() as a JSON object and reads user_header, nick_name, id and
		 * level_name from it. On an unsuccessful response nothing on screen is changed.
		 */
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				JSONObject json = JSONObject.parseObject(response.getData());
				// A null or empty user_header skips the image loader and sets default_head
				// directly. A non-empty URL is loaded with default_head as the fallback image if
				// loading fails.
				if(!StringUtil.isEmpty(json.getString("user_header"))){
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.setDefaultFailImage(R.drawable.default_head);
					imageLoader.loadUrl(headerIv, json.getString("user_header"));
				}else{
					headerIv.setImageResource(R.drawable.default_head);
				}
				tv_name.setText(json.getString("nick_name"));
				// The raw id is prefixed, so an id of 1024 is shown as "ID: 1024".
				tv_id.setText("ID: "+json.getString("id"));
				tv_level.setText(json.getString("level_name"));
			}
		}
		
		@Override
		public void progress(Object... obj) {
			
		}

		@Override
		public void onNetWorkError() {

		}
	}
}

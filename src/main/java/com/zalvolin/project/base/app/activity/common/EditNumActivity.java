/*
 * Changes the count of an item already in the shopping cart and saves it to the server.
 * initComponents looks up the views and makes cancel close the screen. initData uses numTv, so it
 * needs initComponents to have run first. It reads the item id, the step (single_price), the upper
 * bound (leave_num) and the current count text from the Intent. Minus and plus move the count by
 * one step, and confirm checks the bounds before calling updateShopCart.
 */
package com.zalvolin.project.base.app.activity.common;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshCarMgr;

public class EditNumActivity extends BaseVPBActivity
{

	private ImageView reduse, add;
	private EditText numTv;
	private String good_id;
	/**
	 * Read as int extras; each is 0 when the extra is missing.
	 */
	private int leave_num,single_price,already_buy;
	private TextView cancle, sureTv;
	private String text_num;

	@Override
	protected int getMainContentViewId()
	{
		return R.layout.act_edit_num;
	}

	@Override
	protected void initComponents()
	{
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		reduse = (ImageView) findViewById(R.id.iv_reduse);
		add = (ImageView) findViewById(R.id.iv_add);
		numTv = (EditText) findViewById(R.id.input_num);
		cancle = (TextView) findViewById(R.id.cancleTv);
		sureTv = (TextView) findViewById(R.id.sureTv);

		cancle.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected void initData()
	{
		good_id = getIntent().getStringExtra("good_id");
		leave_num = getIntent().getIntExtra("leave_num", 0);
		single_price = getIntent().getIntExtra("single_price", 0);
		already_buy = getIntent().getIntExtra("already_buy", 0);
		text_num = getIntent().getStringExtra("text_num");
		// The field starts with the count passed in by the caller rather than with the minimum
		// step.
		numTv.setText(text_num);
		
		reduse.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String nowNum = numTv.getText().toString().trim();
				if (StringUtil.isEmpty(nowNum))
				{
					ToastUtil.showShort("请输入购买人次");
					return;
				}
				int nowInt = Integer.valueOf(nowNum);
				// Steps down only while the count is above one step: with single_price 3, 9
				// becomes 6, then 3, and 3 stays 3.
				if (nowInt > single_price)
				{
					numTv.setText((nowInt - single_price) + "");
				}
			}
		});

		add.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String nowNum = numTv.getText().toString().trim();
				if (StringUtil.isEmpty(nowNum))
				{
					ToastUtil.showShort("请输入购买人次");
					return;
				}
				int nowInt = Integer.valueOf(nowNum);

				// Steps up only if the sum stays within leave_num: with step 3 and leave_num 10, 9
				// stays 9 because 12 is over the limit.
				if ((nowInt + single_price) <= leave_num)
				{
					numTv.setText((nowInt + single_price) + "");
				}
			}
		});

		sureTv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String str = numTv.getText().toString().trim();
				if (StringUtil.isEmpty(str))
				{
					ToastUtil.showShort("请输入购买人次");
				}
				else
				{
					int nowInt = Integer.valueOf(str);
					// A count above leave_num is reported before one below single_price, so only a
					// count within both bounds reaches the server.
					if (nowInt > leave_num)
					{
						ToastUtil.showShort("最大购买人次为：" + leave_num);
					}
					else
					{
						if (nowInt < single_price)
						{
							ToastUtil.showShort("最低购买人次为：" + single_price);
						}
						else
						{
							// The new count is sent as a string along with good_id; if the update
							// fails, the screen stays open and the server's message is shown.
							AppBo.newInstance(mContext).updateShopCart(new HttpCallBack<BaseResp>()
							{

								@Override
								public void call(BaseResp response)
								{
									if (response.isSuccess())
									{
										// Signals through RefreshCarMgr that the cart data
										// changed, then closes.
										RefreshCarMgr.newInstance().notifyDataSetChanged();
										finish();
									}
									else
									{
										ToastUtil.showShort(response.getDesc());
									}
								}

								@Override
								public void progress(Object... obj)
								{

								}

								@Override
								public void onNetWorkError()
								{

								}
							}, good_id, nowInt + "");
						}
					}
				}
			}
		});
	}
}

/*
 * Collects how many units of one item to buy and passes that count to the payment screen.
 * initComponents reads the item id, the step size (single_price, as decimal text) and the upper
 * bound (last_num) from the launching Intent, and puts one step in the input; initData then wires
 * the controls. The minus and plus icons move the typed count by one step. Either confirm control
 * checks that the count lies between one step and last_num, then starts PayMainActivity and closes
 * this screen.
 */
package com.zalvolin.project.base.app.activity.common;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.tabfour.PayMainActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;

public class BuyNowActivity extends BaseVPBActivity
{

	private String goodId;
	private TextView cancleTv, sureTv, sureBtn;
	private ImageView iv_reduse;
	private ImageView iv_add;
	private EditText input_num;
	/**
	 * Kept as the text received in the single_price extra and parsed with Integer.valueOf on each
	 * click; initComponents replaces this default.
	 */
	private String singlePrice = "0";
	/**
	 * Never reassigned in this class, so the decrement step singlePrice * num equals singlePrice.
	 */
	private int num = 1;
	private int lastNum; // 剩余次数

	@Override
	protected int getMainContentViewId()
	{
		return R.layout.act_buy_now;
	}

	@Override
	protected void initComponents()
	{
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		goodId = getIntent().getStringExtra("good_id");
		singlePrice = getIntent().getStringExtra("single_price");
		lastNum = getIntent().getIntExtra("last_num", 0);

		cancleTv = (TextView) findViewById(R.id.cancleTv);
		sureTv = (TextView) findViewById(R.id.sureTv);
		iv_reduse = (ImageView) findViewById(R.id.iv_reduse);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		input_num = (EditText) findViewById(R.id.input_num);
		sureBtn = (TextView)findViewById(R.id.sureBtn);

		// The count starts at one step, the smallest amount the confirm handlers accept.
		input_num.setText(singlePrice);
	}

	@Override
	protected void initData()
	{

		cancleTv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		iv_reduse.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (StringUtil.isEmpty(input_num.getText().toString().trim()))
				{
					ToastUtil.showShort("请输入购买人次");
					return;
				}
				int nowInt = Integer.valueOf(input_num.getText().toString().trim());
				// Subtracts only while the count is above one step: with a step of 5, 15 becomes
				// 10, then 5, and a further tap leaves 5.
				if (nowInt > Integer.valueOf(singlePrice))
				{
					input_num.setText((nowInt - Integer.valueOf(singlePrice) * num) + "");
				}
			}
		});

		iv_add.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (StringUtil.isEmpty(input_num.getText().toString().trim()))
				{
					ToastUtil.showShort("请输入购买人次");
					return;
				}
				int nowInt = Integer.valueOf(input_num.getText().toString().trim());
				// Adds a step only if the result stays within lastNum: with step 5 and lastNum 12,
				// 5 becomes 10, and 10 stays 10 because 15 exceeds 12.
				if ((nowInt + Integer.valueOf(singlePrice)) <= lastNum)
				{
					input_num.setText((nowInt + Integer.valueOf(singlePrice)) + "");
				}
			}
		});

		sureTv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String str = input_num.getText().toString().trim();
				if (StringUtil.isEmpty(str))
				{
					ToastUtil.showShort("请输入购买人次");
				}
				else
				{
					int nowInt = Integer.valueOf(str);
					// Counts above lastNum are rejected first, then counts below one step; only a
					// count within both bounds reaches the payment screen.
					if (nowInt > lastNum)
					{
						ToastUtil.showShort("最大购买人次为：" + lastNum);
					}
					else
					{
						if (nowInt < Integer.valueOf(singlePrice))
						{
							ToastUtil.showShort("最低购买人次为：" + singlePrice);
						}
						else
						{
							Intent intent = new Intent(BuyNowActivity.this, PayMainActivity.class);
							intent.putExtra("goods_fight_ids", goodId);
							intent.putExtra("goods_buy_nums", nowInt + "");
							intent.putExtra("is_shop_cart", "n");
							startActivity(intent);
							// Closing after startActivity keeps this picker off the back stack
							// once payment opens.
							finish();
						}
					}
				}

			}
		});
		
		// Runs the same bounds checks and launch as sureTv, so either control confirms the
		// purchase.
		sureBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String str = input_num.getText().toString().trim();
				if (StringUtil.isEmpty(str))
				{
					ToastUtil.showShort("请输入购买人次");
				}
				else
				{
					int nowInt = Integer.valueOf(str);
					if (nowInt > lastNum)
					{
						ToastUtil.showShort("最大购买人次为：" + lastNum);
					}
					else
					{
						if (nowInt < Integer.valueOf(singlePrice))
						{
							ToastUtil.showShort("最低购买人次为：" + singlePrice);
						}
						else
						{
							Intent intent = new Intent(BuyNowActivity.this, PayMainActivity.class);
							intent.putExtra("goods_fight_ids", goodId);
							intent.putExtra("goods_buy_nums", nowInt + "");
							intent.putExtra("is_shop_cart", "n");
							startActivity(intent);
							finish();
						}
					}
				}
			}
		});
	}
}

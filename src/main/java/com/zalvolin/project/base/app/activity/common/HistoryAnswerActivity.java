/*
 * Shows a paged list of past results for one item and lets the user jump to a given period.
 * currentPage is shared state. loadMore sets or advances it, refresh requests that page from
 * getHistoryGoodsFightList, and DataCallBack reads it. From it DataCallBack decides whether rows
 * replace the list or are appended, and whether the footer loader stays on. Tapping a row, or
 * looking up a period number through getGoodsFightIdByPeriod, opens ShopDetailActivity for the
 * chosen entry.
 */
package com.zalvolin.project.base.app.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.HistoryAnswerAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.AnswerEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAnswerActivity extends BaseVPBActivity
{
	private PullToRefreshListView mLsvMsgCenter;
	/**
	 * 1-based index of the last requested page; DataCallBack steps it back after a failed request.
	 */
	private int currentPage = 1;
	private HistoryAnswerAdapter newsAdapter;
	private String goodId;
	private EditText numEt;
	private TextView lookTv;

	@Override
	protected int getMainContentViewId()
	{
		return R.layout.act_history_answer;
	}

	@Override
	protected void initComponents()
	{
		goodId = getIntent().getStringExtra("good_id");
		mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
		// The footer loader starts hidden and is switched on only once a page of ten or more rows
		// arrives.
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		mLsvMsgCenter.setOnItemClickListener(mItemClickListener);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		newsAdapter = new HistoryAnswerAdapter(this);
		mLsvMsgCenter.setRefreshAdapter(newsAdapter);
		numEt = (EditText)findViewById(R.id.numEt);
		lookTv = (TextView)findViewById(R.id.lookTv);
		
		lookTv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				String str = numEt.getText().toString().trim();
				if(StringUtil.isEmpty(str))
				{
					ToastUtil.showShort("请输入查询期数");
				}
				else
				{
					// The period text is sent to the server unparsed; PeriodCallBack dismisses
					// this dialog when the answer arrives.
					showProgressDialog("查询中...");
					AppBo.newInstance(mContext).getGoodsFightIdByPeriod(new PeriodCallBack(), goodId, str);
				}
			}
		});
	}

	@Override
	protected void initData()
	{
		TopUtil.updateTitle(mActivity, R.id.top_title, "往期揭晓");
		showProgressDialog();
		// Only this first load shows the progress dialog, which DataCallBack dismisses; pull
		// refreshes do not show it.
		loadMore(1);
	}

	// 1: reload from the first page, 2: load the next page
	private void loadMore(int mode)
	{
		// Any other mode leaves currentPage unchanged and simply repeats the last request.
		switch (mode)
		{
		case 1:
			currentPage = 1;
			break;
		case 2:
			currentPage++;
			break;

		default:
			break;
		}
		refresh();
	}

	private void refresh()
	{
		AppBo.newInstance(mContext).getHistoryGoodsFightList(new DataCallBack(), goodId, currentPage);
	}

	private void refreshNewsList(List<AnswerEntity> newsEntityList)
	{
		// Page 1 replaces the whole list, so a pull refresh drops stale rows; later pages are
		// appended at the foot.
		if (currentPage == 1)
		{
			mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
			mLsvMsgCenter.getRefreshAdapter().notifyDataSetChanged();

			mLsvMsgCenter.addItemsToHead(newsEntityList);
		}
		else
		{
			mLsvMsgCenter.addItemsToFoot(newsEntityList);
		}
	}

	private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener()
	{
		@Override
		public void onRefreshFooter()
		{
			loadMore(2);
		}

		@Override
		public void onRefresh()
		{
			loadMore(1);
		}
	};

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The list's header views are counted in position, so they are subtracted to index the
			// adapter; the row's id is passed on as fight_id.
			AnswerEntity entity = (AnswerEntity) mLsvMsgCenter.getRefreshAdapter().getItem(position - mLsvMsgCenter.getRefreshableView().getHeaderViewsCount());
			Intent intent = new Intent(HistoryAnswerActivity.this, ShopDetailActivity.class);
			intent.putExtra("status", 1);
			intent.putExtra("fight_id", entity.id);
			startActivity(intent);
		}
	};

	private class DataCallBack implements HttpCallBack<BaseResp>
	{
		@Override
		public void call(BaseResp response)
		{
			dismissProgressDialog();
			List<AnswerEntity> newsData = new ArrayList<AnswerEntity>();
			// A response whose status is "0" still takes the parsing branch, even when isSuccess
			// is false.
			if (!response.isSuccess() && !response.getStatus().equals("0"))
			{
				ToastUtil.showShort("数据请求失败");
			}
			else
			{
				JSONArray json = JSONArray.parseArray(JSONObject.parseObject(response.getData()).getString("goodsFightHistoryList"));
				if (json.size() > 0)
				{
					for (int i = 0; i < json.size(); i++)
					{
						JSONObject singleRow = json.getJSONObject(i);
						AnswerEntity entity = JsonUtil.toObject(singleRow.toString(), AnswerEntity.class);
						newsData.add(entity);
					}
					// Fewer than 10 rows is taken as the last page: the footer loader is turned
					// off, and on pages after the first a toast says the end was reached.
					if (json.size() < 10)
					{
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
						if (currentPage != 1)
						{
							ToastUtil.showShort("到底了");
						}

					}
					else
					{
						mLsvMsgCenter.hideFooterRefresh(false);
						mLsvMsgCenter.enableAutoRefreshFooter(true);

					}

				}
				else
				{
					if (currentPage == 1)
					{
						ToastUtil.showShort("暂无数据");
					}
					else
					{
						ToastUtil.showShort("到底了");
						mLsvMsgCenter.hideFooterRefresh(true);
						mLsvMsgCenter.enableAutoRefreshFooter(false);
					}
				}
			}
			// This runs before the decrement below, so on failure it still sees the requested
			// page; on page 1 the empty list clears the rows.
			refreshNewsList(newsData);
			// Both refresh indicators are ended, whichever one started the request.
			mLsvMsgCenter.onRefreshFooterComplete();
			mLsvMsgCenter.onRefreshComplete();
			if (!response.isSuccess() && !response.getStatus().equals("0"))
			{
				// Undoes the increment from loadMore(2): if page 3 fails, currentPage goes back to
				// 2, so the next footer load asks for page 3 again.
				currentPage--;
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
	}
	
	private class PeriodCallBack implements HttpCallBack<BaseResp>
	{

		@Override
		public void call(BaseResp response)
		{
			dismissProgressDialog();
			if(response.isSuccess())
			{
				// The looked-up goods_fight_id is passed as fight_id, without the status extra
				// that the row-tap path sets.
				String id = JSONObject.parseObject(response.getData()).getString("goods_fight_id");
				Intent intent = new Intent(HistoryAnswerActivity.this,ShopDetailActivity.class);
				intent.putExtra("fight_id", id);
				startActivity(intent);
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
		
	}
}

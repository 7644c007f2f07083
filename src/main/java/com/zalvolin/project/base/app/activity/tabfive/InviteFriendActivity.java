package com.zalvolin.project.base.app.activity.tabfive;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.InviteFriendAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.FriendEntity;
import com.zalvolin.project.base.utils.ShareUtils;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;
import com.zalvolin.ui.tools.TopUtil;

import java.util.List;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseVPBActivity {
	private static int currentPage = 1;
	private PullToRefreshListView mLsvMsgCenter;
	private TextView topRight;

	private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {
		@Override
		public void onRefreshFooter() {
			loadMore(2);
		}

		@Override
		public void onRefresh() {
			loadMore(1);
		}
	};

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_invite_friend;
	}

	@Override
	protected void initComponents() {
		mLsvMsgCenter = (PullToRefreshListView) findViewById(R.id.lsv_common);
		mLsvMsgCenter.hideFooterRefresh(true);
		mLsvMsgCenter.enableAutoRefreshFooter(false);
		mLsvMsgCenter.setOnRefreshListener(mRefreshListener);
		mLsvMsgCenter.setScrollingWhileRefreshingEnabled(false);
		mLsvMsgCenter.setRefreshAdapter(new InviteFriendAdapter(this));
		topRight = (TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("邀请");
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "邀请好友");
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtils.getIntance().showShare(null, "一元夺宝，快来和我一起玩吧！", MyApplication.user.share_url,
						MyApplication.user.share_img, null);
			}
		});
		showProgressDialog();
		loadMore(1);
	}

	private void loadMore(int mode) {
		switch (mode) {
		case 1:
			currentPage = 1;
			break;
		case 2:
			currentPage++;
			break;
		}
		AppBo.newInstance(mContext).getInviteFriendList(new DataCallBack(), currentPage);
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp t) {
			dismissProgressDialog();
			if (t.isSuccess()) {
				List<FriendEntity> list = JsonUtil.jsonToArray(JSONObject.parseObject(t.getData()).getString("friendList"),
						FriendEntity[].class);
				if (list.size() < 10) {
					mLsvMsgCenter.hideFooterRefresh(true);
					mLsvMsgCenter.enableAutoRefreshFooter(false);
					if (currentPage == 1 && list.size() == 0) {
						ToastUtil.showShort("暂无数据");
					} else if (currentPage != 1) {
						ToastUtil.showShort("到底了");
					}
				} else {
					mLsvMsgCenter.hideFooterRefresh(false);
					mLsvMsgCenter.enableAutoRefreshFooter(true);
				}
				if (currentPage == 1) {
					mLsvMsgCenter.getRefreshAdapter().getItemList().clear();
					mLsvMsgCenter.addItemsToHead(list);
				} else {
					mLsvMsgCenter.addItemsToFoot(list);
				}
			} else {
				ToastUtil.showShort("数据请求失败");
			}
			mLsvMsgCenter.onRefreshFooterComplete();
			mLsvMsgCenter.onRefreshComplete();
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... obj) {
		}
	}
}

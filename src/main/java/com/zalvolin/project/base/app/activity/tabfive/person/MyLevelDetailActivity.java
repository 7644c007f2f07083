/*
 * Displays the user's growth level. initComponents binds three views from the layout, then
 * initData sets the title, shows a progress dialog and requests level info through AppBo.
 * DataCallBack parses the reply into a LevelEntity and fills the score sentence, the rank text and
 * a non-scrolling list of score rules. On failure it shows a toast and blanks both text views.
 */
package com.zalvolin.project.base.app.activity.tabfive.person;

import android.text.Html;
import android.widget.TextView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.base.BaseAdapterHelper;
import com.zalvolin.project.base.adapter.base.MyBaseAdapter;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.LevelEntity;
import com.zalvolin.ui.tools.TopUtil;
import com.zalvolin.widget.ListNoScrollView;

public class MyLevelDetailActivity extends BaseVPBActivity {

	private TextView descTv;
	private TextView sortTv;
	private ListNoScrollView listView;
	
	@Override
	protected void initComponents() {
		descTv = (TextView) findViewById(R.id.descTv);
		sortTv = (TextView) findViewById(R.id.sortTv);
		listView = (ListNoScrollView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "我的等级");
		// The dialog stays up until DataCallBack.call dismisses it, which it does first in both
		// the success and the failure branch.
		showProgressDialog();
		AppBo.newInstance(mContext).getUserLevelInfoData(new DataCallBack());
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_my_level_detail;
	}

	private class DataCallBack implements HttpCallBack<BaseResp>{

		@Override
		public void call(BaseResp r) {
			dismissProgressDialog();
			if(r.isSuccess()){
				// The data string is mapped onto LevelEntity; a null result skips all binding, so
				// the views keep whatever they showed before.
				final LevelEntity levelEntity = JsonUtil.toObject(r.getData(), LevelEntity.class);
				if(levelEntity!=null){
					// Html.fromHtml renders the font tags, so the total score and the points still
					// needed for the next level appear in the accent colour inside one sentence.
					descTv.setText(Html.fromHtml("当前成长值为<font color=#ff783d>"+levelEntity.user_score_all+"</font>,升至下一级还差<font color=#ff783d>"+levelEntity.differ_score+"</font>点成长值！"));
					sortTv.setText(Html.fromHtml("<font color=#ff783d>"+levelEntity.level_order+"</font>排名"));
					// Each score rule row shows only its remark text, in the ruleTv view of
					// item_level_rule.
					listView.setAdapter(new MyBaseAdapter<LevelEntity.ScoreRuleEntity>(mContext, R.layout.item_level_rule, levelEntity.scoreRuleList) {
						@Override
						protected void convert(BaseAdapterHelper helper,
								LevelEntity.ScoreRuleEntity item) {
							helper.setText(R.id.ruleTv, item.remark);
						}
					});
				}
			}else{
				ToastUtil.showShort("加载失败");
				descTv.setText("");
				sortTv.setText("");
			}
		}

		@Override
		public void progress(Object... arg0) {
		}
		@Override
		public void onNetWorkError() {}
	}
}

/*
 * Feedback screen: the submit button requires non-empty content, while the contact field is
 * optional and may be sent empty. It shows a progress dialog and sends both fields through
 * AppBo.saveSuggest. The callback closes the dialog and reports the result. The phone icon places
 * a call to a fixed number.
 */
package com.zalvolin.project.base.app.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.ui.tools.TopUtil;

public class SuggestionActivity extends BaseVPBActivity {
	private EditText content, lianXi;
	private Button sureBtn;
	private ImageView phoneIv;

	@Override
	protected void initComponents() {
		content = (EditText) this.findViewById(R.id.suggest_content);
		lianXi = (EditText) this.findViewById(R.id.suggest_liaoxi);
		sureBtn = (Button) this.findViewById(R.id.sugget_sure_btn);
		phoneIv = (ImageView) this.findViewById(R.id.phoneIv);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "联系我们");
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String contentStr = content.getText().toString().trim();
				String contact = lianXi.getText().toString().trim();
				// Only the content is checked; input that is just whitespace becomes empty after
				// trim and is rejected.
				if (StringUtil.isEmpty(contentStr)) {
					ToastUtil.showShort("意见内容不能为空");
				} else {
					showProgressDialog("意见提交中...");
					AppBo.newInstance(mContext).saveSuggest(new CallBack(),
							contact, contentStr);
				}
			}
		});
		phoneIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer, which on
				// Android requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				Uri data = Uri.parse("tel:4000000000");
				intent.setData(data);
				startActivity(intent);
			}
		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_suggestion;
	}

	private class CallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			// Success is either isSuccess() or status "0".
			if (response.isSuccess() || response.getStatus().equals("0")) {
				ToastUtil.showShort("反馈成功");
				// Only the content is cleared, so the contact stays filled in for a further
				// submission.
				content.setText("");
			} else {
				ToastUtil.showShort("反馈失败");
			}
		}

		@Override
		public void progress(Object... arg0) {
		}

		@Override
		public void onNetWorkError() {
		}
	}
}

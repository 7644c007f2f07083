/*
 * Renders one list row per AddressEntity, showing the name, the phone, a combined address and a
 * default marker, and wires three actions into each row. Tapping the marker, or confirming a
 * delete, shows a loading dialog and sends a request through AppBo with a StatusCallBack. The
 * callback closes that dialog, shows a toast with the outcome and, on success, asks
 * RefreshAddressListMgr to reload the list. Edit opens AddAddressActivity with the row's entity.
 * The mProgress field is shared by show and dismiss, so each request's show is paired with its
 * callback's dismiss.
 */
package com.zalvolin.project.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.tabfive.person.AddAddressActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshAddressListMgr;
import com.zalvolin.project.base.entity.AddressEntity;
import com.zalvolin.ui.tools.AlertBaseHelper;
import com.zalvolin.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListAdapter extends BaseAdapter {

	/**
	 * Only the most recently shown dialog is kept, so dismissProgressDialog closes just that one.
	 */
	protected LoadingDialog mProgress;
	private Activity mActivity;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this initial list with the caller's reference, not a copy, so
	 * getCount and getView read the caller's list directly.
	 */
	private List<AddressEntity> data = new ArrayList<AddressEntity>();
	private Context mContext;

	/**
	 * The activity hosts the confirm and loading dialogs; the context inflates rows, builds AppBo
	 * and starts activities.
	 */
	public AddressListAdapter(Activity activity, Context context, List<AddressEntity> list) {
		mActivity = activity;
		mContext = context;
		data = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, not address ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflates and caches the child views in a Holder only for new rows; recycled rows reuse
		// the Holder stored as their tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.widget_address_list_item, null);
			holder.defaultAddress = (ImageView) convertView.findViewById(R.id.default_address_tv);
			holder.addressBg = convertView.findViewById(R.id.address_bg);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.phone = (TextView) convertView.findViewById(R.id.phone_tv);
			holder.address = (TextView) convertView.findViewById(R.id.address_tv);
			holder.edit = (TextView) convertView.findViewById(R.id.edit_address_tv);
			holder.delet = (TextView) convertView.findViewById(R.id.delet_address_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final AddressEntity entity = data.get(position);
		// The current default shows the selected icon and is disabled, so it can't resend a
		// request to set the same default; other rows stay clickable.
		if (entity.is_default.equals("y")) {
			holder.defaultAddress.setImageResource(R.drawable.select_on);
			holder.defaultAddress.setEnabled(false);// 设置不可点击
		} else {
			holder.defaultAddress.setImageResource(R.drawable.select_off);
			holder.defaultAddress.setEnabled(true);
		}
		holder.name.setText(entity.user_name);
		holder.phone.setText(entity.user_tel);
		// Joins the parts with no separators: province "A", city "B" and detail "C" give "ABC".
		String address = "";
		address = address + entity.province_name + entity.city_name;
		address = address + entity.detail_address;
		holder.address.setText(address);
		// Listeners are reassigned on every bind, so a recycled row acts on its current entity and
		// not on the one it showed before.
		holder.defaultAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgressDialog("设置中...");
				AppBo.newInstance(mContext).changeDefaultAddress(new StatusCallBack(), "" + entity.id);
			}
		});
		holder.delet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete request is sent only after the user confirms in the dialog.
				AlertBaseHelper.showConfirm(mActivity, "提示", "确认删除？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgressDialog("删除中...");
						AppBo.newInstance(mContext).delAddress(new StatusCallBack(), "" + entity.id);
					}
				});

			}
		});
		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddAddressActivity.class);
				// Lets startActivity work when mContext is not an Activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("type_address", 1);// 界面用到的类型
				// Passing the entity as an extra requires AddressEntity to be Serializable or
				// Parcelable.
				intent.putExtra("data_entity", entity);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class Holder {
		ImageView defaultAddress;
		View addressBg;
		TextView name, phone, address, edit, delet;
	}

	/**
	 * Set-default and delete share this callback, so both end with the same dismiss, toast and
	 * refresh.
	 */
	private class StatusCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void call(BaseResp resp) {
			// The dialog is closed before the result is checked, so it closes on success and on
			// failure.
			dismissProgressDialog();
			if (resp.isSuccess()) {
				ToastUtil.showShort("操作成功");
				// The adapter does not edit its own list; the row change appears once
				// RefreshAddressListMgr's listeners reload the data.
				RefreshAddressListMgr.newInstance().refreshData();
			} else {
				ToastUtil.showShort("操作失败");
			}
		}

		@Override
		public void onNetWorkError() {
		}

	}

	public void showProgressDialog() {
		showProgressDialog("");
	}

	public void showProgressDialog(String msg) {
		// A dialog bound to mActivity is fetched on each call; an empty message falls back to the
		// default loading text.
		mProgress = LoadingDialog.getDialog(mActivity);
		if (StringUtil.isEmpty(msg)) {
			msg = "数据加载中...";
		}
		mProgress.setMessage(msg);
		mProgress.show();
	}

	public void dismissProgressDialog() {
		// The guard makes a call harmless when no dialog was shown or it is already closed.
		if (mProgress != null && mProgress.isShowing())
			mProgress.dismiss();
	}
}

/*
 * Collects a recipient's name, phone, province and city, and detailed address, checks them in a
 * fixed order, and submits them through AppBo.saveAddress. When started with a nonzero
 * "type_address" extra, it reads an AddressEntity. With value 1, initData fills the form and sets
 * addressId from that entity, so the same submit path carries that id. Province and city come back
 * from ChooseProviceActivity through onActivityResult under request code 1122, as a list whose
 * first item is the province and second the city. A successful response triggers
 * RefreshAddressListMgr and closes the screen.
 */
package com.zalvolin.project.base.app.activity.tabfive.person;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.CommonUtils;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshAddressListMgr;
import com.zalvolin.project.base.entity.AddressEntity;
import com.zalvolin.project.base.entity.Province;
import com.zalvolin.ui.tools.TopUtil;

import java.util.List;

/**
 * 添加地址
 *
 */
public class AddAddressActivity extends BaseVPBActivity {

	private TextView proviceTv;
	private EditText nameEt, phoneEt, detailEt;
	private Button sureBtn;
	private ImageView switchBtn;

	private String province = "", city = "";
	private int provinceId = 0, cityId = 0;
	private String name, phone, detail;
	/**
	 * idDefault starts at "n", so a new address is not default unless the switch is tapped.
	 * addressId stays empty unless initData loads an entity.
	 */
	private String idDefault = "n", addressId = "";// 默认地址:y=是，n=否

	private AddressEntity entity;

	private int flag;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_add_address;
	}

	@Override
	protected void initComponents() {
		// flag and entity are read here, before the views are built, because initData depends on
		// both. A nonzero flag other than 1 still reads the entity, but the form is not filled.
		flag = getIntent().getIntExtra("type_address", 0);
		if (flag != 0) {
			entity = (AddressEntity) getIntent().getSerializableExtra(
					"data_entity");
		}

		proviceTv = (TextView) findViewById(R.id.provice_et);
		proviceTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddAddressActivity.this,
						ChooseProviceActivity.class);
				startActivityForResult(intent, 1122);
			}
		});

		nameEt = (EditText) findViewById(R.id.name_et);
		phoneEt = (EditText) findViewById(R.id.phone_et);
		detailEt = (EditText) findViewById(R.id.address_et);
		sureBtn = (Button) findViewById(R.id.sure_btn);
		switchBtn = (ImageView) findViewById(R.id.switchBtn);

		switchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the exact value "y" counts as on, so any other value loaded from an entity
				// is flipped to "y" on the first tap.
				if (idDefault.equals("y")) {
					idDefault = "n";
					switchBtn.setImageResource(R.drawable.select_off);
				} else {
					idDefault = "y";
					switchBtn.setImageResource(R.drawable.select_on);
				}

			}
		});

		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = nameEt.getText().toString().trim();
				phone = phoneEt.getText().toString().trim();
				detail = detailEt.getText().toString().trim();

				// The checks stop at the first failure and show one toast. For the region, only
				// province is checked, so a province chosen without a separate city check passes.
				if (StringUtil.isEmpty(name)) {
					ToastUtil.showShort("请输入姓名");
				} else if (StringUtil.isEmpty(phone)) {
					ToastUtil.showShort("请输入电话");
				} else if (!CommonUtils.isMobileNoValid(phone)) {
					ToastUtil.showShort("电话格式错误");
				} else if (StringUtil.isEmpty(province)) {
					ToastUtil.showShort("请选择省、市");
				} else if (StringUtil.isEmpty(detail)) {
					ToastUtil.showShort("请输入详细地址");
				} else {
					showProgressDialog("数据提交中...");
					// The numeric ids are sent as strings, so an unchosen region would be sent as
					// "0", but the province check above blocks that case.
					AppBo.newInstance(mContext).saveAddress(
							new DataCallBack(), addressId, phone, name,
							provinceId + "", cityId + "", detail, idDefault);
				}
			}
		});
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "添加地址");

		// Copying province, city and their ids from the entity lets an edit pass the province
		// check on submit without choosing the region again.
		if (flag == 1) {
			nameEt.setText(entity.user_name);
			phoneEt.setText(entity.user_tel);
			proviceTv.setText(entity.province_name + "、" + entity.city_name);
			detailEt.setText(entity.detail_address);

			province = entity.province_name;
			provinceId = Integer.valueOf(entity.province_id);

			city = entity.city_name;
			cityId = Integer.valueOf(entity.city_id);

			// The loaded flag decides both the starting switch image and what the next tap flips
			// it to.
			idDefault = entity.is_default;
			addressId = "" + entity.id;

			if (idDefault.equals("y")) {
				switchBtn.setImageResource(R.drawable.select_on);
			} else {
				switchBtn.setImageResource(R.drawable.select_off);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1122 matches the request code used in the province click listener.
		if (requestCode == 1122) {
			if (resultCode == RESULT_OK) {
				@SuppressWarnings("unchecked")
				List<Province> addresses = (List<Province>) data
						.getSerializableExtra("selectedAddress");
				if (addresses != null) {
					// Index 0 is taken as the province and index 1 as the city; later items are
					// ignored. With only one item, city and cityId keep their previous values.
					for (int i = 0; i < addresses.size(); i++) {
						if (i == 0) {
							province = addresses.get(i).addr;
							provinceId = addresses.get(i).id;
						} else if (i == 1) {
							city = addresses.get(i).addr;
							cityId = addresses.get(i).id;
						}
					}

					// When the two names are equal, the name is shown once instead of as a
					// repeated "A、A".
					if (province.equals(city)) {
						proviceTv.setText(province);
					} else {
						proviceTv.setText(province + "、" + city);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
		}

		/**
		 * The progress dialog opened before the request is closed here in both the success and the
		 * failure branch.
		 */
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				ToastUtil.showShort("提交成功");
				// The list refresh is requested before finish, so the screen that shows addresses
				// reflects the saved one.
				RefreshAddressListMgr.newInstance().refreshData();
				finish();
			} else {
				ToastUtil.showShort("提交失败");
			}
		}

		@Override
		public void onNetWorkError() {
		}
	}

}

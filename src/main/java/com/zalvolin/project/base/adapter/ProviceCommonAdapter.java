package com.zalvolin.project.base.adapter;

import android.content.Context;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.adapter.base.BaseAdapterHelper;
import com.zalvolin.project.base.adapter.base.MyBaseAdapter;
import com.zalvolin.project.base.entity.Province;

import java.util.List;

/**
 * 省份/城市列表
 */
public class ProviceCommonAdapter extends MyBaseAdapter<Province> {

	public ProviceCommonAdapter(Context context, List<Province> data) {
		super(context, R.layout.item_provice_common, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, Province item) {
		helper.setText(R.id.tv_addr, item.addr);
	}
}

/*
 * Labels each ShsServlet_SHSL row with getStrShsmc(); inflation and row reuse come from
 * SearchAdapterBase.
 */
package com.adapter;

import android.content.Context;

import com.bean.ShsServlet_SHSL;

import java.util.List;

/**
 * 收货商详情界面标题下拉框的适配器
 */
public class ShaheshangSearchAdapter extends SearchAdapterBase<ShsServlet_SHSL> {

	public ShaheshangSearchAdapter(Context context, List<ShsServlet_SHSL> data) {
		super(context, data);
	}

	@Override
	protected String getText(ShsServlet_SHSL item) {
		return item.getStrShsmc();
	}
}

/*
 * Labels each WeavingServlet_WL row with getStrGongsmc(); inflation and row reuse come from
 * SearchAdapterBase.
 */
package com.adapter;

import android.content.Context;

import com.bean.WeavingServlet_WL;

import java.util.List;

/**
 * 工厂详情界面标题下拉框的适配器
 */
public class GongchangSearchAdapter extends SearchAdapterBase<WeavingServlet_WL> {

	public GongchangSearchAdapter(Context context, List<WeavingServlet_WL> data) {
		super(context, data);
	}

	@Override
	protected String getText(WeavingServlet_WL item) {
		return item.getStrGongsmc();
	}
}

/*
 * Labels each ModelServlet_MT row with getStrMotmc(); inflation and row reuse come from
 * SearchAdapterBase.
 */
package com.adapter;

import android.content.Context;

import com.bean.ModelServlet_MT;

import java.util.List;

/**
 * 模特详情界面标题下拉框的适配器
 */
public class MoteSearchAdapter extends SearchAdapterBase<ModelServlet_MT> {

	public MoteSearchAdapter(Context context, List<ModelServlet_MT> data) {
		super(context, data);
	}

	@Override
	protected String getText(ModelServlet_MT item) {
		return item.getStrMotmc();
	}
}

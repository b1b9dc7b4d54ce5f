/*
 * Labels each ClothListServlet row with getStrShaxbt(); inflation and row reuse come from
 * SearchAdapterBase.
 */
package com.adapter;

import android.content.Context;

import com.bean.ClothListServlet;

import java.util.List;

/**
 * 解码详情界面标题下拉框（面料）的适配器
 */
public class JiemaSearchAdapter extends SearchAdapterBase<ClothListServlet> {

	public JiemaSearchAdapter(Context context, List<ClothListServlet> data) {
		super(context, data);
	}

	@Override
	protected String getText(ClothListServlet item) {
		return item.getStrShaxbt();
	}
}

/*
 * Labels each TextureServlet_CT row with getStrCaizmc(); inflation and row reuse come from
 * SearchAdapterBase.
 */
package com.adapter;

import android.content.Context;

import com.bean.TextureServlet_CT;

import java.util.List;

/**
 * 选纱线详情界面标题下拉框（材质）的适配器
 */
public class XuanshaxianSearchAdapter extends SearchAdapterBase<TextureServlet_CT> {

	public XuanshaxianSearchAdapter(Context context, List<TextureServlet_CT> data) {
		super(context, data);
	}

	@Override
	protected String getText(TextureServlet_CT item) {
		return item.getStrCaizmc();
	}
}

/*
 * Reuses SearchAdapterBase's row layout for Integer values, building each label by plain string
 * concatenation of the value and suffix.
 */
package com.adapter;

import android.content.Context;

import java.util.List;

/**
 * 简单下拉框适配器，显示数值加后缀（如“4时”）
 */
public class SimpleSpinnerAdapter extends SearchAdapterBase<Integer> {
	private String suffix;

	public SimpleSpinnerAdapter(Context context, List<Integer> data,
			String suffix) {
		super(context, data);
		this.suffix = suffix;
	}

	@Override
	protected String getText(Integer item) {
		return item + suffix;
	}
}

/*
 * KJFrame 的 KJFragment 的替身（stand-in）：android.app.Fragment 的子类。onCreateView 依次
 * inflaterView 得到根 View，按 @BindView 绑定字段（click 为 true 的 View 点击交给 widgetClick），
 * initData，initWidget(根 View)。
 */
package org.kymjs.kjframe.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class KJFragment extends Fragment implements View.OnClickListener {

	protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflaterView(inflater, container, savedInstanceState);
		AnnotateUtil.initBindView(this, view, this);
		initData();
		initWidget(view);
		return view;
	}

	/** 初始化数据 */
	protected void initData() {
	}

	/** 初始化控件 */
	protected void initWidget(View parentView) {
	}

	/** @BindView(click = true) 的 View 被点击 */
	protected void widgetClick(View v) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}
}

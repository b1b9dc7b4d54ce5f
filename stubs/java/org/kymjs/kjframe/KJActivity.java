/*
 * KJFrame 的 KJActivity 的替身（stand-in）：android.app.Activity 的子类。onCreate 依次
 * setRootView（子类在这里 setContentView），按 @BindView 从窗口绑定字段（click 为 true 的 View
 * 点击交给 widgetClick），initData，initWidget，registerBroadcast；onDestroy 时 unRegisterBroadcast。
 */
package org.kymjs.kjframe;

import org.kymjs.kjframe.ui.AnnotateUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public abstract class KJActivity extends Activity implements View.OnClickListener {

	/** 设置界面（setContentView） */
	public abstract void setRootView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootView();
		AnnotateUtil.initBindView(this, getWindow().getDecorView(), this);
		initData();
		initWidget();
		registerBroadcast();
	}

	@Override
	protected void onDestroy() {
		unRegisterBroadcast();
		super.onDestroy();
	}

	/** 初始化数据 */
	public void initData() {
	}

	/** 初始化控件 */
	public void initWidget() {
	}

	/** @BindView(click = true) 的 View 被点击 */
	public void widgetClick(View v) {
	}

	/** 注册广播接收者 */
	public void registerBroadcast() {
	}

	/** 注销广播接收者 */
	public void unRegisterBroadcast() {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	/** 打开另一个 Activity（不结束当前的） */
	public void showActivity(Activity aty, Intent it) {
		aty.startActivity(it);
	}
}

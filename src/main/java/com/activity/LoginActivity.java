/*
 * Hosts the login flow in one container view. initData creates the LoginFragment, and initWidget
 * adds it under the "登录" tag. Other screens are shown through switchFragment, which replaces the
 * container with slide animations and pushes each onto the back stack, so Back returns to the
 * previous screen.
 */
package com.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;

import com.quarevex.LoginFragment;
import com.pelsatro.R;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.KJFragment;

/**  
 *<p>登录显示Activity</p>  
 */
public class LoginActivity extends KJActivity {
	// UI
	@Override
	public void setRootView() {
		// 消除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_layout);
	}
	private LoginFragment loginFragment;
	@Override
	public void initData() {
		super.initData();	
		// initWidget adds this instance, so it must be created here first.
		loginFragment=new LoginFragment();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// 重建（如旋转屏幕）时系统已恢复了登录界面，不再加一个
		if (getFragmentManager().findFragmentByTag("登录") == null) {
			FragmentTransaction add=getFragmentManager().beginTransaction();
			add.add(R.id.topView, loginFragment, "登录");
			add.commit();
		}
	}
	/**
	 * 切换fragment
	 * @param fragment
	 * @param bundle
	 * @param fragmentName
	 */
	public void switchFragment(KJFragment fragment,Bundle bundle,String ...fragmentName){
		// Skips fragments that are already added. The back-stack name is the first vararg when
		// given, otherwise the class name. For example, switchFragment(f, b) uses
		// f.getClass().getName(), while switchFragment(f, b, "x") uses "x".
		if (!fragment.isAdded()){
			fragment.setArguments(bundle);
			String fragmentname=null;
			if(fragmentName.length==0||"".equals(fragmentName))
				fragmentname=fragment.getClass().getName();
			if(fragmentName.length>0)
				fragmentname=fragmentName[0];
			FragmentTransaction transaction=this.getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
			transaction.replace(R.id.topView, fragment);		
			transaction.addToBackStack(fragmentname);
			// Commits even after state is saved, at the cost that the transaction may be lost if
			// the activity is restored.
			transaction.commitAllowingStateLoss();
		}
	}
}

/*
 * Shows a personal page with an avatar, a nickname and a row of entries that open other screens.
 * onStart runs four steps in a fixed order: bind the views, read the nickname and avatar from the
 * "userInfo" preferences, render them, then attach click listeners. Several entries check
 * NetUtil.isLogin first. If the user is not logged in, they open DialogUtil.loginDialogFragment
 * with a callback that continues to the same screen. The avatar entry and
 * refreshTouxiangAndNickname re-read the same preference keys so the header can be redrawn after a
 * login.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.AboutActivity;
import com.activity.LocalImageListShowActivity;
import com.activity.SettingActivity;
import com.activity.ShejishiListActivity;
import com.activity.StyleCollectionActivity;
import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.R;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.NetUtil;

import org.kymjs.kjframe.widget.RoundImageView;

public class MainGerenFragment extends Fragment {
	/**
	 * Inflated once and kept across view re-creation, so every findViewById in initView runs
	 * against the same tree.
	 */
	private View mView;
	private RoundImageView riv_touxiang;//头像
	private TextView tv_nicheng,//昵称
					 tv_shejishi,//设计师
					 tv_collect_imgs,//自己的收藏图片
					 tv_download_imgs,//下载图片列表
					 tv_pingjia,
					 tv_about,
					 tv_tuijian,
					 tv_shezhi;
	private String nicheng,touxiang;
	
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		// The cached view is returned as is when the fragment's view is created again. It is
		// inflated with attachToRoot false, so the fragment manager adds it to the container.
		if (mView == null) {
			mView = inflater.inflate(R.layout.main_geren, container, false);
		}
		return mView;
	};
	
	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, not just the first, so returning from another screen re-reads
		// the preferences and redraws the header. initView must come first because show and
		// initListener use the fields it assigns.
		initView();
		initValidata();
		show();
		initListener();
	};
	
	private void initView(){
		riv_touxiang=(RoundImageView)mView.findViewById(R.id.geren_touxiang);
		tv_nicheng=(TextView)mView.findViewById(R.id.geren_nicheng);
		tv_shejishi=(TextView)mView.findViewById(R.id.geren_shejishi);
		tv_collect_imgs=(TextView)mView.findViewById(R.id.geren_collect_img);
		tv_download_imgs=(TextView)mView.findViewById(R.id.geren_download_img);
		tv_pingjia=(TextView)mView.findViewById(R.id.geren_pingjia);
		tv_about=(TextView)mView.findViewById(R.id.geren_about);
		tv_tuijian=(TextView)mView.findViewById(R.id.geren_tuijian);
		tv_shezhi=(TextView)mView.findViewById(R.id.geren_shezhi);
	}
	
	private void initValidata() {
		// "strNic" and "strToux" in the "userInfo" file are the same keys re-read by the avatar
		// login callback and by refreshTouxiangAndNickname.
		SharedPreferences preference=mView.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		nicheng = preference.getString("strNic", "我是游民");
		// A stored empty string gets past the getString default, so it is replaced here with the
		// same fallback nickname.
		if("".equals(nicheng)){
			nicheng="我是游民";
		}
		touxiang = preference.getString("strToux", "");
	}

	private void show(){
		// Both dimensions use TOUXIANG_BIG_SIZE with center-crop. R.drawable.geren_touxiang is
		// passed as the drawable argument alongside the stored avatar value.
		ImageUtil.showImg(getActivity(), riv_touxiang, touxiang, R.drawable.geren_touxiang, Constants.TOUXIANG_BIG_SIZE,Constants.TOUXIANG_BIG_SIZE,IMG_SHOW_TYPE.CENTER_CROP);
		tv_nicheng.setText(nicheng);
	}
	
	private void initListener() {
		/**
		 * 设计师。已登录：进入设计师页
		 * 					未登录跳出登录窗口，登录后进入设计师页
		 */
		tv_shejishi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When logged in, ShejishiListActivity opens directly. Otherwise the callback
				// below opens the same activity from onSucces, and a failed login does nothing.
				if(NetUtil.isLogin(getActivity())){
					Intent intent = new Intent();
					intent.setClass(getActivity(),ShejishiListActivity.class);
					getActivity().startActivity(intent);
				}else{
					NetCallBack callBack=new NetCallBack() {
						@Override
						public void onSucces() {
							Intent intent = new Intent();
							intent.setClass(getActivity(),ShejishiListActivity.class);
							getActivity().startActivity(intent);
						}
						
						@Override
						public void onError(String msg) {
							
						}
					};
					DialogUtil.loginDialogFragment(getActivity(),null,callBack);
				}
			}
		});
		/**
		 * 收藏图片列表
		 * 1、判断是否登录，已登录直接进入,未登录跳出登录窗口
		 */
		tv_collect_imgs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same login gate as tv_shejishi, leading to LocalImageListShowActivity.
				if(NetUtil.isLogin(getActivity())){
					Intent intent = new Intent();
					intent.setClass(getActivity(),LocalImageListShowActivity.class);
					getActivity().startActivity(intent);
				}else{
					NetCallBack callBack=new NetCallBack() {
						@Override
						public void onSucces() {
							Intent intent = new Intent();
							intent.setClass(getActivity(),LocalImageListShowActivity.class);
							getActivity().startActivity(intent);
						}
						
						@Override
						public void onError(String msg) {
							
						}
					};
					DialogUtil.loginDialogFragment(getActivity(),null,callBack);
				}
			}
		});
		/**
		 * 下载图片列表
		 */
		tv_download_imgs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("image/*");
				startActivity(intent);
			}
		});
		/**
		 * 设计师评价，相当于收藏
		 * 要求已登录
		 */
		tv_pingjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same login gate as tv_shejishi, leading to StyleCollectionActivity.
				if(NetUtil.isLogin(getActivity())){
					Intent intent = new Intent();
					intent.setClass(getActivity(),StyleCollectionActivity.class);
					getActivity().startActivity(intent);
				}else{
					NetCallBack callBack=new NetCallBack() {
						@Override
						public void onSucces() {
							Intent intent = new Intent();
							intent.setClass(getActivity(),StyleCollectionActivity.class);
							getActivity().startActivity(intent);
						}
						@Override
						public void onError(String msg) {
						}
					};
					DialogUtil.loginDialogFragment(getActivity(),null,callBack);
				}
			}
		});
		tv_about.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),AboutActivity.class);
				getActivity().startActivity(intent);
			}
		});
		tv_tuijian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens DialogUtil's share dialog with no login check.
				DialogUtil.shareShow(getActivity());
			}
		});
		/**
		 * 点击头像。已登录，进入设置页
		 * 			未登录，跳出登录窗口，登录成功后刷新头像和昵称
		 */
		riv_touxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The condition is inverted compared with the other entries. Without a login, a
				// successful login only redraws the header in place. With a login, the avatar
				// opens SettingActivity, like tv_shezhi.
				if(!NetUtil.isLogin(getActivity())){
					NetCallBack callBack=new NetCallBack() {
						@Override
						public void onSucces() {
							//登录成功，刷新个人中心头像、昵称信息
							SharedPreferences mySharedPreferences=getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
							// The preferences are read again here because the login flow is
							// expected to have written new values since initValidata ran.
							touxiang = mySharedPreferences.getString("strToux", "");
							ImageUtil.showImg(getActivity(), riv_touxiang, touxiang, R.drawable.geren_touxiang, Constants.TOUXIANG_BIG_SIZE,Constants.TOUXIANG_BIG_SIZE,IMG_SHOW_TYPE.CENTER_CROP);
							nicheng = mySharedPreferences.getString("strNic", "我是游民");
							tv_nicheng.setText(nicheng);
						}
						@Override
						public void onError(String msg) {
							
						}
					};
					DialogUtil.loginDialogFragment(getActivity(),null,callBack);
				}else{
					Intent intent = new Intent();
					intent.setClass(getActivity(),SettingActivity.class);
					getActivity().startActivity(intent);
				}
			}
		});
		tv_shezhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),SettingActivity.class);
				getActivity().startActivity(intent);
			}
		});
		

	}
	
	/**
	 * 登录成功之后，刷新当前fragment的头像和昵称
	 */
	public void refreshTouxiangAndNickname(){
		// This relies on onStart having run, because riv_touxiang and tv_nicheng are assigned only
		// in initView. It also needs the fragment to be attached, or getActivity() returns null.
		SharedPreferences mySharedPreferences=getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
		touxiang = mySharedPreferences.getString("strToux", "");
		ImageUtil.showImg(getActivity(), riv_touxiang, touxiang, R.drawable.geren_touxiang, Constants.TOUXIANG_BIG_SIZE,Constants.TOUXIANG_BIG_SIZE,
				IMG_SHOW_TYPE.CENTER_CROP);
		
		nicheng = mySharedPreferences.getString("strNic", "我是游民");
		// This null-or-empty check falls back to the default nickname text, e.g. a stored ""
		// displays the fallback instead of a blank line.
		if(nicheng==null || "".equals(nicheng)){
			tv_nicheng.setText("我是游民");
		}else{
			tv_nicheng.setText(nicheng);
		}
	}
}

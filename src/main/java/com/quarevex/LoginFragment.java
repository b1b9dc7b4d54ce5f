/*
 * Hosts a login form as a KJFrame fragment whose views are bound through @BindView, with clicks on
 * the marked views arriving in widgetClick. A login press validates the phone number and password,
 * hides the keyboard, shows a progress dialog and starts NetUtil.login. loginCallBack then closes
 * that dialog and records the outcome in isLegalUser.
 */
package com.quarevex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.pelsatro.R;
import com.utils.NetUtil;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.KJFragment;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * 登录窗体对象
 */
public class LoginFragment extends KJFragment {
	@BindView(id = R.id.login_Phone)
	private EditText loginText;// 手机号码输入框
	@BindView(id = R.id.login_pwd)
	private EditText passwordText;// 密码输入框
	/**
	 * click = true registers the view for clicks, which are routed to widgetClick; the two input
	 * fields above are bound without it.
	 */
	@BindView(id = R.id.btn_login, click = true)
	private Button btnLogin;
	@BindView(id = R.id.btn_register, click = true)
	private Button btnRegister;
	@BindView(id = R.id.find_pwd, click = true)
	private TextView findPassword;

	private String loginPhoneNum;
	private String loginPassword;
	private boolean isLegalUser = false;// 是否是合法用户
	private NetCallBack loginCallBack;// 登录回调值
	private ProgressDialog loadingDialog;// 加载提示对话框

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false, so the inflated layout itself is returned and is not added to
		// container here.
		return inflater.inflate(R.layout.login_layout,
				container, false);
	}

	@Override
	public void initData() {
		super.initData();	
		loginCallBack = new NetCallBack() {

			@Override
			public void onSucces() {
				// 取消加载框
				loadingDialog.dismiss();
				// Both outcomes dismiss loadingDialog, which loginClick creates right before the
				// request, so it is set whenever this callback runs from that request.
				isLegalUser = true;
				if (Constants.IS_DEBUG)
					System.out.println("登录成功");
			}

			@Override
			public void onError(String msg) {
				// 取消加载框
				loadingDialog.dismiss();
				isLegalUser = false;
				if (Constants.IS_DEBUG)
					System.out.println("登录失败");
			}
		};
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.btn_login:
			loginClick();
			break;
		case R.id.btn_register:
			registerClick();
			break;
		case R.id.find_pwd:
			forgetPwdTxtClick(v);
			break;
		}
	}

	public void loginClick() {
		loginPhoneNum = loginText.getText().toString();
		loginPassword = passwordText.getText().toString();
		if (Constants.IS_DEBUG) {
			System.out.println(loginPhoneNum);
		}
		// Checks stop at the first failure, in this order: empty number, empty password, then
		// number format via StringUtils.isPhone. The keyboard, progress dialog and request follow
		// only when all pass.
		if (StringUtils.isEmpty(loginPhoneNum)) {
			ViewInject.toast("手机号码不能为空");
		} else if (StringUtils.isEmpty(loginPassword)) {
			ViewInject.toast("密码不能为空");
		} else if (!StringUtils.isPhone(loginPhoneNum)) {
			ViewInject.toast("不是一个合法的手机号码");
		} else {
			SystemTool.hideKeyBoard(getActivity());
			loadingDialog = ViewInject.getprogress(getActivity(),
					"正在登录...", false);
			NetUtil.login(getActivity(), loginPhoneNum, loginPassword, loginCallBack);
		}
	}

	public void registerClick() {
		new RegisterFragment();
	}

	public void forgetPwdTxtClick(View view) {
		if (Constants.IS_DEBUG)
			System.out.println("忘记密码");
	}
}

/*
 * Shows a login dialog that takes a phone number and password and sends them to the server through
 * NetUtil.login. The result arrives in loginCallBack. On success it shows a message, dismisses the
 * dialog and tells the callback passed to instance(). On failure it shows the server's message and
 * forwards it, while the dialog stays open. Clicks on the login, register, forgot-password and
 * back views all come to onClick, which dispatches by view id.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatia.NetCallBack;
import com.pelsatro.R;
import com.utils.NetUtil;
import com.utils.StringUtil;

import org.kymjs.kjframe.utils.StringUtils;

public class LoginDialogFragment extends DialogFragment implements
		View.OnClickListener {
	private Button btnRegister, btnLogin;
	private TextView findPassword;
	private NetCallBack callBack;// 登录回调函数对象
	private EditText loginText;// 手机号码输入框
	private EditText passwordText;// 密码输入框
	private ImageView btnBack;// 返回按钮
	private String loginPhoneNum;
	private String loginPassword;
	private Activity parentActivity;// 父窗体对象
	private NetCallBack loginCallBack;// 登录回调值

	/**
	 * The callback is set only by this factory and is checked for null before each use.
	 */
	public static LoginDialogFragment instance(NetCallBack callback) {
		LoginDialogFragment instance = new LoginDialogFragment();
		instance.callBack = callback;
		return instance;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With attachToRoot true, whenever a container is passed, the inflater adds the layout to
		// it and returns the container instead of the layout.
		View loginLayoutView = inflater.inflate(R.layout.login_layout,
				container, true);
		initData();
		initWidget(loginLayoutView);
		return loginLayoutView;
	}

	public void onStart() {
		super.onStart();
		this.setShowsDialog(true);
		// Touches outside do not cancel the dialog; it closes through the back image or after a
		// successful login.
		getDialog().setCanceledOnTouchOutside(false);
	}

	private void initData() {
		parentActivity = getActivity();
		loginCallBack = new NetCallBack() {

			@Override
			public void onSucces() {
				Toast.makeText(parentActivity, "登录成功", Toast.LENGTH_LONG).show();
				// The dialog is dismissed before notifying, so the caller's onSucces runs after
				// the login dialog has been asked to close.
				dismiss();
				if (callBack != null) {
					callBack.onSucces();
				}
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(parentActivity, msg, Toast.LENGTH_SHORT).show();
				if (callBack != null) {
					callBack.onError(msg);
				}
			}
		};
	}

	private void initWidget(View view) {
		loginText = (EditText) view
				.findViewById(R.id.login_Phone);
		passwordText = (EditText) view.findViewById(R.id.login_pwd);
		btnLogin = (Button) view.findViewById(R.id.btn_login);
		btnRegister = (Button) view.findViewById(R.id.btn_register);
		findPassword = (TextView) view.findViewById(R.id.find_pwd);
		btnBack = (ImageView) view.findViewById(R.id.back);
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		findPassword.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	private void loginClick() {
		loginPhoneNum = loginText.getText().toString();
		loginPassword = passwordText.getText().toString();

		// The number is checked with StringUtil.telephoneJudge, which shows StringUtil.errorInfo
		// on failure, and the password only for being non-empty. No request is made until both
		// pass.
		if (!StringUtil.telephoneJudge(loginPhoneNum)) {
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(loginPassword)) {
			Toast.makeText(parentActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			NetUtil.login(parentActivity, loginPhoneNum, loginPassword,
					loginCallBack);
		}
	}

	private void registerClick() {
	}

	private void forgetPwdTxtClick() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			loginClick();
			break;
		case R.id.btn_register:
			registerClick();
			break;
		case R.id.find_pwd:
			forgetPwdTxtClick();
			break;
		case R.id.back:
			// The back image closes the dialog without calling the callback.
			dismiss();
			break;
		}
	}

}

/*
 * Resets a password from a single dialog page where the phone number, verification code and new
 * password are all entered together. The code button checks the number and asks the server to send
 * a code. The submit button re-reads every field, validates them and sends the reset request. On
 * success the back stack is popped up to and including the login dialog's entry, this dialog is
 * dismissed and the callback from instance() is told; on failure the error is shown and forwarded
 * to that callback.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.pelsatro.R;
import com.utils.NetUtil;
import com.utils.StringUtil;

import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class FindPasswordDialogFragment extends DialogFragment implements
		View.OnClickListener {
	private Activity parentActivity;// 所属的父窗体对象

	private Button btnFindPassword, btnValidate;
	private NetCallBack callBack, messageCallBack, findPasswordCallBack;// 网络回调对象
	private EditText textPhoneNum, textPassword, textPasswordConfirm,
			textValidateCode;// 输入框
	private String phoneNum, password, passwordConfirm, validateCode;// 保存手机号，密码，重复密码，验证码

	/**
	 * callBack is set only here, and the result handlers check it for null before use.
	 */
	public static FindPasswordDialogFragment instance(NetCallBack callback) {
		FindPasswordDialogFragment instance = new FindPasswordDialogFragment();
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
		View findPwdLayoutView = inflater.inflate(
				R.layout.find_password_layout, container);
		initData();
		initWidget(findPwdLayoutView);
		return findPwdLayoutView;
	}

	public void onStart() {
		super.onStart();
		this.setShowsDialog(true);
		// A tap outside the dialog does not close it, so the filled-in fields are not lost that
		// way.
		getDialog().setCanceledOnTouchOutside(false);
	}

	private void initWidget(View view) {
		textPhoneNum = (EditText) view.findViewById(R.id.find_pwd_phone);
		textPassword = (EditText) view.findViewById(R.id.new_pwd);
		textPasswordConfirm = (EditText) view.findViewById(R.id.new_pwd_confirm);
		textValidateCode = (EditText) view.findViewById(R.id.find_pwd_validateCode);
		btnValidate = (Button) view.findViewById(R.id.btn_validateCode);
		btnFindPassword = (Button) view.findViewById(R.id.btn_find_pwd);
		btnFindPassword.setOnClickListener(this);
		btnValidate.setOnClickListener(this);
	}

	private void initData() {
		parentActivity = getActivity();
		messageCallBack = new NetCallBack() {

			@Override
			public void onSucces() {
				// Only a message is shown, since the whole form is already visible and nothing
				// else on screen needs to change once the code is sent.
				Toast.makeText(parentActivity, "已发送验证码", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(parentActivity, msg, Toast.LENGTH_LONG).show();
			}
		};

		findPasswordCallBack = new NetCallBack() {

			@Override
			public void onSucces() {
				Toast.makeText(parentActivity, "密码修改成功", Toast.LENGTH_LONG)
						.show();
				//清除到LoginDialogFragment
				parentActivity.getFragmentManager().popBackStack(
						LoginDialogFragment.class.getName(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				// The caller hears of success only after the pop and the dismissal have been
				// requested.
				dismiss();

				if (callBack != null) {
					callBack.onSucces();
				}
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(parentActivity, msg, Toast.LENGTH_LONG).show();
				if (callBack != null) {
					callBack.onError(msg);
				}
			}
		};
	}

	private void clickValidate() {
		// Sending a code checks the current text with StringUtil.telephoneJudge, while submitting
		// uses StringUtils.isPhone, so the two buttons check the number with different helpers.
		phoneNum = textPhoneNum.getText().toString();
		if (!StringUtil.telephoneJudge(phoneNum)) {
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		} else {
			NetUtil.getMessage(parentActivity, phoneNum,
					Constants.FIND_PASSWORD_TYPE, messageCallBack);
		}

	}

	private void clickFindPassword() {
		// The phone field is read again on submit because it stays editable after a code has been
		// requested.
		phoneNum = textPhoneNum.getText().toString();
		validateCode = textValidateCode.getText().toString();
		password = textPassword.getText().toString();
		passwordConfirm = textPasswordConfirm.getText().toString();
		// Empty fields are reported first, in the order phone, new password, confirmation, code.
		// Only after that is the number's format checked and the two passwords compared.
		if (StringUtils.isEmpty(phoneNum)) {
			Toast.makeText(parentActivity, "手机号码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtils.isEmpty(password)) {
			Toast.makeText(parentActivity, "新密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(passwordConfirm)) {
			Toast.makeText(parentActivity, "确认密码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtils.isEmpty(validateCode)) {
			Toast.makeText(parentActivity, "验证码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtils.isPhone(phoneNum)) {
			Toast.makeText(parentActivity, "不是一个合法的手机号码",
					Toast.LENGTH_SHORT).show();
		} else if (!password.equals(passwordConfirm)) {
			Toast.makeText(parentActivity, "两次密码输入不一致", Toast.LENGTH_SHORT)
					.show();
			// A mismatch clears both password fields but keeps the phone number and the code.
			textPassword.setText(null);
			textPasswordConfirm.setText(null);
		} else {
			// The keyboard is hidden only once every check has passed and the request is about to
			// be sent.
			SystemTool.hideKeyBoard(parentActivity);
			NetUtil.findPassword(parentActivity,phoneNum,validateCode,password,findPasswordCallBack);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_validateCode:
			clickValidate();
			break;
		case R.id.btn_find_pwd:
			clickFindPassword();
			break;
		}
	}
}

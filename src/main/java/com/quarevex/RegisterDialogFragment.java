/*
 * Shows a registration dialog where the user enters a phone number, password and SMS code and
 * picks a role. onCreateView runs initData before initWidget, because the widgets need the parent
 * activity and the spinner listener that initData prepares. The code button checks the phone
 * number and asks NetUtil to send a code; the register button checks all fields and calls
 * NetUtil.register with the chosen role. On success the login dialog's back stack entry is popped,
 * this dialog is dismissed and the caller's callback is told; on failure the message is shown and
 * forwarded.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.pelsatro.R;
import com.utils.NetUtil;

import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class RegisterDialogFragment extends DialogFragment implements
		View.OnClickListener {

	/**
	 * 父Activity
	 */
	private Activity parentActivity;
	/**
	 * 注册结果的回调
	 */
	private NetCallBack callBack;
	private EditText textPhoneNum;
	private EditText textPassword;
	private EditText textValidateCode;
	private Spinner spinnerRole;
	private Button btnValidate;
	private Button btnRegister;

	/**
	 * 输入的手机号码
	 */
	private String phoneNum;
	/**
	 * 输入的密码
	 */
	private String password;
	/**
	 * 输入的验证码
	 */
	private String validateCode;
	/**
	 * 获取验证码结果的回调
	 */
	private NetCallBack messageCallBack;
	/**
	 * 注册结果的回调
	 */
	private NetCallBack registerCallBack;
	/**
	 * Holds the value taken from USER_TYPE_VALUES at the spinner position; stays 0 until the
	 * spinner reports a selection.
	 */
	private int roleType;
	private AdapterView.OnItemSelectedListener spinnerSeclectListener;

	/**
	 * 构造方法，公有：界面重建时框架用它重新生成对话框（不带回调）
	 */
	public RegisterDialogFragment() {

	}

	/**
	 * 获取RegisterDialogFragment对象
	 * 
	 * @param callBack
	 *            注册结果的回调
	 * @return
	 */
	public static RegisterDialogFragment instance(NetCallBack callBack) {
		RegisterDialogFragment dialogFragment = new RegisterDialogFragment();
		// Assigned on the instance rather than through arguments, so a fragment rebuilt by the
		// framework with the empty constructor has no callback; the code below checks callBack for
		// null for that reason.
		dialogFragment.callBack = callBack;
		return dialogFragment;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE,
				android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View registerLayoutView = inflater.inflate(R.layout.register_layout,
				container);
		initData();
		initWidget(registerLayoutView);

		return registerLayoutView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// 设置为可见
		this.setShowsDialog(true);
		// 设置点击屏幕Dialog不消失
		getDialog().setCanceledOnTouchOutside(false);
	}

	/**
	 * 初始化界面
	 * 
	 * @param registerLayoutView
	 *            注册的布局view
	 */
	private void initWidget(View registerLayoutView) {
		textPhoneNum = (EditText) registerLayoutView
				.findViewById(R.id.register_Phone);
		textPassword = (EditText) registerLayoutView
				.findViewById(R.id.register_pwd);
		textValidateCode = (EditText) registerLayoutView
				.findViewById(R.id.register_validateCode);
		spinnerRole = (Spinner) registerLayoutView
				.findViewById(R.id.spinner_roles);
		btnValidate = (Button) registerLayoutView
				.findViewById(R.id.btn_validateCode);
		btnRegister = (Button) registerLayoutView
				.findViewById(R.id.btn_register);

		btnRegister.setOnClickListener(this);
		btnValidate.setOnClickListener(this);
		// Labels come from USER_TYPES by position, and the listener reads USER_TYPE_VALUES at the
		// same position, so both arrays must stay in the same order and length.
		spinnerRole.setAdapter(new ArrayAdapter<String>(parentActivity,
				R.layout.spinner_item_layout_roles, Constants.USER_TYPES));
		spinnerRole.setOnItemSelectedListener(spinnerSeclectListener);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		this.parentActivity = this.getActivity();

		messageCallBack = new NetCallBack() {
			@Override
			public void onSucces() {
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(parentActivity, msg, Toast.LENGTH_SHORT).show();
			}
		};

		registerCallBack = new NetCallBack() {
			@Override
			public void onSucces() {
				// Removes the LoginDialogFragment entry and everything above it from the back
				// stack, closing the login dialog that opened this one.
				parentActivity.getFragmentManager().popBackStack(
						LoginDialogFragment.class.getName(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				RegisterDialogFragment.this.dismiss();
				Toast.makeText(parentActivity, "注册成功", Toast.LENGTH_SHORT).show();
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

		spinnerSeclectListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				roleType = Constants.USER_TYPE_VALUES[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			};
		};
	}

	/**
	 * 处理点击获取验证码事件
	 */
	private void clickValidate() {
		phoneNum = textPhoneNum.getText().toString();
		// The empty check comes first so a blank field gets its own message instead of the invalid
		// number one.
		if (StringUtils.isEmpty(phoneNum)) {
			Toast.makeText(parentActivity, "手机号码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtils.isPhone(phoneNum)) {
			Toast.makeText(parentActivity, "不是一个合法的手机号码",
					Toast.LENGTH_SHORT).show();
		} else {
			NetUtil.getMessage(parentActivity, phoneNum,
					Constants.REGISTER_TYPE, messageCallBack);
		}
	}

	/**
	 * 点击注册事件
	 */
	private void clickRegister() {
		phoneNum = textPhoneNum.getText().toString();
		password = textPassword.getText().toString();
		validateCode = textValidateCode.getText().toString();
		// Checks run in a fixed order and stop at the first failure, so only one message is shown
		// per click; the phone format is checked last.
		if (StringUtils.isEmpty(phoneNum)) {
			Toast.makeText(parentActivity, "手机号码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtils.isEmpty(password)) {
			Toast.makeText(parentActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(validateCode)) {
			Toast.makeText(parentActivity, "验证码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtils.isPhone(phoneNum)) {
			Toast.makeText(parentActivity, "不是一个合法的手机号码",
					Toast.LENGTH_SHORT).show();
		} else {
			// The keyboard is hidden only once every check has passed, just before the request
			// goes out.
			SystemTool.hideKeyBoard(parentActivity);
			NetUtil.register(parentActivity, phoneNum, password, validateCode,
					roleType, registerCallBack);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons use this fragment as their listener; any other id is ignored.
		switch (v.getId()) {
		case R.id.btn_validateCode:
			clickValidate();
			break;
		case R.id.btn_register:
			clickRegister();
			break;
		default:
			break;
		}
	}

}

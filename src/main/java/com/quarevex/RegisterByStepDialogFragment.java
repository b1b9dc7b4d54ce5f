/*
 * Runs sign-up as a three-step dialog driven by currentStepNumber. Each step reuses the one
 * btn_register and toggles layout sections. Step 1 picks a role from a spinner. Step 2 takes a
 * phone number and requests a verification code. Only the success callback of that request moves
 * on to step 3. There the user enters the code and a password while a 120-second countdown locks
 * the resend button, and NetUtil.register submits everything. A successful registration pops the
 * login dialog off the back stack, dismisses this dialog and forwards the result to the callback
 * given to instance().
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.pelsatro.R;
import com.utils.NetUtil;
import com.utils.StringUtil;

import org.kymjs.kjframe.utils.StringUtils;

@SuppressWarnings("deprecation")
public class RegisterByStepDialogFragment extends DialogFragment implements
		OnClickListener {
	/**
	 * callBack comes from the caller and may be null. messageCallBack and registerCallBack are
	 * built once in initData and handle the verification code request and the sign-up request.
	 */
	private NetCallBack callBack, messageCallBack, registerCallBack;// 回调函数
	private TextView titleTextView;// 标题栏内容
	private Button btnValidate;// 获取验证码
	private Button btnRegister;// 注册按钮
	private ImageView btnBack;// 返回按钮
	private OnItemSelectedListener spinnerSeclectListener;
	private EditText textPhoneNum, textValidateCode, textPassword;
	private Spinner spinnerRole;
	private String phoneNum, password, validateCode;
	/**
	 * Holds the entry of Constants.USER_TYPE_VALUES at the spinner position last reported. It is 0
	 * until onItemSelected runs.
	 */
	private int roleType;// 用户角色信息
	private View registerLayoutView;// 注册页面View
	private Activity parentActivity;
	private TimeCount timeCount;

	/**
	 * 注册的步骤序号
	 */
	private int currentStepNumber = 0;

	/**
	 * Callers create instances through instance(). The caller's callBack is kept in a field and is
	 * not put in the arguments. Public so the framework can re-create the dialog after its
	 * activity is recreated (without the callback).
	 */
	public RegisterByStepDialogFragment() {
	}

	public static RegisterByStepDialogFragment instance(NetCallBack callBack) {
		RegisterByStepDialogFragment frag = new RegisterByStepDialogFragment();
		// Only this field carries the caller's callback, so every use of callBack checks for null.
		frag.callBack = callBack;
		return frag;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		registerLayoutView = inflater.inflate(R.layout.register_by_step_layout,
				container);
		// initData must run before initWidget, because initStep1 needs parentActivity and
		// spinnerSeclectListener.
		initData();
		initWidget(registerLayoutView);
		return registerLayoutView;
	}

	@Override
	public void onStart() {
		super.onStart();
		setShowsDialog(true);
		// Taps outside the dialog do not close it, so a half-finished sign-up can only be left
		// through the back button.
		getDialog().setCanceledOnTouchOutside(false);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		parentActivity = getActivity();

		// 消息回调函数
		messageCallBack = new NetCallBack() {

			@Override
			public void onSucces() {
				Toast.makeText(parentActivity, "已发送验证码", Toast.LENGTH_LONG)
						.show();
				// Only the first successful request, sent from step 2, builds the step-3 layout
				// and starts the countdown. A resend from step 3 only shows the toast.
				if (currentStepNumber == 2) {
					initStep3Next(registerLayoutView);
				}
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(parentActivity, msg, Toast.LENGTH_LONG)
						.show();
			}
		};

		// 注册回调函数
		registerCallBack = new NetCallBack() {
			@Override
			public void onSucces() {
				// POP_BACK_STACK_INCLUSIVE removes the entry named after LoginDialogFragment as
				// well as every entry above it.
				parentActivity.getFragmentManager().popBackStack(
						LoginDialogFragment.class.getName(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				RegisterByStepDialogFragment.this.dismiss();
				Toast.makeText(parentActivity, "注册成功", Toast.LENGTH_SHORT).show();
				if (callBack != null) {
					callBack.onSucces();
				}
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(parentActivity, msg, Toast.LENGTH_SHORT)
						.show();
				if (callBack != null) {
					callBack.onError(msg);
				}
			}
		};

		spinnerSeclectListener = new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String selectName = parent.getItemAtPosition(position)
						.toString();

				if (Constants.IS_DEBUG)
					System.out.println("role name is:" + selectName);

				// 保存用户的类型
				roleType = Constants.USER_TYPE_VALUES[position];
				if (Constants.IS_DEBUG)
					System.out.println("roleType:" + roleType);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
	}

	/**
	 * 获取widget引用
	 */
	private void initWidget(View view) {
		btnBack = (ImageView) view.findViewById(R.id.back);
		btnBack.setOnClickListener(this);

		btnRegister = (Button) view.findViewById(R.id.btn_register);
		btnRegister.setOnClickListener(this);

		titleTextView = (TextView) view.findViewById(R.id.title);

		initStep1(view);
	}

	/**
	 * 注册界面1
	 */
	private void initStep1(View view) {
		// 提示选择角色类型
		btnRegister.setText("下一步");
		view.findViewById(R.id.roleLayout).setVisibility(View.VISIBLE);

		spinnerRole = (Spinner) view.findViewById(R.id.spinner_roles);
		// The spinner items are Constants.USER_TYPES, whose order defines the positions used by
		// spinnerSeclectListener.
		spinnerRole.setAdapter(new ArrayAdapter<String>(parentActivity,
				R.layout.spinner_item_layout_roles, Constants.USER_TYPES));
		spinnerRole.setOnItemSelectedListener(spinnerSeclectListener);

		currentStepNumber = 1;
	}

	/**
	 * 注册界面2
	 */
	private void initStep2(View view) {
		// 提示输入手机号码
		view.findViewById(R.id.roleLayout).setVisibility(View.GONE);
		view.findViewById(R.id.phoneNumLayout).setVisibility(View.VISIBLE);
		// textPhoneNum is first assigned here, so initStep3 can only run after this step.
		textPhoneNum = (EditText) view.findViewById(R.id.register_Phone);
		btnRegister.setText("下一步");

		currentStepNumber = 2;
	}

	/**
	 * 校验手机号码并请求验证码
	 */
	private void initStep3(View view) {
		// Validation fails fast with StringUtil.errorInfo. On success, currentStepNumber stays at
		// 2 until messageCallBack reports the code was sent.
		phoneNum = textPhoneNum.getText().toString();
		if (!StringUtil.telephoneJudge(phoneNum)) {
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			clickValidate();
		}

	}

	/**
	 * 注册界面3
	 */
	private void initStep3Next(View view) {
		// 提示输入验证码和密码
		view.findViewById(R.id.phoneNumLayout).setVisibility(View.GONE);
		// The title now shows the phone number the code was sent to.
		titleTextView.setText(phoneNum);
		
		btnRegister.setText("注册");

		view.findViewById(R.id.validateLayout).setVisibility(View.VISIBLE);
		view.findViewById(R.id.pwdLayout).setVisibility(View.VISIBLE);

		textValidateCode = (EditText) view
				.findViewById(R.id.register_validateCode);
		btnValidate = (Button) view.findViewById(R.id.btn_validateCode);
		btnValidate.setOnClickListener(this);
		textPassword = (EditText) view.findViewById(R.id.register_pwd);
//		启动时间器
		timeCount = new TimeCount(1000 * 120, 1000);
		timeCount.start();

		currentStepNumber = 3;
	}

	/**
	 * 点击获取验证码的操作
	 */
	private void clickValidate() {
		// This also guards the resend button at step 3, where phoneNum still holds the value taken
		// at step 2.
		if (!StringUtil.telephoneJudge(phoneNum)) {
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 获取验证码
		NetUtil.getMessage(parentActivity, phoneNum, Constants.REGISTER_TYPE, messageCallBack);
	}

	// 点击弹出注册按钮的操作
	private void clickRegister() {
		validateCode = textValidateCode.getText().toString();
		password = textPassword.getText().toString();

		// An empty code stops the request here. The password format is left to
		// StringUtil.passwordJudge, whose message is shown on failure.
		if (StringUtils.isEmpty(validateCode)) {
			Toast.makeText(parentActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!StringUtil.passwordJudge(password)) {
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The request uses phoneNum from step 2, roleType from step 1 and both fields from step 3.
		// Its result arrives in registerCallBack.
		NetUtil.register(parentActivity, phoneNum, password, validateCode,
				roleType, registerCallBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			dismiss();
			break;

		case R.id.btn_register:
			// The same button means something different at each step. A step value other than 1, 2
			// or 3 is ignored.
			switch (currentStepNumber) {
			case 1:
				initStep2(registerLayoutView);
				break;
			case 2:
				initStep3(registerLayoutView);
				break;
			case 3:
				clickRegister();
				break;
			}
			break;

		case R.id.btn_validateCode:
			clickValidate();
			break;
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 对话框关闭后停止倒计时（第3步才有），不再更新已移除的控件
		if (timeCount != null) {
			timeCount.cancel();
		}
	}

	/* 定义一个倒计时的内部类 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the button is re-enabled so another code can be requested
			// through clickValidate.
			btnValidate.setText("重新发送");
			btnValidate.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnValidate.setClickable(false);
			btnValidate.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
}

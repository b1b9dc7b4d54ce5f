/*
 * Runs a two-page password reset inside a dialog. The first page takes a phone number. The primary
 * button checks it and asks the server to send a verification code. Only when that send succeeds
 * does the view switch to the second page, which collects the code and the new password twice.
 * currentStepNumber decides what the primary button does, and phoneNum carries the number from the
 * first page to the second. A successful reset pops the back stack up to and including the login
 * dialog's entry, closes this dialog and tells the callback given to instance(); a failed reset is
 * reported to that callback too.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.pelsatro.R;
import com.utils.NetUtil;
import com.utils.StringUtil;

import org.kymjs.kjframe.utils.StringUtils;

public class FindPasswordByStepDialogFragment extends DialogFragment implements
		View.OnClickListener {
	private Activity parentActivity;// 所属的父窗体对象

	private TextView titleTextView;// 标题控件
	private Button btnFindPassword, btnValidate;
	private NetCallBack callBack, messageCallBack, findPasswordCallBack;// 网络回调对象
	private EditText textPhoneNum, textPassword, textPasswordConfirm,
			textValidateCode;// 输入框
	private String phoneNum, password, passwordConfirm, validateCode;// 保存手机号，密码，重复密码，验证码
	private ImageView btnBack;// 返回按钮

	private View findPwdLayoutView;// 根布局
	private TimeCount timeCount;
	/**
	 * 0 until initStep1 runs during view creation, 1 while the phone page is shown, and 2 once the
	 * password page has been built; onClick reads it to route the primary button.
	 */
	private int currentStepNumber = 0;// 当前的步骤

	/**
	 * Callers use instance(), which sets the result callback. Public so the framework can re-create
	 * the dialog after its activity is recreated (without the callback).
	 */
	public FindPasswordByStepDialogFragment() {
	}

	/**
	 * The callback hears only the final reset result, never the result of sending the code.
	 */
	public static FindPasswordByStepDialogFragment instance(NetCallBack callback) {
		FindPasswordByStepDialogFragment instance = new FindPasswordByStepDialogFragment();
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
		// Both pages live in this one root and are switched by visibility, so it is kept in
		// findPwdLayoutView for the callbacks and clicks that come later.
		findPwdLayoutView = inflater.inflate(R.layout.find_pwd_by_step_layout,
				container);
		initData();
		initWidget(findPwdLayoutView);
		return findPwdLayoutView;
	}

	public void onStart() {
		super.onStart();
		this.setShowsDialog(true);
		// A tap outside the dialog does not close it, so the entered data is not lost that way;
		// the back image still dismisses it.
		getDialog().setCanceledOnTouchOutside(false);
	}

	private void initData() {
		parentActivity = getActivity();
		messageCallBack = new NetCallBack() {

			@Override
			public void onSucces() {
				Toast.makeText(parentActivity, "已发送验证码", Toast.LENGTH_LONG)
						.show();
				// A resend from the second page also lands here; the step check keeps it from
				// rebuilding the password views and starting a second countdown.
				if (currentStepNumber == 1)
					initStep2Next(findPwdLayoutView);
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
				// 清除到LoginDialogFragment
				parentActivity.getFragmentManager().popBackStack(
						LoginDialogFragment.class.getName(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				// The pop and the dismissal are requested before the caller is told, so the
				// caller's onSucces runs with both dialogs already on their way out.
				dismiss();

				if (callBack != null) {
					if (Constants.IS_DEBUG)
						System.out.println("callback");
					callBack.onSucces();
				}
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(parentActivity, msg, Toast.LENGTH_LONG).show();
				// On failure the dialog stays open, so the user can correct the code or password
				// and submit again.
				if (callBack != null) {
					callBack.onError(msg);
				}
			}
		};
	}

	private void initWidget(View view) {
		btnBack = (ImageView) view.findViewById(R.id.back);
		btnBack.setOnClickListener(this);
		btnFindPassword = (Button) view.findViewById(R.id.btn_find_pwd);
		btnFindPassword.setOnClickListener(this);
		titleTextView = (TextView) view.findViewById(R.id.title);
		initStep1(view);
	}

	// 手机号界面
	private void initStep1(View view) {
		btnFindPassword.setText("下一步");
		view.findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
		textPhoneNum = (EditText) view.findViewById(R.id.find_pwd_phone);
		currentStepNumber = 1;
	}

	// 校验手机号并发送验证码，成功后进入密码界面
	private void initStep2(View view) {
		// The number is read once and kept in phoneNum. The second page has no phone field, so
		// this value is what the code request, the title and the final reset all use.
		phoneNum = textPhoneNum.getText().toString();
		if (!StringUtil.telephoneJudge(phoneNum)) {
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		} else {
			// Moving on waits for messageCallBack to succeed, so an invalid number or a failed
			// send leaves the user on the phone page.
			clickValidate();
		}
	}

	// 密码界面
	private void initStep2Next(View view) {
		view.findViewById(R.id.phone_layout).setVisibility(View.GONE);
		view.findViewById(R.id.pwd_layout).setVisibility(View.VISIBLE);
		titleTextView.setText(phoneNum);
		btnFindPassword.setText("完成");
		textPassword = (EditText) view.findViewById(R.id.new_pwd);
		textPasswordConfirm = (EditText) view.findViewById(R.id.new_pwd_confirm);
		textValidateCode = (EditText) view
				.findViewById(R.id.find_pwd_validateCode);
		btnValidate = (Button) view.findViewById(R.id.btn_validateCode);
		btnValidate.setOnClickListener(this);

		// 120000 ms counted in 1000 ms ticks. With 45500 ms left, for example, onTick shows 45秒,
		// because integer division drops the fraction.
		timeCount = new TimeCount(120000, 1000);// 构造CountDownTimer对象
		timeCount.start();
		currentStepNumber = 2;

	}

	/**
	 * Reached from the first page's button, after initStep2 has already checked the number, and
	 * from the resend button on the second page, where this check covers the stored phoneNum.
	 */
	private void clickValidate() {
		// 校验手机号码
		if (!StringUtil.telephoneJudge(phoneNum)) {
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			NetUtil.getMessage(parentActivity, phoneNum,
					Constants.FIND_PASSWORD_TYPE, messageCallBack);
		}
	}

	private void clickFindPassword() {
		validateCode = textValidateCode.getText().toString();
		password = textPassword.getText().toString();
		passwordConfirm = textPasswordConfirm.getText().toString();
		// Checks stop at the first failure, in this order: stored phone number, non-empty code,
		// password rule, matching confirmation. The reset request is sent only when all four pass.
		if (!StringUtil.telephoneJudge(phoneNum)) {
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(validateCode)) {
			Toast.makeText(parentActivity, "验证码不能为空", Toast.LENGTH_SHORT)
					.show();

		} else if (!StringUtil.passwordJudge(password)) {
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		}

		else if (!password.equals(passwordConfirm)) {
			Toast.makeText(parentActivity, "两次密码输入不一致", Toast.LENGTH_SHORT)
					.show();
			// On a mismatch both password fields are cleared, while the entered code is kept for
			// the next attempt.
			textPassword.setText(null);
			textPasswordConfirm.setText(null);
		} else {
			NetUtil.findPassword(parentActivity, phoneNum, validateCode,
					password, findPasswordCallBack);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_validateCode:
			clickValidate();
			break;
		case R.id.btn_find_pwd:
			// The same button advances from page 1 and submits on page 2; any other step value
			// does nothing.
			switch (currentStepNumber) {
			case 1:
				initStep2(findPwdLayoutView);
				break;
			case 2:
				clickFindPassword();
				break;
			}
			break;
		case R.id.back:
			dismiss();
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 对话框关闭后停止倒计时（第2步才有），不再更新已移除的控件
		if (timeCount != null) {
			timeCount.cancel();
		}
	}

	/**
	 * An inner class, so its ticks can update btnValidate directly; it is created only once the
	 * second page has been built.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnValidate.setText("重新发送");
			btnValidate.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabling the button on every tick keeps resend unusable for the whole countdown;
			// onFinish re-enables it with a resend label.
			btnValidate.setClickable(false);
			btnValidate.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}

/*
 * Shows a phone-based account dialog that takes the user through login, registration and password
 * recovery as steps in one layout. Each step method hides and shows the same sub-layouts and
 * rebinds the shared left, right and bottom click listeners, so what the buttons do depends on
 * which step method ran last. The number entered in the first step is kept in phoneStr and reused
 * by every later step and request, and the role picked during registration is kept in roleTypeInt
 * and roleTypeStr. Requests go through NetUtil with callbacks built in initData: the
 * verification-code callbacks move to the next step, and the login, register and recovery
 * callbacks close the dialog and pass the outcome to the callback given at construction.
 */
package com.quarevex;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.NetUtil;
import com.utils.StringUtil;

import org.kymjs.kjframe.utils.StringUtils;

public class AccountDialogFragment extends DialogFragment {
	/**
	 * Told of the final login, registration or recovery outcome. It is null when the dialog was
	 * built by the no-argument constructor, and then the outcome is only shown as a toast.
	 */
	private NetCallBack callBack;
	private Activity parentActivity;
	
	private EditText phoneEdit;
	private Spinner roleSpinner;
	private EditText pwdEdit;
	private EditText validateEdit;
	private TextView validateBtn;
	private TextView titleText;
	private TextView leftBtn;
	private TextView rightBtn;
	private TextView bottomText;
	
	private LinearLayout mainLayout;
	private View phoneLayout;
	private View pwdLayout;
	private View validateLayout;
	private View roleLayout;
	private View btnLayout;
	
	private Animation shake;
	
	private TimeCount timeCount;
	/**
	 * Captured when the phone step's right button is pressed. Later steps hide the phone field and
	 * read the number from here, not from phoneEdit.
	 */
	private String phoneStr;
	/**
	 * Set by the role spinner's selection listener to the entry of Constants.USER_TYPE_VALUES at
	 * the same position as the name shown from Constants.USER_TYPES. It is sent with the
	 * registration request.
	 */
	private int roleTypeInt;
	private String roleTypeStr;
	private String pwdStr;
	private String validateStr;
	
	private NetCallBack loginCallBack;
	private NetCallBack registerCallBack;
	private NetCallBack findpwdCallBack;
	private NetCallBack msg4RegisterCallBack;
	private NetCallBack msg4FindpwdCallBack;
	
	InputMethodManager inputMethodManager;
	
	/**
	 * Used by the framework to re-create the dialog after its activity is recreated; the caller's
	 * callback is not kept then.
	 */
	public AccountDialogFragment() {
	}
	
	/**
	 * Keeps the callback that the login, register and recovery callbacks notify after the dialog
	 * closes.
	 */
	public AccountDialogFragment(NetCallBack callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setStyle has to run before the dialog is created, which is why it sits in onCreate; it
		// drops the title and applies a light dialog theme with a minimum width.
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
		
		// initData runs before onCreateView. The callbacks it builds may touch view fields only
		// inside their methods, which fire after initWidget has bound the views.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainLayout = (LinearLayout) inflater.inflate(R.layout.account_layout,
				container);
		
		phoneLayout = mainLayout.findViewById(R.id.phone_layout);
		pwdLayout = mainLayout.findViewById(R.id.pwd_layout);
		validateLayout = mainLayout.findViewById(R.id.validate_layout);
		roleLayout = mainLayout.findViewById(R.id.role_layout);
		btnLayout = mainLayout.findViewById(R.id.btn_layout);
		
		// Binds the controls and opens the phone-entry step, so the layout fields above must be
		// found first.
		initWidget();

		return mainLayout;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Taps outside the dialog no longer dismiss it.
		getDialog().setCanceledOnTouchOutside(false);
		
		Window dialogWindow = getDialog().getWindow();
	    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchors the window to the top of the screen, offset 300 pixels down by lp.y, instead of
        // centring it.
        dialogWindow.setGravity(Gravity.TOP);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 300;    // 新位置Y坐标
		dialogWindow.setAttributes(lp);
		
		// ADJUST_RESIZE shrinks the window when the keyboard appears, and ALWAYS_VISIBLE asks for
		// the keyboard whenever the window gets focus.
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
	
	private void initData() {
		// Every toast, animation load and request below uses this activity.
		parentActivity = getActivity();
		
		// 120000 ms in 1000 ms ticks is a 120-second countdown. During it the send-code button
		// shows the seconds left and cannot be clicked.
		timeCount = new TimeCount(120000, 1000);// 构造CountDownTimer对象
		
		shake = AnimationUtils.loadAnimation(parentActivity, R.anim.shake);
		
		inputMethodManager = (InputMethodManager) parentActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Relies on inputMethodManager being assigned on the line above.
		toggleSoftInput(parentActivity);
		
		// Reply to a registration code request. On success it opens the code-and-password step and
		// enables the right button again, which was disabled when the request was sent.
		msg4RegisterCallBack = new NetCallBack() {
			
			@Override
			public void onSucces() {
				registerStep2();
				
				rightBtn.setEnabled(true);
			}
			
			@Override
			public void onError(String info) {
				// An existing number switches to password login instead of registration. Every
				// failure re-enables rightBtn, which was disabled when the code was requested, so
				// the user can try again.
				rightBtn.setEnabled(true);
				if("用户已存在".equals(info)) {
					loginStep2();
				} else if("验证码发送失败".equals(info)) {
					Toast.makeText(parentActivity, info+",请重新请求",
							Toast.LENGTH_LONG).show();
				}
				
				Toast.makeText(parentActivity, info,
						Toast.LENGTH_LONG).show();
				
				
			}
		};
		// Reply to a recovery code request. Success opens the code-and-new-password step. The
		// error "用户不存在" (user does not exist) moves to registration with the number still in
		// phoneStr, and every error is shown as a toast.
		msg4FindpwdCallBack = new NetCallBack() {
			
			@Override
			public void onSucces() {
				forgetpwdStep1();
			}
			
			@Override
			public void onError(String info) {
				if("用户不存在".equals(info)) {
					registerStep1();
				}
				
				Toast.makeText(parentActivity, info,
						Toast.LENGTH_LONG).show();
				
			}
		};
		// The login, register and recovery callbacks share one shape. On success they pop the back
		// stack down to and including the entry named after LoginDialogFragment, dismiss this
		// dialog and then notify the caller. On error they show the message and pass it on while
		// the dialog stays open.
		loginCallBack = new NetCallBack() {

			@Override
			public void onSucces() {
				Toast.makeText(parentActivity, "登录成功",
						Toast.LENGTH_LONG).show();
				
				// POP_BACK_STACK_INCLUSIVE removes the named entry itself as well as every entry
				// above it.
				parentActivity.getFragmentManager()
				.popBackStack(LoginDialogFragment.class.getName(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				AccountDialogFragment.this.dismiss();
				if (callBack != null) {
					if (Constants.IS_DEBUG) System.out.println("callback");
					callBack.onSucces();
				}
			}

			@Override
			public void onError(String info) {
				Toast.makeText(parentActivity, info, Toast.LENGTH_LONG).show();
				if (callBack != null) {
					callBack.onError(info);
				}
				
			}
		};
		registerCallBack = new NetCallBack() {

			@Override
			public void onSucces() {
				Toast.makeText(parentActivity, "注册成功并登录",
						Toast.LENGTH_LONG).show();
				
				parentActivity.getFragmentManager()
				.popBackStack(LoginDialogFragment.class.getName(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				AccountDialogFragment.this.dismiss();
				if (callBack != null) {
					if (Constants.IS_DEBUG) System.out.println("callback");
					callBack.onSucces();
				}
			}

			@Override
			public void onError(String info) {
				Toast.makeText(parentActivity, info, Toast.LENGTH_LONG).show();
				if (callBack != null) {
					callBack.onError(info);
				}
				
			}
		};
		findpwdCallBack = new NetCallBack() {

			@Override
			public void onSucces() {
				Toast.makeText(parentActivity, "密码找回成功并登录",
						Toast.LENGTH_LONG).show();
				
				parentActivity.getFragmentManager()
				.popBackStack(LoginDialogFragment.class.getName(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				AccountDialogFragment.this.dismiss();
				if (callBack != null) {
					if (Constants.IS_DEBUG) System.out.println("callback");
					callBack.onSucces();
				}
			}

			@Override
			public void onError(String info) {
				Toast.makeText(parentActivity, info, Toast.LENGTH_LONG).show();
				if (callBack != null) {
					callBack.onError(info);
				}
				
			}
		};
	}
	private void initWidget() {
		titleText = (TextView) mainLayout.findViewById(R.id.title_text);
		phoneEdit = (EditText) mainLayout.findViewById(R.id.phone_edit);
		
		roleSpinner = (Spinner) mainLayout.findViewById(R.id.role_spinner);
		
		validateEdit = (EditText) mainLayout.findViewById(R.id.validate_edit);
		validateBtn = (TextView) mainLayout.findViewById(R.id.validate_btn);
		pwdEdit = (EditText) mainLayout.findViewById(R.id.pwd_edit);
		
		leftBtn = (TextView) mainLayout.findViewById(R.id.btn_left);
		rightBtn = (TextView) mainLayout.findViewById(R.id.btn_right);
		
		bottomText = (TextView) mainLayout.findViewById(R.id.bottom_text);
		
		loginStep1();
	}
	
	/**
	 * Phone-entry step. A valid number leads to the password step, and the bottom text starts
	 * registration instead. The send-code button is hidden here, so its listener is not rebound.
	 */
	private void loginStep1() {
		pwdLayout.setVisibility(View.GONE);
		validateLayout.setVisibility(View.GONE);
		roleLayout.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		
		bottomText.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.VISIBLE);
		btnLayout.setVisibility(View.VISIBLE);
		
		leftBtn.setText("取消");
		rightBtn.setText("下一步");
		bottomText.setText("注册新用户");
		phoneEdit.requestFocus();
		
		bottomText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				registerStep1();
			}
		});
		leftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AccountDialogFragment.this.dismiss();
			}
		});
		rightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phoneStr = phoneEdit.getText().toString();
				if (!StringUtil.telephoneJudge(phoneStr)) {
					phoneEdit.startAnimation(shake);
					Toast.makeText(parentActivity, StringUtil.errorInfo,
							Toast.LENGTH_SHORT).show();
				} else {
					// Login is always tried first. Whether the number is registered is found out
					// only when a code is requested later.
					loginStep2();
				}
			}
		});
	}
	/**
	 * Password step for the number in phoneStr, which the title shows. It is also reached when a
	 * registration code request reports that the number already exists. "Forgot password" first
	 * requests a recovery code, and the recovery screen opens only once that request succeeds.
	 */
	private void loginStep2() {
		titleText.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.GONE);
		roleLayout.setVisibility(View.GONE);
		validateLayout.setVisibility(View.GONE);
		pwdLayout.setVisibility(View.VISIBLE);
		btnLayout.setVisibility(View.VISIBLE);
		bottomText.setVisibility(View.VISIBLE);
		
		titleText.setText(phoneStr);
		bottomText.setText("忘记密码?");
		pwdEdit.requestFocus();
		
		bottomText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				validate4FindpwdClick();
			}
		});
		leftBtn.setText("返回");
		rightBtn.setText("登录");
		leftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginStep1();
			}
		});
		rightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginClick();
			}
		});
	}
	/**
	 * Phone-and-role step of registration. The right button requests a code, and only that
	 * request's success callback moves on to the next step.
	 */
	private void registerStep1() {
		titleText.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.VISIBLE);
		roleLayout.setVisibility(View.VISIBLE);
		validateLayout.setVisibility(View.GONE);
		pwdLayout.setVisibility(View.GONE);
		btnLayout.setVisibility(View.VISIBLE);
		bottomText.setVisibility(View.GONE);
		
		phoneEdit.requestFocus();
		roleSpinner.setAdapter(new ArrayAdapter<String>(
				parentActivity, R.layout.spinner_item_layout_roles,
				Constants.USER_TYPES));
		roleSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				roleTypeInt = Constants.USER_TYPE_VALUES[position];
				roleTypeStr = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		leftBtn.setText("返回");
		rightBtn.setText("下一步");
		leftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginStep1();
			}
		});
		rightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phoneStr = phoneEdit.getText().toString();
				if (!StringUtil.telephoneJudge(phoneStr)) {
					phoneEdit.startAnimation(shake);
					Toast.makeText(parentActivity, StringUtil.errorInfo,
							Toast.LENGTH_SHORT).show();
				} else {
					validate4RegisterClick();
					// Stays disabled until the code request is answered, so repeated taps cannot
					// send several requests at once.
					rightBtn.setEnabled(false);
				}
			}
		});
	}
	/**
	 * Code-and-password step, reached after a registration code was sent. The title joins the
	 * number and role name with three spaces. The send button requests another code through the
	 * same callback, which re-enters this step on success.
	 */
	private void registerStep2() {
		titleText.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.GONE);
		roleLayout.setVisibility(View.GONE);
		validateLayout.setVisibility(View.VISIBLE);
		pwdLayout.setVisibility(View.VISIBLE);
		btnLayout.setVisibility(View.VISIBLE);
		bottomText.setVisibility(View.GONE);
		
		titleText.setText(phoneStr + "   " + roleTypeStr);
		validateBtn.setText("发送验证");
		validateEdit.requestFocus();
		
		validateBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				validate4RegisterClick();
			}
		});
		
		// Starts the countdown because a code was just sent.
		timeCount.start();
		
		leftBtn.setText("返回");
		rightBtn.setText("注册");
		leftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				registerStep1();
			}
		});
		rightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				registerClick();
			}
		});
	}
	/**
	 * Code-and-new-password step, reached after a recovery code was sent. Back returns to the
	 * password step, and the right button submits the code with the new password.
	 */
	private void forgetpwdStep1() {
		titleText.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.GONE);
		roleLayout.setVisibility(View.GONE);
		validateLayout.setVisibility(View.VISIBLE);
		pwdLayout.setVisibility(View.VISIBLE);
		btnLayout.setVisibility(View.VISIBLE);
		bottomText.setVisibility(View.GONE);
		
		validateEdit.requestFocus();
		titleText.setText(phoneStr);
		validateBtn.setText("发送验证");
		
		validateBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				validate4FindpwdClick();
			}
		});
		
		timeCount.start();
		
		leftBtn.setText("返回");
		rightBtn.setText("登录");
		leftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginStep2();
			}
		});
		rightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				findpwdClick();
			}
		});
	}
	
	// 登录
	private void loginClick() {
		// Checks run in order and stop at the first failure: the stored number, then the password
		// format. The request is sent only when both pass, and loginCallBack answers it.
		pwdStr = pwdEdit.getText().toString();
		if (!StringUtil.telephoneJudge(phoneStr)) {
			phoneEdit.startAnimation(shake);
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		} else if (!StringUtil.passwordJudge(pwdStr)) {
			pwdEdit.startAnimation(shake);
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		} else {
			NetUtil.login(parentActivity, phoneStr, pwdStr, loginCallBack);
		}
	}
	private void findpwdClick() {
		// Checks the number, then that the code is not empty, then the password format. All three
		// values go in the request, and findpwdCallBack answers it.
		validateStr = validateEdit.getText().toString();
		pwdStr = pwdEdit.getText().toString();
		if (!StringUtil.telephoneJudge(phoneStr)) {
			phoneEdit.startAnimation(shake);
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(validateStr)) {
			validateEdit.startAnimation(shake);
			Toast.makeText(parentActivity, "验证码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtil.passwordJudge(pwdStr)) {
			pwdEdit.startAnimation(shake);
			Toast.makeText(parentActivity, StringUtil.errorInfo,Toast.LENGTH_SHORT).show();
		} else {
			NetUtil.findPassword(parentActivity, phoneStr, 
					validateStr,pwdStr, findpwdCallBack);
		}
	}
	// 注册
	private void registerClick() {
		// The number is not checked again here because registerStep1 accepted it before a code
		// could be requested. The role sent is whatever the spinner last stored in roleTypeInt.
		validateStr = validateEdit.getText().toString();
		pwdStr = pwdEdit.getText().toString();
		if(StringUtils.isEmpty(validateStr)) {
			validateEdit.startAnimation(shake);
			Toast.makeText(parentActivity, "验证码不能为空", Toast.LENGTH_SHORT)
			.show();
		}else if (!StringUtil.passwordJudge(pwdStr)) {
			pwdEdit.startAnimation(shake);
			Toast.makeText(parentActivity, StringUtil.errorInfo,Toast.LENGTH_SHORT).show();
		}else {
			NetUtil.register(parentActivity,phoneStr, pwdStr, validateStr,roleTypeInt, registerCallBack);
		}
	}
	// 发送验证
	private void validate4FindpwdClick() {
		// Requests a code of FIND_PASSWORD_TYPE. The recovery screen appears only through
		// msg4FindpwdCallBack.
		if (!StringUtil.telephoneJudge(phoneStr)) {
			phoneEdit.startAnimation(shake);
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		} else {
			NetUtil.getMessage(parentActivity, phoneStr, Constants.FIND_PASSWORD_TYPE, msg4FindpwdCallBack);
		}
	}
	
	// 发送验证
	private void validate4RegisterClick() {
		// The same request with REGISTER_TYPE. msg4RegisterCallBack answers it, opening the code
		// step or falling back to login for an existing number.
		if (!StringUtil.telephoneJudge(phoneStr)) {
			phoneEdit.startAnimation(shake);
			Toast.makeText(parentActivity, StringUtil.errorInfo,
					Toast.LENGTH_SHORT).show();
		} else {
			NetUtil.getMessage(parentActivity, phoneStr, Constants.REGISTER_TYPE, msg4RegisterCallBack);
		}
	}
	/**
	 * Countdown shared by the registration and recovery code steps; it changes only validateBtn.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			validateBtn.setText("重新发送");
			validateBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			validateBtn.setClickable(false);
			// Integer division truncates, so 119500 ms left shows as "119秒".
			validateBtn.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * The parameter is not used. The call switches the keyboard between shown and hidden.
	 */
	protected void toggleSoftInput(Context activity) {
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	 /** 友盟统计*/
    @Override
    public void onResume() {
       super.onResume();
       // Umeng page tracking needs onPageStart and onPageEnd paired under the same name, so each
       // call sits in the matching lifecycle method.
       MobclickAgent.onPageStart("loginScreen");
    }
    @Override
    public void onPause() {
       super.onPause();
      MobclickAgent.onPageEnd("loginScreen");
    }
    @Override
    public void onDestroyView() {
       super.onDestroyView();
       // 对话框关闭后停止倒计时，不再更新已移除的控件
       timeCount.cancel();
    }
}

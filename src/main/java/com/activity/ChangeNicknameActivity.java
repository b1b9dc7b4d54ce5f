/*
 * Lets the user edit a nickname passed in the launching intent, caps its length while typing and
 * sends it to the server on save. Both save success and the return button finish with
 * CHANGE_NICKNAME_RESULT_CODE. Save carries the current text and return carries an empty nickname,
 * so the caller tells a cancel from a change only by that extra. A text watcher trims input
 * through getLimitSubstring. The same push receiver pattern as the other screens offers a re-login
 * dialog while this screen is in the foreground.
 */
package com.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;

import java.io.UnsupportedEncodingException;

/**
 * 
 * 更改昵称activity
 *
 */
public class ChangeNicknameActivity extends Activity{

	
	private ImageView iv_return;
	private TextView tv_save;
	private EditText et_input ;
	
	/**接收推送消息*/
	private TuisongDealReceiver mMessageReceiver;
	private boolean isForeground = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initLayout();
		initData();
		//注册推送广播
		this.registerMessageReceiver();
	}
	
	private void initLayout() {
		setContentView(R.layout.change_nickname);

	}

	private void initData() {
		iv_return = (ImageView)findViewById(R.id.change_nickname_return);
		tv_save = (TextView)findViewById(R.id.change_nickname_save);
		et_input = (EditText)findViewById(R.id.change_nickname_nickname);
		
		String  nickname = getIntent().getStringExtra("nickname");
		// The text is set before the watcher is attached, so an over-long incoming nickname is not
		// trimmed until the user edits it.
		et_input.setText(nickname);
		et_input.addTextChangedListener(textWatcher );
		
		iv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("nickname", "");
				setResult(Constants.CHANGE_NICKNAME_RESULT_CODE, intent);
				finish();
			}
		});
		
		tv_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final String changedNickname = et_input.getText().toString();
				// The activity finishes only from onSucces; on error it stays open and shows the
				// server message so the user can try again.
				NetUtil.changeNickname(ChangeNicknameActivity.this, changedNickname,new NetCallBack() {
					
					@Override
					public void onSucces() {
						Intent intent = new Intent();
						intent.putExtra("nickname", et_input.getText().toString());
						setResult(Constants.CHANGE_NICKNAME_RESULT_CODE, intent);
						finish();
					}
					
					@Override
					public void onError(String msg) {
						Toast.makeText(ChangeNicknameActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				});

				
			}
		});
		
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		private String temp;
        private int editStart;// 光标开始位置 
        private int editEnd;// 光标结束位置 
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s.toString();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String eString = s.toString().trim();
			// temp holds the full new text captured in onTextChanged. Calling setText re-enters
			// this watcher, but on that second pass limitSubstring equals temp, so the correction
			// happens once and does not loop.
			if(!TextUtils.isEmpty(temp)){
				String limitSubstring = getLimitSubstring(temp);
				if(!TextUtils.isEmpty(limitSubstring)){
					if(!limitSubstring.equals(temp)){
						et_input.setText(limitSubstring);
						// Puts the cursor back at the end of the trimmed text so typing continues
						// after the last kept character.
						et_input.setSelection(limitSubstring.length());
					}
				}
			}
		}
	};
	
	
	/**
	 * Spends a budget of 30. Each character that encodes to three UTF-8 bytes costs 3 and any
	 * other character costs 1. The string is cut just before the character that pushes the total
	 * past 30. For example, ten three-byte characters cost exactly 30 and are kept, while an
	 * eleventh brings the total to 33 and is dropped, returning the first ten. Thirty ASCII
	 * letters pass, and a thirty-first is cut.
	 */
	private String getLimitSubstring(String inputStr){
		int limitNum=0;
		int orignLen = inputStr.length();
		for(int i=0;i<orignLen;i++){
			String substring = inputStr.substring(i,i+1);
			try {
				if(substring.getBytes("utf-8").length==3){//当前是大字符
					limitNum+=3;
				}else{
					limitNum++;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(limitNum>30){
				inputStr = inputStr.substring(0,i);
				break;
			}
		}
		return inputStr;
	}
	
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
        isForeground = true;
	}
	
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
        isForeground = false;
	}
	
	/**接收推送消息*/
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mMessageReceiver);
	}
	/**接收推送消息*/
	public void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}
	/**接收推送消息*/
	public class TuisongDealReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			final String N = intent.getStringExtra("N");
			final String PW = intent.getStringExtra("PW");
			final String extras = intent.getStringExtra("extras");
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				if(Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER&&isForeground){
					Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER=false;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(StringUtil.relogonJudge(extras)){
								DialogUtil.showRelogonDialog(context,N,PW,null);
							}
						}
					}, Constants.RELOGIN_WAIT_TIME);
				}
			}
		}
	}
}

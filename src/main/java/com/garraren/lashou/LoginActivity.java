/*
 * Shows one screen that holds both a login form and a registration form, and switches between them
 * when the login or register button is tapped. The tapped button's form is checked on the UI
 * thread, then posted to the server on a MyThreadFactory worker thread. Worker threads report back
 * only by sending a message code to `handler`, which runs on the main thread, closes the shared
 * progress dialog and shows a toast. Success stores the returned user_id in Constant and sets
 * Constant.IFLOGIN, which MainActivity reads to unlock its login-only tabs.
 */
package com.garraren.lashou;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garraren.eneity.CityInfo;
import com.garraren.eneity.ProvinceInfo;
import com.garraren.help.SharePreferenceUtil;
import com.garraren.http.HttpUrlGetData;
import com.garraren.http.MyThreadFactory;
import com.garraren.pub.Constant;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	public static final int PROVINCE=0;
	public static final int CITY=1;
	
	private Button returnBtn;
	private Button loginBtn;
	private Button regBtn;
	
	private TextView pageTitle;
	private TextView userName;               
	private TextView passWord;
	private TextView userNameReg;               
	private TextView passWordReg;
	private TextView passWordOne;
	private TextView provinceText;
	private TextView cityText;
	
	private LinearLayout logLin;
	private LinearLayout regLin;
	/**
	 * contentLog and contentReg fill these fields, and the worker threads and handler read them
	 * later, so validation must run before userLogin or userRegister.
	 */
	String userNum;    String userPassword;
	String userNumReg;    String userPasswordReg;   String userPasswordOne;
	String userProvince;    String userCity;
	
	/**
	 * Both requests share this one dialog field; the handler cancels whichever dialog was shown
	 * last.
	 */
	ProgressDialog progressDialog = null;
	ProvinceInfo provinceInfo = new ProvinceInfo();
	CityInfo cityInfo = new CityInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		
		returnBtn = (Button) findViewById(R.id.returnBtn);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		regBtn = (Button) findViewById(R.id.regBtn);
		
		pageTitle=(TextView)findViewById(R.id.pageTitle);
		userName=(TextView)findViewById(R.id.userName);
		passWord=(TextView)findViewById(R.id.passWord);
		userNameReg=(TextView)findViewById(R.id.userNameReg);
		passWordReg=(TextView)findViewById(R.id.passWordReg);
		passWordOne=(TextView)findViewById(R.id.passWordOne);

		logLin = (LinearLayout) findViewById(R.id.logLin);
		regLin = (LinearLayout) findViewById(R.id.regLin);
		
		returnBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		regBtn.setOnClickListener(this);
		
		// A saved name prefills the login form; NAME.equals needs getFromSP to return a non-null
		// string, and an empty result leaves the field unchanged.
		String NAME = SharePreferenceUtil.getFromSP(LoginActivity.this, "name");
		String PASSWORD = SharePreferenceUtil.getFromSP(LoginActivity.this, "password");
		if(!NAME.equals("")){
			userName.setText(NAME);
		}
		if(!PASSWORD.equals("")){
			passWord.setText(PASSWORD);
		}
	}

	/**
	 * The same button both shows its form and submits it, so the first tap on register also
	 * validates the still-empty fields and shows the empty-account toast.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnBtn:
			LoginActivity.this.finish();
			break;
		case R.id.loginBtn:
			pageTitle.setText("会员登录");
			logLin.setVisibility(View.VISIBLE);
			regLin.setVisibility(View.GONE);
			if(contentLog()){
				userLogin();
			}
			break;
		case R.id.regBtn:
			pageTitle.setText("会员注册");
			logLin.setVisibility(View.GONE);
			regLin.setVisibility(View.VISIBLE);
			if(contentReg()){
				userRegister();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks trimmed values in order: account, then password. Only the first failure shows a
	 * toast, and the method returns true only when both are non-empty; an account of "  " trims to
	 * "" and fails the first check.
	 */
	public boolean contentLog(){
		boolean result = false;
		userNum = userName.getText().toString().trim();
		userPassword = passWord.getText().toString().trim();
		if( ("").equals(userNum)){
			Toast.makeText(LoginActivity.this, "账号不能为空", Toast.LENGTH_SHORT).show();
		}else if( ("").equals(userPassword)){
			Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	
	/**
	 * Checks account, password, confirmation and then equality, stopping at the first failure. The
	 * two passwords are compared after trimming, so "abc " and "abc" count as a match.
	 */
	public boolean contentReg(){
		boolean result = false;
		userNumReg = userNameReg.getText().toString().trim();
		userPasswordReg = passWordReg.getText().toString().trim();
		userPasswordOne = passWordOne.getText().toString().trim();
		
		if( ("").equals(userNumReg)){
			Toast.makeText(LoginActivity.this, "账号不能为空", Toast.LENGTH_SHORT).show();
		}else if( ("").equals(userPasswordReg)){
			Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else if( ("").equals(userPasswordOne)){
			Toast.makeText(LoginActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
		}else if( !userPasswordReg.equals(userPasswordOne) ){
			Toast.makeText(LoginActivity.this, "两次密码不匹配", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	
	/**
	 * These codes and the ones below must stay distinct (1000–1004), because the handler switch
	 * tells the outcomes apart only by them.
	 */
	private static final int  LOGIN_OK=1000; //登录成功
    private static final int  LOGIN_ERR=1001; //登录失败
    
	/**
	 * The dialog is cancelable, but cancelling it does not stop the request; the handler still
	 * receives the result later.
	 */
	public void userLogin(){
		progressDialog = ProgressDialog.show(LoginActivity.this,null,"登录中...");
		progressDialog.setCancelable(true);	
		MyThreadFactory.getInstance().execute(new Runnable(){
			@Override
			public void run() {
				String url = HttpUrlGetData.conntection
						.httpURL("center/user/getUserLogin.aspx");
				// The values are URL-encoded so that '&' or '=' in a name or password cannot split
				// the form body into extra fields.
				String httpResult = HttpUrlGetData.conntection.PostDataByUrl(url,"username="+URLEncoder.encode(userNum)+"&userpwd="+URLEncoder.encode(userPassword));
				Log.e("httpResult===", ""+httpResult);
				// An empty response counts as a network error. A response that does not parse, or
				// that lacks "result", ends in the catch and reports a login failure.
				if(!"".equals(httpResult)){
					try {
						JSONObject jsonObject=new JSONObject(httpResult);
						int result = jsonObject.getInt("result");
						// Only a result of 0 counts as success; any other value reports LOGIN_ERR.
						if(result == 0){
							Constant.userId.setUserId(jsonObject.getString("user_id"));
							Constant.IFLOGIN = true;
							// The handler is bound to the main looper, so the message sent after
							// finish() is still handled and the toast and saved name still happen.
							LoginActivity.this.finish();
							handler.sendEmptyMessage(LOGIN_OK);
						}else{
							handler.sendEmptyMessage(LOGIN_ERR);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						handler.sendEmptyMessage(LOGIN_ERR);
					}
				}else{
					handler.sendEmptyMessage(NETWORK_ERR);
				}
			}
		});
	}
	
	private static final int  REGISTER_OK=1002; //注册成功
    private static final int  REGISTER_ERR=1003; //注册失败
    private static final int  NETWORK_ERR=1004; //网络异常
    
	/**
	 * Works like userLogin but posts the registration fields to the register endpoint. On success
	 * it also logs the user in and replaces this screen with RegisterActivity.
	 */
	public void userRegister(){
		progressDialog = ProgressDialog.show(LoginActivity.this,null,"注册中...");
		progressDialog.setCancelable(true);	
		MyThreadFactory.getInstance().execute(new Runnable(){
			@Override
			public void run() {
				String url = HttpUrlGetData.conntection
						.httpURL("center/user/getUserRegister.aspx");
				String httpResult = HttpUrlGetData.conntection.PostDataByUrl(url,"username="+URLEncoder.encode(userNumReg)+"&userpwd="+URLEncoder.encode(userPasswordReg));
				Log.e("httpResult===", ""+httpResult);
				// Uses the same outcome rules as login: an empty response is a network error, a
				// parse failure or nonzero result is a registration error.
				if(!"".equals(httpResult)){	
					try {
						JSONObject jsonObject=new JSONObject(httpResult);
						int result = jsonObject.getInt("result");
						if(result == 0){
							Constant.userId.setUserId(jsonObject.getString("user_id"));
							Constant.IFLOGIN = true;
							LoginActivity.this.finish();
							Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
							LoginActivity.this.startActivity(intent);
							handler.sendEmptyMessage(REGISTER_OK);
						}else{
							handler.sendEmptyMessage(REGISTER_ERR);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						handler.sendEmptyMessage(REGISTER_ERR);
					}
				}else{
					handler.sendEmptyMessage(NETWORK_ERR);
				}
			}
		});
	}

    /**
     * Created in a field initializer on the main thread, so every message runs there. Each message
     * first closes the progress dialog, and an unknown code only does that.
     */
    Handler handler = new Handler() {
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if (progressDialog != null) {
    			progressDialog.cancel();
    		}
    		switch (msg.what) {
    		case LOGIN_OK:
    			Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
    			//保存数据
    			SharePreferenceUtil.saveToSP(LoginActivity.this, "name", userNum);
    			SharePreferenceUtil.saveToSP(LoginActivity.this, "password", ""); //密码不留在本机
    			break;
    		case LOGIN_ERR:
    			Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
    			break;
    		case REGISTER_OK:
    			Toast.makeText(LoginActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
    			break;
    		case REGISTER_ERR:
    			Toast.makeText(LoginActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
    			break;
    		case NETWORK_ERR:
    			Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
    			break;
    		default:
    			break;
    		}
    	}
    };
}

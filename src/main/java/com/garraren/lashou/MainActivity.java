/*
 * Hosts six bottom tabs as an ActivityGroup. Choosing a tab starts its child activity through the
 * LocalActivityManager and embeds that activity's window inside branchs_container, with only the
 * chosen button given the bottom_y background. Static flags in Constant decide the flow: a
 * homepage flag blocks reopening the tab already shown, IFLOGIN sends tabs 2 and 3 and the search
 * button to LoginActivity until login succeeds, and searchNum records the chosen tab for tabs 0–3.
 * The back key is intercepted to ask before the process exits.
 */
package com.garraren.lashou;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garraren.pub.Constant;

public class MainActivity extends ActivityGroup implements View.OnClickListener {

	/**
	 * button0 to button5 map to tab indexes 0 to 5, matching ZERO to FIVE below.
	 */
	private Button button0, button1, button2, button3, button4, button5;
	private Button searchBtn;
	LinearLayout branchs_container;
	
	/**
	 * These values are both the indexes passed to selectBranchType and the values stored in
	 * Constant.searchNum.
	 */
	private final static int ZERO = 0;	
	private final static int ONE = 1;
	private final static int TWO = 2;	
	private final static int THREE = 3;
	private final static int FOUR = 4;
	private final static int FIVE = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		button0 = (Button) findViewById(R.id.button00);
		button1 = (Button) findViewById(R.id.button01);
		button2 = (Button) findViewById(R.id.button02);
		button3 = (Button) findViewById(R.id.button03);
		button4 = (Button) findViewById(R.id.button04);
		button5 = (Button) findViewById(R.id.button05);
		searchBtn = (Button) findViewById(R.id.searchBtn);

		button0.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		branchs_container = (LinearLayout) findViewById(R.id.branchs_container); // 容器布局，用来容纳子activity
		// This first selection does not touch the homepage flags, so they keep whatever values
		// Constant started with.
		selectBranchType(ZERO);// 默认选中第一个分组
	}

	/**
	 * 选择分组子 Activity
	 * 
	 * @param index 分组序号
	 */
	public void selectBranchType(int index) {
		Intent intent = null;
		switch (index) {
		case ZERO:
			// Only tabs 0–3 write searchNum; tabs 4 and 5 leave the previous value, so going from
			// tab 1 to tab 4 leaves searchNum at 1.
			Constant.searchNum = ZERO;
			button0.setBackgroundResource(R.drawable.bottom_y);
			button1.setBackgroundResource(R.drawable.bottom_w);
			button2.setBackgroundResource(R.drawable.bottom_w);
			button3.setBackgroundResource(R.drawable.bottom_w);
			button4.setBackgroundResource(R.drawable.bottom_w);
			button5.setBackgroundResource(R.drawable.bottom_w);
			// 创建分组0的子Activity的Intent
			intent = new Intent(this, ZeroActivity.class);
			break;
		case ONE:
			Constant.searchNum = ONE;
			button0.setBackgroundResource(R.drawable.bottom_w);
			button1.setBackgroundResource(R.drawable.bottom_y);
			button2.setBackgroundResource(R.drawable.bottom_w);
			button3.setBackgroundResource(R.drawable.bottom_w);
			button4.setBackgroundResource(R.drawable.bottom_w);
			button5.setBackgroundResource(R.drawable.bottom_w);
			// 创建分组1的子Activity的Intent
			intent = new Intent(this, OneActivity.class);
			break;
		case TWO:
			Constant.searchNum = TWO;
			button2.setBackgroundResource(R.drawable.bottom_y);
			button0.setBackgroundResource(R.drawable.bottom_w);
			button1.setBackgroundResource(R.drawable.bottom_w);
			button3.setBackgroundResource(R.drawable.bottom_w);
			button4.setBackgroundResource(R.drawable.bottom_w);
			button5.setBackgroundResource(R.drawable.bottom_w);
			// 创建分组2的子Activity的Intent
			intent = new Intent(this, TwoActivity.class);
			break;
		case THREE:
			Constant.searchNum = THREE;
			button3.setBackgroundResource(R.drawable.bottom_y);
			button0.setBackgroundResource(R.drawable.bottom_w);
			button1.setBackgroundResource(R.drawable.bottom_w);
			button2.setBackgroundResource(R.drawable.bottom_w);
			button4.setBackgroundResource(R.drawable.bottom_w);
			button5.setBackgroundResource(R.drawable.bottom_w);
			// 创建分组3的子Activity的Intent
			intent = new Intent(this, ThreeActivity.class);
			break;
		case FOUR:
			button4.setBackgroundResource(R.drawable.bottom_y);
			button0.setBackgroundResource(R.drawable.bottom_w);
			button1.setBackgroundResource(R.drawable.bottom_w);
			button2.setBackgroundResource(R.drawable.bottom_w);
			button3.setBackgroundResource(R.drawable.bottom_w);
			button5.setBackgroundResource(R.drawable.bottom_w);
			// 创建分组4的子Activity的Intent
			intent = new Intent(this, FourActivity.class);
			break;
		case FIVE:
			button5.setBackgroundResource(R.drawable.bottom_y);
			button0.setBackgroundResource(R.drawable.bottom_w);
			button1.setBackgroundResource(R.drawable.bottom_w);
			button2.setBackgroundResource(R.drawable.bottom_w);
			button3.setBackgroundResource(R.drawable.bottom_w);
			button4.setBackgroundResource(R.drawable.bottom_w);
			// 创建分组5的子Activity的Intent
			intent = new Intent(this, FiveActivity.class);
			break;
		default:
			break;
		}
		// Clearing the container first keeps exactly one child window on screen.
		branchs_container.removeAllViews();// 移除容器中的View
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除栈顶
		// 通过Window的Decorview获得一个View，从而将它添加到容器中
		Window subActivity = getLocalActivityManager().startActivity(
				"subActivity", intent);
		// The child's decor view is placed to fill the whole container.
		branchs_container.addView(subActivity.getDecorView(),
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button00:
			// A tab opens only while its own flag is true; opening it clears that flag and sets
			// all others, so tapping the current tab again does nothing.
			if(Constant.homepage0){
				selectBranchType(ZERO);
				Constant.homepage0=false;
				Constant.homepage1=true;
				Constant.homepage2=true;
				Constant.homepage3=true;
				Constant.homepage4=true;
				Constant.homepage5=true;
			}
			break;
		case R.id.button01:
			if(Constant.homepage1){
				selectBranchType(ONE);
				Constant.homepage0=true;
				Constant.homepage1=false;
				Constant.homepage2=true;
				Constant.homepage3=true;
				Constant.homepage4=true;
				Constant.homepage5=true;
			}
			break;
		case R.id.button02:
			// When not logged in, the tab and flags stay unchanged and LoginActivity opens; after
			// a successful login sets IFLOGIN, the next tap opens the tab.
			if(Constant.IFLOGIN){
				if(Constant.homepage2){
					selectBranchType(TWO);
					Constant.homepage0=true;
					Constant.homepage1=true;
					Constant.homepage2=false;
					Constant.homepage3=true;
					Constant.homepage4=true;
					Constant.homepage5=true;
				}
			}else{
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.button03:
			if(Constant.IFLOGIN){
				if(Constant.homepage3){
					selectBranchType(THREE);
					Constant.homepage0=true;
					Constant.homepage1=true;
					Constant.homepage2=true;
					Constant.homepage3=false;
					Constant.homepage4=true;
					Constant.homepage5=true;
				}
			}else{
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.button04:
			if(Constant.homepage4){
				selectBranchType(FOUR);
				Constant.homepage0=true;
				Constant.homepage1=true;
				Constant.homepage2=true;
				Constant.homepage3=true;
				Constant.homepage4=false;
				Constant.homepage5=true;
			}
			break;
		case R.id.button05:
			if(Constant.homepage5){
				selectBranchType(FIVE);
				Constant.homepage0=true;
				Constant.homepage1=true;
				Constant.homepage2=true;
				Constant.homepage3=true;
				Constant.homepage4=true;
				Constant.homepage5=false;
			}
			break;
		// Search opens as a separate activity and never changes the selected tab or the homepage
		// flags.
		case R.id.searchBtn:
			if(Constant.IFLOGIN){
				Intent searchIntent = new Intent(MainActivity.this, SearchActivity.class);
				startActivity(searchIntent);
			}else{
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only the release of the back key opens the exit dialog, and that case returns true. All
	 * other key events, including the back press-down, go through normal dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean falg = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			showDialog(11);
		} else {
			falg = super.dispatchKeyEvent(event);
		}
		return falg;
	}

	/**
	 * showDialog keeps the dialog it builds for each id, so this builder runs once for id 11; any
	 * other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 11:
			AlertDialog.Builder mydialog = new AlertDialog.Builder(this);
			mydialog.setMessage("是否退出程序?").setTitle("拉手网")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									// Confirming ends the whole app process, not just this
									// activity.
									android.os.Process.killProcess(android.os.Process.myPid());
									MainActivity.this.finish();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									// Cancelling only closes the dialog and leaves the current tab
									// as it was.
									dialog.dismiss();
								}
							});
			dialog = mydialog.create();
			break;
		}
		return dialog;
	}

}

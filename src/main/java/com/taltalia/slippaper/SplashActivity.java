/*
 * Acts as a launch gate that opens MainActivity either right away or after the typed text matches
 * the stored password preference. When no password is set (an empty string, which is the default),
 * onCreate starts MainActivity and finishes. Otherwise a tap on the submit button compares the
 * input with the stored text. A match proceeds, and a mismatch shows a toast.
 */
package com.taltalia.slippaper;

import adrt.ADRTLogCatReader;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SplashActivity extends Activity {
	String getPassword;//得到的密码字符串
	Button submitPassword;//提交密码按钮
	EditText editPassword;//密码输入框
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
	SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
	// The theme is applied before super.onCreate and setContentView so that the splash layout
	// inflates with it.
	if(sp.getBoolean("night_mode",false)){
			setTheme(R.style.NightTheme);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		ActionBar ab=this.getActionBar();
		editPassword=(EditText)findViewById(R.id.type_password);
		if(ab!=null){
			ab.hide();	
		}
			//无密码，直接进入
		getPassword=sp.getString("password","");
		if(getPassword.equals("")){
			intent();
			finish();
		}
		//有密码，显示输入框和提交按钮
		submitPassword=(Button)findViewById(R.id.submit_password);
		submitPassword.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// This is an exact, case-sensitive comparison against the plain stored string.
					if(String.valueOf(editPassword.getText()).equals(getPassword)){
						//验证密码，成功则进入，并finish。失败则提示密码错误
						intent();
						finish();
					}else{
						Toast.makeText(SplashActivity.this,"请输入正确的密码",Toast.LENGTH_SHORT).show();
					}
				}
			});
	}
	public void intent(){
		Intent intent=new Intent(this,MainActivity.class);
		startActivity(intent);
	}
}

/*
 * Hosts the preference screen in the R.id.fm container. On back, it returns RESULT_OK with the
 * extra "from" set to "setting".
 */
package com.taltalia.slippaper;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
	super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		getFragmentManager().beginTransaction()
		.replace(R.id.fm,new SettingFragment()).commit();
	}

	@Override
	public void onBackPressed() {
		Intent intent=new Intent();
		intent.putExtra("from","setting");
		setResult(RESULT_OK,intent);
		finish();
	}
}

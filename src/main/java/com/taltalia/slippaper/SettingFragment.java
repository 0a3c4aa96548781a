/*
 * Builds the settings screen from R.xml.preference. PreferenceFragment stores the values in the
 * default shared preferences.
 */
package com.taltalia.slippaper;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class SettingFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示
		addPreferencesFromResource(R.xml.preference);
	}
}

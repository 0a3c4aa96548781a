/*
 * Loads a bundled font at application start and writes it, by reflection, into the static Typeface
 * field named SERIF. Code that reads that field then gets this font. A missing or inaccessible
 * field is only printed.
 */
package com.taltalia.slippaper;

import adrt.ADRTLogCatReader;

import android.app.Application;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class SetAppTypeface extends Application {

	public static Typeface typeFace;
	@Override
	public void onCreate() {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
	super.onCreate();
		setTypeface("SERIF");

	}
	public void setTypeface(String typefaceName) {

		typeFace = Typeface.createFromAsset(this.getAssets(),"ShiGuangManManZou-2.ttf");

			try {
				Field field = Typeface.class.getDeclaredField(typefaceName);
				field.setAccessible(true);

				field.set(null, typeFace);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		
	}

}

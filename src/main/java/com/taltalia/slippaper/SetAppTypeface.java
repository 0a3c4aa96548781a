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
				final Class<?> cls;
				try {
					cls = Class.forName("android.graphics.Typeface");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}

				Field field = cls.getDeclaredField(typefaceName);
				field.setAccessible(true);

				field.set(null, typeFace);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		
	}

}

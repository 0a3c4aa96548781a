/*
 * Shows one note in a full-screen editor styled from shared preferences and writes edits back to
 * the "note" table. onCreate applies the theme, text size, action bar, date label, gravity,
 * typeface, colors and background picture, then loads the text and the note's date key from the
 * launching intent. While auto_save is on, which is the default, each text change calls update.
 * update stores the content and a lastDate timestamp in the row whose date matches that key. On
 * back, both the edited text and the opening text go back to the caller.
 */
package com.taltalia.slippaper;

import adrt.ADRTLogCatReader;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditActivity extends Activity {
	EditText edit;
	String content;
	SQLiteOpenHelper helper;
	TextView tvDate;
	String lastContent;
	String getDate="null";
	private static LinearLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
	final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);	
	// The theme must be set before super.onCreate and setContentView so that the layout inflates
	// with it.
	if(sp.getBoolean("night_mode",false)){
			setTheme(R.style.NightTheme);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		
		edit=(EditText)findViewById(R.id.edit_big);
		tvDate=(TextView)findViewById(R.id.tv_date);
		layout=(LinearLayout)findViewById(R.id.layout);
		
		// The size is in dip and is parsed from a string preference with default "16". A
		// non-numeric value throws NumberFormatException.
		edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Integer.valueOf(sp.getString("bigEdit_textSize","16")));
		
	if(sp.getBoolean("hide_actionbar",false)){
			ActionBar ab=this.getActionBar();
			if(ab!=null){
				ab.hide();
			}
		}
		if(sp.getBoolean("tv_date",false)){
			initTvDate();
		}else{
			tvDate.setVisibility(View.GONE);
		}
		
		initGravity(edit);
		initTextType(edit);
		initBgColor();
		initTextColor();
		initBgPic();
		
		// This runs after the color and picture setup, so night mode overrides them with white
		// text on black.
		if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("night_mode", false)){
			edit.setTextColor(Color.parseColor("#FFFFFF"));
			edit.setBackgroundColor(Color.parseColor("#000000"));
			layout.setBackgroundColor(Color.parseColor("#000000"));
		}

		tvDate.setOnClickListener(new View.OnClickListener(){
			@Override
				public void onClick(View v) {
					Date date=new Date();
					// A tap appends the current hour and minute, with Chinese unit characters, to
					// the text. This goes through setText and so also fires the watcher.
					SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH时mm分");
					edit.setText(edit.getText() + simpleDateFormat.format(date));
				}
			});
		tvDate.setOnLongClickListener(new View.OnLongClickListener(){

				@Override
				public boolean onLongClick(View v) {
					// A long press saves and shows a toast even when auto_save is off.
					update(true);
					return true;
				}

			});
			
			
		edit.addTextChangedListener(new TextWatcher(){

				@Override
				public void beforeTextChanged(CharSequence text, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(PreferenceManager.getDefaultSharedPreferences(EditActivity.this)
					.getBoolean("auto_save",true)){
						update(false);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}

			});
		
		Intent intent=getIntent();
		edit.setText(intent.getStringExtra("content"));
		lastContent=intent.getStringExtra("content");
		// This is assigned after setText, so from here on every save targets the row whose date
		// equals this value.
		getDate=intent.getStringExtra("date");
	}
	/**
	 * Opens "helper.db" version 1 through helper on each call and closes it at the end. An empty
	 * text is never written, so clearing the editor leaves the stored content as it was. The
	 * toast, if requested, reports either success or that content is needed.
	 */
	public void update(boolean showToast){
		content=edit.getText().toString();
				helper=new helper(this,"helper.db",1);
				SQLiteDatabase sq=helper.getWritableDatabase();
				ContentValues cv=new ContentValues();
				long currentDate=new Date().getTime();
				if(!content.equals("")){
					cv.put("content",content);		
					cv.put("lastDate", currentDate);
					// Rows are matched on the date the note was opened with, not on lastDate,
					// which this call rewrites.
					sq.update("note",cv,"date = ?",new String[]{getDate});
					if(showToast){
						Toast.makeText(EditActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
					}
				}else{
					if(showToast){
						Toast.makeText(EditActivity.this,"请输入纸条内容",Toast.LENGTH_SHORT).show();
					}
				}
				helper.close();
	}
	@Override
	public void onBackPressed() {
		// Returning the opening text along with the current text lets the caller compare them.
		Intent intent=new Intent();
		intent.putExtra("content",String.valueOf(edit.getText()));
		intent.putExtra("lastContent",lastContent);
		setResult(RESULT_OK,intent);
		finish();
	}

	public void initTextType(EditText editText){
		//传进来的EditText,用于设置其字体
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		AssetManager am=getAssets();
		Typeface tf1 = Typeface.createFromAsset(am,"FZChuLianXiaoMeiHao.ttf");
		Typeface tf2 = Typeface.createFromAsset(am,"AaYaoBuKeJiDeNi.ttf");
		Typeface tf3 = Typeface.createFromAsset(am,"ShiGuangManManZou-2.ttf");
		// text_type "0" gives the system default, and "1" (the default) gives the
		// ShiGuangManManZou font. "2" and "3" give the other two assets. Any other number leaves
		// the typeface unchanged.
		switch(Integer.valueOf(sp.getString("text_type","1"))){
			case 0:
				editText.setTypeface(Typeface.DEFAULT);
				break;
			case 1:
				editText.setTypeface(tf3);
				break;
			case 2:
				editText.setTypeface(tf1);
				break;
			case 3:
				editText.setTypeface(tf2);
				break;
		}
	}
	public void initTvDate(){
		// Read from the intent here: the field is set only after the text is loaded, so that loading does not save the note.
		String getDate=String.valueOf(getIntent().getStringExtra("date"));
		Date date = new Date();
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日");
				if(getDate.equals("null")){
					tvDate.setText(simpleDateFormat1.format(date));
				}else{
					tvDate.setText(simpleDateFormat1.format(Long.valueOf(getDate)));
				}
	}
	public void initGravity(EditText editText){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		// "0" sets no gravity, "1" centers horizontally and "2" right-aligns. Other numbers leave
		// gravity unchanged.
		switch(Integer.valueOf(sp.getString("edit_gravity","0"))){
			case 0:
				editText.setGravity(Gravity.NO_GRAVITY);
				break;
			case 1:
				editText.setGravity(Gravity.CENTER_HORIZONTAL);
				break;
			case 2:
				editText.setGravity(Gravity.RIGHT);
				break;
		}
	}
	
	public void initBgColor(){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		edit.setBackgroundColor(Color.parseColor(sp.getString("bg_color","#FFFFFF")));
		tvDate.setBackgroundColor(Color.parseColor(sp.getString("bg_color","#FFFFFF")));
		// The date label takes the same color as the editor at alpha 100 of 255, so it is partly
		// transparent.
		tvDate.getBackground().setAlpha(100);
	}
	public void initTextColor(){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		edit.setTextColor(Color.parseColor(sp.getString("text_color","#000000")));
	}
	public void initBgPic(){
		final SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		// An empty bg_pic means no picture. "bg0", the default, is loaded from a file path. Any
		// other value is looked up as a drawable name, so "bg2" resolves to R.drawable.bg2.
		if(!sp.getString("bg_pic","bg0").equals("")){
			int resId = 0;
			if(sp.getString("bg_pic","bg0").equals("bg0")){
				 Drawable d= Drawable.createFromPath("data/data/com.taltalia.slippaper/drawable/bg0.png");
			layout=(LinearLayout)findViewById(R.id.layout);
				layout.setBackground(d);
				tvDate.getBackground().setAlpha(100);
				// The editor background is made fully transparent so that the picture on the
				// layout shows through it.
				edit.getBackground().setAlpha(0);
			}else{
				String name = sp.getString("bg_pic", "bg0");
				resId = getResources().
						getIdentifier(name, "drawable", getPackageName());
				layout=(LinearLayout)findViewById(R.id.layout);
				layout.setBackgroundDrawable(this.getResources().getDrawable(resId));
				tvDate.getBackground().setAlpha(100);
				edit.getBackground().setAlpha(0);
			}
		}
	}
}

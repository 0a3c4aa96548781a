/*
 * A list adapter that turns note maps (keys "content", "date" and "top") into rows with an
 * optional checkbox for picking several notes at once. Checked rows are kept as positions in
 * state, which is filled by checkbox clicks, selectAll or revert. delete, top and export then act
 * on those positions and reach the "note" table in helper.db by matching each note's "date" value.
 * getView reads display settings from shared preferences for every row it binds. delete and top
 * clear the selection and refresh the list, while export leaves it as it is.
 */
package com.taltalia.slippaper;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class adapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	boolean isShowCheckBox;
	ArrayList<HashMap<String, Object>> list;
	/**
	 * Holds indexes into list, so it must be cleared whenever list shrinks, as delete does, or it
	 * would point at the wrong rows.
	 */
	ArrayList<Integer> state;

	public adapter(Context context, ArrayList<HashMap<String, Object>>  list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		state = new ArrayList<Integer>();//已勾选项的位置集合
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Only sets the flag; getView reads it the next time rows are bound.
	 */
	public void showBox(boolean showOrNot){//判断复选框是否显示
		if(showOrNot == false){
			this.isShowCheckBox = false;
		}else{
			this.isShowCheckBox = true;
		}
		return;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {//加载界面

		// Rows are recycled, so every branch below sets both outcomes (visible or gone, checked or
		// unchecked) rather than relying on the inflated defaults.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contentlist, null);
		}
		TextView content = (TextView)convertView.findViewById(R.id.content);
		TextView date = (TextView)convertView.findViewById(R.id.date);
		TextView top = (TextView)convertView.findViewById(R.id.top);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.multiselect);
		content.setText((String) list.get(position).get("content"));
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
			SharedPreferences pref = context.getSharedPreferences("com.taltalia.slippaper_preferences", Context.MODE_PRIVATE);
			if(pref.getBoolean("slip_date", false)){
				date.setVisibility(View.VISIBLE);
				// The stored date is epoch milliseconds held as an object, so it goes through
				// String to Long before being formatted as a two-digit month and day joined by a
				// dot.
				date.setText(sdf.format(new Date(Long.valueOf(String.valueOf(list.get(position).get("date"))))));
			}else{
				date.setVisibility(View.GONE);
			}
			if(pref.getBoolean("night_mode", false)){
				content.setTextColor(Color.parseColor("#FFFFFF"));
				content.setBackgroundColor(Color.parseColor("#000000"));
			}
			if(pref.getBoolean("night_mode", false)==false){
				date.setTextColor(Color.parseColor(pref.getString("text_color", "#000000")));
				content.setTextColor(Color.parseColor(pref.getString("text_color", "#000000")));
				top.setTextColor(Color.parseColor(pref.getString("text_color", "#000000")));
			}
			// Caps the content view at 84 pixels when the compact-height setting is on.
			if(pref.getBoolean("list_height", false)){
				content.setMaxHeight(84);
			}
			if(state.contains(new Integer(position))){//在已勾选的集合里则勾选
				checkBox.setChecked(true);
			}else{//没有则不勾选
				checkBox.setChecked(false);
			}
		if(list.get(position).get("top").equals("1")){//置顶判断
			top.setText("♡");
		}else{
			top.setText(" ");
		}
		if(isShowCheckBox){//显示复选框判断
			checkBox.setVisibility(View.VISIBLE);
		}else{
			checkBox.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind so it carries this row's current position, not
		// the one a recycled view had before.
		checkBox.setOnClickListener(new CheckClickListener(position));//点击复选框监听
		return convertView;
	}
	class CheckClickListener implements View.OnClickListener{//复选框监听事件给类
		private int position;
		CheckClickListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			CheckBox tempbox = (CheckBox)v;
			// By the time onClick runs the box has already toggled, so isChecked gives the new
			// state.
			boolean ischecked = tempbox.isChecked();
			if(ischecked){//勾选了就将其加入state列表,state是已勾选的集合
				state.add(new Integer(position));
			}else{
				// Passing an Integer object makes this remove(Object), dropping the value rather
				// than the element at that index.
				state.remove(new Integer(position));				
			}
		}
	}

	/**
	 * Soft delete: the row stays in the table with top set to -1, and only the in-memory list
	 * loses the entry.
	 */
	public void delete(){//删除的方法
		Collections.sort(state);//排序 不然删除有可能出错
		for (int i = state.size()-1 ; i >=0 ; i--) {//从后往前删
			helper helper = new helper(context, "helper.db", 1);
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("top", new Integer(-1));//将top值置为-1 表示已删除
			db.update("note", values, "date = ?",new String[]{String.valueOf(list.get(state.get(i)).get("date"))});
			// Removing the highest positions first keeps the lower ones valid; with state [3, 1]
			// sorted to [1, 3], index 3 is removed and then index 1, both still pointing at the
			// intended notes.
			list.remove(state.get(i).intValue());//将list中的项删除
			helper.close();
		}
		state.clear();//删除完后清空state
		this.notifyDataSetChanged();//刷新列表
	}

	/**
	 * Flips the pinned flag in the database for each selected note; the maps in list are not
	 * changed here.
	 */
	public void top(){//置顶的方法
		Collections.sort(state);
		for (int i = state.size()-1 ; i >=0 ; i--) {
			helper helper = new helper(context, "helper.db", 1);
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Any value other than "1", including "0", counts as not pinned and becomes 1.
			if(list.get(state.get(i)).get("top").equals("1")){
				values.put("top", new Integer(0));//取消置顶 0 为不置顶
				db.update("note", values, "date = ?",new String[]{String.valueOf(list.get(state.get(i)).get("date"))});
			}else{
				values.put("top", new Integer(1));
				db.update("note", values, "date = ?",new String[]{String.valueOf(list.get(state.get(i)).get("date"))});					
			}
			helper.close();
		}
		state.clear();		
		this.notifyDataSetChanged();
	}
	public void selectAll(){//全选的方法
		state.clear();
		for (int i = 0; i < list.size(); i++) {
			state.add(new Integer(i));
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Each position in range toggles membership, so selected rows become unselected and the rest
	 * become selected.
	 */
	public void revert(){//反选的方法
		for (int i = 0; i < list.size(); i++) {
			if(state.contains(new Integer(i))){
				state.remove(new Integer(i));
			}else{
				state.add(new Integer(i));
			}
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Writes one file per selected note, both to the storage root and to SlipPaper/export, and
	 * shows a toast for each.
	 */
	public void export(){//导出的方法 每条单独导出
		for (int i = 0; i < state.size(); i++) {
			helper helper = new helper(context, "helper.db", 1);
			SQLiteDatabase db = helper.getWritableDatabase();
			Date d = new Date();
			SimpleDateFormat simple=new SimpleDateFormat("yyyyMMdd_HHmmss");
			String time =simple.format(d);//获取时间
			// The position keeps entries exported within the same second in files of their own.
			String name = "SlipPaperSingleData_" + time + "_" + state.get(i);
			Cursor cursor = db.query("note", new String[]{"id,top,content,date,lastDate"} ,"date = ?",new String[]{String.valueOf(list.get(state.get(i)).get("date"))},null,null,null);//查询
	        // When external storage is not mounted, nothing is written and no message is shown,
	        // but the cursor and helper are still closed.
	        Boolean canOut = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
	        if(canOut){   
	            String root = Environment.getExternalStorageDirectory().getAbsolutePath();  
	            String path = root+"//" + name + ".txt" ; 
	            String path2 = root+"//SlipPaper/export/" + name + ".txt";
	            createFile(path);
	            createFile(path2);
	            writeFile(cursor, path);
	            // Reusing the cursor works because writeFile calls moveToFirst, which rewinds it
	            // before reading.
	            writeFile(cursor, path2);
				Toast.makeText(context, "导出成功，默认保存在手机根目录:"+path, Toast.LENGTH_LONG).show();//两个文件 一个保存在根目录 一个在SlipPaper文件夹里export
	        }
			cursor.close();
			helper.close();
		}
	}
	/**
	 * Creates missing parent directories first, since createNewFile fails without them; an
	 * IOException is only printed.
	 */
	public void createFile(String path){//创建文件	
		File myFile = new File(path);
		if(!myFile.getParentFile().exists()){
			myFile.getParentFile().mkdirs();
		}
		if (!myFile.exists()) {
			try {
				myFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	public void writeFile(Cursor cursor, String path){//写文件
		try{
			// Append mode means that if the file already exists, the header and records are added
			// after its current contents.
			FileOutputStream fout = new FileOutputStream(path,true);	
			OutputStreamWriter outs = new OutputStreamWriter(fout, "UTF-8");
			outs.write("小纸条单条导出文件\n");
			outs.close();
            if (cursor.moveToFirst()) {
                 do {
                     SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
                     String content =cursor.getString(cursor.getColumnIndex("content"));
                     String date =cursor.getString(cursor.getColumnIndex("date"));
                     String lastDate =cursor.getString(cursor.getColumnIndex("lastDate"));
                     // date and lastDate are stored as epoch-millisecond strings; Long.valueOf
                     // turns them into numbers for the Chinese-style date pattern.
                     String createdTime = sdf.format(Long.valueOf(date));
                     String lastMidifyTime = sdf.format(Long.valueOf(lastDate));
         			// Each record reopens the file in append mode, so it lands after the header
         			// written and closed above.
         			FileOutputStream fout1 = new FileOutputStream(path,true);	
        			OutputStreamWriter outs1 = new OutputStreamWriter(fout1, "UTF-8");
        			outs1.write("创建时间: " +createdTime + "\n最后修改: "+ lastMidifyTime +"\n小纸条: "+content + "\n\n");
        			outs1.close();
                 } while (cursor.moveToNext());
    		 }
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
}

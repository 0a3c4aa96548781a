/*
 * Lists the stored notes, adds new ones from the text field, and connects to other screens.
 * Tapping a row opens EditActivity, the menu opens settings or runs a backup or restore task, and
 * a long press shows a multi-select bar whose buttons act through the adapter. The notes list
 * feeds the adapter. load refills it from the note table and redraws, so any change made elsewhere
 * only shows up after load runs.
 */
package com.taltalia.slippaper;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MainActivity extends Activity {
	ListView list;
	EditText edit;
	View multiBar;//多选操作栏
	adapter adapter;
	ArrayList<HashMap<String,Object>> notes=new ArrayList<HashMap<String,Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		// The night theme has to be chosen before super.onCreate and setContentView, because a
		// theme set after the views are inflated does not restyle them.
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		if(sp.getBoolean("night_mode",false)){
			setTheme(R.style.NightTheme);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		list=(ListView)findViewById(R.id.list);
		edit=(EditText)findViewById(R.id.edit);
		// The bar is found as the parent of its select-all button rather than by an id of its own.
		multiBar=(View)findViewById(R.id.multi_all).getParent();
		adapter=new adapter(this,notes);
		list.setAdapter(adapter);
		load();

		findViewById(R.id.add).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					String content=edit.getText().toString();
					if(content.equals("")){
						Toast.makeText(MainActivity.this,"请输入纸条内容",Toast.LENGTH_SHORT).show();
						return;
					}
					// date and lastDate start equal, and top 0 makes the note neither pinned nor
					// deleted.
					long time=new Date().getTime();
					ContentValues cv=new ContentValues();
					cv.put("content",content);
					cv.put("date",time);
					cv.put("lastDate",time);
					cv.put("top",0);
					helper helper=new helper(MainActivity.this,"helper.db",1);
					helper.getWritableDatabase().insert("note",null,cv);
					helper.close();
					edit.setText("");
					load();
				}
			});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent=new Intent(MainActivity.this,EditActivity.class);
					// Every value in a row map is a string because load reads each column with
					// getString, so a date stored as 1000 arrives here as the extra "1000".
					intent.putExtra("content",(String)notes.get(position).get("content"));
					intent.putExtra("date",(String)notes.get(position).get("date"));
					startActivityForResult(intent,1);
				}
			});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					showMulti(true);
					// Returning true consumes the long press, so the row's normal click does not
					// also open the editor.
					return true;
				}
			});
		View.OnClickListener multi=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				switch(v.getId()){
					case R.id.multi_all:
						adapter.selectAll();
						break;
					case R.id.multi_revert:
						adapter.revert();
						break;
					case R.id.multi_delete:
						adapter.delete();
						break;
					case R.id.multi_top:
						adapter.top();
						// Pinning changes the sort order, and only load re-reads the rows ordered
						// by top, so the list is reloaded after this case.
						load();
						break;
					case R.id.multi_export:
						adapter.export();
						break;
				}
			}
		};
		for(int id:new int[]{R.id.multi_all,R.id.multi_revert,R.id.multi_delete,R.id.multi_top,R.id.multi_export}){
			findViewById(id).setOnClickListener(multi);
		}
	}
	//从数据库读取未删除的纸条，置顶的在前
	public void load(){
		// Cleared first so that each call rebuilds the list instead of appending duplicate rows.
		notes.clear();
		helper helper=new helper(this,"helper.db",1);
		Cursor cursor=helper.getReadableDatabase()
			.query("note",null,"top != ?",new String[]{"-1"},null,null,"top desc, date desc");
		while(cursor.moveToNext()){
			HashMap<String,Object> map=new HashMap<String,Object>();
			for(String key:new String[]{"content","date","top"}){
				map.put(key,cursor.getString(cursor.getColumnIndex(key)));
			}
			notes.add(map);
		}
		cursor.close();
		helper.close();
		adapter.notifyDataSetChanged();
	}
	public void showMulti(boolean show){
		adapter.showBox(show);
		if(!show){
			// Leaving multi-select drops the checked positions, so the next session starts with
			// nothing selected.
			adapter.state.clear();
		}
		multiBar.setVisibility(show?View.VISIBLE:View.GONE);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onBackPressed() {
		// The first back press only closes the multi-select bar; the screen finishes only when the
		// bar is not showing.
		if(adapter.isShowCheckBox){
			showMulti(false);
		}else{
			super.onBackPressed();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//1 编辑返回，刷新列表；2 设置返回，重建以应用设置
		if(requestCode==1){
			load();
		}else if(requestCode==2){
			recreate();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main,menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case R.id.backup:
				new BackupTask(this).execute("backup");
				return true;
			case R.id.restore:
				// Restore is subclassed so that the list is reloaded from the database once the
				// task posts its result.
				new BackupTask(this){
					@Override
					protected void onPostExecute(Integer result) {
						super.onPostExecute(result);
						load();
					}
				}.execute("restore");
				return true;
			case R.id.prefer:
				startActivityForResult(new Intent(this,SettingActivity.class),2);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

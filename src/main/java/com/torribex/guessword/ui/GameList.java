/*
 * Shows a full-screen list of four other games, each row giving an icon, a name, rating, star and
 * download labels, and a button whose text depends on whether that package is installed. onCreate
 * resets the shared static lists, fills them by index from the parallel arrays, builds one row map
 * per game in getData and binds the rows through a SimpleAdapter. Tapping a row launches the
 * installed app or, if that throws, opens the package's store page.
 */
package com.torribex.guessword.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.itwonder.xuebacz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameList extends Activity implements AdapterView.OnItemClickListener{
	/**
	 * Row maps handed to the adapter; getData appends to this list, so it must be created fresh
	 * before each getData call, as onCreate does.
	 */
	private List<Map<String,Object>> dataList;  
	private SimpleAdapter adapter;
	private ListView listView;
	/**
	 * These lists are static, so they outlive the activity and are shared by every instance;
	 * onCreate clears them before refilling so a re-created screen does not get duplicate rows.
	 */
	public static List<String> listgame = new ArrayList<String>();
	public static List<String> notExitlistgame = new ArrayList<String>();
	public static List<Integer> mLogo = new ArrayList<Integer>();
	public static List<String> mDecription = new ArrayList<String>();
	public static List<String> mStar = new ArrayList<String>();
	public static List<String> mDownload = new ArrayList<String>();
	public static List<String> mName = new ArrayList<String>();
	public static List<String> mGood = new ArrayList<String>();
	
	 /**
	  * The arrays below are parallel: index i of each describes the package at index i of
	  * listgame, so each needs at least as many entries as listgame has packages, four here.
	  */
	 public static int[] logo = new int[]{
	    	 R.drawable.icon,
	    	 R.drawable.kinglogo,
	    	 R.drawable.logoabcd,
	    	 R.drawable.logopi,
	    	
	    };
	    public static String[] star = new String[]{
	    	 "5颗星",
	    	 "4.5颗星",
	    	 "5颗星",
	    	 "5颗星",

	    };
	    public static String[] download = new String[]{
	    	 "40000+",
	    	 "50000+",
	    	 "40000+",
	    	 "40000+",

	    };
	    
	    public static String[] name = new String[]{
	    	 "疯狂猜字",
	    	 "K歌词王",
	    	 "2048字母版",
	    	 "神奇宝贝全国图鉴",
	    	
	    };
	    public static String[] good = new String[]{
	    	 "96%",
	    	 "85%",
	    	 "95%",
	    	 "97%",
	    	
	    };
	    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gamelist);
		listView = findViewById(R.id.listgame);
		
		listgame.clear();
		notExitlistgame.clear();
		mLogo.clear();
		mDecription.clear();
		mStar.clear();
		mDownload.clear();
		mName.clear();
		mGood.clear();
		listgame.add("com.itwonder.xuebacz");
		listgame.add("com.example.lyrics");
		listgame.add("com.example.abcd");
		listgame.add("com.example.pokemon");
		// Copies entry i of every array into the lists; for example, i = 1 pairs the second
		// package with the second logo, name, star, download and rating values.
		for (int i = 0; i < listgame.size(); i++) {		
				notExitlistgame.add(listgame.get(i));	
				mLogo.add(logo[i]);
				mName.add(name[i]);
				mStar.add(star[i]);
				mDownload.add(download[i]);
				mGood.add(good[i]);
		 }
		 
		
		 dataList = new ArrayList<Map<String, Object>>();	           
	     // Keys and view ids pair by position: "imggame" fills R.id.imggame, "name" fills
	     // R.id.txtName, and so on through "btngame" into R.id.btngame.
	     adapter = new SimpleAdapter(this, getData(),R.layout.gameitems,
	        new String[]{"imggame", "name", "txtdescription", "txtstar", "txtdownload", "btngame"},
		   	new int[]{R.id.imggame, R.id.txtName, R.id.txtDescription, R.id.txtStar, R.id.txtDownlode, R.id.btngame});
		 listView.setAdapter(adapter);
		 listView.setOnItemClickListener(this);	          
	}
	/**
	 * Builds one map per entry in notExitlistgame, reads the other lists at the same index, and
	 * appends each map to dataList, which it then returns.
	 */
	private List<Map<String, Object>> getData() {
		
		for (int i = 0; i < notExitlistgame.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>(); 
		
			map.put("imggame", mLogo.get(i));
			map.put("name", mName.get(i));
			map.put("txtdescription", "好评率："+mGood.get(i));
			map.put("txtstar", "推荐指数："+mStar.get(i));
			map.put("txtdownload", "下载次数："+mDownload.get(i));
			
			// The label is chosen when the row is built, so installing or removing a game while
			// this screen is open does not change it.
			if (!checkPackage(listgame.get(i))) {
			
				map.put("btngame", "去看看");
			} else {
				map.put("btngame", "打开");
			}
		 dataList.add(map);  
		}
	
		
		 return dataList;	     	
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// If the launch lookup or startActivity throws, the catch opens the package's store
			// details page instead.
			try{
		        PackageManager packageManager = getPackageManager();
		        Intent pi = packageManager.getLaunchIntentForPackage(notExitlistgame.get(position));
		        startActivity(pi);
			}catch(Exception e)
		        {	e.printStackTrace();
			        Uri uri = Uri.parse("market://details?id="+notExitlistgame.get(position));
			        Intent it = new Intent(Intent.ACTION_VIEW, uri);
			        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			        startActivity(it);
		        }
			
	}
	/**
	 * 检测包名
	 * @param pkgName
	 */
	public boolean checkPackage(String pkgName) {
    	// A null or empty name counts as not installed, and the package manager is not asked.
    	if (pkgName == null || "".equals(pkgName)) {
    		return false;
    	}
    	try {
			// Success means the package manager knows the name; this flag also matches packages
			// that were uninstalled but whose data was kept.
			getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

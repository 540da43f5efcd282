/*
 * Shows a two-page help screen and runs the menu music service while it is visible, if the stored
 * sound setting is 1. onCreate reads the settings and starts the music, and onPause stops it and
 * sets isLock. onResume restarts it only once isLock is set, so the first resume after onCreate
 * does not start it a second time. The back key returns to MainActivity.
 */
package net.oblevan.android.dianluanzhuanggongad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class HelpActivity extends Activity{
	private Button btn_help;
	private LinearLayout help_background;	
	public SharedPreferences settings;
	
	private String SETTING_INFO = "SETTING_Infos";
	private Intent mainMusicIntent;
	
	/**
	 * Current help page: 0 shows help_background_1 with the next button, 1 shows help_background_2
	 * with the previous button; each click flips it.
	 */
	private int dir = 0;
	private int sound = 0;
	private int vibration = 0;
	private boolean isLock = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//去除标题
       
		setContentView(R.layout.help);
		this.help_background = findViewById(R.id.help_background);
		
		settings = getSharedPreferences(SETTING_INFO, MODE_PRIVATE);
		//获得保存的声音和音效信息
		String s = settings.getString("sound", "");
		String v = settings.getString("vibration", "");
		// A missing or empty value defaults to "1", so sound is on unless another value is stored;
		// a non-numeric stored value makes parseInt throw NumberFormatException.
		sound = Integer.parseInt(s != null && !"".equals(s) ? s : "1");
		vibration = Integer.parseInt(v != null && !"".equals(v) ? v : "1");		
		
		// The same explicit intent, naming MainMusic, is used to start and to stop the
		// service.
		mainMusicIntent = new Intent(this, MainMusic.class);
		if (sound == 1) {
			startService(mainMusicIntent);
		}
		
        
		initButton();
	}
	
	private void initButton(){
		this.btn_help = findViewById(R.id.btn_help_page);
		this.btn_help.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(dir == 0){
					dir = 1;
					btn_help.setBackgroundResource(R.drawable.btn_help_previous_selector);
					help_background.setBackgroundResource(R.drawable.help_background_2);
				}else{
					dir = 0;
					btn_help.setBackgroundResource(R.drawable.btn_help_next_selector);
					help_background.setBackgroundResource(R.drawable.help_background_1);
				}
			}
		});
	}
	
	protected void onPause() {
		super.onPause();
		isLock = true;
		if (sound == 1) {		
			stopService(mainMusicIntent);
		}
	}
	
	
	/*窗体获取焦点或重新显示后调用方法*/
	protected void onResume() {
		super.onResume();
		if (isLock && sound == 1) {
			startService(mainMusicIntent);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			HelpActivity.this.finish();
		}
		// Returns false for every key, including back after it has started MainActivity and
		// finished.
		return false;
	}

}

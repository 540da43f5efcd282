/*
 * Main menu. onCreate reads the stored sound setting; when it is 1, onCreate starts the menu music
 * service and stops the game music service. It then wires three buttons that each open another
 * activity and finish this one. The menu music is stopped in onPause and restarted in onResume
 * only after a pause has set isLock, and the back key stops both music services.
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

public class MainActivity extends Activity{
	private Button btn_main_start;
	private Button btn_main_help;
	private Button btn_main_setting;
	private Button main_btn_about;
	
	private Intent mainMusicIntent;
	private Intent gameMusicIntent;
	public SharedPreferences settings;
	
	private int sound;
	private int vibration;
	private String SETTING_INFO = "SETTING_Infos";
	private boolean isLock = false;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		mainMusicIntent = new Intent(this, MainMusic.class);
		gameMusicIntent = new Intent(this, GameMusic.class);
		settings = getSharedPreferences(SETTING_INFO, MODE_PRIVATE);
		//获得保存的声音和音效信息
	    String s = settings.getString("sound", "");
	    String v = settings.getString("vibration", "");
	    // Missing or empty settings fall back to "1", the same parsing as HelpActivity; a
	    // non-numeric value makes parseInt throw.
	    sound = Integer.parseInt(s != null && !"".equals(s) ? s : "1");
	    vibration = Integer.parseInt(v != null && !"".equals(v) ? v : "1");
	    // When sound is 0, neither service is touched here.
	    if (sound == 1) {
		     startService(mainMusicIntent);
		     stopService(gameMusicIntent);
	    }
		
		init_btn();
	}
	


    private void init_btn() {
    	btn_main_start = findViewById(R.id.btn_main_start);
    	btn_main_help= findViewById(R.id.btn_main_help);
    	btn_main_setting= findViewById(R.id.btn_main_setting);
    	
    	btn_main_start.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,GameActivity.class);
				MainActivity.this.startActivity(intent);
				// Each button finishes the menu after starting its target, so the target activity
				// has to start MainActivity again to return, as HelpActivity's back key does.
				MainActivity.this.finish();
			}
		});
    	
    	btn_main_help.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,HelpActivity.class);
				MainActivity.this.startActivity(intent);
				MainActivity.this.finish();
			}
		});
    	
    	btn_main_setting.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,SettingActivity.class);
				MainActivity.this.startActivity(intent);
				MainActivity.this.finish();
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

	protected void onResume() {
		super.onResume();
		if (isLock && sound == 1) {
			startService(mainMusicIntent);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			// Both services are stopped on back even when sound is 0, and the key then goes to
			// super.onKeyDown.
			stopService(mainMusicIntent);
			stopService(gameMusicIntent);
		}
		return super.onKeyDown(keyCode, event);
	}

}

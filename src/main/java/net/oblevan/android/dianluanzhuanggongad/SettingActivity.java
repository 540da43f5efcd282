/*
 * Shows a full-screen settings screen with two toggles, sound and vibration, each kept as the
 * string "1" or "0" in the "SETTING_Infos" preferences. onCreate reads both values, sets each
 * button's switch image and starts the music service when sound is on. A click flips the in-memory
 * flag, commits it at once and swaps the image; the sound toggle also starts or stops the music
 * service. onPause and onResume stop and restart the music only while sound is 1.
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

public class SettingActivity extends Activity {
	private Button btn_setting_1, btn_setting_2; 
	private String SETTING_INFO = "SETTING_Infos";
	private int sound=0, vibration=0;
	public SharedPreferences settings;
	private Intent mainMusicIntent;//用來運行背景音樂的Intent
	private boolean isLock = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setting);
		btn_setting_1 = findViewById(R.id.btn_setting_1);
		btn_setting_2 = findViewById(R.id.btn_setting_2);

		settings = getSharedPreferences(SETTING_INFO, MODE_PRIVATE);

		// A missing or empty stored value falls back to "1", so a first run starts with both
		// toggles on; any other stored text must parse as an int.
		sound = Integer.parseInt((settings.getString("sound", "")!=null&&!"".equals(settings.getString("sound", "")))?settings.getString("sound", ""):"1");
		vibration = Integer.parseInt((settings.getString("vibration", "")!=null&&!"".equals(settings.getString("vibration", "")))?settings.getString("vibration", ""):"1");
		// The intent names the MainMusic class, so the same intent both starts
		// and stops the music service.
		mainMusicIntent = new Intent(this, MainMusic.class);

		// In both buttons the btn_switch_1 image marks on and btn_switch_2 marks off.
		if(sound == 1){
			startService(mainMusicIntent);
			btn_setting_1.setBackgroundResource(R.drawable.btn_switch_1);
		}else{
			btn_setting_1.setBackgroundResource(R.drawable.btn_switch_2);
		}
		if(vibration == 1){
			btn_setting_2.setBackgroundResource(R.drawable.btn_switch_1);
		}else{
			btn_setting_2.setBackgroundResource(R.drawable.btn_switch_2);
		}
		initButtonListener();
	}
	private void initButtonListener(){
		btn_setting_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes the new value synchronously before the image is swapped, so the
				// stored flag and the button always agree.
				if(sound == 1){
					sound = 0;
					stopService(mainMusicIntent);
					settings.edit().putString("sound", sound+"").commit();
					btn_setting_1.setBackgroundResource(R.drawable.btn_switch_2);
				}else{
					sound = 1;
					startService(mainMusicIntent);
					settings.edit().putString("sound", sound+"").commit();
					btn_setting_1.setBackgroundResource(R.drawable.btn_switch_1);
				}
			}
		});
		btn_setting_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(vibration == 1){
					vibration = 0;
					settings.edit().putString("vibration", vibration+"").commit();
					btn_setting_2.setBackgroundResource(R.drawable.btn_switch_2);
				}else{
					vibration = 1;
					settings.edit().putString("vibration", vibration+"").commit();
					btn_setting_2.setBackgroundResource(R.drawable.btn_switch_1);
				}
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();//進入背景時會呼叫到的方法
		// isLock is set only here, so onResume restarts the music after a real pause but not on
		// the first resume after onCreate, which has already started it.
		isLock = true;
		if(sound == 1){
			stopService(mainMusicIntent);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();//恢復回來時會呼叫到的Method
		if(isLock&&sound==1){
			startService(mainMusicIntent);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and finishes this screen, and the event is still passed on to
		// super.onKeyDown.
		if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode ==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

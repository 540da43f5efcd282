package net.oblevan.android.dianluanzhuanggongad;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * 主界面背景音乐 Service: loops its music from start until it is stopped. No binding.
 */
public class MainMusic extends Service {
	MediaPlayer player;

	protected int getMusic() {
		return R.raw.main_background;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = MediaPlayer.create(this, getMusic());
		player.setLooping(true);
		player.start();
	}

	@Override
	public void onDestroy() {
		player.stop();
		player.release();
		super.onDestroy();
	}
}

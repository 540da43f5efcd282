/*
 * Shows one of seven modal layouts over the game and wires that layout's two buttons to shared
 * state on the GameView and GameActivity it was given. The int passed to the constructor chooses
 * the layout. onCreate inflates the layout and calls the matching init method, which finds the
 * buttons and attaches listeners; the about layout gets no listeners and closes through onKeyDown.
 * Every listener sets gameActivity.is_dialog to true and ends with cancel(). Buttons that stay in
 * the game change GameView fields or call levelUp or levelReset, while buttons that leave call
 * save, release the view, start MainActivity and finish the activity.
 */
package net.oblevan.android.dianluanzhuanggongad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class GameDailog extends AlertDialog {
	private GameView gameView;
	private GameActivity gameActivity;
	private int value;
	private Button levelUpButton_1;
	private Button levelUpButton_2;

	private Button exitButton_1;
	private Button exitButton_2;

	private Button gameOverButton_1;
	private Button gameOverButton_2;

	private Button throughButton_1;
	private Button throughButton_2;

	private Button pauseButton_1;
	private Button pauseButton_2;

	private Button replyButton_1;
	private Button replyButton_2;

	/**
	 * Codes for the constructor's value; any other value hits the default branch and leaves the
	 * dialog with no content view.
	 */
	private final int LEVELUP = 0;
	private final int EXIT = 1;
	private final int GAMEOVER = 2;
	private final int THOUGHALL = 3;
	private final int PAUSE = 4;
	private final int REPLY = 5;
	private final int ABOUT = 6;

	/**
	 * Both references are read only from the button listeners, so they must stay valid until the
	 * dialog is cancelled; value is fixed here and read in onCreate and onKeyDown.
	 */
	protected GameDailog(Context context,GameView gameView,GameActivity gameActivity,int value) {
		super(context);
		this.gameActivity = gameActivity;
		this.gameView = gameView;
		this.value = value;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//根据类型显示对应的提示层
		switch (value) {
		case LEVELUP:
			setContentView(R.layout.levelup);
			initLevelUp();
			break;
		case EXIT:
			setContentView(R.layout.exit);
			initExit();
			break;
		case GAMEOVER:
			setContentView(R.layout.gameover);
			initGameOver();
			break;
		case THOUGHALL:
			setContentView(R.layout.thoughall);
			initThough();
			break;
		case PAUSE:
			setContentView(R.layout.pause);
			initPause();
			break;
		case REPLY:
			setContentView(R.layout.reply);
			initReply();
			break;
		case ABOUT:
			setContentView(R.layout.about);
			break;
		default:
			break;
		}
	}
	
	/*********升级提示层方法*****/
	private void initLevelUp() {
		levelUpButton_1 = findViewById(R.id.btn_levelup_1);
		levelUpButton_2 = findViewById(R.id.btn_levelup_2);
		levelUpButton_1.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {
				// downCount is cleared before levelUp runs, so levelUp sees it at 0.
				gameActivity.is_dialog = true;
				gameView.downCount = 0;
				gameView.levelUp();
				cancel();
			}
		});
		//返回主菜单
		levelUpButton_2.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Same steps as the first button, then save, so save runs after levelUp rather
				// than before it.
				gameActivity.is_dialog = true;
				gameView.downCount = 0;
				gameView.levelUp();
				//保存当前游戏信息
				gameActivity.save();
				//释放游戏资源
				gameView.release();
				Intent intent = new Intent(gameActivity, MainActivity.class);
	    		gameActivity.startActivity(intent);
	    		gameActivity.finish();
				cancel();
			}
		});
	}
	
	/****************游戏退出层方法************/
	private void initExit() {
		exitButton_1 = findViewById(R.id.btn_exit_1);
		exitButton_2 = findViewById(R.id.btn_exit_2);
		exitButton_1.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {
				gameActivity.is_dialog = true;
				gameView.downCount = 0;
				//开启计时器线程，开启绘制层
				gameView.is_timer_start = true;
				gameView.is_timer = true;
				gameView.is_thread = true;
				cancel();
			}
		});
		//返回主菜单
		exitButton_2.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The only exit path that also calls gameActivity.release(); save runs before both
				// releases.
				gameActivity.is_dialog = true;
				//保存游戏信息
				gameActivity.save();
				//释放游戏主界面资源
				gameView.release();
				//释放游戏活动资源
				gameActivity.release();
				Intent intent = new Intent(gameActivity, MainActivity.class);
	    		gameActivity.startActivity(intent);
	    		gameActivity.finish();
				cancel();
			}
		});
	}
	
	/************游戏结束层方法**********/
	private void initGameOver() {
		gameOverButton_1 = findViewById(R.id.btn_gameover_1);
		gameOverButton_2 = findViewById(R.id.btn_gameover_2);
		gameOverButton_1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				gameActivity.is_dialog = true;
				gameView.downCount = 0;
				//重置游戏开始
				gameView.levelReset();
				cancel();
			}
		});
		//返回主菜单
		gameOverButton_2.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				gameActivity.is_dialog = true;
				//重置游戏最初信息
				gameView.timer_num = GameMap.levelTimer[gameView.level - 1];
				gameView.reset();
				// Level is zeroed after reset, so it is 0 when save runs.
				gameView.level = 0;
				gameActivity.save();
				//释放资源
				gameView.release();
				Intent intent = new Intent(gameActivity, MainActivity.class);
	    		gameActivity.startActivity(intent);
	    		gameActivity.finish();
				cancel();
			}
		});
	}
	
	/**********通过游戏方法************/
	private void initThough() {
		throughButton_1 = findViewById(R.id.btn_though_1);
		throughButton_2 = findViewById(R.id.btn_though_2);
		throughButton_1.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				gameActivity.is_dialog = true;
				// Level goes to 0 before levelUp, and four flags are set here, unlike the level-up
				// dialog's first button, which sets none.
				gameView.level = 0;
				gameView.downCount = 0;
				//重置游戏开始
				gameView.is_thread = true;
				gameView.is_timer = true;
				gameView.is_timer_start = true;
				gameView.is_draw = true;
				//进入下一关游戏
				gameView.levelUp();
				cancel();
			}
		});
		//返回主菜单
		throughButton_2.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				gameActivity.is_dialog = true;
				//重置游戏最初信息
				gameView.level = 0;
				gameActivity.save();
				//释放资源
				gameView.release();
				Intent intent = new Intent(gameActivity, MainActivity.class);
	    		gameActivity.startActivity(intent);
	    		gameActivity.finish();
				cancel();
			}
		});
	}
	/********游戏暂停层方法*******/
	private void initPause() {
		pauseButton_1 = findViewById(R.id.btn_pause_1);
		pauseButton_2 = findViewById(R.id.btn_pause_2);	
		pauseButton_1.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				gameActivity.is_dialog = true;
				gameActivity.save();
				gameView.release();
				Intent intent = new Intent(gameActivity, MainActivity.class);
	    		gameActivity.startActivity(intent);
	    		gameActivity.finish();
				cancel();
			}
		});
		//继续游戏
		pauseButton_2.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				gameActivity.is_dialog = true;
				gameView.downCount = 0;
				//开启计时器线程，开启绘制层
				gameView.is_timer_start = true;
				gameView.is_timer = true;
				gameView.is_thread = true;
				cancel();
			}
		});
	}
	
	/****************查看提示层*******************/
	private void initReply() {
		replyButton_1 = findViewById(R.id.btn_reply_1);
		replyButton_2 = findViewById(R.id.btn_reply_2);
		//继续游戏
		replyButton_1.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {
				// Resumes without clearing downCount, unlike the pause and exit resume buttons.
				gameActivity.is_dialog = true;
				//开启计时器线程，开启绘制层
				gameView.is_timer_start = true;
				gameView.is_timer = true;
				gameView.is_thread = true;
				cancel();
			}
		});
		//继续游戏
		replyButton_2.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {
				gameActivity.is_dialog = true;
				// reply() is called first, then the same three flags as the first button are set.
				gameActivity.reply();
				//开启计时器线程，开启绘制层
				gameView.is_timer_start = true;
				gameView.is_timer = true;
				gameView.is_thread = true;
		
				cancel();
			}
		});
	}
	
	/*******关于层*********/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the about layout, back cancels the dialog and still reaches super.onKeyDown. On every
		// other layout the first back press returns true without reaching super, and held-key
		// repeats go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && value == ABOUT) {
			cancel();
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

}

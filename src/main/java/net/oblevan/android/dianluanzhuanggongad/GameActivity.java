/*
 * Runs the full-screen game screen and the services, sounds and saved state around a GameView.
 * onCreate reads the sound and vibration switches from the "SETTING_Infos" preferences. When they
 * are on, it loads four MediaPlayer clips and the Vibrator and swaps the menu music service for
 * the game music service. It then builds the GameView from the display size and adds it to
 * game_layout. Dialog opens one GameDailog at a time, gated by is_dialog, and the back key and
 * onResume route through it. save and reply copy the level, score, timer and both lamp grids to
 * and from the same preference file, and release frees the clips.
 */
package net.oblevan.android.dianluanzhuanggongad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.admob.android.ads.AdView;

/**
 * The public fields below are read and written from outside this class, so the GameView and the
 * dialogs share one copy of the settings, sounds and gate flag through this activity.
 */
public class GameActivity extends Activity {

    //游戏界面
    private GameView gameView;

    //游戏对话框
    private GameDailog gameDailog;

    // 音乐Service、游戏音乐Service 的 Intent
    private Intent mainMusicIntent;
    /**
     * Started in onCreate and onResume and stopped in onPause, only when sound is 1, so the game
     * music follows the activity's visible life.
     */
    private Intent gameMusicIntent;
    /**
     * Container from the game layout; the GameView is added to it at the end of onCreate rather
     * than declared in XML.
     */
    private LinearLayout game_layout;
    /**
     * Dialog types passed to GameDailog, which uses the same numbers.
     */
    private final int LEVELUP = 0; // 进入下一关
    /**
     * Each constant is passed unchanged as the last argument of the GameDailog constructor, so a
     * value here must match the type the dialog expects.
     */
    private final int EXIT = 1; // 退出游戏
    private final int GAMEOVER = 2; // 游戏结束
    private final int THOUGHALL = 3; // 通关
    private final int PAUSE = 4; // 继续游戏或结束游戏
    private final int REPLY = 5; // 继续游戏
    /**
     * Preference file name used both for the sound and vibration switches and for the saved game
     * written by save, so one file holds both.
     */
    private String SETTING_INFO = "SETTING_Infos";

    // Setting 配置文件中的用到的数据
    public SharedPreferences settings;
    /**
     * 1 means on; any other number leaves the four MediaPlayer fields null and skips the music
     * services.
     */
    public int sound; // 设置 error_1 等音效的属性
    /**
     * 1 means on; any other number leaves vibrator null, and release then skips it.
     */
    public int vibration; // 设置 Vibrator 操作震动的属性
    public MediaPlayer error_1;
    public MediaPlayer error_2;
    public MediaPlayer ok;
    public MediaPlayer click;
    public Vibrator vibrator;

    // Activity 是否曾被暂停
    private boolean isLock = false;

    /**
     * Gate for Dialog: true lets the next Dialog call open a dialog, and Dialog sets it to false,
     * so further calls do nothing until something sets it back to true.
     */
    public boolean is_dialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉标题栏和连接状态条
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come after requestWindowFeature, because the window feature has to be requested
        // before content is set.
        setContentView(R.layout.game);

        // Looked up here and used only at the end of onCreate, once the GameView exists.
        game_layout = findViewById(R.id.game_layout);

        // 启用广告 AdMob
        new Thread() {
            @Override
            public void run() {
                /* Advertising */
                AdView ad = findViewById(R.id.ad);
                // Runs on the background thread started just above, so onCreate goes on with the
                // settings and the view without waiting for this call.
                ad.requestFreshAd();
            }
        }.start();

        // 读取配置文件中的声音与震动设置，未设置时默认开启
        settings = getSharedPreferences(SETTING_INFO, MODE_PRIVATE);
        // A missing or empty "sound" value falls back to "1", so sound is on by default; a stored
        // "0" gives sound 0. A stored string that is not a number makes parseInt throw.
        sound = Integer.parseInt(settings.getString("sound", "") != null
                && !"".equals(settings.getString("sound", "")) ? settings
                .getString("sound", "") : "1");
        // Same defaulting as sound: a missing or empty value reads as "1", so vibration is on
        // unless a number other than 1 was saved.
        vibration = Integer
                .parseInt(settings.getString("vibration", "") != null
                        && !"".equals(settings.getString("vibration", "")) ? settings
                        .getString("vibration", "")
                        : "1");

        // The players exist only in this branch, so every later use (release) must test the same
        // sound flag first, or it would call methods on null.
        if (sound == 1) {
            //设置音频:路径读取文件叫error_1的内容
            error_1 = MediaPlayer.create(this, R.raw.error_1);
            //设置音频是否为循环播放
            error_1.setLooping(false);
            //读取文件叫error_2的内容
            error_2 = MediaPlayer.create(this, R.raw.error_2);
            error_2.setLooping(false);
            //读取文件叫ok的内容
            ok = MediaPlayer.create(this, R.raw.ok);
            ok.setLooping(false);
            //读取文件叫click的内容
            click = MediaPlayer.create(this, R.raw.click);
            click.setLooping(false);
        }

        // Fetched only when enabled; release relies on the same check before cancel.
        if (vibration == 1) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        // 获取窗口管理器
        WindowManager wm = this.getWindowManager();
        // Its width and height are passed to the GameView constructor as the screen size.
        Display display = wm.getDefaultDisplay();

        // 音乐 Service 的 Intent
        mainMusicIntent = new Intent(this, MainMusic.class);
        // Both intents are built even when sound is off, but the services are started or stopped
        // only when sound is 1.
        gameMusicIntent = new Intent(this, GameMusic.class);

        // 停止主界面音乐，播放游戏音乐
        if(sound == 1){
            // Stops the menu music before starting the game music, so only one of the two services
            // runs.
            stopService(mainMusicIntent);
            startService(gameMusicIntent);
        }

        // 开始游戏界面 
        gameView = new GameView(this, display.getWidth(),
                display.getHeight(), this);
        // Called directly on the UI thread and before the view is attached to game_layout.
        gameView.run();
        game_layout.addView(gameView);
    }

    /**
     * 显示对应类型的游戏对话框
     * @param what 对话框类型
     */
    public void Dialog(int what) {
        // With the gate closed, a call is dropped, not queued. For example, while the LEVELUP
        // dialog is showing, a GAMEOVER request does nothing.
        if (is_dialog) {
            // Every listed type takes the same path: close the gate, build a new GameDailog with
            // this activity, the view and the type, and show it. A value outside 0 to 5 shows
            // nothing and leaves the gate open.
            switch (what) {
                case LEVELUP: {
                    is_dialog = false;
                    // Replaces the reference to any earlier dialog; onKeyDown cancels only the one
                    // held here.
                    gameDailog = new GameDailog(this, gameView, this, what);
                    gameDailog.show();
                    break;
                }
                case EXIT: {
                    is_dialog = false;
                    gameDailog = new GameDailog(this, gameView, this, what);
                    gameDailog.show();
                    break;
                }
                case GAMEOVER: {
                    is_dialog = false;
                    gameDailog = new GameDailog(this, gameView, this, what);
                    gameDailog.show();
                    break;
                }
                case THOUGHALL: {
                    is_dialog = false;
                    gameDailog = new GameDailog(this, gameView, this, what);
                    gameDailog.show();
                    break;
                }
                case PAUSE: {
                    is_dialog = false;
                    gameDailog = new GameDailog(this, gameView, this, what);
                    gameDailog.show();
                    break;
                }
                case REPLY: {
                    is_dialog = false;
                    gameDailog = new GameDailog(this, gameView, this, what);
                    gameDailog.show();
                    break;
                }
            }
        }
    }

    // 按键监控事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are looked at, and the method returns false for every key,
        // including back.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    // Clears both GameView flags before asking whether to exit, so the timer and
                    // loop that read them stop while the exit dialog is open.
                    gameView.is_timer_start = false;
                    gameView.is_thread = false;
                    // The gate is reopened before cancel so that Dialog(EXIT) below passes it.
                    // gameDailog is null only if no dialog has been shown yet, and then is_dialog
                    // is still true.
                    if (gameDailog != null) {
                        is_dialog = true;
                        gameDailog.cancel();
                    }
                    Dialog(EXIT);
                }
                break;
            }
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Tells onResume that this is a return from the background rather than the first start. It
        // is never set back to false here, so every later resume asks for the PAUSE dialog.
        isLock = true;
        // Same flag changes as the back key, so the game stops while the activity is not visible.
        gameView.is_timer_start = false;
        gameView.is_thread = false;
        if(sound == 1){
            // 关闭掉游戏后播放的音乐
            stopService(gameMusicIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume after onCreate, isLock is still false, so no pause dialog appears.
        // The PAUSE request still goes through the is_dialog gate and is dropped if another dialog
        // is open.
        if (isLock) {
            Dialog(PAUSE);
            if(sound == 1){
                startService(gameMusicIntent);
            }
        }
    }

    /**
     * 保存游戏进度到配置文件
     */
    public void save() {
        // The header values are stored as strings built with + "", and reply turns them back with
        // parseInt. commit writes them before the grid loop starts.
        this.settings.edit()
                .putString("level", gameView.level + "")
                .putString("integral", gameView.integral + "")
                .putString("count", gameView.count + "")
                .putString("timer_num", gameView.timer_num + "").commit();
        // One editor per row, each committed separately, writing columns 0 to 6. Each cell gives
        // five lamp keys and five lampBack keys, so a row adds 70 keys. The key for row 2, column
        // 3 is "lamp_x_2_3".
        for (int i = 0; i < gameView._bodyHeightCount; i++) {

            this.settings
                    .edit()
                    .putString("lamp_x_" + i + "_" + 0,
                            gameView.lamp[i][0].getX() + "")
                    .putString("lamp_y_" + i + "_" + 0,
                            gameView.lamp[i][0].getY() + "")
                    .putString("lamp_curNum_" + i + "_" + 0,
                            gameView.lamp[i][0].getCurNum() + "")
                    .putString("lamp_wireDirection_" + i + "_" + 0,
                            gameView.lamp[i][0].getWireDirection() + "")
                    .putString("lamp_isLamp_" + i + "_" + 0,
                            gameView.lamp[i][0].isLamp() + "")
                    .putString("lampBack_x_" + i + "_" + 0,
                            gameView.lampBack[i][0].getX() + "")
                    .putString("lampBack_y_" + i + "_" + 0,
                            gameView.lampBack[i][0].getY() + "")
                    .putString("lampBack_curNum_" + i + "_" + 0,
                            gameView.lampBack[i][0].getCurNum() + "")
                    .putString("lampBack_wireDirection_" + i + "_" + 0,
                            gameView.lampBack[i][0].getWireDirection() + "")
                    .putString("lampBack_isLamp_" + i + "_" + 0,
                            gameView.lampBack[i][0].isLamp() + "")

                    .putString("lamp_x_" + i + "_" + 1,
                            gameView.lamp[i][1].getX() + "")
                    .putString("lamp_y_" + i + "_" + 1,
                            gameView.lamp[i][1].getY() + "")
                    .putString("lamp_curNum_" + i + "_" + 1,
                            gameView.lamp[i][1].getCurNum() + "")
                    .putString("lamp_wireDirection_" + i + "_" + 1,
                            gameView.lamp[i][1].getWireDirection() + "")
                    .putString("lamp_isLamp_" + i + "_" + 1,
                            gameView.lamp[i][1].isLamp() + "")
                    .putString("lampBack_x_" + i + "_" + 1,
                            gameView.lampBack[i][1].getX() + "")
                    .putString("lampBack_y_" + i + "_" + 1,
                            gameView.lampBack[i][1].getY() + "")
                    .putString("lampBack_curNum_" + i + "_" + 1,
                            gameView.lampBack[i][1].getCurNum() + "")
                    .putString("lampBack_wireDirection_" + i + "_" + 1,
                            gameView.lampBack[i][1].getWireDirection() + "")
                    .putString("lampBack_isLamp_" + i + "_" + 1,
                            gameView.lampBack[i][1].isLamp() + "")

                    .putString("lamp_x_" + i + "_" + 2,
                            gameView.lamp[i][2].getX() + "")
                    .putString("lamp_y_" + i + "_" + 2,
                            gameView.lamp[i][2].getY() + "")
                    .putString("lamp_curNum_" + i + "_" + 2,
                            gameView.lamp[i][2].getCurNum() + "")
                    .putString("lamp_wireDirection_" + i + "_" + 2,
                            gameView.lamp[i][2].getWireDirection() + "")
                    .putString("lamp_isLamp_" + i + "_" + 2,
                            gameView.lamp[i][2].isLamp() + "")
                    .putString("lampBack_x_" + i + "_" + 2,
                            gameView.lampBack[i][2].getX() + "")
                    .putString("lampBack_y_" + i + "_" + 2,
                            gameView.lampBack[i][2].getY() + "")
                    .putString("lampBack_curNum_" + i + "_" + 2,
                            gameView.lampBack[i][2].getCurNum() + "")
                    .putString("lampBack_wireDirection_" + i + "_" + 2,
                            gameView.lampBack[i][2].getWireDirection() + "")
                    .putString("lampBack_isLamp_" + i + "_" + 2,
                            gameView.lampBack[i][2].isLamp() + "")

                    .putString("lamp_x_" + i + "_" + 3,
                            gameView.lamp[i][3].getX() + "")
                    .putString("lamp_y_" + i + "_" + 3,
                            gameView.lamp[i][3].getY() + "")
                    .putString("lamp_curNum_" + i + "_" + 3,
                            gameView.lamp[i][3].getCurNum() + "")
                    .putString("lamp_wireDirection_" + i + "_" + 3,
                            gameView.lamp[i][3].getWireDirection() + "")
                    .putString("lamp_isLamp_" + i + "_" + 3,
                            gameView.lamp[i][3].isLamp() + "")
                    .putString("lampBack_x_" + i + "_" + 3,
                            gameView.lampBack[i][3].getX() + "")
                    .putString("lampBack_y_" + i + "_" + 3,
                            gameView.lampBack[i][3].getY() + "")
                    .putString("lampBack_curNum_" + i + "_" + 3,
                            gameView.lampBack[i][3].getCurNum() + "")
                    .putString("lampBack_wireDirection_" + i + "_" + 3,
                            gameView.lampBack[i][3].getWireDirection() + "")
                    .putString("lampBack_isLamp_" + i + "_" + 3,
                            gameView.lampBack[i][3].isLamp() + "")

                    .putString("lamp_x_" + i + "_" + 4,
                            gameView.lamp[i][4].getX() + "")
                    .putString("lamp_y_" + i + "_" + 4,
                            gameView.lamp[i][4].getY() + "")
                    .putString("lamp_curNum_" + i + "_" + 4,
                            gameView.lamp[i][4].getCurNum() + "")
                    .putString("lamp_wireDirection_" + i + "_" + 4,
                            gameView.lamp[i][4].getWireDirection() + "")
                    .putString("lamp_isLamp_" + i + "_" + 4,
                            gameView.lamp[i][4].isLamp() + "")
                    .putString("lampBack_x_" + i + "_" + 4,
                            gameView.lampBack[i][4].getX() + "")
                    .putString("lampBack_y_" + i + "_" + 4,
                            gameView.lampBack[i][4].getY() + "")
                    .putString("lampBack_curNum_" + i + "_" + 4,
                            gameView.lampBack[i][4].getCurNum() + "")
                    .putString("lampBack_wireDirection_" + i + "_" + 4,
                            gameView.lampBack[i][4].getWireDirection() + "")
                    .putString("lampBack_isLamp_" + i + "_" + 4,
                            gameView.lampBack[i][4].isLamp() + "")

                    .putString("lamp_x_" + i + "_" + 5,
                            gameView.lamp[i][5].getX() + "")
                    .putString("lamp_y_" + i + "_" + 5,
                            gameView.lamp[i][5].getY() + "")
                    .putString("lamp_curNum_" + i + "_" + 5,
                            gameView.lamp[i][5].getCurNum() + "")
                    .putString("lamp_wireDirection_" + i + "_" + 5,
                            gameView.lamp[i][5].getWireDirection() + "")
                    .putString("lamp_isLamp_" + i + "_" + 5,
                            gameView.lamp[i][5].isLamp() + "")
                    .putString("lampBack_x_" + i + "_" + 5,
                            gameView.lampBack[i][5].getX() + "")
                    .putString("lampBack_y_" + i + "_" + 5,
                            gameView.lampBack[i][5].getY() + "")
                    .putString("lampBack_curNum_" + i + "_" + 5,
                            gameView.lampBack[i][5].getCurNum() + "")
                    .putString("lampBack_wireDirection_" + i + "_" + 5,
                            gameView.lampBack[i][5].getWireDirection() + "")
                    .putString("lampBack_isLamp_" + i + "_" + 5,
                            gameView.lampBack[i][5].isLamp() + "")

                    .putString("lamp_x_" + i + "_" + 6,
                            gameView.lamp[i][6].getX() + "")
                    .putString("lamp_y_" + i + "_" + 6,
                            gameView.lamp[i][6].getY() + "")
                    .putString("lamp_curNum_" + i + "_" + 6,
                            gameView.lamp[i][6].getCurNum() + "")
                    .putString("lamp_wireDirection_" + i + "_" + 6,
                            gameView.lamp[i][6].getWireDirection() + "")
                    .putString("lamp_isLamp_" + i + "_" + 6,
                            gameView.lamp[i][6].isLamp() + "")
                    .putString("lampBack_x_" + i + "_" + 6,
                            gameView.lampBack[i][6].getX() + "")
                    .putString("lampBack_y_" + i + "_" + 6,
                            gameView.lampBack[i][6].getY() + "")
                    .putString("lampBack_curNum_" + i + "_" + 6,
                            gameView.lampBack[i][6].getCurNum() + "")
                    .putString("lampBack_wireDirection_" + i + "_" + 6,
                            gameView.lampBack[i][6].getWireDirection() + "")
                    .putString("lampBack_isLamp_" + i + "_" + 6,
                            gameView.lampBack[i][6].isLamp() + "").commit();
        }
    }

    /**
     * 从配置文件恢复游戏进度
     */
    public void reply() {
        // A key that was never saved comes back as "" and parseInt throws NumberFormatException,
        // so this must only run after save has stored a game in the same file.
        gameView.level = Integer.parseInt(settings.getString("level", ""));
        gameView.integral = Integer.parseInt(settings.getString("integral", ""));
        gameView.count = Integer.parseInt(settings.getString("count", ""));
        gameView.timer_num = Integer.parseInt(settings
                .getString("timer_num", ""));
        // Reads rows up to _bodyHeightCount and columns up to _bodyWidthCount, rebuilding the same
        // "name_row_col" keys that save wrote.
        for (int i = 0; i < gameView._bodyHeightCount; i++) {
            for (int j = 0; j < gameView._bodyWidthCount; j++) {
                // Fills the existing Lamp objects in place instead of creating new ones, so the
                // arrays held by gameView keep their identity.
                gameView.lamp[i][j].setX(Integer.parseInt(settings.getString(
                        "lamp_x_" + i + "_" + j, "")));
                gameView.lamp[i][j].setY(Integer.parseInt(settings.getString(
                        "lamp_y_" + i + "_" + j, "")));
                gameView.lamp[i][j].setCurNum(Integer.parseInt(settings
                        .getString("lamp_curNum_" + i + "_" + j, "")));
                gameView.lamp[i][j].setWireDirection(Integer.parseInt(settings
                        .getString("lamp_wireDirection_" + i + "_" + j, "")));
                // Booleans were saved as "true" or "false"; anything else, including a missing key
                // (""), reads back as false.
                gameView.lamp[i][j].setLamp("true".equals(settings.getString(
                        "lamp_isLamp_" + i + "_" + j, "")));

                gameView.lampBack[i][j].setX(Integer.parseInt(settings
                        .getString("lampBack_x_" + i + "_" + j, "")));
                gameView.lampBack[i][j].setY(Integer.parseInt(settings
                        .getString("lampBack_y_" + i + "_" + j, "")));
                gameView.lampBack[i][j].setCurNum(Integer.parseInt(settings
                        .getString("lampBack_curNum_" + i + "_" + j, "")));
                gameView.lampBack[i][j].setWireDirection(Integer
                        .parseInt(settings.getString("lampBack_wireDirection_"
                                + i + "_" + j, "")));
                gameView.lampBack[i][j].setLamp("true".equals(settings
                        .getString("lampBack_isLamp_" + i + "_" + j, "")));
            }
        }
        // Called only after the level, score, timer and every lamp and lampBack cell have been
        // copied in, so the view sees the complete restored state.
        gameView.reply();
    }

    /**
     * Uses the sound and vibration values read in onCreate. If they are unchanged, the players and
     * vibrator touched here are the ones created then.
     */
    public void release() {
        /*声音播放结束*/

        if (sound == 1) {
            // Each clip is stopped and then released. After release a MediaPlayer can no longer be
            // used, so no sound may play after this call.
            error_1.stop();        //直接停止音频播放
            error_1.release();    //释放音频资源回系统
            error_2.stop();        //直接停止音频播放
            error_2.release();    //释放音频资源回系统
            ok.stop();        //直接停止音频播放
            ok.release();    //释放音频资源回系统
            click.stop();        //直接停止音频播放
            click.release();    //释放音频资源回系统
        }

        /*震动结束*/
        if (vibration == 1) {
            // Stops any vibration still running; vibrator is non-null here because it was fetched
            // under the same vibration == 1 test.
            vibrator.cancel();
        }
    }
}

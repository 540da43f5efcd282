package net.oblevan.android.dianluanzhuanggongad;

/**
 * 游戏背景音乐 Service: MainMusic with the game's music.
 */
public class GameMusic extends MainMusic {

	@Override
	protected int getMusic() {
		return R.raw.game_background;
	}
}

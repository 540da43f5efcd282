package net.oblevan.android.dianluanzhuanggongad;

public class GameMap {
	/**
	 * Timer start value for each level, indexed by GameView.level. With 20 entries, valid levels
	 * are 0..19.
	 */
	public static int[] levelTimer = { 180, 160, 140, 120, 100, 180, 160, 140,
		120, 100, 180, 160, 140, 120, 100, 90, 80, 70, 60, 50 };

}

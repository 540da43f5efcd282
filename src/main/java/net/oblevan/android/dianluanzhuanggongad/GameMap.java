package net.oblevan.android.dianluanzhuanggongad;

public class GameMap {
	/**
	 * Timer start value for each level, indexed by GameView.level - 1. With 20 entries, valid
	 * levels are 1..20.
	 */
	public static int[] levelTimer = { 180, 160, 140, 120, 100, 180, 160, 140,
		120, 100, 180, 160, 140, 120, 100, 90, 80, 70, 60, 50 };

}

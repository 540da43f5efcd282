/*
 * Drives GameActivity under Robolectric and checks its GameView: the first level's state and
 * frame, laying wires by touch, the power switch's check and level-up, the clock and game-over
 * dialog, the back and pause dialogs, saving and restoring a game, the sound and vibration
 * switches, and each level range's score and board size. The helpers turn board cells into screen
 * touches from the view's count, idle the main looper to run delayed work, draw the view into a
 * bitmap, and take dialogs from ShadowDialog. Every test builds the activity through start, after
 * any preference change it needs.
 */
package net.oblevan.android.dianluanzhuanggongad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import com.admob.android.ads.AdView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 6 to 14: the game, from GameActivity as the menu's Start opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/** Row and column offsets of the two lamps that a wire of direction 1 to 4 joins. */
	static final int[][] ENDS = { null, { 0, -1, 0, 1 }, { -1, 0, 1, 0 }, { -1, -1, 1, 1 }, { 1, -1, -1, 1 } };

	/**
	 * Set again by each start, so a test that calls start a second time works on the new activity
	 * and view.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private GameView view;

	@Before
	public void hostPlaysMedia() {
		// Registers a 1000 ms clip for any data source, so the shadow MediaPlayer can prepare and
		// play the game's sounds and music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private void start() {
		// setup takes the activity through create, start and resume, so it is ready for touches
		// when start returns.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// The game view is the first child of game_layout; the tests read and set its fields
		// directly.
		view = (GameView) ((LinearLayout) game.findViewById(R.id.game_layout)).getChildAt(0);
	}

	private Bitmap draw() {
		// Tests call this between steps whose result only shows in the next frame, as after the
		// power switch.
		Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen;
	}

	private static void idle(long millis) {
		// Moves the main looper's clock on by millis and runs the messages that fall due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(float x, float y) {
		// A single ACTION_DOWN at time 0 makes the touch; no up event is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Touches the middle of a cell: lamp rows are 53 px high, wire rows 27, from row count on. */
	private void touchCell(int row, int col) {
		// With count 2, cell (2, 2) gives top 88 and a touch at (210, 114); row 3 adds the 53 px
		// lamp row for top 141 and y 154.
		int c = view.count;
		int top = c * 39 + 10;
		for (int i = c; i < row; i++) {
			top += (i - c) % 2 == 0 ? 53 : 27;
		}
		// Columns are 30 px wide from x 135, and the touch lands in the middle of one.
		touch(135 + 30 * col + 15, top + ((row - c) % 2 == 0 ? 26 : 13));
	}

	private void wire(int row1, int col1, int row2, int col2) {
		// Touching two lamps in turn lays the wire between them; the wire test shows that a lamp
		// touch alone sets downCount to 1.
		touchCell(row1, col1);
		touchCell(row2, col2);
	}

	/** Lays, by touching their lamps, the wires of the board that was generated. */
	private void laySolution() {
		for (int r = 0; r < 7; r++) {
			for (int c = 0; c < 7; c++) {
				// Reads the solution from lamp, the generated board, and lays it on lampBack,
				// where the player's wires are kept.
				int d = view.lamp[r][c].getWireDirection();
				if (!view.lamp[r][c].isLamp() && d != 0) {
					// For direction 3 at (3, 3) the ends are (2, 2) and (4, 4), so the wire is
					// laid by touching those two lamps.
					wire(r + ENDS[d][0], c + ENDS[d][1], r + ENDS[d][2], c + ENDS[d][3]);
				}
			}
		}
	}

	/** Lays the board's wires, throws the power switch and shows the next frame. */
	private void solve() {
		laySolution();
		power();
		draw();
	}

	private int wires() {
		// Counts the player's wires on lampBack, not the solution's wires on lamp.
		int n = 0;
		for (Lamp[] row : view.lampBack) {
			for (Lamp cell : row) {
				n += cell.getWireDirection() != 0 ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * Scans every pixel, so it tells whether a colour is drawn anywhere, not where.
	 */
	private static boolean shows(Bitmap screen, int colour) {
		for (int y = 0; y < screen.getHeight(); y++) {
			for (int x = 0; x < screen.getWidth(); x++) {
				if (screen.getPixel(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	private void power() {
		// The power switch; the tests read its up state from the pixel at (440, 30) after each
		// check.
		touch(440, 40);
	}

	private static Dialog dialog(int button) {
		// Throws a NullPointerException if no dialog has been shown, and fails the assertion if
		// the latest one is closed or lacks the button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(button));
		return dialog;
	}

	private static void click(int button) {
		dialog(button).findViewById(button).performClick();
	}

	/** Runs the game-over path: two passes of GameView's loop with the result frame between. */
	private void timeOut() {
		idle(500);
		draw();
		idle(500);
	}

	@Test
	public void newGameStartsLevelOneWithAFreshBoardDrawn() {
		start();
		assertTrue(game.findViewById(R.id.ad) instanceof AdView);
		// Level 1 starts with 180 seconds, no score and count 2, the board inset by two cells, so
		// its first lamps are at (2, 2) and (4, 4).
		assertEquals(1, view.level);
		assertEquals(180, view.timer_num);
		assertEquals(0, view.integral);
		assertEquals(2, view.count);
		assertTrue(view.lamp[2][2].isLamp() && view.lamp[4][4].isLamp());
		assertNotEquals(0, view.lamp[2][2].getCurNum());
		// The board arrives with its solution on lamp but with no wire on lampBack.
		assertEquals(0, wires());
		// With nothing saved, starting opens no dialog; the saved-game test covers the other case.
		assertNull(ShadowDialog.getLatestDialog());

		Bitmap screen = draw();
		assertEquals(0xFF1A2438, screen.getPixel(100, 300)); // background
		assertTrue(shows(screen, 0xFFFFEB3B)); // lamps
	}

	@Test
	public void touchesLayAndRemoveWiresAndResetClearsThem() {
		start();
		// Directions follow ENDS: a horizontal pair gives 1, a vertical pair 2, the down-right
		// diagonal 3 and the other diagonal 4, which replaces the 3 on the shared middle cell (3,
		// 3).
		wire(2, 2, 2, 4);
		assertEquals(1, view.lampBack[2][3].getWireDirection());
		wire(2, 2, 4, 2);
		assertEquals(2, view.lampBack[3][2].getWireDirection());
		wire(2, 2, 4, 4);
		assertEquals(3, view.lampBack[3][3].getWireDirection());
		wire(4, 2, 2, 4);
		assertEquals(4, view.lampBack[3][3].getWireDirection());
		// Four wires were laid but only three cells hold one, since both diagonals share (3, 3).
		assertEquals(3, wires());

		// Touching the same lamp twice lays nothing.
		wire(4, 4, 4, 4);
		assertEquals(3, wires());
		// Touching a wire's own cell removes that wire.
		touchCell(2, 3);
		assertEquals(0, view.lampBack[2][3].getWireDirection());
		assertEquals(2, wires());

		// The reset button at (440, 220) clears every wire.
		touch(440, 220);
		assertEquals(0, wires());

		view.lamp[3][2].setLamp(true); // a lamp on an odd row and an even column is picked too
		touchCell(3, 2);
		assertEquals(1, view.downCount);
	}

	@Test
	public void powerSwitchChecksTheBoardAndLevelsUp() {
		start();
		draw();
		// An empty board fails the check: a lamp is drawn red, the error sound plays, no dialog
		// opens, and the next frame shows the switch up again.
		power();
		Bitmap screen = draw();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(shows(screen, 0xFFF44336)); // a lamp marked wrong
		assertTrue(shadowOf(game.error_1).isReallyPlaying());
		assertEquals(0xFFE0E0E0, draw().getPixel(440, 30)); // the power switch is up again

		solve();
		Lamp before = view.lamp[2][2];
		click(R.id.btn_levelup_1);
		assertEquals(2, view.level);
		assertEquals(40, view.integral);
		assertEquals(160, view.timer_num);
		assertEquals(0, wires());
		// assertNotSame shows that lamp holds a new board, not the old one cleared.
		assertNotSame(before, view.lamp[2][2]);
	}

	@Test
	public void aWrongLampInTheLastRowAlsoPopsTheSwitchesBack() {
		start();
		// levelUp from 10 goes to level 11, whose count 0 board fills all seven rows, so row 6
		// lies on the board's edge.
		view.level = 10;
		view.levelUp();
		assertEquals(0, view.count);
		draw();
		laySolution();
		// Spoils exactly one cell of the last row: it lays a wire between (6, 0) and (6, 2) where
		// the solution has none, or removes the solution's wire at (6, 1).
		if (view.lampBack[6][1].getWireDirection() == 0) {
			wire(6, 0, 6, 2);
		} else {
			touchCell(6, 1);
		}
		power();
		assertTrue(shows(draw(), 0xFFF44336));
		assertNull(ShadowDialog.getLatestDialog());
		// Even with the wrong lamp in row 6, the switch is drawn up again after the check.
		assertEquals(0xFFE0E0E0, draw().getPixel(440, 30));
	}

	@Test
	public void thePowerSwitchRemovesNoWireBesideIt() {
		start();
		view.level = 10;
		view.levelUp();
		draw();
		wire(0, 6, 2, 6);
		// (440, 75) is at the height of row 1, where the wire at (1, 6) lies, but to the right of
		// column 6, which spans x 315 to 345; the touch must leave that wire alone.
		touch(440, 75);
		assertEquals(2, view.lampBack[1][6].getWireDirection());
	}

	@Test
	public void clockRunsDownAndGameOverOffersRetryOrMenu() throws Exception {
		start();
		draw();
		// The clock counts in real time, so the test sleeps instead of idling the looper.
		Thread.sleep(1500);
		assertTrue(view.timer_num < 180 && view.timer_num > 170);

		// A wire laid before the time ran out is gone after the retry, and the clock is back at
		// 180.
		wire(2, 2, 2, 4);
		view.timer_num = 1;
		Thread.sleep(1500);
		assertEquals(0, view.timer_num);
		timeOut();
		click(R.id.btn_gameover_1);
		assertEquals(180, view.timer_num);
		assertEquals(0, wires());

		// Level 20 with is_gameover set reaches the same dialog; its second button stores level
		// "0" and opens the menu.
		view.level = 20;
		view.is_gameover = true;
		timeOut();
		click(R.id.btn_gameover_2);
		assertEquals("0", game.settings.getString("level", null));
		MenuTest.assertOpensMenu(game);
	}

	@Test
	public void solvingLevelTwentyOpensTheThroughAllDialog() {
		start();
		draw();
		// Solving level 19 leads to level 20, which has 50 seconds and count 0.
		view.level = 19;
		solve();
		click(R.id.btn_levelup_1);
		assertEquals(20, view.level);
		assertEquals(0, view.count);
		assertEquals(50, view.timer_num);

		draw();
		// Solving level 20 opens the through-all dialog instead of level-up; its button restarts
		// at level 1 with count 2 and the clock running.
		solve();
		click(R.id.btn_though_1);
		assertEquals(1, view.level);
		assertEquals(2, view.count);
		assertEquals(180, view.timer_num);
		assertTrue(view.is_timer_start);
	}

	@Test
	public void backStopsTheClockAndOffersContinueOrSaveAndMenu() {
		start();
		draw();
		// Back stops the clock and opens the exit dialog; its first button continues, and its
		// second stores level "1" and releases the click player before opening the menu.
		MenuTest.back(game);
		assertFalse(view.is_timer_start);
		click(R.id.btn_exit_1);
		assertTrue(view.is_timer_start);

		MenuTest.back(game);
		click(R.id.btn_exit_2);
		assertEquals("1", game.settings.getString("level", null));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.click).getState());
		MenuTest.assertOpensMenu(game);
	}

	@Test
	public void comingBackToTheGameOffersThePauseDialog() {
		start();
		// Leaving and coming back stops the clock and opens the pause dialog; button 2 resumes,
		// and button 1 stores the level and returns to the menu.
		controller.pause().stop().restart().resume();
		assertFalse(view.is_timer_start);
		click(R.id.btn_pause_2);
		assertTrue(view.is_timer_start);

		controller.pause().stop().restart().resume();
		click(R.id.btn_pause_1);
		assertEquals("1", game.settings.getString("level", null));
		MenuTest.assertOpensMenu(game);
	}

	@Test
	public void savedGameIsOfferedAndRestoredAtTheNextStart() {
		start();
		draw();
		solve();
		// The level-up dialog's second button saves level 2 and goes to the menu; the board is
		// recorded as each lamp's number, with -1 for the other cells.
		click(R.id.btn_levelup_2);
		MenuTest.assertOpensMenu(game);
		int[][] board = new int[7][7];
		for (int r = 0; r < 7; r++) {
			for (int c = 0; c < 7; c++) {
				board[r][c] = view.lamp[r][c].isLamp() ? view.lamp[r][c].getCurNum() : -1;
			}
		}

		// The next start still shows level 1 until the reply dialog's second button restores the
		// saved level, score, clock and lamp numbers.
		start();
		assertEquals(1, view.level);
		click(R.id.btn_reply_2);
		assertEquals(2, view.level);
		assertEquals(40, view.integral);
		assertEquals(160, view.timer_num);
		for (int r = 0; r < 7; r++) {
			for (int c = 0; c < 7; c++) {
				assertEquals(board[r][c], view.lamp[r][c].isLamp() ? view.lamp[r][c].getCurNum() : -1);
			}
		}
		// A wire laid after restoring is saved through back and exit, and the next reply restores
		// it.
		wire(2, 2, 4, 2);
		MenuTest.back(game);
		click(R.id.btn_exit_2);

		start();
		click(R.id.btn_reply_2);
		assertEquals(2, view.lampBack[3][2].getWireDirection());

		start();
		// The reply dialog's first button leaves the save unused and starts fresh at level 1.
		click(R.id.btn_reply_1);
		assertEquals(1, view.level);
		assertEquals(0, wires());
		assertTrue(view.is_timer_start);
	}

	@Test
	public void effectsSoundAndVibrateWhenSwitchedOn() {
		start();
		draw();
		touchCell(2, 2);
		assertTrue(shadowOf(game.click).isReallyPlaying());
		power();
		// With vibration on, throwing the power switch vibrates for 100 ms.
		assertEquals(100, shadowOf(game.vibrator).getMilliseconds());
		draw();
		assertTrue(shadowOf(game.error_1).isReallyPlaying());

		solve();
		assertTrue(shadowOf(game.ok).isReallyPlaying());
		click(R.id.btn_levelup_1);

		view.is_gameover = true;
		timeOut();
		// Game over plays error_2 rather than error_1.
		assertTrue(shadowOf(game.error_2).isReallyPlaying());
	}

	@Test
	public void effectsStayQuietWhenSwitchedOff() {
		// With sound and vibration off, the activity makes no click player and no vibrator, and
		// throwing the switch still opens no dialog.
		MenuTest.setting("0", "0");
		start();
		assertNull(game.click);
		assertNull(game.vibrator);
		draw();
		touchCell(2, 2);
		power();
		draw();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void eachLevelRangeScoresAndSizesItsBoard() {
		start();
		// Each row is a level and the score and board count its levelUp gives: level 5 reaches 40
		// points on a count 1 board, level 10 gives 90 on count 0, and level 11 gives 160.
		int[][] cases = { { 1, 40, 2 }, { 5, 40, 1 }, { 10, 90, 0 }, { 11, 160, 0 } };
		for (int[] c : cases) {
			view.level = c[0];
			view.integral = 0;
			view.levelUp();
			assertEquals(c[0] + 1, view.level);
			assertEquals(c[1], view.integral);
			assertEquals(c[2], view.count);
			// The new level's clock comes from levelTimer at the old level, so levelTimer[1] is
			// the 160 seconds of level 2.
			assertEquals(GameMap.levelTimer[c[0]], view.timer_num);
			assertTrue(view.lamp[c[2]][c[2]].isLamp());
			// The first lamp sits at (count, count), and the cell diagonally before it holds none.
			assertFalse(c[2] > 0 && view.lamp[c[2] - 1][c[2] - 1].isLamp());
		}
	}
}

/*
 * Runs the play screen of a wiring puzzle on a 7x7 grid: the player joins lamps two cells apart
 * with wires, each wire adds one to both lamps it joins, and the power switch checks every lamp's
 * count against the number it requires. The constructor loads images and builds the level through
 * init; run() reposts itself every 500 ms to repaint and to watch for time running out, while a
 * java.util.Timer counts down seconds on its own thread. onDraw paints the side panel and a cached
 * board bitmap, and touches pick lamps, place or remove wires and press the power and reset
 * switches. These parts talk through shared flags such as is_lamp (rebuild the board), is_animo
 * (show the checked board), is_reset (raise the switches) and is_level_up, and through
 * gameActivity for dialogs, sounds and vibration. The public levelUp, levelReset, reply and
 * release methods advance to the next level, replay it, restore the board or free its bitmaps.
 */
package net.oblevan.android.dianluanzhuanggongad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Game screen
 */
public class GameView extends View implements Runnable {
	// dialog types passed to GameActivity.Dialog
	private int LEVELUP = 0;
	/**
	 * Codes handed to gameActivity.Dialog to choose which dialog appears, so each must differ from
	 * the others.
	 */
	private int EXIT = 1;
	private int GAMEOVER = 2;
	private int THOUGHALL = 3;
	private final int PAUSE = 4;
	private final int REPLY = 5;
	// board size in cells
	public int _bodyHeightCount = 7;
	/**
	 * Both counts also size lamp and lampBack below, and every grid loop in this class runs y over
	 * the height and x over the width.
	 */
	public int _bodyWidthCount = 7;
	/**
	 * Cell sprite size in pixels. Lamp cells use the full 30x53; wire slots are built 20 px wider
	 * and placed 10 px to the left, so they overlap both neighbouring columns.
	 */
	private int elementWidth = 30;
	private int elementHeight = 53;
	// board offset on screen
	private int marginImageWidth = 135;
	/**
	 * Added to cell positions when the cached board bitmap is drawn, and used as the starting edge
	 * when touch points are mapped in getColumnByPoint and getRowByPoint, so both uses stay in
	 * step.
	 */
	private int marginImageHeight = 10;
	/**
	 * 1-based: init reads GameMap.levelTimer[level - 1], so level 1 uses the first entry.
	 */
	public int level = 1;
	/**
	 * Set by levelUp from the level (2 for levels 1-5, 1 for 6-10, 0 after) and passed to
	 * CreateLamps.getLamp. It also decides whether row 0 is a lamp row (any value but 1) and is
	 * the first row getRowByPoint can return.
	 */
	public int count = 2;
	/**
	 * Grid cells of the first and second lamp picked for a wire; -1 until a lamp is picked.
	 */
	private int firstX = -1;
	private int firstY = -1;
	private int lastX = -1;
	private int lastY = -1;
	/**
	 * lamp holds the board from CreateLamps, with each lamp's required number in getCurNum;
	 * lampBack is the player's copy, holding the wires and the counts those wires produce.
	 * isLevelUp compares the two cell by cell.
	 */
	public Lamp[][] lamp = new Lamp[_bodyHeightCount][_bodyWidthCount];
	public Lamp[][] lampBack = new Lamp[_bodyHeightCount][_bodyWidthCount];
	// number of lamps picked for the current wire (0, 1 or 2)
	public int downCount = 0;
	// score
	public int integral = 0;

	/**
	 * When false, run() stops calling invalidate, so the screen stays on its last frame while a
	 * dialog is up.
	 */
	public boolean is_thread = false;
	/**
	 * Draw position of the power switch. switch_height doubles as its state: 20 is up and is the
	 * only value that accepts a press, 50 is pressed, until resetSwitch puts it back.
	 */
	private int switch_width = 430;
	private int switch_height = 20;
	private int reset_width = 429;
	/**
	 * Same scheme for the reset switch: 170 is up and pressable, 205 is pressed.
	 */
	private int reset_height = 170;
	// remaining level time in seconds
	public int timer_num = 240;
	/**
	 * twinkle and select_num drive the marker blink in canvasSelected.
	 */
	private int twinkle = 0;
	private int select_num;
	/**
	 * Screen position of the selection marker; it starts off screen at -50 until a lamp is picked.
	 */
	private int lamp_selected_width = -50;
	private int lamp_selected_height = -50;
	/**
	 * Dirty flag for the cached board bitmap: canvasElement and canvasLevelError rebuild
	 * lamp_background only while it is true and then clear it, otherwise they redraw the cached
	 * bitmap. Every touch sets it.
	 */
	public boolean is_lamp = true;
	/**
	 * Set by isLevelUp when all counts match; the next onDraw consumes it to open the level-up or
	 * all-levels-cleared dialog.
	 */
	private boolean is_level_up = false;
	private boolean is_selected = false;
	/**
	 * While true, onDraw shows the checked board with right and wrong lamps instead of the normal
	 * one; isLevelUp sets it after each check and the next touch clears it.
	 */
	private boolean is_animo = false;
	/**
	 * Master switch for onDraw; release clears it so drawing stops before the bitmaps are
	 * recycled.
	 */
	public boolean is_draw = true;
	/**
	 * Set from the timer thread when the countdown reaches 0; run() then makes a last check of the
	 * wiring before deciding on game over.
	 */
	public boolean is_gameover = false;
	/**
	 * Set by the constructor when settings hold a saved level; the first run() call turns it into
	 * the REPLY dialog.
	 */
	private boolean is_back = false;

	/**
	 * Request to put both switches back up; onDraw acts on it after drawing the frame, so a
	 * pressed switch is shown down for at least one frame.
	 */
	private boolean is_reset = false;

	/**
	 * True while the current touch hit a switch, so the same touch is not also taken as a lamp
	 * pick or wire removal; the switch areas lie right of the board, where getColumnByPoint clamps
	 * to the last column.
	 */
	private boolean clickLamp = false;

	private float onTouchX;
	private float onTouchY;

	// background
	private Bitmap background;
	private Bitmap levelImage_1;
	private Bitmap levelImage_2;
	private Bitmap count_num_1;
	private Bitmap count_num_2;
	private Bitmap count_num_3;
	private Bitmap count_num_4;
	private Bitmap switch_1;
	/**
	 * 28x91 window onto switch_1: drawing switch_1 at x 0 gives the frame used for the up state,
	 * at x -28 the next frame, used for the pressed state.
	 */
	private Bitmap switch_image;
	private Bitmap reset_image;

	private Canvas levelImageCanvas_1;
	private Canvas countNumCanvas_1;
	private Canvas switchImageCanvas;
	private Canvas resetImageCanvas;

	// lamps and wires
	private Bitmap lamp_background;
	private Bitmap lamp_1;
	private Bitmap lamp_3;
	private Bitmap lamp_animation_4;
	/**
	 * Scratch bitmap for building one cell; elementCanvas draws into it, the cell keeps a copy,
	 * and element is then recycled and replaced.
	 */
	private Bitmap element;
	private Bitmap wire_1;
	private Bitmap wire_2;
	private Bitmap wire_3;
	private Bitmap wire_4;
	private Bitmap lamp_selected;

	private Canvas lampBackgroundCanvas;
	private Canvas elementCanvas;

	// lamp current numbers
	private Bitmap cur_num;
	/**
	 * Scratch 7x9 bitmap holding one digit cut from the cur_num strip.
	 */
	private Bitmap num;

	private Canvas numCanvas;

	// level and score digits
	private Bitmap level_num;
	private Bitmap count_num;

	/**
	 * Request flags for rebuilding the score and level digit bitmaps; init sets both and the draw
	 * methods test them without clearing them, so the digits are rebuilt on each draw while they
	 * are true.
	 */
	private boolean is_count_num = true;
	private boolean is_level_num = true;

	// timer digits and timer
	private Bitmap timer_image_1;
	private Bitmap timer_image_2;
	private Bitmap timer_image_3;
	private Bitmap timer_image_4;
	private Bitmap timer_image;
	private Bitmap maohao;

	private Canvas timerImageCanvas_1;

	/**
	 * is_timer asks onDraw to start a fresh countdown once; is_timer_start pauses and resumes
	 * counting without cancelling the Timer, and the dialog paths set it false.
	 */
	public boolean is_timer = true;
	public boolean is_timer_start = true;

	private Timer timer;

	private GameActivity gameActivity;
	private CreateLamps createLamps;
	private Paint paint;

	/**
	 * Set by onDraw after a frame showing the checked board; run() waits for it so the game-over
	 * dialog comes only after the player has seen which lamps were wrong.
	 */
	public boolean is_animo_over = false;

	/**
	 * initBitmap must run before init, because init's setLamp draws with lamp_1, cur_num and the
	 * canvases that initBitmap creates. A saved level of "0" counts as no saved game.
	 */
	public GameView(Context context, int screen_width, int screen_height,
			GameActivity gameActivity) {
		super(context);

		this.gameActivity = gameActivity;

		createLamps = new CreateLamps();

		paint = new Paint();
		paint.setColor(Color.WHITE);

		// a saved level exists: offer to continue it
		if (!"".equals(this.gameActivity.settings.getString("level", "")) && 
				!"0".equals(this.gameActivity.settings.getString("level", ""))) {
			is_back = true;
		}

		initBitmap();
		init();
	}

	/**
	 * Each frame consumes a pending level-up, draws background and switches, level, score and
	 * timer, then the board. When is_animo is set the checked board is drawn first and only then
	 * are the cells rebuilt and counts zeroed; the other order would compare against zero counts
	 * and mark every lamp with a nonzero required number as wrong.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (is_draw) {
			if (is_level_up) {
				is_level_up = false;
				is_gameover = false;
				is_timer_start = false;
				if (this.gameActivity.sound == 1) {
					this.gameActivity.ok.start();
				}
				// level has been checked but not yet raised; once it reaches the number of entries
				// in GameMap.levelTimer there is no next level, so the all-cleared dialog is shown
				// instead.
				if (level < GameMap.levelTimer.length) {
					gameActivity.Dialog(LEVELUP);
				} else {
					gameActivity.Dialog(THOUGHALL);
				}
			}

			canvasBackground(canvas);

			canvasLevelImage(canvas);

			canvasCountNumImage(canvas);

			canvasTimer(canvas);
			
			if (is_animo) {
				canvasLevelError(canvas);

				// Rebuilding lampBack resets every count to 0 while keeping the wires, so the next
				// isLevelUp counts from zero instead of adding to this check's totals.
				setLamp();
				copyLampToBack();
				is_animo_over = true;
			} else {
				canvasElement(canvas);
			}

			if (is_selected) {
				canvasSelected(canvas);
			}

			if (is_reset) {
				is_reset = false;
				resetSwitch();
			}

			// Started from the first draw rather than from init, so the countdown begins once the
			// board is on screen.
			if (is_timer) {
				is_timer = false;
				initTimer();
			}
		}
	}

	/**
	 * Only ACTION_DOWN is handled. Switches are tested first and set clickLamp, which then
	 * suppresses a lamp pick or wire removal for the same touch. Two lamp picks make a wire: the
	 * first stores the cell and shows the blinking marker, the second validates the pair and
	 * places the wire, and either way the pick count returns to 0.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Any touch dismisses the checked-board view and returns to the normal board.
			is_animo = false;

			onTouchX = event.getX();
			onTouchY = event.getY();

			// Example with count 2: a touch at (200, 150) gives column 2, since 135 + 3*30 = 225
			// is the first edge past 200, and row 3, since 88 + 53 = 141 is not past 150 but 141 +
			// 27 = 168 is.
			int x = getColumnByPoint(onTouchX, marginImageWidth, elementWidth);
			int y = getRowByPoint(onTouchY, marginImageHeight, elementHeight);

			// power switch pressed: check the solution
			if (onTouchX > 420 && onTouchX < 460 && onTouchY > 25
					&& onTouchY < 125 && switch_height == 20) {
				// The switch_height == 20 test ignores presses while the switch is already down,
				// until resetSwitch restores it.
				clickLamp = true;
				if (gameActivity.vibration == 1) {
					gameActivity.vibrator.vibrate(100);
				}

				if (switch_image != null) {
					switch_image.recycle();
				}
				// Redraws the switch from its second frame and moves it down 30 px to 50 so it
				// appears pressed.
				switch_image = Bitmap.createBitmap(28, 91,
						Bitmap.Config.ARGB_8888);
				switchImageCanvas.setBitmap(switch_image);
				switchImageCanvas.drawBitmap(switch_1, -28, 0, null);
				switch_height = 50;

				// Runs the check at once; the result shows on the next draw through is_animo and
				// is_level_up.
				isLevelUp();

				// Drops any half-made wire.
				downCount = 0;
			}

			// reset switch pressed: clear all wires
			if (onTouchX > 419 && onTouchX < 459 && onTouchY > 175
					&& onTouchY < 275 && reset_height == 170) {
				// Clears every wire at once; is_reset brings both switches back up after the next
				// frame.
				downCount = 0;
				clickLamp = true;
				if (reset_image != null) {
					reset_image.recycle();
				}
				reset_image = Bitmap.createBitmap(28, 91,
						Bitmap.Config.ARGB_8888);
				resetImageCanvas.setBitmap(reset_image);
				resetImageCanvas.drawBitmap(switch_1, -28, 0, null);
				reset_height = 205;

				is_reset = true;
				reset();
			}

			// Reached for a lamp cell only when no switch was hit; x is -1 left of the board,
			// which isLamp rejects.
			if (isLamp(x, y) && !clickLamp) {
				downCount++;
				if (downCount == 1) {
					firstX = x;
					firstY = y;
					// The marker is placed relative to the lamp's cell position: lamp (2, 2) sits
					// at (60, 78) on the board, so the marker goes to (135 + 60 + 4, 10 + 78 + 35)
					// = (199, 123).
					lamp_selected_width = marginImageWidth + lampBack[y][x].getX() + 4;
					lamp_selected_height = marginImageHeight + lampBack[y][x].getY() + 35;
					
					twinkle = 0;
					is_selected = true;
				} else if (downCount == 2) {
					lastX = x;
					lastY = y;
					// Pairs that fail validation, and pairs one cell apart that pass it but match
					// no case in setWireByClick, add nothing but still end the pick.
					if (isSeatValidate()) {
						setWireByClick();
					}
					downCount = 0;

					is_selected = false;
				}
				if (this.gameActivity.sound == 1) {
					this.gameActivity.click.start();
				}
			} else {
				// touching a wire cell removes its wire
				if (downCount == 0 && !clickLamp && (x >= 0 && y >= 0)) {
					// Wires are removed only when no lamp is pending and no switch was pressed; x is
					// -1 for touches left of the board.
					lampBack[y][x].setWireDirection(0);
				}
				if (this.gameActivity.sound == 1) {
					this.gameActivity.click.start();
				}
			}
		}
		// These run for every touch action, so the next draw rebuilds the board and the marker
		// blink restarts.
		clickLamp = false;
		is_lamp = true;
		twinkle = 0;
		return super.onTouchEvent(event);
	}

	/**
	 * run() reposts itself every 500 ms unconditionally. is_thread only controls repainting, so
	 * release() stops drawing and the clock, not the loop.
	 */
	public void run() {
		if (is_thread) {
			invalidate();
		}

		// Time ran out: the wiring is checked as it stands. If it is correct, is_level_up wins and
		// the game-over state is dropped; otherwise the game-over dialog waits until onDraw has
		// shown the checked board once (is_animo_over), then stops the clock and repainting.
		if (is_gameover) {
			isLevelUp();
			if (is_animo_over && !is_level_up) {
				is_gameover = false;
				is_animo_over = false;
				is_timer_start = false;
				is_thread = false;
				if (this.gameActivity.sound == 1) {
					this.gameActivity.error_2.start();
				}

				gameActivity.Dialog(GAMEOVER);

			}
			if (is_level_up) {
				is_gameover = false;
			}
			// Forces the checked board to be rebuilt on the next draw.
			is_lamp = true;
		}
		
		// Shown once; repainting and the clock are stopped so the saved-game dialog sits over a
		// still board.
		if (is_back) {
			is_back = false;
			is_gameover = false;
			is_timer_start = false;
			is_thread = false;
			gameActivity.Dialog(REPLY);
		}

		// repaint every 500 ms
		postDelayed(this, 500);
	}

	/**
	 * Sets up the current level.
	 */
	private void init() {
		// Sets the countdown from the table, then asks CreateLamps for boards until one is
		// accepted: with count 2, a board whose lamp at row 2, column 2 requires 0 is drawn again.
		// setLamp then builds the cell bitmaps and copyLampToBack makes the player's copy, so both
		// need the finished board.
		timer_num = GameMap.levelTimer[level - 1];

		do {
			lamp = createLamps.getLamp(count);
		} while (count == 2 && lamp[count][count].getCurNum() == 0);
		setLamp();

		is_thread = true;
		is_lamp = true;
		is_timer = true;
		is_timer_start = true;
		is_count_num = true;
		is_level_num = true;

		// Keeps wires from the previous board; levelUp calls reset afterwards to clear them.
		copyLampToBack();
	}

	/**
	 * Starts the countdown timer.
	 */
	private void initTimer() {
		// Any previous Timer is cancelled first so two countdowns never run at once. The task runs
		// on the Timer's own background thread, first after 1 s and then every second; from 240 it
		// sets is_gameover 240 ticks later, counting only while is_timer_start is true.
		clearTimer();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				if (timer_num > 0 && is_timer_start) {
					timer_num--;
					if (timer_num == 0) {
						is_gameover = true;
					}
				}
			}
		}, 1000, 1000);
	}

	/**
	 * Stops the countdown timer.
	 */
	private void clearTimer() {
		// cancel stops future runs, purge drops cancelled tasks, and null lets the next initTimer
		// create a new Timer.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * Loads the images.
	 */
	private void initBitmap() {
		// Decodes the sprite strips and creates fixed-size scratch bitmaps and the canvases that
		// draw into them; canvases created without a bitmap get one through setBitmap before each
		// use. Both switch images start from the first frame of switch_1, matching switch_height
		// 20 and reset_height 170.
		Resources r = this.getResources();

		background = BitmapFactory.decodeResource(r, R.drawable.game_background);
		level_num = BitmapFactory.decodeResource(r, R.drawable.level_num);
		count_num = BitmapFactory.decodeResource(r, R.drawable.count_num);
		cur_num = BitmapFactory.decodeResource(r, R.drawable.cur_num);
		num = Bitmap.createBitmap(7, 9, Bitmap.Config.ARGB_8888);

		switch_1 = BitmapFactory.decodeResource(r, R.drawable.switch_1);

		lamp_background = Bitmap.createBitmap(220, 290,
				Bitmap.Config.ARGB_8888);
		lamp_1 = BitmapFactory.decodeResource(r, R.drawable.lamp_1);
		lamp_3 = BitmapFactory.decodeResource(r, R.drawable.lamp_3);
		lamp_animation_4 = BitmapFactory.decodeResource(r,
				R.drawable.lamp_animation_4);
		wire_1 = BitmapFactory.decodeResource(r, R.drawable.wire_1);
		wire_2 = BitmapFactory.decodeResource(r, R.drawable.wire_2);
		wire_3 = BitmapFactory.decodeResource(r, R.drawable.wire_3);
		wire_4 = BitmapFactory.decodeResource(r, R.drawable.wire_4);
		lamp_selected = BitmapFactory.decodeResource(r,
				R.drawable.lamp_selected);
		switch_image = Bitmap.createBitmap(28, 91, Bitmap.Config.ARGB_8888);
		reset_image = Bitmap.createBitmap(28, 91, Bitmap.Config.ARGB_8888);

		levelImage_1 = Bitmap.createBitmap(20, 46, Bitmap.Config.ARGB_8888);
		levelImage_2 = Bitmap.createBitmap(20, 32, Bitmap.Config.ARGB_8888);
		count_num_1 = Bitmap.createBitmap(10, 21, Bitmap.Config.ARGB_8888);
		count_num_2 = Bitmap.createBitmap(10, 21, Bitmap.Config.ARGB_8888);
		count_num_3 = Bitmap.createBitmap(10, 21, Bitmap.Config.ARGB_8888);
		count_num_4 = Bitmap.createBitmap(10, 21, Bitmap.Config.ARGB_8888);
		timer_image = BitmapFactory.decodeResource(getResources(),
				R.drawable.timer_num);
		maohao = BitmapFactory
				.decodeResource(getResources(), R.drawable.maohao);

		numCanvas = new Canvas(num);
		elementCanvas = new Canvas();
		lampBackgroundCanvas = new Canvas(lamp_background);
		switchImageCanvas = new Canvas(switch_image);
		switchImageCanvas.drawBitmap(switch_1, 0, 0, null);
		resetImageCanvas = new Canvas(reset_image);
		resetImageCanvas.drawBitmap(switch_1, 0, 0, null);
		levelImageCanvas_1 = new Canvas(levelImage_1);
		countNumCanvas_1 = new Canvas();
		timerImageCanvas_1 = new Canvas();
	}

	/**
	 * Builds the bitmap and position of every cell.
	 */
	private void setLamp() {
		// Frees the old cell bitmaps, then gives each cell a fresh bitmap and a board position.
		// Rows alternate, starting with a lamp row unless count is 1. In a lamp row, lamp cells
		// get lamp_1 with the required number at (30x, 39y), and other cells become blank 50-px
		// wire slots at (30x - 10, 39y); every cell of a wire row is a blank 50x49 slot. Example:
		// row 3, column 4 lies at y = 159 - 30 - 12 = 117, x = 120 for a lamp or 110 for a slot.
		for (int y = 0; y < _bodyHeightCount; y++) {
			for (int x = 0; x < _bodyWidthCount; x++) {
				if (lamp[y][x] != null && lamp[y][x].getBitmap() != null) {
					lamp[y][x].getBitmap().recycle();
				}
			}
		}

		// rows alternate between lamp rows and wire-only rows
		int is_odd = 0;
		if (count == 1) {
			is_odd = 0;
		} else {
			is_odd = 1;
		}

		for (int y = 0; y < _bodyHeightCount; y++) {
			for (int x = 0; x < _bodyWidthCount; x++) {
				if (element != null) {
					element.recycle();
				}

				if (is_odd == 1) {
					if (lamp[y][x].isLamp()) {
						element = Bitmap.createBitmap(elementWidth,
								elementHeight, Bitmap.Config.ARGB_8888);
						elementCanvas.setBitmap(element);
						elementCanvas.drawBitmap(lamp_1, -Common.getCenterPoint(
								lamp_1.getWidth(), elementWidth),
								-Common.getCenterPoint(lamp_1.getHeight(),
										elementHeight), null);

						setLampCurNum(lamp[y][x].getCurNum());

						// Both branches give the same position, since on row 0 the formula 53*0 -
						// 0 - 0 is also 0.
						if (y == 0) {
							lamp[y][x].setX(elementWidth * x);
							lamp[y][x].setY(elementHeight * y);
						} else {
							lamp[y][x].setX(elementWidth * x);
							lamp[y][x].setY(elementHeight * y - y * 10 - y * 4);
						}
					} else {
						element = Bitmap.createBitmap(elementWidth + 20,
								elementHeight, Bitmap.Config.ARGB_8888);
						elementCanvas.setBitmap(element);

						lamp[y][x].setX(elementWidth * x - 10);
						lamp[y][x].setY(elementHeight * y - y * 10 - y * 4);
					}

					// The cell keeps its own immutable copy, which is why element can be recycled
					// right after.
					lamp[y][x].setBitmap(element.copy(Bitmap.Config.ARGB_8888,
							false));
					element.recycle();
				} else {
					element = Bitmap.createBitmap(elementWidth + 20,
							elementHeight - 4, Bitmap.Config.ARGB_8888);
					elementCanvas.setBitmap(element);

					lamp[y][x].setX(elementWidth * x - 10);
					lamp[y][x].setY(elementHeight * y - y * 10 - y * 4);

					lamp[y][x].setBitmap(element.copy(Bitmap.Config.ARGB_8888,
							false));
					element.recycle();
				}
			}

			if (is_odd == 1) {
				is_odd = 0;
			} else {
				is_odd = 1;
			}
		}
	}

	/**
	 * Copies the cells into the player's board, with current counts at 0 and
	 * existing wires kept.
	 */
	private void copyLampToBack() {
		// Replaces every lampBack cell with a new Lamp built from lamp: bitmap copy, lamp flag,
		// position, count 0, and the wire direction of the cell it replaces when there is one. It
		// copies the bitmaps setLamp makes, so it must come after setLamp.
		for (int y = 0; y < _bodyHeightCount; y++) {
			for (int x = 0; x < _bodyWidthCount; x++) {
				Lamp backLamp = new Lamp();

				backLamp.setBitmap(lamp[y][x].getBitmap().copy(
						Bitmap.Config.ARGB_8888, false));
				backLamp.setCurNum(0);
				backLamp.setLamp(lamp[y][x].isLamp());
				backLamp.setX(lamp[y][x].getX());
				backLamp.setY(lamp[y][x].getY());

				if (lampBack[y][x] != null) {
					backLamp.setWireDirection(lampBack[y][x].getWireDirection());
				}
				
				lampBack[y][x] = backLamp;
			}
		}
	}

	/**
	 * Maps a touch x coordinate to a column.
	 * 
	 * @param point
	 *            touch coordinate
	 * @param margin
	 *            board offset
	 * @param length
	 *            cell width
	 * @return column index
	 */
	private int getColumnByPoint(float point, int margin, int length) {
		// Returns i - 1 for the first column edge i*length + margin past the point. With margin
		// 135 and width 30, x = 200 first passes the edge 225 at i = 3 and gives column 2; any x
		// below 135 gives -1, and any x at or past 315 gives the last column, 6.
		int flag = 0;
		for (int i = 0; i < _bodyWidthCount; i++) {
			if ((i * length + margin) > point) {
				flag = i - 1;
				break;
			}
			if (i == _bodyWidthCount - 1) {
				flag = _bodyWidthCount - 1;
			}
		}
		return flag;
	}

	/**
	 * Maps a touch y coordinate to a row; rows alternate in height.
	 * 
	 * @param point
	 * @param margin
	 * @param length
	 * @return row index
	 */
	private int getRowByPoint(float point, int margin, int length) {
		// Starts at the top of row count, 39*count + 10 px (88 for count 2), and walks down from
		// that row adding 53 px for a lamp row and 27 px for a wire row, returning the first row
		// whose bottom lies past the point. Row count is always a lamp row in setLamp, which keeps
		// the alternation in step. Points above row count map to row count and points below the
		// board to the last row, so the result is never -1.
		int flag = 0;

		boolean is_odd = true;

		float total = count * (length - 10) - (count * 4) + margin;
		for (int i = count; i < _bodyWidthCount; i++) {
			if (is_odd) {
				total = total + length;
				is_odd = false;
			} else {
				total = total + 27;
				is_odd = true;
			}
			if (total > point) {
				flag = i;
				break;
			}
			if (i == _bodyWidthCount - 1) {
				flag = _bodyWidthCount - 1;
			}
		}
		return flag;
	}

	/**
	 * Checks that the two picked lamps differ and are close enough to wire.
	 * 
	 * @return
	 */
	private boolean isSeatValidate() {
		// Accepts two distinct cells no more than 2 rows and 2 columns apart; picking the same
		// lamp twice is rejected.
		boolean validate = false;

		if ((firstX - lastX) == 0 && (firstY - lastY) == 0) {
			;
		} else {
			if ((Math.abs(firstX - lastX) < 3)
					&& (Math.abs(firstY - lastY) < 3)) {
				validate = true;
			}
		}

		return validate;
	}

	/**
	 * Whether the cell is a lamp.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isLamp(int x, int y) {
		// A negative index means the touch was off the board; getRowByPoint never returns one, so
		// this guards the -1 column.
		if (x >= 0 && y >= 0) {
			return lamp[y][x].isLamp();
		} else {
			return false;
		}
	}

	/**
	 * Draws the required current number onto the lamp element.
	 * 
	 * @param curNum
	 */
	private void setLampCurNum(int curNum) {
		// Cuts digit curNum out of cur_num, which is split into ten equal-width digits: with a
		// 70-px strip, digit 3 starts at 21 px, so the strip is drawn at -21. The digit is
		// centered on element and raised 8 px, so element must already be elementCanvas's target,
		// as setLamp arranges.
		if (num != null) {
			num.recycle();
		}
		num = Bitmap.createBitmap(7, 9, Bitmap.Config.ARGB_8888);
		numCanvas.setBitmap(num);
		numCanvas.drawBitmap(cur_num, -(cur_num.getWidth() / 10 * curNum), 0, null);
		elementCanvas.drawBitmap(num.copy(Bitmap.Config.ARGB_8888, false),
				Common.getCenterPoint(element.getWidth(), num.getWidth()),
				Common.getCenterPoint(element.getHeight(), num.getHeight()) - 8,
				null);
		num.recycle();
	}

	/**
	 * Draws the wire of the given direction onto the element.
	 * 
	 * @param num
	 */
	private void setLampWire(int num) {
		// Direction codes as set by setWireByClick: 1 horizontal, drawn at the left edge near the
		// bottom; 2 vertical, centered across; 3 and 4 the two diagonals, centered. 0 or any other
		// value draws nothing, leaving an empty slot.
		switch (num) {
			case 1:
				elementCanvas.drawBitmap(wire_1, 0,
						element.getHeight() - wire_1.getHeight() * 2 - 2, null);
				break;
			case 2:
				elementCanvas.drawBitmap(wire_2, Common.getCenterPoint(element
						.getWidth(), wire_2.getWidth()), 0, null);
				break;
			case 3:
				elementCanvas.drawBitmap(wire_3, Common.getCenterPoint(element
						.getWidth(), wire_3.getWidth()), Common.getCenterPoint(
						element.getHeight(), wire_3.getHeight()), null);
				break;
			case 4:
				elementCanvas.drawBitmap(wire_4, Common.getCenterPoint(element
						.getWidth(), wire_4.getWidth()), Common.getCenterPoint(
						element.getHeight(), wire_4.getHeight()), null);
				break;
			default:
				break;
		}
	}

	/**
	 * Draws the lamps and wires.
	 * 
	 * @param canvas
	 */
	private void canvasElement(Canvas canvas) {
		// Rebuilds lamp_background only while is_lamp is set, otherwise redraws the cached bitmap.
		// A lamp row is drawn whole during x = 0, lamps first and wire slots on top, and break
		// moves on to the next row; wire rows are drawn cell by cell. Each slot's bitmap is
		// regenerated from its current direction, so removed wires vanish.
		if (is_lamp) {
			is_lamp = false;

			int is_odd = 0;
			if (count == 1) {
				is_odd = 0;
			} else {
				is_odd = 1;
			}

			if (lamp_background != null) {
				lamp_background.recycle();
			}
			lamp_background = Bitmap.createBitmap(220, 290,
					Bitmap.Config.ARGB_8888);

			lampBackgroundCanvas.setBitmap(lamp_background);

			for (int y = 0; y < _bodyHeightCount; y++) {
				for (int x = 0; x < _bodyWidthCount; x++) {

					if (lampBack[y][x] != null) {
						if (is_odd == 1) {
							// lamp row: lamps first, then the wires between them
							for (int i = 0; i < _bodyWidthCount; i++) {
								if (lampBack[y][i].isLamp()) {
									lampBackgroundCanvas.drawBitmap(
											lampBack[y][i].getBitmap(),
											lampBack[y][i].getX(),
											lampBack[y][i].getY(), null);
								}
							}
							for (int i = 0; i < _bodyWidthCount; i++) {
								if (!lampBack[y][i].isLamp()) {
									element = Bitmap.createBitmap(
											elementWidth + 20, elementHeight,
											Bitmap.Config.ARGB_8888);
									elementCanvas.setBitmap(element);

									setLampWire(lampBack[y][i]
											.getWireDirection());
									lampBack[y][i].setBitmap(element.copy(
											Bitmap.Config.ARGB_8888, false));
									element.recycle();

									lampBackgroundCanvas.drawBitmap(
											lampBack[y][i].getBitmap(),
											lampBack[y][i].getX(),
											lampBack[y][i].getY(), null);
								}
							}
							break;
						} else {
							element = Bitmap.createBitmap(elementWidth + 20,
									elementHeight, Bitmap.Config.ARGB_8888);
							elementCanvas.setBitmap(element);

							setLampWire(lampBack[y][x].getWireDirection());
							lampBack[y][x].setBitmap(element.copy(
									Bitmap.Config.ARGB_8888, false));
							element.recycle();
							lampBackgroundCanvas.drawBitmap(lampBack[y][x]
									.getBitmap(), lampBack[y][x].getX(),
									lampBack[y][x].getY(), null);
						}
					}
				}

				if (is_odd == 1) {
					is_odd = 0;
				} else {
					is_odd = 1;
				}
			}
		}

		canvas.drawBitmap(lamp_background, marginImageWidth, marginImageHeight,
				null);
	}

	/**
	 * Sets the wire between the two picked lamps.
	 */
	private void setWireByClick() {
		// vertical
		if (firstX == lastX && (firstY - lastY) == 2) {
			// The wire goes in the cell midway between the two lamps. Example: lamps (x 4, y 4)
			// then (2, 2) differ by 2 and 2, so cell (3, 3) gets direction 3, and setCurNum later
			// adds one to (4, 4) and (2, 2). Picking them in reverse order gives the same cell and
			// code.
			lampBack[firstY - 1][firstX].setWireDirection(2);
		}
		if (firstX == lastX && (firstY - lastY) == -2) {
			lampBack[firstY + 1][firstX].setWireDirection(2);
		}

		// horizontal
		if ((firstX - lastX) == 2 && firstY == lastY) {
			lampBack[firstY][firstX - 1].setWireDirection(1);
		}
		if ((firstX - lastX) == -2 && firstY == lastY) {
			lampBack[firstY][firstX + 1].setWireDirection(1);
		}

		// diagonals
		if ((firstX - lastX) == 2 && (firstY - lastY) == 2) {
			lampBack[firstY - 1][firstX - 1].setWireDirection(3);
		}
		if ((firstX - lastX) == -2 && (firstY - lastY) == 2) {
			lampBack[firstY - 1][firstX + 1].setWireDirection(4);
		}

		if ((firstX - lastX) == 2 && (firstY - lastY) == -2) {
			lampBack[firstY + 1][firstX - 1].setWireDirection(4);
		}
		if ((firstX - lastX) == -2 && (firstY - lastY) == -2) {
			lampBack[firstY + 1][firstX + 1].setWireDirection(3);
		}
	}

	/**
	 * Draws the blinking selection marker.
	 * 
	 * @param canvas
	 */
	private void canvasSelected(Canvas canvas) {
		// After the very first call select_num is always 1 on entry, so each call flips twinkle
		// and the marker shows on alternate draws, starting with the first draw after a touch
		// since touches zero twinkle; with the 500 ms repaint it is on for 500 ms and off for 500
		// ms.
		if (select_num == 1) {
			select_num = 0;
			if (twinkle == 0) {
				twinkle = 1;
				canvas.drawBitmap(lamp_selected, lamp_selected_width,
						lamp_selected_height, null);
			} else {
				twinkle = 0;
			}
		}
		select_num++;
	}

	/**
	 * Checks whether every lamp gets its required current.
	 */
	private void isLevelUp() {
		// Clears the selection, adds up what every wire gives (setCurNum), then looks for any cell
		// whose count differs from the required one in lamp. None found sets is_level_up; any
		// found sets is_reset so the switches come back up for another try. Either way is_animo
		// ends true so the next draw shows the checked board. Counts add to what lampBack holds,
		// so they must start at 0, as copyLampToBack leaves them.
		is_selected = false;

		setCurNum();
		is_animo = false;
		for (int y = 0; y < _bodyHeightCount; y++) {
			// Checked at the top of each row so the inner loop's break also ends the outer loop.
			if (is_animo) {
				is_reset = true;
				break;
			}
			for (int x = 0; x < _bodyWidthCount; x++) {
				if (lamp[y][x].getCurNum() != lampBack[y][x].getCurNum()) {
					is_animo = true;
					break;
				}
			}
		}
		if (!is_animo) {
			is_level_up = true;
		} else {
			is_reset = true;
		}
		is_animo = true;
	}

	/**
	 * Draws the board with wrong lamps marked.
	 */
	private void canvasLevelError(Canvas canvas) {
		// Same layout pass as canvasElement, but each lamp gets lamp_3 when its count matches and
		// lamp_animation_4 when it does not, drawn 19 px left and 11 px up of its cell. It reads
		// the counts still held from isLevelUp, so it must run before they are reset. The error
		// sound plays each time this board is rebuilt.
		int is_odd = 0;
		if (count == 1) {
			is_odd = 0;
		} else {
			is_odd = 1;
		}

		if (is_lamp) {
			is_lamp = false;

			if (lamp_background != null) {
				lamp_background.recycle();
			}
			lamp_background = Bitmap.createBitmap(220, 290,
					Bitmap.Config.ARGB_8888);

			lampBackgroundCanvas.setBitmap(lamp_background);

			for (int y = 0; y < _bodyHeightCount; y++) {
				for (int x = 0; x < _bodyWidthCount; x++) {

					if (lampBack[y][x] != null) {
						if (is_odd == 1) {
							for (int i = 0; i < _bodyWidthCount; i++) {
								if (lampBack[y][i].isLamp()) {
									if (lamp[y][i].getCurNum() != lampBack[y][i]
											.getCurNum()) {
										setLevelErrorBitmap(lampBack[y][i], 1);
									} else {
										setLevelErrorBitmap(lampBack[y][i], 0);
									}
									lampBackgroundCanvas.drawBitmap(
											lampBack[y][i].getBitmap(),
											lampBack[y][i].getX() - 19,
											lampBack[y][i].getY() - 11, null);
								}
							}
							for (int i = 0; i < _bodyWidthCount; i++) {
								if (!lampBack[y][i].isLamp()) {
									element = Bitmap.createBitmap(
											elementWidth + 20, elementHeight,
											Bitmap.Config.ARGB_8888);
									elementCanvas.setBitmap(element);

									setLampWire(lampBack[y][i]
											.getWireDirection());
									lampBack[y][i].setBitmap(element.copy(
											Bitmap.Config.ARGB_8888, false));
									element.recycle();
									lampBackgroundCanvas.drawBitmap(
											lampBack[y][i].getBitmap(),
											lampBack[y][i].getX(),
											lampBack[y][i].getY(), null);
								}
							}

							break;
						} else {
							element = Bitmap.createBitmap(elementWidth + 20,
									elementHeight, Bitmap.Config.ARGB_8888);
							elementCanvas.setBitmap(element);

							setLampWire(lampBack[y][x].getWireDirection());
							lampBack[y][x].setBitmap(element.copy(
									Bitmap.Config.ARGB_8888, false));
							element.recycle();

							lampBackgroundCanvas.drawBitmap(lampBack[y][x]
									.getBitmap(), lampBack[y][x].getX(),
									lampBack[y][x].getY(), null);
						}
					}
				}

				if (is_odd == 1) {
					is_odd = 0;
				} else {
					is_odd = 1;
				}
			}
			if (this.gameActivity.sound == 1) {
				this.gameActivity.error_1.start();
			}
		}
		canvas.drawBitmap(lamp_background, marginImageWidth, marginImageHeight,
				null);
	}

	/**
	 * Sets the lamp image: 0 for a correct lamp, 1 for a wrong one.
	 * 
	 * @param lampItem
	 * @param num
	 */
	private void setLevelErrorBitmap(Lamp lampItem, int num) {
		// The new image replaces the cell's bitmap in lampBack; onDraw's setLamp and
		// copyLampToBack bring back the normal lamp images afterwards.
		switch (num) {
		case 0:
			lampItem.setBitmap(lamp_3.copy(Bitmap.Config.ARGB_8888, false));
			break;
		case 1:
			lampItem.setBitmap(lamp_animation_4.copy(Bitmap.Config.ARGB_8888,
					false));
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the background and the two switches.
	 * 
	 * @param canvas
	 */
	private void canvasBackground(Canvas canvas) {
		// Drawn first each frame so everything else lands on top; the switch heights decide
		// whether each switch appears up or down.
		canvas.drawBitmap(background, 0, 0, null);

		canvas.drawBitmap(switch_image, switch_width, switch_height, null);

		canvas.drawBitmap(reset_image, reset_width, reset_height, null);
	}

	/**
	 * Puts both switches back up.
	 */
	private void resetSwitch() {
		// Restoring heights 20 and 170 is what re-enables both switch areas in onTouchEvent.
		switch_height = 20;
		reset_height = 170;
		if (switch_image != null) {
			switch_image.recycle();
		}
		if (reset_image != null) {
			reset_image.recycle();
		}
		switch_image = Bitmap.createBitmap(28, 91, Bitmap.Config.ARGB_8888);
		switchImageCanvas.setBitmap(switch_image);
		switchImageCanvas.drawBitmap(switch_1, 0, 0, null);
		reset_image = Bitmap.createBitmap(28, 91, Bitmap.Config.ARGB_8888);
		resetImageCanvas.setBitmap(reset_image);
		resetImageCanvas.drawBitmap(switch_1, 0, 0, null);
	}

	/**
	 * Removes all wires.
	 */
	public void reset() {
		// Clears the selection marker and every wire, leaving counts untouched; lampBack must
		// already be filled, as init's copyLampToBack leaves it.
		is_selected = false;
		for (int y = 0; y < _bodyHeightCount; y++) {
			for (int x = 0; x < _bodyWidthCount; x++) {
				lampBack[y][x].setWireDirection(0);
			}
		}
	}

	/**
	 * Adds one to the current of both lamps at the ends of each wire.
	 */
	private void setCurNum() {
		// Visits every non-lamp cell; the wire there, if any, adds to its two end lamps.
		for (int y = 0; y < _bodyHeightCount; y++) {
			for (int x = 0; x < _bodyWidthCount; x++) {
				if (!lampBack[y][x].isLamp()) {
					setCurNum(y, x);
				}
			}
		}
	}

	/**
	 * Adds one to the current of both lamps joined by the wire in this cell.
	 * 
	 * @param y
	 *            row
	 * @param x
	 *            column
	 */
	private void setCurNum(int y, int x) {
		// Each wire adds 1 to the lamp at both of its ends, so a lamp touched by three wires counts 3.
		// setWireByClick places wires only midway between two lamps, so both ends are inside the
		// board.
		switch (lampBack[y][x].getWireDirection()) {
		// Codes match setWireByClick: 1 joins left and right, 2 above and below, 3 upper-left and
		// lower-right, 4 upper-right and lower-left.
		case 1:
			lampBack[y][x - 1].setCurNum(lampBack[y][x - 1].getCurNum() + 1);
			lampBack[y][x + 1].setCurNum(lampBack[y][x + 1].getCurNum() + 1);
			break;
		case 2:
			lampBack[y - 1][x].setCurNum(lampBack[y - 1][x].getCurNum() + 1);
			lampBack[y + 1][x].setCurNum(lampBack[y + 1][x].getCurNum() + 1);
			break;
		case 3:
			lampBack[y + 1][x + 1].setCurNum(lampBack[y + 1][x + 1].getCurNum() + 1);
			lampBack[y - 1][x - 1].setCurNum(lampBack[y - 1][x - 1].getCurNum() + 1);
			break;
		case 4:
			lampBack[y + 1][x - 1].setCurNum(lampBack[y + 1][x - 1].getCurNum() + 1);
			lampBack[y - 1][x + 1].setCurNum(lampBack[y - 1][x + 1].getCurNum() + 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the level number.
	 * 
	 * @param canvas
	 */
	private void canvasLevelImage(Canvas canvas) {
		// Cuts digits from level_num at 20 px per digit; below level 10 the tens place shows frame
		// 0 of the strip. Example: level 12 draws the strip at -20 for the tens and -40 for the
		// units, placed at x 15 and 35.
		if (is_level_num) {
			// levelImage_1: tens digit, levelImage_2: units digit
			if (levelImage_1 != null) {
				levelImage_1.recycle();
			}
			if (levelImage_2 != null) {
				levelImage_2.recycle();
			}

			levelImage_1 = Bitmap.createBitmap(20, 32, Bitmap.Config.ARGB_8888);
			levelImage_2 = Bitmap.createBitmap(20, 32, Bitmap.Config.ARGB_8888);

			levelImageCanvas_1.setBitmap(levelImage_1);
			if (level < 10) {
				levelImageCanvas_1.drawBitmap(level_num, 0, 0, null);
			} else {
				int l1 = level / 10;
				levelImageCanvas_1.drawBitmap(level_num, -(l1 * 20), 0, null);
			}

			levelImageCanvas_1.setBitmap(levelImage_2);
			int l2 = level % 10;
			levelImageCanvas_1.drawBitmap(level_num, -(l2 * 20), 0, null);
		}

		canvas.drawBitmap(levelImage_1, 15, 45, null);
		canvas.drawBitmap(levelImage_2, 35, 45, null);
	}

	/**
	 * Draws the four-digit score.
	 * 
	 * @param canvas
	 */
	private void canvasCountNumImage(Canvas canvas) {
		// Splits integral into four decimal digits, each cut from count_num at 10 px per digit.
		// Example: 1370 gives 1, 3, 7, 0 drawn at x 12, 23, 34 and 45. num_1 is integral / 1000
		// with no modulo, so it stays a single digit only while integral is at most 9999.
		if (is_count_num) {
			int num_1 = integral / 1000;
			int num_2 = integral % 1000;
			num_2 = num_2 / 100;
			int num_3 = integral % 100;
			num_3 = num_3 / 10;
			int num_4 = integral % 10;

			if (count_num_1 != null) {
				count_num_1.recycle();
			}
			if (count_num_2 != null) {
				count_num_2.recycle();
			}
			if (count_num_3 != null) {
				count_num_3.recycle();
			}
			if (count_num_4 != null) {
				count_num_4.recycle();
			}

			count_num_1 = Bitmap.createBitmap(10, 21, Bitmap.Config.ARGB_8888);
			count_num_2 = Bitmap.createBitmap(10, 21, Bitmap.Config.ARGB_8888);
			count_num_3 = Bitmap.createBitmap(10, 21, Bitmap.Config.ARGB_8888);
			count_num_4 = Bitmap.createBitmap(10, 21, Bitmap.Config.ARGB_8888);

			countNumCanvas_1.setBitmap(count_num_1);
			countNumCanvas_1.drawBitmap(count_num, -(num_1 * 10), 0, null);
			countNumCanvas_1.setBitmap(count_num_2);
			countNumCanvas_1.drawBitmap(count_num, -(num_2 * 10), 0, null);

			countNumCanvas_1.setBitmap(count_num_3);
			countNumCanvas_1.drawBitmap(count_num, -(num_3 * 10), 0, null);

			countNumCanvas_1.setBitmap(count_num_4);
			countNumCanvas_1.drawBitmap(count_num, -(num_4 * 10), 0, null);
		}

		canvas.drawBitmap(count_num_1, 12, 255, null);
		canvas.drawBitmap(count_num_2, 23, 255, null);
		canvas.drawBitmap(count_num_3, 34, 255, null);
		canvas.drawBitmap(count_num_4, 45, 255, null);
	}

	/**
	 * Draws the remaining time as mm:ss.
	 * 
	 * @param canvas
	 */
	private void canvasTimer(Canvas canvas) {
		// Shows timer_num as mm:ss with 8-px digits from timer_image. Example: 240 gives minute 4
		// and second 0, drawn as 0, 4, colon, 0, 0. These bitmaps are rebuilt on every draw
		// because the timer thread changes the value.
		int minute = timer_num / 60;
		int second = timer_num % 60;
		int minute_1 = minute / 10;
		int minute_2 = minute % 10;
		int second_1 = second / 10;
		int second_2 = second % 10;

		if (timer_image_1 != null) {
			timer_image_1.recycle();
		}
		if (timer_image_2 != null) {
			timer_image_2.recycle();
		}
		if (timer_image_3 != null) {
			timer_image_3.recycle();
		}
		if (timer_image_4 != null) {
			timer_image_4.recycle();
		}

		timer_image_1 = Bitmap.createBitmap(8, 13, Bitmap.Config.ARGB_8888);
		timer_image_2 = Bitmap.createBitmap(8, 13, Bitmap.Config.ARGB_8888);
		timer_image_3 = Bitmap.createBitmap(8, 13, Bitmap.Config.ARGB_8888);
		timer_image_4 = Bitmap.createBitmap(8, 13, Bitmap.Config.ARGB_8888);

		timerImageCanvas_1.setBitmap(timer_image_1);
		timerImageCanvas_1.drawBitmap(timer_image, -(minute_1 * 8), 0, null);

		timerImageCanvas_1.setBitmap(timer_image_2);
		timerImageCanvas_1.drawBitmap(timer_image, -(minute_2 * 8), 0, null);

		timerImageCanvas_1.setBitmap(timer_image_3);
		timerImageCanvas_1.drawBitmap(timer_image, -(second_1 * 8), 0, null);

		timerImageCanvas_1.setBitmap(timer_image_4);
		timerImageCanvas_1.drawBitmap(timer_image, -(second_2 * 8), 0, null);

		canvas.drawBitmap(timer_image_1, 15, 155, null);
		canvas.drawBitmap(timer_image_2, 23, 155, null);
		canvas.drawBitmap(maohao, 33, 155, null);
		canvas.drawBitmap(timer_image_3, 41, 155, null);
		canvas.drawBitmap(timer_image_4, 49, 155, null);
	}

	/**
	 * Next level.
	 */
	public void levelUp() {
		// Adds points for the level just cleared, then raises level and picks the matching count.
		// Example: finishing level 5 adds 40 and moves to level 6 with count 1; finishing level 6
		// adds 90. init builds the new board and restarts the countdown, and reset must follow it
		// because init keeps the old wires.
		is_draw = true;
		is_animo = false;
		if (level <= 5) {
			integral += 40;
		} else if (level > 5 && level <= 10) {
			integral += 90;
		} else {
			integral += 160;
		}
		level++;
		if (level <= 5) {
			count = 2;
		} else if (level > 5 && level <= 10) {
			count = 1;
		} else {
			count = 0;
		}

		is_reset = true;
		init();
		reset();
	}

	/**
	 * Restarts the current level.
	 */
	public void levelReset() {
		// Replays the same board: wires cleared, countdown restored from the table and restarted
		// on the next draw through is_timer, switches raised through is_reset.
		is_lamp = true;
		is_thread = true;
		is_timer = true;
		is_timer_start = true;
		is_draw = true;
		is_reset = true;
		is_animo = false;
		timer_num = GameMap.levelTimer[level - 1];
		reset();
		invalidate();
	}

	/**
	 * Resumes the board.
	 */
	public void reply() {
		// Rebuilds the cell bitmaps from lamp and the player's copy with counts at 0, keeping the
		// wires already in lampBack.
		is_draw = true;
		is_reset = true;
		is_lamp = true;
		setLamp();
		copyLampToBack();
	}

	/**
	 * Releases resources.
	 */
	public void release() {
		// Stops drawing and the countdown before recycling the images, so onDraw no longer uses
		// them; cell bitmaps in both grids are recycled too.
		is_thread = false;
		is_draw = false;
		clearTimer();

		if (level_num != null) {
			level_num.recycle();
		}
		if (levelImage_1 != null) {
			levelImage_1.recycle();
		}
		if (levelImage_2 != null) {
			levelImage_2.recycle();
		}

		if (count_num != null) {
			count_num.recycle();
		}
		if (count_num_1 != null) {
			count_num_1.recycle();
		}
		if (count_num_2 != null) {
			count_num_2.recycle();
		}
		if (count_num_3 != null) {
			count_num_3.recycle();
		}
		if (count_num_4 != null) {
			count_num_4.recycle();
		}
		if (switch_1 != null) {
			switch_1.recycle();
		}
		if (switch_image != null) {
			switch_image.recycle();
		}
		if (reset_image != null) {
			reset_image.recycle();
		}
		if (cur_num != null) {
			cur_num.recycle();
		}
		if (num != null) {
			num.recycle();
		}
		if (lamp_background != null) {
			lamp_background.recycle();
		}
		if (lamp_1 != null) {
			lamp_1.recycle();
		}
		if (lamp_3 != null) {
			lamp_3.recycle();
		}
		if (lamp_animation_4 != null) {
			lamp_animation_4.recycle();
		}
		if (timer_image != null) {
			timer_image.recycle();
		}
		if (timer_image_1 != null) {
			timer_image_1.recycle();
		}
		if (timer_image_2 != null) {
			timer_image_2.recycle();
		}
		if (timer_image_3 != null) {
			timer_image_3.recycle();
		}
		if (timer_image_4 != null) {
			timer_image_4.recycle();
		}
		if (maohao != null) {
			maohao.recycle();
		}
		if (wire_1 != null) {
			wire_1.recycle();
		}
		if (wire_2 != null) {
			wire_2.recycle();
		}
		if (wire_3 != null) {
			wire_3.recycle();
		}
		if (wire_4 != null) {
			wire_4.recycle();
		}
		if (lamp_selected != null) {
			lamp_selected.recycle();
		}
		for (int y = 0; y < _bodyHeightCount; y++) {
			for (int x = 0; x < _bodyWidthCount; x++) {
				if (lamp[y][x] != null) {
					if (lamp[y][x].getBitmap() != null) {
						lamp[y][x].getBitmap().recycle();
					}
				}
				if (lampBack[y][x] != null) {
					if (lampBack[y][x].getBitmap() != null) {
						lampBack[y][x].getBitmap().recycle();
					}
				}
			}
		}
		if (element != null) {
			element.recycle();
		}
	}
}

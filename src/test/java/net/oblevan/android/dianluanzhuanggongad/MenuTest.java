/*
 * Checks the menu screens and their music under Robolectric: the menu's buttons open game, help
 * and settings; each screen starts or stops MainMusic and GameMusic as it shows and hides; the
 * sound switch silences them; and the help page and settings switches flip their images. The
 * shadow application only records services as started or stopped, so the helpers read and drain
 * those records, and a service is built by hand when its player must be checked. GameTest also
 * uses the static helpers for preferences, the back key and the return to the menu.
 */
package net.oblevan.android.dianluanzhuanggongad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 2 to 5: main menu, background music, help and settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void hostPlaysMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static void setting(String sound, String vibration) {
		// Written with commit, so the next activity built reads both switches at once; "0" turns a
		// switch off.
		RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE)
				.edit().putString("sound", sound).putString("vibration", vibration).commit();
	}

	private List<String> started() {
		List<String> names = new ArrayList<>();
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			names.add(intent.getComponent().getClassName());
		}
		// Cleared so that the next call sees only services started after this one.
		shadowOf(app).clearStartedServices();
		return names;
	}

	private List<String> stopped() {
		List<String> names = new ArrayList<>();
		// Drains the stopped queue; tests also call it just to empty the queue before a step.
		for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null;) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	private static List<String> names(Class<?>... classes) {
		List<String> names = new ArrayList<>();
		for (Class<?> c : classes) {
			names.add(c.getName());
		}
		return names;
	}

	private static int resId(View view) {
		// Returns the resource the view's background was made from, which tells the switch and
		// page images apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void back(Activity activity) {
		// Calls onKeyDown directly, so only the activity's own key handler runs.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void assertOpensMenu(Activity activity) {
		// Takes the next started activity, so each call uses up one start record.
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackStopsAllMusic() {
		int[] buttons = { R.id.btn_main_start, R.id.btn_main_help, R.id.btn_main_setting };
		Class<?>[] screens = { GameActivity.class, HelpActivity.class, SettingActivity.class };
		// Each button is clicked on a fresh menu, which opens its screen and finishes.
		for (int i = 0; i < buttons.length; i++) {
			MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}

		// With sound off the menu starts no music, yet back stops both services, MainMusic first
		// and then GameMusic.
		setting("0", "0");
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		stopped();
		back(menu);
		assertEquals(names(MainMusic.class, GameMusic.class), stopped());
	}

	@Test
	public void screensPlayMenuMusicWhileShownAndGameMusicInGame() {
		for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, HelpActivity.class,
				SettingActivity.class)) {
			// Each screen starts MainMusic when shown, stops it on pause and starts it again on
			// resume.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			assertEquals(names(MainMusic.class), started());
			stopped();
			controller.pause();
			assertEquals(names(MainMusic.class), stopped());
			controller.resume();
			assertEquals(names(MainMusic.class), started());
		}

		Robolectric.buildActivity(MainActivity.class).setup();
		Intent intent = shadowOf(app).getNextStartedService();
		// Creating the service runs its onCreate, which makes and starts the looping player.
		ServiceController<MainMusic> menuMusic = Robolectric.buildService(MainMusic.class, intent).create();
		assertPlaysLooping(menuMusic.get().player, R.raw.main_background);

		stopped();
		// Opening the game stops the menu music and starts GameMusic on the game's track; pausing
		// the game stops it.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals(names(MainMusic.class), stopped());
		intent = shadowOf(app).getNextStartedService();
		assertEquals(GameMusic.class.getName(), intent.getComponent().getClassName());
		GameMusic gameMusic = Robolectric.buildService(GameMusic.class, intent).create().get();
		assertPlaysLooping(gameMusic.player, R.raw.game_background);
		game.pause();
		assertEquals(names(GameMusic.class), stopped());

		MediaPlayer player = menuMusic.get().player;
		// Destroying the service stops and releases its player, which ends in the END state.
		menuMusic.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	private static void assertPlaysLooping(MediaPlayer player, int raw) {
		assertEquals(raw, shadowOf(player).getSourceResId());
		assertTrue(player.isLooping());
		assertTrue(player.isPlaying());
	}

	@Test
	public void soundOffStartsNoMusic() {
		// With sound off and vibration on, no screen starts a service, through pause and resume as
		// well.
		setting("0", "1");
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
		Robolectric.buildActivity(HelpActivity.class).setup().pause().resume();
		Robolectric.buildActivity(SettingActivity.class).setup().pause().resume();
		Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals(names(), started());
	}

	@Test
	public void helpPageButtonFlipsPagesAndBackOpensMenu() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		View page = help.findViewById(R.id.help_background);
		View button = help.findViewById(R.id.btn_help_page);
		assertEquals(R.drawable.help_background_1, resId(page));

		// The page button flips between the two help pages, showing the previous image on page 2
		// and the next image on page 1.
		button.performClick();
		assertEquals(R.drawable.help_background_2, resId(page));
		assertEquals(R.drawable.btn_help_previous_selector, resId(button));
		button.performClick();
		assertEquals(R.drawable.help_background_1, resId(page));
		assertEquals(R.drawable.btn_help_next_selector, resId(button));

		back(help);
		assertOpensMenu(help);
	}

	@Test
	public void settingSwitchesStoreAndShowSoundAndVibration() {
		// Empty strings show both switches on, like "1".
		setting("", "");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View sound = settings.findViewById(R.id.btn_setting_1);
		View vibration = settings.findViewById(R.id.btn_setting_2);
		assertEquals(R.drawable.btn_switch_1, resId(sound));
		assertEquals(R.drawable.btn_switch_1, resId(vibration));
		assertEquals(names(MainMusic.class), started());

		stopped();
		// Turning sound off stores "0", stops MainMusic and shows the off image; turning it on
		// again stores "1" and restarts the music.
		sound.performClick();
		assertEquals("0", settings.settings.getString("sound", null));
		assertEquals(names(MainMusic.class), stopped());
		assertEquals(R.drawable.btn_switch_2, resId(sound));
		sound.performClick();
		assertEquals("1", settings.settings.getString("sound", null));
		assertEquals(names(MainMusic.class), started());
		assertEquals(R.drawable.btn_switch_1, resId(sound));

		// Vibration stores and shows its state in the same way as sound.
		vibration.performClick();
		assertEquals("0", settings.settings.getString("vibration", null));
		assertEquals(R.drawable.btn_switch_2, resId(vibration));
		vibration.performClick();
		assertEquals("1", settings.settings.getString("vibration", null));
		assertEquals(R.drawable.btn_switch_1, resId(vibration));
		// The switches keep the settings screen open; only back leaves it.
		assertFalse(settings.isFinishing());

		back(settings);
		assertOpensMenu(settings);
	}
}

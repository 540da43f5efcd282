/*
 * Follows the app from its launcher intent: LoadingActivity shows its splash layout, then opens
 * MainActivity after a delay and finishes, and the menu starts MainMusic, whose player plays.
 */
package net.oblevan.android.dianluanzhuanggongad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensSplashThenMenu() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());

		ActivityController<LoadingActivity> controller =
				Robolectric.buildActivity(LoadingActivity.class, launch).setup();
		LoadingActivity loading = controller.get();
		assertTrue(loading.findViewById(R.id.layout).isShown());

		Thread.sleep(500); // the splash thread posts the delayed message
		// After 1.4 s of looper time the menu has not started, and after another 1 s it has, so
		// the splash delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadowOf(loading).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(loading.isFinishing());

		// the menu opens with its music playing
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Robolectric.buildActivity(MainActivity.class, next).setup();
		// The shadow only records the service as started, so it is built and created here to check
		// its player.
		Intent music = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertTrue(Robolectric.buildService(MainMusic.class, music).create().get().player.isPlaying());
	}
}

/*
 * Holds helpers the other tests share and a launcher test. track registers the bundled raw
 * resource, 3000 ms long, under its android.resource URI. content returns the view an activity set
 * as its content. start builds the activity named by an intent's component and prints its name.
 * The launcher test times the splash: nothing is started 999 ms after creation, and the player
 * starts at 1000 ms.
 */
package elsano.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: runs the app as a phone's launcher does and prints each screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Tells the stand-in audio device about the bundled track: bgm0.ogg lasts 3000 ms. */
	static ShadowMediaPlayer.MediaInfo track(int preparationDelay) {
		// The arguments are duration and then preparation delay, both in milliseconds.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, preparationDelay);
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://elsano.phone/" + R.raw.bgm0), info);
		return info;
	}

	static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Activity start(Intent intent) throws Exception {
		// The intent is passed on so the new activity's getIntent returns it.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		System.out.println("Screen: " + activity.getLocalClassName());
		return activity;
	}

	@Test
	public void launcherShowsSplashThenPlayer() throws Exception {
		track(0);
		// Recorded before setup, so the splash delay is measured from creation; for example, if
		// setup takes 10 ms, the next idle covers 989 ms.
		long created = SystemClock.uptimeMillis();
		Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("elsano.phone"));
		assertTrue(splash instanceof FirstImageActivity);
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(content(splash) instanceof ImageView);

		shadowOf(Looper.getMainLooper()).idleFor(
				Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// One more millisecond reaches 1000 ms, when the splash starts the player and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(splash.isFinishing());

		Activity player = start(shadowOf(splash).getNextStartedActivity());
		assertTrue(player instanceof AmritaSoftActivity);
		assertEquals(3000, ((SeekBar) player.findViewById(R.id.seek)).getMax());
	}
}

/*
 * Drives the player screen through Robolectric by clicking its buttons, advancing the main looper
 * clock, and reading the activity's private MediaPlayer and seek thread by reflection. Each test
 * instance first registers the 3000 ms track with a 100 ms preparation delay, and then builds and
 * sets up the activity. The run helper pairs looper time with a real sleep. Playback position
 * comes from the looper clock, while seek bar updates come from a real background thread. The
 * tests check button images, enabled states, seek progress in milliseconds, the end-of-track
 * toast, and how the screen recovers after an error.
 */
package elsano.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The player screen as the app creates it, on the stand-in audio device. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * Field initializers run in textual order, so the track info exists before the next line
	 * builds the activity and its player looks up the data source.
	 */
	private final ShadowMediaPlayer.MediaInfo info = StartTest.track(100);
	private final ActivityController<AmritaSoftActivity> controller =
			Robolectric.buildActivity(AmritaSoftActivity.class).setup();
	private final AmritaSoftActivity activity = controller.get();
	private final ImageButton play = activity.findViewById(R.id.playback);
	private final ImageButton stop = activity.findViewById(R.id.stop);
	private final SeekBar seek = activity.findViewById(R.id.seek);

	/**
	 * The field is read on every call because the error test shows the activity can swap in a new
	 * player, so a cached reference would go stale.
	 */
	private MediaPlayer player() {
		return ReflectionHelpers.getField(activity, "mp");
	}

	private int image() {
		// Gives the drawable resource id the image was inflated from, so it can be compared with
		// R.drawable ids directly.
		return shadowOf(play.getDrawable()).getCreatedFromResId();
	}

	/** Lets ms of playback pass, then gives the seek thread real time to post its update. */
	private void run(int ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		// The seek thread runs on real time, not the looper clock, so it needs a real pause before
		// the last idle runs whatever it posted.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void drag(int progress) {
		// Calls the listener directly with fromUser true, as a finger drag would, then idles so
		// any posted work finishes.
		activity.onProgressChanged(seek, progress, true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playerScreenSetsMusicStreamAndLeavingReleasesPlayer() throws Exception {
		// The maximum equals the track's 3000 ms length, so progress units are milliseconds.
		assertEquals(3000, seek.getMax());
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		MediaPlayer mp = player();
		Thread seekThread = ReflectionHelpers.getField(activity, "seekThread");
		controller.pause().stop().destroy();
		// Waits at most 1000 ms, then requires the thread to have ended after destroy and the
		// player to be in END, its released state.
		seekThread.join(1000);
		assertFalse(seekThread.isAlive());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
	}

	@Test
	public void playThenPauseSwapsImages() {
		play.performClick();
		assertTrue(player().isPlaying());
		assertEquals(R.drawable.pause, image());
		play.performClick();
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.playback, image());
	}

	@Test
	public void seekBarFollowsPlaybackAndDragMovesIt() throws Exception {
		play.performClick();
		run(1000);
		// One second of playback shows as progress 1000, confirming the millisecond scale.
		assertEquals(1000, seek.getProgress());
		drag(2000);
		assertEquals(2000, player().getCurrentPosition());
	}

	@Test
	public void stopTurnsOffPlayAndSeekingUntilPrepared() throws Exception {
		play.performClick();
		run(1000);
		stop.performClick();
		assertEquals(R.drawable.playback, image());
		// After stop, play stays disabled until the 100 ms preparation delay has passed.
		assertFalse(play.isEnabled());
		int stopped = player().getCurrentPosition();
		drag(2000);
		run(0);
		// Neither the player nor the bar moves while the player is unprepared, so the drag to 2000
		// is ignored.
		assertEquals(stopped, player().getCurrentPosition());
		assertEquals(stopped, seek.getProgress());
		// 100 ms of looper time completes the preparation, which re-enables play and lets dragging
		// seek again.
		run(100);
		assertTrue(play.isEnabled());
		drag(2000);
		assertEquals(2000, player().getCurrentPosition());
	}

	@Test
	public void endOfTrackShowsNoticeAndPlayImage() throws Exception {
		play.performClick();
		run(3000);
		assertEquals("再生が終わりました。", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.playback, image());
	}

	@Test
	public void errorPutsFreshPlayerThatPlaysAndStops() throws Exception {
		// The error fires 500 ms into playback, and run(600) carries playback past it.
		ShadowMediaPlayer.MediaEvent error = info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		MediaPlayer failed = player();
		// A released player then throws, as on a phone.
		shadowOf(failed).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		play.performClick();
		run(600);
		// The event is removed so the replacement player, which reads the same track info, plays
		// through without failing.
		info.removeEvent(error);
		// From here, player() returns the fresh instance, while the failed one is released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(failed).getState());
		play.performClick();
		assertTrue(player().isPlaying());
		run(3000);
		assertEquals("再生が終わりました。", ShadowToast.getTextOfLatestToast());
		stop.performClick();
		run(100);
		assertTrue(play.isEnabled());
	}
}

/*
 * Opens other screens from the player and checks them. pressOnPlayer registers the track with no
 * preparation delay, sets up the player, clicks one button, and launches the activity its intent
 * names. The rubbing test draws the view into a 320 by 470 ARGB bitmap with native graphics.
 * Untouched pixels read 0, and rubbed ones read PICTURE.
 */
package elsano.phone;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The scratch screen, rubbing to reveal the picture, and the help screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The ARGB value a revealed pixel must read.
	 */
	private static final int PICTURE = 0xFFE040A0;

	private static Activity pressOnPlayer(int button) throws Exception {
		StartTest.track(0);
		Activity player = Robolectric.buildActivity(AmritaSoftActivity.class).setup().get();
		player.findViewById(button).performClick();
		return StartTest.start(shadowOf(player).getNextStartedActivity());
	}

	@Test
	public void scratchShowsHintAndOpensFullScreenDrawView() throws Exception {
		Activity draw = pressOnPlayer(R.id.scratch);
		assertEquals(draw.getString(R.string.help), ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertTrue(draw.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		int flags = FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON;
		// Masking keeps only these two bits, so any other window flags do not affect the check.
		assertEquals(flags, draw.getWindow().getAttributes().flags & flags);
		assertTrue(StartTest.content(draw) instanceof DrawView);
	}

	private static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0, and only the action and coordinates
		// matter.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rubbingRevealsPictureOnlyWhereTouched() {
		View view = StartTest.content(Robolectric.buildActivity(DrawActivity.class).setup().get());
		// Before any touch, the pixel is 0, fully transparent.
		assertEquals(0, drawn(view).getPixel(100, 100));
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_MOVE, 120, 110);
		touch(view, MotionEvent.ACTION_UP, 120, 110);
		Bitmap bitmap = drawn(view);
		assertEquals(PICTURE, bitmap.getPixel(100, 100));
		// This point is 40 px right of where the stroke ended at x 120, yet still revealed, so the
		// rub covers more than the touched points.
		assertEquals(PICTURE, bitmap.getPixel(160, 100));
		// A point far from the stroke stays transparent.
		assertEquals(0, bitmap.getPixel(250, 300));
		// A second rub, around a corner that lies beyond its circle and away from the first rub.
		touch(view, MotionEvent.ACTION_DOWN, 150, 250);
		touch(view, MotionEvent.ACTION_MOVE, 300, 250);
		touch(view, MotionEvent.ACTION_UP, 300, 400);
		bitmap = drawn(view);
		assertEquals(PICTURE, bitmap.getPixel(280, 260));
		// The earlier stroke stays revealed after a new rub.
		assertEquals(PICTURE, bitmap.getPixel(100, 100));
	}

	@Test
	public void helpOpensInfoAndBackFinishesIt() throws Exception {
		Activity info = pressOnPlayer(R.id.help);
		assertTrue(info instanceof InfoActivity);
		// This confirms the info layout was set as its content.
		assertNotNull(info.findViewById(R.id.linearLayout1));
		info.findViewById(R.id.back).performClick();
		assertTrue(info.isFinishing());
	}
}

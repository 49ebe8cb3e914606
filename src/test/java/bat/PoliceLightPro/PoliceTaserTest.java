/*
 * Robolectric test for the taser screen with native graphics. Pressing the view should vibrate for
 * 1000 ms, loop the taser sound and make each frame differ from the resting frame. Both ACTION_UP
 * and ACTION_CANCEL should stop the vibration, release the player and null the view's field. The
 * resting centre pixel drawn before any touch is the reference for both the flicker and the return
 * to rest.
 */
package bat.PoliceLightPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoliceTaserTest {

	private int drawCenter(PoliceTaser.MyView view)
	{
		Bitmap bitmap = Bitmap.createBitmap(view.getmScreenW(), view.getmScreenH(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getmScreenW() / 2, view.getmScreenH() / 2);
	}

	private void touch(PoliceTaser.MyView view, int action)
	{
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	@Test
	public void pressVibratesLoopsSoundAndFlickersReleaseStopsAll()
	{
		// Media sources report 1000 ms with no preparation delay, so the taser player can start at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PoliceTaser activity = Robolectric.buildActivity(PoliceTaser.class).setup().get();
		PoliceTaser.MyView view = activity.mv;
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		// The centre pixel before any touch is the resting colour.
		int rest = drawCenter(view);

		touch(view, MotionEvent.ACTION_DOWN);
		assertTrue(vibrator.isVibrating());
		assertEquals(1000, vibrator.getMilliseconds());
		MediaPlayer player = view.mp;
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(R.raw.taser, shadowOf(player).getSourceResId());
		// Each of three consecutive frames must differ from the resting colour while pressed.
		for (int frame = 0; frame < 3; frame++) {
			assertNotEquals(rest, drawCenter(view));
		}

		touch(view, MotionEvent.ACTION_UP);
		assertTrue(vibrator.isCancelled());
		// Release must both null the field and end the old player, which is why a reference to it
		// was kept.
		assertNull(view.mp);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(rest, drawCenter(view));

		touch(view, MotionEvent.ACTION_DOWN);
		player = view.mp;
		// A cancelled gesture must stop everything just as a release does.
		touch(view, MotionEvent.ACTION_CANCEL);
		assertTrue(vibrator.isCancelled());
		assertNull(view.mp);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}

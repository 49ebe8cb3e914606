/*
 * Robolectric tests for the radio screen's push-to-talk button. Pressing swaps the button image
 * and plays a sound; releasing swaps it back and plays another. A second release starts a reply on
 * a timer thread while boolWait holds off further releases. Sounds are checked through the shadow
 * of the activity's SoundPool.
 */
package bat.PoliceLightPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PoliceRadioTest {

	private PoliceRadio activity;
	private ShadowSoundPool pool;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(PoliceRadio.class).setup().get();
		// The pool is read by reflection from activity.sm, so its shadow can report which
		// resources were played.
		pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity.sm, "mSoundPool"));
	}

	private void touch(int action)
	{
		long now = SystemClock.uptimeMillis();
		activity.imgButton.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	private int background()
	{
		// The background's source resource tells the pressed image from the released one.
		return shadowOf(activity.imgButton.getBackground()).getCreatedFromResId();
	}

	/** The replies run on the radio's own java.util.Timer thread, in real time. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Waits up to 10 s (100 × 100 ms), then asserts once more so a timeout fails the test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void pressAndReleaseSwapButtonAndPlaySounds()
	{
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.button1, background());
		assertTrue(pool.wasResourcePlayed(R.raw.tog));

		touch(MotionEvent.ACTION_UP);
		assertEquals(R.drawable.button, background());
		assertTrue(pool.wasResourcePlayed(R.raw.endedsound));
		assertFalse(activity.boolWait);
	}

	@Test
	public void secondReleasePlaysReplyWhileWaitHoldsFurtherReleases() throws Exception
	{
		touch(MotionEvent.ACTION_UP);
		// The second release sets boolWait, so the third is ignored and count stays at 2.
		touch(MotionEvent.ACTION_UP);
		assertTrue(activity.boolWait);
		touch(MotionEvent.ACTION_UP);
		assertEquals(2, activity.count);
		// Clearing here leaves only the reply's sounds for the checks below.
		pool.clearPlayed();

		waitFor(() -> pool.wasResourcePlayed(R.raw.sonsojb));
		// The reply plays before the end sound, and the end sound comes only once boolWait clears.
		assertFalse(pool.wasResourcePlayed(R.raw.endedsound));
		waitFor(() -> !activity.boolWait);
		assertTrue(pool.wasResourcePlayed(R.raw.endedsound));
		assertFalse(pool.wasResourcePlayed(R.raw.bairshilhel));
	}
}
